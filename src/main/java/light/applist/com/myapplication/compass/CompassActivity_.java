/*
 * Subclass of CompassActivity that inflates activity_compass, binds its seven views and two
 * buttons, and runs afterViews once they are set. onCreate makes this screen's notifier current
 * during init_ and super.onCreate, restores the old one, then calls setContentView, whose override
 * drives onViewChanged. updateCompassView is rerouted so the parent's body runs on the main
 * thread, 20 ms after each call.
 */
package light.applist.com.myapplication.compass;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import light.applist.com.myapplication.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CompassActivity_
        extends CompassActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_compass);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Bound to the main looper, so posted updates run on the UI thread whichever thread calls
     * updateCompassView.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void updateCompassView() {
        // Calls are not merged: three calls post three runnables, and the parent body runs three
        // times.
        handler_.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The qualified super call reaches CompassActivity's body; a plain call would post
                // again and never stop.
                CompassActivity_.super.updateCompassView();
            }
        }, 20L);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mPointer = ((CompassView) hasViews.findViewById(R.id.compass_pointer));
        mDirectionLayout = ((TextView) hasViews.findViewById(R.id.layout_direction));
        mAngleLayout = ((TextView) hasViews.findViewById(R.id.layout_angle));
        mLocationNowTextView = ((TextView) hasViews.findViewById(R.id.now_location));
        mLocationTextView = ((TextView) hasViews.findViewById(R.id.textview_location));
        mBeginBtn = ((Button) hasViews.findViewById(R.id.begin_btn));
        mDestence = ((TextView) hasViews.findViewById(R.id.destence));
        {
            // begin_btn is looked up twice, once for mBeginBtn and once for its click listener.
            View view = hasViews.findViewById(R.id.begin_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CompassActivity_.this.beginDestence();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.close_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        CompassActivity_.this.closeBtnDown();
                    }

                });
            }
        }
        // Runs after every field above is assigned; any id missing from the layout leaves its
        // field null.
        afterViews();
    }

}
