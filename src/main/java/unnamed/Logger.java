package unnamed;

import android.util.Log;

import java.util.Locale;

/**
 * The app's debug log; Logger.tag(tag).error(message) writes an error line under the tag, and
 * info(format, args) a formatted info line.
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

    public void info(String format, Object... args) {
        Log.i(tag, String.format(Locale.US, format, args));
    }
}
