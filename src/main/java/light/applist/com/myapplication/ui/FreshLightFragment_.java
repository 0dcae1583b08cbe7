/*
 * Subclass of FreshLightFragment that inflates fragment_fresh, binds the light button and the seek
 * bar, sends the button's clicks to lightBtnClick and then runs afterViews. Binding waits for
 * onViewCreated, which fires the notifier this fragment registered with during onCreate. The
 * fragment takes no arguments; builder().build() returns an instance of this subclass carrying the
 * builder's arguments.
 */
package light.applist.com.myapplication.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import light.applist.com.myapplication.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FreshLightFragment_
        extends FreshLightFragment
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The inflated root, held so findViewById can search it; null while the fragment has no view.
     */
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
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A parent view takes precedence; fragment_fresh is inflated only when the parent returns
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_fresh, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, findViewById returns null until onCreateView runs again.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up only now, once the layout is in place.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FreshLightFragment_.FragmentBuilder_ builder() {
        return new FreshLightFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mLightBtn = ((ImageView) hasViews.findViewById(R.id.onebutton));
        // The seek bar is only bound here; no listener is set on it in this class.
        seekBar = ((SeekBar) hasViews.findViewById(R.id.seekBar1));
        {
            // onebutton is found a second time to attach the click handler; if it is absent, no
            // handler is set.
            View view = hasViews.findViewById(R.id.onebutton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FreshLightFragment_.this.lightBtnClick();
                    }

                });
            }
        }
        // afterViews sees both fields already assigned, each null if its id is absent.
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FreshLightFragment_.FragmentBuilder_, FreshLightFragment> {

        @Override
        public FreshLightFragment build() {
            FreshLightFragment_ fragment_ = new FreshLightFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
