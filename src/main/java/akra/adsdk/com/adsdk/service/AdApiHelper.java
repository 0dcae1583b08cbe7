/*
 * Application-wide singleton bean that feeds AdApiClient the app's own identifiers. The ad list
 * and status calls read the channel id and app id from Comment on every call. sendLogin reads the
 * saved mobileId from preferences, and getMobileId forwards the caller's map unchanged. After
 * injection it switches the client to an HttpComponents request factory and sends request failures
 * to NetErrorController.
 */
package akra.adsdk.com.adsdk.service;

import akra.adsdk.com.adsdk.comment.Comment;
import akra.adsdk.com.adsdk.model.AdApiResponse;
import akra.adsdk.com.adsdk.model.AdSdkListRespones;
import akra.adsdk.com.adsdk.model.AdSdkMobileIdRespones;
import akra.adsdk.com.adsdk.model.AdSdkStatusRespones;
import akra.adsdk.com.adsdk.util.AdSdkPreference_;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.rest.RestService;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;

@EBean(scope = EBean.Scope.Singleton)
public class AdApiHelper {

    @RestService
    AdApiClient mClient;
    @RootContext
    Context mContext;
    @Bean
    NetErrorController mErrorHandler;
    @Pref
    AdSdkPreference_ preference;

    @AfterInject
    public void afterInject(){
        // Needs mClient injected first; the new request factory applies to all later calls made
        // through the shared template.
        mClient.getRestTemplate().setRequestFactory(new HttpComponentsClientHttpRequestFactory());
        // With this handler set, failed calls return null instead of throwing.
        mClient.setRestErrorHandler(mErrorHandler);
    }
    /**
     * Replaces NetErrorController on the singleton's shared client, so the change reaches every
     * caller. Passing null makes failures throw again.
     */
    public void setRestErrorHandler(RestErrorHandler rth){
        mClient.setRestErrorHandler(rth);
    }

    public ResponseEntity<AdSdkListRespones> getAdList(){
        return mClient.getAdList(Comment.getChannelId(mContext),Comment.getAppid(mContext));
    }
    public ResponseEntity<AdSdkStatusRespones> getAdStatus(){
        // Writes both ids to the log at error level before each status request.
        Log.e("xxx",Comment.getChannelId(mContext)+","+Comment.getAppid(mContext));
        return mClient.getAdStatus(Comment.getChannelId(mContext),Comment.getAppid(mContext));
    }

    public ResponseEntity<AdSdkMobileIdRespones> getMobileId(Map<String, Object> info){
        return mClient.getMobileId(info);
    }
    public ResponseEntity<AdApiResponse> sendLogin(){
        // Reads the stored mobileId fresh on every call and sends whatever value the preference
        // holds at that moment.
        return mClient.sendLogin(preference.mobileId().get());
    }

}
