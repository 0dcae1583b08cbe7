/*
 * Response model adding an integer result field to AdApiResponse; it is 0 until set.
 */
package akra.adsdk.com.adsdk.model;

public class AdSdkStatusRespones extends AdApiResponse {
    int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
