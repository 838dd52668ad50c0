package unnamed;

/**
 * The banner settings that BannerAds reads from the raw data resource and the adapters use.
 */
public class AdConfig {
    public static BannerSize bannerSize;
    public static String bannerPosition;
    public static boolean testMode;
    public static String bannerAdUnitId;
}
