/*
 * Factory for NetErrorController: each getInstance_ call builds a new instance holding the given
 * context, so callers never share one.
 */
package akra.adsdk.com.adsdk.service;

import android.content.Context;

public final class NetErrorController_
    extends NetErrorController
{

    private Context context_;

    private NetErrorController_(Context context) {
        context_ = context;
    }

    public static NetErrorController_ getInstance_(Context context) {
        return new NetErrorController_(context);
    }

}
