/*
 * Response model whose list field holds the ad items returned with an API response.
 */
package akra.adsdk.com.adsdk.model;

import java.util.List;

public class AdSdkListRespones extends AdApiResponse {

    List<AdItem> list;

    public List<AdItem> getList() {
        return list;
    }

    public void setList(List<AdItem> list) {
        this.list = list;
    }
}
