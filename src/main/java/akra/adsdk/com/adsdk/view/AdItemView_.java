/*
 * Subclass of AdItemView that inflates its layout the first time onFinishInflate runs, whether
 * build or the framework calls it. It then binds the NetworkImageView icon and the name text. A
 * tap anywhere on the view with id layout calls clickItem. The constructor only registers for
 * view-change callbacks, so the fields stay null until inflation.
 */
package akra.adsdk.com.adsdk.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import light.applist.com.myapplication.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdItemView_ extends AdItemView implements HasViews, OnViewChangedListener {

    /**
     * Stops the layout from being inflated twice when onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    public AdItemView_(Context context) {
        super(context);
        init_();
    }

    public static AdItemView build(Context context) {
        AdItemView_ instance = new AdItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this view as parent, then notifies, which runs onViewChanged and binds
            // the fields.
            inflate(getContext(), R.layout.view_ad_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is current only while it registers, and the previous one is put
        // back, so a parent activity's notifier never gets this listener.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mIconView = ((NetworkImageView) hasViews.findViewById(R.id.icon));
        mAppName = ((TextView) hasViews.findViewById(R.id.name));
        {
            // The click target is the layout container, not the icon or the name, so a tap on any
            // part of it calls clickItem.
            View view = hasViews.findViewById(R.id.layout);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AdItemView_.this.clickItem();
                    }

                });
            }
        }
    }

}
