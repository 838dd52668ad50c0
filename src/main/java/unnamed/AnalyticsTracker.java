package unnamed;

import android.util.Log;

/**
 * Ad analytics: events and errors go to the Android log.
 */
public class AnalyticsTracker {
    public static void logEvent(String category, String action, String label) {
        Log.i("AnalyticsTracker", category + " " + action + " " + label);
    }

    public static void logError(String where, Throwable error) {
        Log.e("AnalyticsTracker", where, error);
    }
}
