package c.c.b.b.i.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's string preferences in the "myPrefrence" file. e holds the preferences only while a
 * read or a write runs.
 */
public class zo1 {
    public static SharedPreferences e;

    public static String X(Context context, String key, String defaultValue) {
        e = context.getSharedPreferences("myPrefrence", 0);
        String value = e.getString(key, defaultValue);
        e = null;
        return value;
    }

    public static void L0(Context context, String key, String value) {
        e = context.getSharedPreferences("myPrefrence", 0);
        e.edit().putString(key, value).commit();
        e = null;
    }
}
