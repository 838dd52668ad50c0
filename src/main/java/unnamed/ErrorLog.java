package unnamed;

import android.util.Log;

/**
 * Reports a handled error to the Android log.
 */
public class ErrorLog {
    public static void report(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error.getMessage()), error);
    }
}
