// Stand-in for the host's local settings (cooperation.qzone.LocalMultiProcConfig): kept in
// SharedPreferences "LocalMultiProcConfig"; a missing one gives the default the caller passes.
// The three-argument forms keep a setting under a sub-key (key + "_" + subKey); the 4Uin forms under the account.
package cooperation.qzone;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qphone.base.util.BaseApplication;

public class LocalMultiProcConfig {
    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences("LocalMultiProcConfig", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBool(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void putBool(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBool(String key, String subKey, boolean defaultValue) {
        return getBool(key + "_" + subKey, defaultValue);
    }

    public static String getString(String key, String subKey, String defaultValue) {
        return getString(key + "_" + subKey, defaultValue);
    }

    public static void putString(String key, String subKey, String value) {
        putString(key + "_" + subKey, value);
    }

    public static int getInt4Uin(String key, int defaultValue, long uin) {
        return getInt(key + "_" + uin, defaultValue);
    }

    public static String getString4Uin(String key, String defaultValue, long uin) {
        return getString(key + "_" + uin, defaultValue);
    }

    public static void putString4Uin(String key, String value, long uin) {
        putString(key + "_" + uin, value);
    }
}
