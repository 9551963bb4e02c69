// Stand-in for the host's group system-message facts (com.tencent.mobileqq.util.TroopSystemMsgUtil):
// the name and extended flags of a group that the account knows only from system messages, kept
// in SharedPreferences (updateGroupFlagExt).
package com.tencent.mobileqq.util;

import android.content.Context;

public class TroopSystemMsgUtil {
    private static final String PREFS = "troop_system_msg";

    /** The group's name from its system messages, or null. */
    public static String dg(Context context, String troopUin) {
        return context.getSharedPreferences(PREFS, 0).getString("name_" + troopUin, null);
    }

    /** The group's extended flags from its system messages, or 0. */
    public static long dh(Context context, String troopUin) {
        return context.getSharedPreferences(PREFS, 0).getLong("flag_ext_" + troopUin, 0L);
    }

    /** Keeps the group's extended flags for its system messages. */
    public static void updateGroupFlagExt(Context context, String troopUin, long flagExt) {
        context.getSharedPreferences(PREFS, 0).edit().putLong("flag_ext_" + troopUin, flagExt).apply();
    }
}
