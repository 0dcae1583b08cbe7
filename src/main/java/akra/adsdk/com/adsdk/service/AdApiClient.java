/*
 * Declares the ad server's REST contract through AndroidAnnotations: each method maps to a GET or
 * POST path under the root URL, and the {channelId}, {appId} and {mobileId} placeholders are
 * filled from the parameters with the same names. Bodies are converted with Gson, and every
 * request passes through AdApiInterceptor.
 */
package akra.adsdk.com.adsdk.service;

import akra.adsdk.com.adsdk.model.AdApiResponse;
import akra.adsdk.com.adsdk.model.AdSdkListRespones;
import akra.adsdk.com.adsdk.model.AdSdkMobileIdRespones;
import akra.adsdk.com.adsdk.model.AdSdkStatusRespones;

import java.util.Map;

import org.androidannotations.annotations.rest.Get;
import org.androidannotations.annotations.rest.Post;
import org.androidannotations.annotations.rest.Rest;
import org.androidannotations.api.rest.RestClientErrorHandling;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl = "http://adserver.example/gamehall/api/app",
        converters = {GsonHttpMessageConverter.class},
        interceptors = { AdApiInterceptor.class })

public interface AdApiClient extends RestClientErrorHandling {

    // 获取渠道信息及是否显示推广
    @Get("/{channelId}/{appId}/status")
    public ResponseEntity<AdSdkStatusRespones> getAdStatus(String channelId, String appId);
    // 获取广告列表
    @Get("/{channelId}/{appId}")
    public ResponseEntity<AdSdkListRespones> getAdList(String channelId, String appId);
    // 设备激活状态上报
    @Get("/data/active/{mobileId}")
    public ResponseEntity<AdApiResponse> sendLogin(String mobileId);
    // 获取设备id
    @Post("/data/device")
    public ResponseEntity<AdSdkMobileIdRespones> getMobileId(Map<String, Object> body);

    // Exposed so callers can reach the underlying RestTemplate and tune it, for example by
    // replacing its request factory.
    public RestTemplate getRestTemplate();
    // A replacement template loses the Gson converter and the interceptor set on the old one
    // unless it is configured the same way.
    public void setRestTemplate(RestTemplate restTemplate);
}
