/*
 * Subclass of AdImageView that inflates its layout once, binds the close button and image view,
 * and sends clicks on them to closeItem and clickItem. loadImage runs the parent's loader on
 * BackgroundExecutor and showImage posts the parent's display to the main thread, so a background
 * load can hand its bitmap back to the UI. build creates an instance and inflates it at once; with
 * the plain constructor alone, the child views stay unbound until onFinishInflate is called.
 */
package akra.adsdk.com.adsdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import light.applist.com.myapplication.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdImageView_ extends AdImageView implements HasViews, OnViewChangedListener {

    /**
     * Stops a second inflation when both build and the framework call onFinishInflate; later calls
     * go straight to the parent.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    public AdImageView_(Context context) {
        super(context);
        init_();
    }

    public static AdImageView build(Context context) {
        AdImageView_ instance = new AdImageView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this view as parent. The notify that follows calls onViewChanged,
            // which fills mCloseBtn and mIconView and sets the click listeners.
            inflate(getContext(), R.layout.adsdk_view_ad_image, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this view's own notifier is
        // swapped in only for that call. That keeps an enclosing activity's notifier from picking
        // up this view.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void showImage(final Bitmap bitmap) {
        // Posted to the main-looper handler, so loadImage's background thread can call this. The
        // bitmap is final so the runnable can capture it.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                AdImageView_.super.showImage(bitmap);
            }
        });
    }

    @Override
    public void loadImage(final String imgurl) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    // Runs off the main thread; anything it throws is passed to the default
                    // uncaught-exception handler below.
                    AdImageView_.super.loadImage(imgurl);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mCloseBtn = ((TextView) hasViews.findViewById(R.id.close_btn));
        mIconView = ((ImageView) hasViews.findViewById(R.id.image));
        {
            // The image view is looked up again rather than reusing mIconView. A null result just
            // means no click listener is set.
            View view = hasViews.findViewById(R.id.image);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AdImageView_.this.clickItem();
                    }

                });
            }
        }
        {
            // The close button is found the same way, and a tap on it calls closeItem.
            View view = hasViews.findViewById(R.id.close_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AdImageView_.this.closeItem();
                    }

                });
            }
        }
    }

}
