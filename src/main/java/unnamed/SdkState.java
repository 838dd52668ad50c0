package unnamed;

public final class SdkState {
    /** Set by BannerAds.init; the StartApp adapter loads nothing before it. */
    public static boolean initialized;
}
