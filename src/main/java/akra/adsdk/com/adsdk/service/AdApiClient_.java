/*
 * Implements AdApiClient on a Spring RestTemplate. Each method builds the full URL by appending a
 * path template to rootUrl, lets the template expand the named placeholders, and returns the typed
 * ResponseEntity decoded by Gson. Every request passes through AdApiInterceptor first. A failure
 * that surfaces as NestedRuntimeException is rethrown when no RestErrorHandler is set. When a
 * handler is set, the exception goes to the handler and the method returns null. Callers must
 * therefore handle an exception or a null result, depending on whether setRestErrorHandler was
 * called.
 */
package akra.adsdk.com.adsdk.service;

import akra.adsdk.com.adsdk.model.AdApiResponse;
import akra.adsdk.com.adsdk.model.AdSdkListRespones;
import akra.adsdk.com.adsdk.model.AdSdkMobileIdRespones;
import akra.adsdk.com.adsdk.model.AdSdkStatusRespones;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class AdApiClient_ implements AdApiClient {

    /**
     * Replaceable through setRestTemplate, and all four calls read this field at call time, so a
     * swap affects every later request.
     */
    private RestTemplate restTemplate;
    /**
     * Null until setRestErrorHandler runs; while it is null, request failures propagate to the
     * caller.
     */
    private RestErrorHandler restErrorHandler;
    // The adsdk.rootUrl system property points the client at another server, such as a stand-in.
    private String rootUrl = System.getProperty("adsdk.rootUrl", "http://adserver.example/gamehall/api/app");

    public AdApiClient_(Context context) {
        restTemplate = new RestTemplate();
        // Appended after the template's default converters so that JSON bodies are read and
        // written with Gson.
        restTemplate.getMessageConverters().add(new GsonHttpMessageConverter());
        // Installs a fresh list and then adds AdApiInterceptor to it, so that interceptor is the
        // only one.
        restTemplate.setInterceptors(new ArrayList());
        restTemplate.getInterceptors().add(new AdApiInterceptor());
    }

    @Override
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    @Override
    public void setRestTemplate(RestTemplate restTemplate) {
        this.restTemplate = restTemplate;
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public ResponseEntity<AdSdkStatusRespones> getAdStatus(String channelId, String appId) {
        ResponseEntity<AdSdkStatusRespones> result = null;

        try {
            Map<String, Object> uriVariables = new HashMap<String, Object>();
            uriVariables.put("appId", appId);
            uriVariables.put("channelId", channelId);
            // Placeholders are matched by name, not by order: with channelId "c1" and appId "a9"
            // the request goes to rootUrl + "/c1/a9/status".
            result = this.restTemplate.exchange(rootUrl.concat("/{channelId}/{appId}/status"), HttpMethod.GET, null,  AdSdkStatusRespones.class, uriVariables);
        } catch (NestedRuntimeException e) {
            // Without a handler the exception reaches the caller; with one, the handler gets the
            // exception and result stays null.
            if(restErrorHandler==null){
                throw e;
            }else{
                restErrorHandler.onRestClientExceptionThrown(e);
            }
        }

        // Null here means the request failed and the error handler has already received the
        // exception.
        return result;
    }

    @Override
    public ResponseEntity<AdSdkListRespones> getAdList(String channelId, String appId) {
        ResponseEntity<AdSdkListRespones> result = null;
        try{
            Map<String, Object> uriVariables = new HashMap<String, Object>();
            uriVariables.put("appId", appId);
            uriVariables.put("channelId", channelId);
            // Expands the same way as getAdStatus without the status segment, so "c1" and "a9"
            // give rootUrl + "/c1/a9".
            result = this.restTemplate.exchange(rootUrl.concat("/{channelId}/{appId}"), HttpMethod.GET, null,  AdSdkListRespones.class, uriVariables);
        }catch (NestedRuntimeException e) {
            if(restErrorHandler==null){
                throw e;
            }else{
                restErrorHandler.onRestClientExceptionThrown(e);
            }
        }

        return result;
    }

    @Override
    public ResponseEntity<AdApiResponse> sendLogin(String mobileId) {
        ResponseEntity<AdApiResponse> result = null;
        try{
            Map<String, Object> uriVariables = new HashMap<String, Object>();
            uriVariables.put("mobileId", mobileId);
            // The path has a single placeholder, so the map holds one entry.
            result = this.restTemplate.exchange(rootUrl.concat("/data/active/{mobileId}"), HttpMethod.GET, null,  AdApiResponse.class, uriVariables);
        }catch (NestedRuntimeException e) {
            if(restErrorHandler==null){
                throw e;
            }else{
                restErrorHandler.onRestClientExceptionThrown(e);
            }
        }
        return result;
    }

    @Override
    public ResponseEntity<AdSdkMobileIdRespones> getMobileId(Map<String, Object> info) {
        ResponseEntity<AdSdkMobileIdRespones> result = null;

        try {
            // The map becomes the POST body and is written by the message converters. The path has
            // no placeholders, so no uri variables are passed.
            HttpEntity<Map<String, Object>> bodyHttpEntity = new HttpEntity<Map<String, Object>>(info);
            result = this.restTemplate.exchange(rootUrl.concat("/data/device"), HttpMethod.POST, bodyHttpEntity,  AdSdkMobileIdRespones.class);
        } catch (NestedRuntimeException e) {
            if(restErrorHandler==null){
                throw e;
            }else{
                restErrorHandler.onRestClientExceptionThrown(e);
            }
        }
        // Null when the POST failed and a handler was set.
        return result;
    }
}
