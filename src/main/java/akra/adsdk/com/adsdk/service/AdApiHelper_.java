/*
 * Lazily creates the single AdApiHelper instance and fills its injected fields by hand, in an
 * order that lets afterInject use them.
 */
package akra.adsdk.com.adsdk.service;

import akra.adsdk.com.adsdk.util.AdSdkPreference_;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdApiHelper_
    extends AdApiHelper
{

    /**
     * Shared by all callers: created on the first getInstance_ call and never reset afterwards.
     */
    private static AdApiHelper_ instance_;
    private Context context_;

    private AdApiHelper_(Context context) {
        context_ = context;
    }

    public static AdApiHelper_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the current view-change notifier while the bean is built and puts the
            // caller's notifier back afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Uses the application context, so the singleton does not keep the caller's Activity
            // alive.
            instance_ = new AdApiHelper_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        preference = new AdSdkPreference_(context_);
        mClient = new AdApiClient_(context_);
        mContext = context_;
        mErrorHandler = NetErrorController_.getInstance_(context_);
        // Runs last because it uses mClient and mErrorHandler, which are assigned above.
        afterInject();
    }

}
