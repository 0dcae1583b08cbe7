/*
 * Subclass of AdListItemView that inflates its row layout once and binds mListLine, the container
 * that holds the row's content. build creates and inflates in one step. Until onFinishInflate
 * runs, mListLine is null.
 */
package akra.adsdk.com.adsdk.view;

import android.content.Context;
import android.widget.LinearLayout;

import light.applist.com.myapplication.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdListItemView_ extends AdListItemView implements HasViews, OnViewChangedListener {

    /**
     * Stops a second inflation if onFinishInflate is called again, for example by build and then
     * by the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    public AdListItemView_(Context context) {
        super(context);
        init_();
    }

    public static AdListItemView build(Context context) {
        AdListItemView_ instance = new AdListItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_ad_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's own notifier only to register, then restores the previous one, so
        // no enclosing activity's notifier holds this view.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The only binding; this layout has no click handlers.
        mListLine = ((LinearLayout) hasViews.findViewById(R.id.list_line));
    }

}
