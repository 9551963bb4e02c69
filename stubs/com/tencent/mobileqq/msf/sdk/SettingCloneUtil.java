// Stand-in for the host's per-account switches (com.tencent.mobileqq.msf.sdk.SettingCloneUtil):
// a switch is kept in SharedPreferences under its key and the account; the title is only shown in
// the host's settings screen.
package com.tencent.mobileqq.msf.sdk;

import android.content.Context;

public class SettingCloneUtil {
    private static final String PREFS = "setting_clone";

    public static boolean readValue(Context context, String uin, String title, String key, boolean defaultValue) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(key + (uin == null ? "" : uin), defaultValue);
    }
}
