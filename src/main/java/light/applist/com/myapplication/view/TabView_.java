/*
 * Subclass that inflates view_tab into itself, binds tabTitle and tabIcon, then runs init. Each
 * constructor registers the instance as a view-change listener. onFinishInflate inflates the
 * layout once and sends the notice, and onViewChanged then looks up the children and calls init.
 * The attribute constructor runs loadValue before this, so init sees the XML title and drawables.
 */
package light.applist.com.myapplication.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import light.applist.com.myapplication.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TabView_ extends TabView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    public TabView_(Context context) {
        super(context);
        init_();
    }

    public TabView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static TabView build(Context context) {
        TabView_ instance = new TabView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation and binding happen only once, even when onFinishInflate is called again, as
        // build does explicitly.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_tab, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier, registers on it, then restores the previous notifier,
        // so the listener does not attach to an outer notifier.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TabView build(Context context, AttributeSet attrs) {
        TabView_ instance = new TabView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabTitle = (TextView) hasViews.findViewById(R.id.tabTitle);
        tabIcon = (ImageView) hasViews.findViewById(R.id.tabIcon);
        init();
    }

}
