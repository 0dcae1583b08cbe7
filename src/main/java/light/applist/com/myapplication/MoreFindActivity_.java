/*
 * Subclass of MoreFindActivity that only sets its layout and wires up five buttons. Setting the
 * layout calls onViewChanged, which sends taps on find_btn, book_begin, compass_begin, morse_show
 * and other_begin to finishBtn, bookBtn, compassBegin, morseBegin and otherBegin. Nothing is
 * injected and afterViews is not called, so the parent's behaviour comes only from those handlers
 * and its own onCreate.
 */
package light.applist.com.myapplication;

import android.os.Bundle;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MoreFindActivity_
        extends MoreFindActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to the current notifier, so this activity's own notifier is
        // installed around init_ and super.onCreate, and the previous one is put back after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; the override below still notifies this activity's
        // own notifier, so the buttons get wired.
        setContentView(R.layout.activity_more_find);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout set looks up the buttons and attaches the listeners again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        {
            // A button missing from the layout returns null and is skipped, so that handler is
            // never attached.
            View view = hasViews.findViewById(R.id.find_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The id find_btn calls finishBtn.
                        MoreFindActivity_.this.finishBtn();
                    }

                });
            }
        }
        {
            // The id book_begin calls bookBtn.
            View view = hasViews.findViewById(R.id.book_begin);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MoreFindActivity_.this.bookBtn();
                    }

                });
            }
        }
        {
            // The id compass_begin calls compassBegin.
            View view = hasViews.findViewById(R.id.compass_begin);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MoreFindActivity_.this.compassBegin();
                    }

                });
            }
        }
        {
            // The id morse_show calls morseBegin.
            View view = hasViews.findViewById(R.id.morse_show);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MoreFindActivity_.this.morseBegin();
                    }

                });
            }
        }
        {
            // The id other_begin calls otherBegin.
            View view = hasViews.findViewById(R.id.other_begin);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MoreFindActivity_.this.otherBegin();
                    }

                });
            }
        }
    }

}
