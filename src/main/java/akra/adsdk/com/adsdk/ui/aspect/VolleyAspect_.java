/*
 * Lazily built singleton of VolleyAspect. The first getInstance_ call stores the application
 * context in mContext and then runs init, and later calls return that same instance.
 */
package akra.adsdk.com.adsdk.ui.aspect;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VolleyAspect_
        extends VolleyAspect {

    private Context context_;

    private static VolleyAspect_ instance_;

    private VolleyAspect_(Context context) {
        context_ = context;
    }

    /**
     * One request queue per process, built with the application context.
     */
    public static VolleyAspect_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is cleared while the object is built, so nothing init registers
            // goes to an activity's notifier; it is restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new VolleyAspect_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Assigned before init runs, so init already sees the context.
        mContext = context_;
        init();
    }

}
