/*
 * Subclass of MorseTableActivity that sets the table layout and sends taps on find_btn to close.
 * It also offers a static intent builder for opening this screen. startForResult starts the
 * activity for a result when the builder holds an Activity, and as a plain start otherwise.
 */
package light.applist.com.myapplication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MorseTableActivity_
        extends MorseTableActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Own notifier current during init_ and super.onCreate so the registration lands there;
        // the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout calls onViewChanged, which attaches the close handler.
        setContentView(R.layout.activity_morse_table_image);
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
     * Each call returns a new builder whose intent targets this class.
     */
    public static MorseTableActivity_.IntentBuilder_ intent(Context context) {
        return new MorseTableActivity_.IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        {
            // A layout without find_btn leaves the screen with no close handler.
            View view = hasViews.findViewById(R.id.find_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        MorseTableActivity_.this.close();
                    }

                });
            }
        }
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<MorseTableActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, MorseTableActivity_.class);
        }

        @Override
        public void startForResult(int requestCode) {
            // Only an Activity can receive a result. From any other context the activity is
            // started normally, and requestCode is dropped, so no result comes back.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }

    }

}
