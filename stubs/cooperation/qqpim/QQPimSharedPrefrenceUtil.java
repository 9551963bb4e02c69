// Stand-in for the host's shared contacts-backup settings (cooperation.qqpim.QQPimSharedPrefrenceUtil):
// values the host and the plug-in both read, such as the last backup time of an account.
package cooperation.qqpim;

import android.content.Context;

public class QQPimSharedPrefrenceUtil {
    private static final String NAME = "QQPim_shared";

    public static long getLong(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
