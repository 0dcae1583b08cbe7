/*
 * Holds one Volley request queue for the app, built from the injected root context after injection
 * and shared through getRequestQueue. The queue is started when an activity resumes and stopped
 * when it pauses.
 */
package akra.adsdk.com.adsdk.ui.aspect;

import android.app.Activity;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 *
 * Volley访问网络用的。
 *
 */
@EBean(scope = EBean.Scope.Singleton)
public class VolleyAspect{
    private RequestQueue mRequestQueue;

    @RootContext
    Context mContext;

    @AfterInject
    public void init() {
        // Runs only after mContext is injected, so the context is set here; until this call the
        // queue is null.
        mRequestQueue = Volley.newRequestQueue(mContext);
    }

    public void onActivityResumed(Activity activity) {
        mRequestQueue.start();
    }

    public void onActivityPaused(Activity activity) {
        // Stopping halts dispatch of queued requests until the next resume starts the queue again.
        mRequestQueue.stop();
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
