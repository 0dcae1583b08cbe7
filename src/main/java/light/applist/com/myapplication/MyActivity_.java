/*
 * Subclass of MyActivity that builds its two helpers, inflates activity_my, then binds the pager
 * and the more button before afterViews runs. While init_ and super.onCreate run, this activity's
 * own notifier is the current one, so each listener registered then hears when the layout is set.
 * setContentView then triggers onViewChanged, which ends in afterViews.
 */
package light.applist.com.myapplication;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import light.applist.com.myapplication.helper.PagerTabHelper_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyActivity_
        extends MyActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Beans built in init_ register with this activity's notifier, so they get its views too.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs first so mLight, mPagerTabHelper and init() are ready before MyActivity's own
        // onCreate code.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_my);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mLight = Light_.getInstance_(this);
        mPagerTabHelper = PagerTabHelper_.getInstance_(this);
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each later setContentView call binds the views and runs afterViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mViewPager = ((ViewPager) hasViews.findViewById(R.id.pager));
        {
            View view = hasViews.findViewById(R.id.more_btn);
            // A layout without more_btn gets no listener instead of failing.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MyActivity_.this.moreBtnClick();
                    }

                });
            }
        }
        afterViews();
    }

}
