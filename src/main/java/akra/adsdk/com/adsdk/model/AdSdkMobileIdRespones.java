/*
 * Response model carrying the device id string the server returns on top of AdApiResponse.
 */
package akra.adsdk.com.adsdk.model;

public class AdSdkMobileIdRespones extends AdApiResponse {

    String mobileId;

    public String getMobileId() {
        return mobileId;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }
}
