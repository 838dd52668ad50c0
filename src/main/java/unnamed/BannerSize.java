/*
 * The banner sizes BannerAds accepts from the settings' size value, BANNER by default.
 */
package unnamed;

public enum BannerSize {
    BANNER,
    MEDIUM_BANNER,
    SMART_BANNER
}
