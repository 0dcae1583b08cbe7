/*
 * Subclass of BookItemFragment that reads mIndex from its arguments in onCreate, inflates
 * fragment_book_item, binds data_area once the view exists and then runs afterViews. Instances
 * come from builder().mIndex(n).build(), which stores n in the arguments that onCreate reads back.
 * findViewById answers from the current content view only, so lookups follow the fragment's view
 * lifecycle.
 */
package light.applist.com.myapplication.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import light.applist.com.myapplication.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookItemFragment_
        extends BookItemFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle key shared by the builder's mIndex setter and injectFragmentArguments_.
     */
    public static final String M_INDEX_ARG = "mIndex";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        if (contentView_ == null) {
            // Before onCreateView or after onDestroyView there is no view, so lookups return null.
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent's onCreateView is kept; the layout is inflated only when it
        // returns null, with attachToRoot false since the fragment host adds the view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_book_item, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the reference makes later lookups return null until a new view is created.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Missing arguments or a missing key leave mIndex unchanged.
        if (args_ != null) {
            if (args_.containsKey(M_INDEX_ARG)) {
                mIndex = args_.getInt(M_INDEX_ARG);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up only now, once the layout is in place.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static BookItemFragment_.FragmentBuilder_ builder() {
        return new BookItemFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mDataArea = ((TextView) hasViews.findViewById(R.id.data_area));
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<BookItemFragment_.FragmentBuilder_, BookItemFragment> {

        public BookItemFragment_.FragmentBuilder_ mIndex(int mIndex) {
            args.putInt(M_INDEX_ARG, mIndex);
            return this;
        }

        @Override
        public BookItemFragment build() {
            // The subclass is what gets built, so argument injection and view binding run for a
            // caller that sees only BookItemFragment.
            BookItemFragment_ fragment_ = new BookItemFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
