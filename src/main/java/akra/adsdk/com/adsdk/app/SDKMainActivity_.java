/*
 * Subclass of SDKMainActivity that wires it up and moves some of its methods to other threads.
 * onCreate registers this activity for view-change callbacks and fills apiHelper and mAdAdapter
 * before the parent's onCreate runs. It then sets the layout, and that binds the list, progress
 * bar and empty view and calls afterViews. refreshList and showNetError are posted to the main
 * thread, while getList runs on BackgroundExecutor, so a background getList can update the screen
 * through the other two.
 */
package akra.adsdk.com.adsdk.app;

import akra.adsdk.com.adsdk.adapter.Adadapter_;
import akra.adsdk.com.adsdk.service.AdApiHelper_;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import light.applist.com.myapplication.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SDKMainActivity_
        extends SDKMainActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with whichever notifier is current, so this activity's notifier is
        // swapped in first and the previous one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set only after super.onCreate, so the helper and adapter injected by init_ already exist
        // when onViewChanged calls afterViews.
        setContentView(R.layout.activity_sdk_main);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        apiHelper = AdApiHelper_.getInstance_(this);
        mAdAdapter = Adadapter_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout set through here triggers onViewChanged, so the view fields are looked up
        // again each time.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
     * refreshList or showNetError.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void refreshList() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                SDKMainActivity_.super.refreshList();
            }
        });
    }

    @Override
    public void showNetError() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                SDKMainActivity_.super.showNetError();
            }
        });
    }

    @Override
    public void getList() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    SDKMainActivity_.super.getList();
                } catch (Throwable e) {
                    // A failure inside the background task goes to the process's default handler
                    // instead of ending silently in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id the layout lacks, and the cast keeps that null, so a
        // missing view shows up later as a null field.
        mEmptyView = ((TextView) hasViews.findViewById(android.R.id.empty));
        mLoading = ((ProgressBar) hasViews.findViewById(R.id.progressBar));
        listView = ((ListView) hasViews.findViewById(android.R.id.list));
        afterViews();
    }

}
