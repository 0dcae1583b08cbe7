/*
 * Generated subclass that builds a new adapter for each `getInstance_` call, injecting the context
 * and the Volley helper before running `initAdapter`.
 */
package akra.adsdk.com.adsdk.adapter;

import akra.adsdk.com.adsdk.ui.aspect.VolleyAspect_;

import android.content.Context;

public final class Adadapter_
        extends Adadapter {

    private Context context_;

    private Adadapter_(Context context) {
        context_ = context;
        init_();
    }

    public static Adadapter_ getInstance_(Context context) {
        return new Adadapter_(context);
    }

    private void init_() {
        mContext = context_;
        mVolleyAspect = VolleyAspect_.getInstance_(context_);
        initAdapter();
    }

    /**
     * Re-running init replaces the image loader but keeps the ad list, because `initAdapter` only
     * creates the list when it is missing.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
