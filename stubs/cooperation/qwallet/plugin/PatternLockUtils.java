// Stand-in for the host's wallet gesture-lock state (cooperation.qwallet.plugin.PatternLockUtils):
// kept per account in SharedPreferences.
package cooperation.qwallet.plugin;

import android.content.Context;

public class PatternLockUtils {
    private static final String PREFS = "qwallet_pattern_lock";

    public static void updateLockState(Context context, String uin, boolean locked) {
        context.getSharedPreferences(PREFS, 0).edit().putBoolean("lock_" + uin, locked).apply();
    }

    public static boolean isLocked(Context context, String uin) {
        return context.getSharedPreferences(PREFS, 0).getBoolean("lock_" + uin, false);
    }
}
