package unnamed;

import android.util.Log;

/**
 * The app's debug log; Logger.tag(tag).error(message) writes an error line under the tag.
 */
public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static void log(String message) {
        Log.d("Logger", message);
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    public void error(String message) {
        Log.e(tag, message);
    }
}
