/*
 * View subclass that fills itself from view_book_item once and binds its title field.
 * build(context) calls onFinishInflate itself, since no layout inflater does so for a view made in
 * code; for a view from a layout the framework makes that call.
 */
package light.applist.com.myapplication.view;

import android.content.Context;
import android.widget.TextView;

import light.applist.com.myapplication.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookItemView_ extends BookItemView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the content twice if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    public BookItemView_(Context context) {
        super(context);
        init_();
    }

    public static BookItemView build(Context context) {
        BookItemView_ instance = new BookItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as root adds the layout's children to this view.
            inflate(getContext(), R.layout.view_book_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap lasts only for the registration, so this view is added to its own notifier and
        // the caller's notifier is restored at once.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mTitle = (TextView) hasViews.findViewById(R.id.title);
    }

}
