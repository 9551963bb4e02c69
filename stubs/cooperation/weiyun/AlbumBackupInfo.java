// Stand-in for the host's album backup switch (cooperation.weiyun.AlbumBackupInfo): whether an
// account turned automatic backup on, kept in SharedPreferences.
package cooperation.weiyun;

import android.content.Context;

public class AlbumBackupInfo {
    private static final String PREFS = "weiyun_album_backup";

    public static boolean isBackupEnabled(Context context, String uin) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("enabled_" + uin, false);
    }

    public static void setBackupEnabled(Context context, String uin, boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("enabled_" + uin, enabled).apply();
    }
}
