/*
 * Subclass of BaseMessage holding one response object, which stays null until setResponse is
 * called.
 */
package akra.adsdk.com.adsdk.msg;

import akra.adsdk.com.adsdk.model.AdApiResponse;

/**
 * AdApiResponse类型消息
 */
public class MessageWithResponse extends BaseMessage {
    private AdApiResponse mResponse;

    public AdApiResponse getResponse() {
        return mResponse;
    }

    public void setResponse(AdApiResponse response) {
        mResponse = response;
    }
}
