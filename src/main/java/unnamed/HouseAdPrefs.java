package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the app's default shared preferences: the stored house-ad list and the orientation.
 */
public class HouseAdPrefs {
    public static String get(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static int getInt(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }
}
