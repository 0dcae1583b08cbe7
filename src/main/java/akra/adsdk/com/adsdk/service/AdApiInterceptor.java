/*
 * Logs the URI of every outgoing request at debug level, then passes the request and its body on
 * unchanged and returns the server's response as it is.
 */
package akra.adsdk.com.adsdk.service;

import android.util.Log;

import java.io.IOException;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

public class AdApiInterceptor implements ClientHttpRequestInterceptor {
    @Override
    public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {
        Log.d("NETWORKERROR",request.getURI().toString());
        return execution.execute(request,body);
    }
}
