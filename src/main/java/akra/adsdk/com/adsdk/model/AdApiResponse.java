package akra.adsdk.com.adsdk.model;

/**
 * Base of the ad server's JSON answers; the login call's answer carries nothing more.
 */
public class AdApiResponse {
}
