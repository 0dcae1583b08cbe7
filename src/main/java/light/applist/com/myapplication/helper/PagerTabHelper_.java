/*
 * Subclass that fills PagerTabHelper's injected fields. Construction registers it with
 * OnViewChangedNotifier and takes the context as the FragmentActivity. When the notifier later
 * calls onViewChanged with the host's views, it looks up the three tabs and the pager by id and
 * attaches click listeners that route to the click handlers. getInstance_ returns a new helper on
 * every call, so each host keeps its own instance.
 */
package light.applist.com.myapplication.helper;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import light.applist.com.myapplication.R;
import light.applist.com.myapplication.view.TabView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PagerTabHelper_ extends PagerTabHelper
    implements OnViewChangedListener
{

    private Context context_;

    private PagerTabHelper_(Context context) {
        context_ = context;
        init_();
    }

    public static PagerTabHelper_ getInstance_(Context context) {
        return new PagerTabHelper_(context);
    }

    private void init_() {
        // Registers this helper so that onViewChanged is delivered once the host's views are
        // available.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Any other kind of context leaves activity null and only logs a warning. The clickTab
        // handlers then pass that null to SceneManager_.getInstance_.
        if (context_ instanceof FragmentActivity) {
            activity = ((FragmentActivity) context_);
        } else {
            Log.w("PagerTabHelper_", ((("Due to Context class "+ context_.getClass().getSimpleName()) + ", the @RootContext FragmentActivity won't be populated") + ""));
        }
    }

    /**
     * Replaces the context and runs init_ again, which registers the listener and resolves
     * activity once more.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are looked up by id from the host's views; an id that is missing from the layout
        // leaves its field null.
        mFreshTab = ((TabView) hasViews.findViewById(R.id.tab2));
        mSosTab = ((TabView) hasViews.findViewById(R.id.tab3));
        mLightTab = ((TabView) hasViews.findViewById(R.id.tab1));
        mViewPager = ((ViewPager) hasViews.findViewById(R.id.pager));
        // Listeners are attached only to tabs that were found. Each one forwards to the handler
        // for its page, with the same effect as a call through tabChange.
        if (mLightTab!= null) {
            mLightTab.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    PagerTabHelper_.this.clickTabLight();
                }

            }
            );
        }
        if (mSosTab!= null) {
            mSosTab.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    PagerTabHelper_.this.clickTabSOS();
                }

            }
            );
        }
        if (mFreshTab!= null) {
            mFreshTab.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    PagerTabHelper_.this.clickTabFresh();
                }

            }
            );
        }
    }

}
