package akra.adsdk.com.adsdk.service;

import android.util.Log;

import org.androidannotations.annotations.EBean;
import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;

/**
 * The REST client's error handler: a failed request is logged and the call returns null, which
 * the callers store as NET_ERROR.
 */
@EBean
public class NetErrorController implements RestErrorHandler {

    @Override
    public void onRestClientExceptionThrown(NestedRuntimeException e) {
        Log.e("NETWORKERROR", "ad server request failed", e);
    }
}
