/*
 * Stores and reads long values in the app's default shared preferences.
 */
package gameplay.casinomobile.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small values kept in the app's default shared preferences.
 */
public class SharedPrefs {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void save(Context context, String key, long value) {
        // apply writes to disk in the background, so the value can be read back at once but may
        // not be on disk yet.
        prefs(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        // Returns defaultValue when the key has never been saved.
        return prefs(context).getLong(key, defaultValue);
    }
}
