/*
 * Creates the SceneManager on first request and returns that same one afterwards.
 */
package light.applist.com.myapplication.helper;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * One shared instance per process; it holds no view of its own.
 */
public final class SceneManager_
        extends SceneManager {

    private Context context_;

    private static SceneManager_ instance_;

    private SceneManager_(Context context) {
        context_ = context;
    }

    public static SceneManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // No notifier is current while constructing, so nothing built here joins the calling
            // screen's view notifications.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context outlives any one activity.
            instance_ = new SceneManager_(context.getApplicationContext());
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

}
