/*
 * Reads and writes single string values in one private SharedPreferences file and fetches the file
 * again on each call.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's string preferences in the "myPrefrence" file. preferences holds them only while a read
 * or a write runs.
 */
public class PreferenceUtils {
    public static SharedPreferences preferences;

    public static String getString(Context context, String key, String defaultValue) {
        preferences = context.getSharedPreferences("myPrefrence", Context.MODE_PRIVATE);
        String value = preferences.getString(key, defaultValue);
        // Because of this reset, the field is null between calls, and code outside these methods
        // reads null.
        preferences = null;
        return value;
    }

    public static void putString(Context context, String key, String value) {
        preferences = context.getSharedPreferences("myPrefrence", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the calling thread waits for the disk write.
        preferences.edit().putString(key, value).commit();
        preferences = null;
    }
}
