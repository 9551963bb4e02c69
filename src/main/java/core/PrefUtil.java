/*
 * Reads and writes strings in named private SharedPreferences files. A missing key reads as an
 * empty string, and apply saves the change in the background.
 */
package core;

import android.content.Context;

/**
 * The pay screens' settings kept on the device.
 */
public class PrefUtil {
    public static String getString(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
