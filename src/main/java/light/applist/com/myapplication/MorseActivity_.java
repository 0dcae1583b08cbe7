/*
 * Subclass of MorseActivity that injects the shared Light singleton and calls init before the
 * parent's onCreate. It then sets the Morse layout, which binds the Morse text view, spinner and
 * show button. It also attaches seven click handlers, for the duan, chang and an inputs, the
 * close, show and table buttons, and find_btn, and calls afterViews once all of them are set.
 */
package light.applist.com.myapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MorseActivity_
        extends MorseActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's own notifier is current while init_ and super.onCreate run, so its
        // registration goes there; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so init and the parent's onCreate have both run before any
        // view field is bound.
        setContentView(R.layout.activity_morse);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The process-wide Light_ instance, shared with every other user of getInstance_, so its
        // background tasks outlive this activity.
        mLight = Light_.getInstance_(this);
        // Runs before the layout is set, so mMorseCodeTV, mSpinner and mMorseShowBtn are still
        // null here; only mLight is set.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout set binds the fields again and calls afterViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mMorseCodeTV = ((TextView) hasViews.findViewById(R.id.txt_morse));
        mSpinner = ((Spinner) hasViews.findViewById(R.id.spinner));
        // The same view is kept as a field and also gets a click handler below, which calls
        // morseShow.
        mMorseShowBtn = ((Button) hasViews.findViewById(R.id.show_morse));
        {
            // The id duan calls btnDuanDown.
            View view = hasViews.findViewById(R.id.duan);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MorseActivity_.this.btnDuanDown();
                    }

                });
            }
        }
        {
            // The id chang calls btnChangDown.
            View view = hasViews.findViewById(R.id.chang);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MorseActivity_.this.btnChangDown();
                    }

                });
            }
        }
        {
            // The id an calls btnAnDown.
            View view = hasViews.findViewById(R.id.an);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MorseActivity_.this.btnAnDown();
                    }

                });
            }
        }
        {
            // The id close calls btnBackDown.
            View view = hasViews.findViewById(R.id.close);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MorseActivity_.this.btnBackDown();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.show_morse);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MorseActivity_.this.morseShow();
                    }

                });
            }
        }
        {
            // The id morse_table calls morseTableShow.
            View view = hasViews.findViewById(R.id.morse_table);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MorseActivity_.this.morseTableShow();
                    }

                });
            }
        }
        {
            // The id find_btn calls closeBtnDown, not finishBtn as in MoreFindActivity_.
            View view = hasViews.findViewById(R.id.find_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MorseActivity_.this.closeBtnDown();
                    }

                });
            }
        }
        // Runs last, so afterViews sees every field and handler already in place.
        afterViews();
    }

}
