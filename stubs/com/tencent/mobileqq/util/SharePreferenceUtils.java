// Stand-in for the host's string settings (com.tencent.mobileqq.util.SharePreferenceUtils): one SharedPreferences file.
package com.tencent.mobileqq.util;

import android.content.Context;

public class SharePreferenceUtils {
    private static final String NAME = "share_preference_utils";

    public static String get(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void set(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
