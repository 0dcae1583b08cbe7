/*
 * Subclass of BookActivity that injects the BookAdapter bean before the parent's onCreate runs,
 * then sets the book layout. Setting the layout binds the title, list and data area, sends
 * close-button taps to close and list-item taps to itemClick, and finally calls afterViews.
 */
package light.applist.com.myapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import light.applist.com.myapplication.adapter.BookAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookActivity_
        extends BookActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's own notifier is current during init_ and super.onCreate so that
        // registration goes to it; the previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so the adapter injected by init_ already exists when
        // onViewChanged calls afterViews.
        setContentView(R.layout.activity_book);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = BookAdapter_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView notifies, so a second layout set binds the fields and click
        // listeners again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mTitle = ((TextView) hasViews.findViewById(R.id.title));
        mList = ((ListView) hasViews.findViewById(android.R.id.list));
        mDataArea = ((FrameLayout) hasViews.findViewById(R.id.data_area));
        {
            View view = hasViews.findViewById(R.id.close);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        BookActivity_.this.close();
                    }

                });
            }
        }
        {
            // The list is found again as a plain AdapterView; only the tapped position reaches
            // itemClick, not the view or id.
            AdapterView<?> view = ((AdapterView<?>) hasViews.findViewById(android.R.id.list));
            if (view != null) {
                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        BookActivity_.this.itemClick(position);
                    }

                });
            }
        }
        // Called last, after every field and listener is set, so afterViews can use them all.
        afterViews();
    }

}
