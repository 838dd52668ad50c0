package unnamed;

import android.net.Uri;

/**
 * Links that house ads open: the store page of a package, tagged with the ad type, and the same
 * page on the web when no store app takes the first link.
 */
public class IntentFactory {
    public static Uri getStoreUri(String packageName, String adType) {
        return Uri.parse("market://details?id=" + packageName + "&referrer=utm_source%3D" + adType);
    }

    public static Uri getFallbackUri(String packageName, String adType) {
        return Uri.parse("https://play.google.com/store/apps/details?id=" + packageName + "&referrer=utm_source%3D" + adType);
    }

    /**
     * Hands its text back as it is: the project's hidden strings stay hidden (no decoding).
     */
    public static String unwrap(String text) {
        return text;
    }
}
