/*
 * Plain data holder: Gson fills the package-private fields from the server's JSON by matching
 * field names, and the rest of the code reads them through getters only.
 */
package akra.adsdk.com.adsdk.model;

/**
 * One ad of the server's list, filled by Gson.
 */
public class AdItem {

    String name;
    String icon;
    String image;
    String url;
    String packageName;
    int version;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersion() {
        return version;
    }
}
