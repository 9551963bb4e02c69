// Stand-in for the host's wallet gesture-lock state (cooperation.qwallet.plugin.PatternLockUtils):
// kept per account in SharedPreferences: the pattern's hash, failures, intervals and flags.
package cooperation.qwallet.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mobileqq.gesturelock.LockPatternView;
import com.tencent.mobileqq.util.Utils;
import com.tencent.qphone.base.util.MD5;

import java.util.List;

public class PatternLockUtils {
    private static final String PREFS = "qwallet_pattern_lock";

    public static void updateLockState(Context context, String uin, boolean locked) {
        prefs(context).edit().putBoolean("lock_" + uin, locked).apply();
    }

    public static boolean isLocked(Context context, String uin) {
        return prefs(context).getBoolean("lock_" + uin, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, 0);
    }

    /** The cells as digits 1-9, row by row. */
    public static String patternToString(List<LockPatternView.Cell> pattern) {
        StringBuilder sb = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            sb.append(cell.row * 3 + cell.column + 1);
        }
        return sb.toString();
    }

    /** What the server keeps for the pattern: a hash bound to the account. */
    public static String encryptPatternForServer(Context context, String uin, String pattern) {
        return MD5.toMD5(uin + pattern);
    }

    /** What this device keeps: the server's hash bound to the device too. */
    public static String encryptPattern(Context context, String uin, String pattern) {
        return MD5.toMD5(Utils.getImei(context) + encryptPatternForServer(context, uin, pattern));
    }

    public static void setPatternPassword(Context context, String uin, String password) {
        prefs(context).edit().putString("pwd_" + uin, password).apply();
    }

    public static String getPatternPassword(Context context, String uin) {
        return prefs(context).getString("pwd_" + uin, "");
    }

    /** The lock is on when a pattern is kept for the account. */
    public static boolean isPatternLockOpened(Context context, String uin) {
        return !TextUtils.isEmpty(getPatternPassword(context, uin));
    }

    public static void setFailedCount(Context context, String uin, int count) {
        prefs(context).edit().putInt("fail_" + uin, count).apply();
    }

    public static int getFailedCount(Context context, String uin) {
        return prefs(context).getInt("fail_" + uin, 0);
    }

    public static void setLastFailTime(Context context, String uin, long seconds) {
        prefs(context).edit().putLong("fail_time_" + uin, seconds).apply();
    }

    public static long getLastFailTime(Context context, String uin) {
        return prefs(context).getLong("fail_time_" + uin, 0);
    }

    public static void setCheckInterval(Context context, String uin, long interval) {
        prefs(context).edit().putLong("check_interval_" + uin, interval).apply();
    }

    public static void setPassInterval(Context context, String uin, long interval) {
        prefs(context).edit().putLong("pass_interval_" + uin, interval).apply();
    }

    /** The kept pattern must be fetched again from the server. */
    public static void setNeedSync(Context context, String uin, boolean needSync) {
        prefs(context).edit().putBoolean("sync_" + uin, needSync).apply();
    }

    public static boolean needCreateGuide(Context context, String uin) {
        return prefs(context).getBoolean("guide_" + uin, true);
    }

    public static void setNeedCreateGuide(Context context, String uin, boolean need) {
        prefs(context).edit().putBoolean("guide_" + uin, need).apply();
    }

    /** Failures of the pay password, as the pay server counts them. */
    public static void setPwdErrorCount(Context context, String uin, int count) {
        prefs(context).edit().putInt("pay_pwd_error_" + uin, count).apply();
    }
}
