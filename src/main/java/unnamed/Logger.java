package unnamed;

import android.util.Log;

/** Logger.tag(tag).error(message) writes an error line to the Android log under the tag. */
public final class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    public void error(String message) {
        Log.e(tag, message);
    }
}
