// Stand-in for the host's launcher-shortcut check (com.tencent.mobileqq.utils.ShortcutUtils): the
// launcher's shortcut table can't be read here, so a shortcut counts as present once pinned
// through the ShortcutManager under one of the titles.
package com.tencent.mobileqq.utils;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

public class ShortcutUtils {
    public static boolean hasShortcut(Context context, String[] titles) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null || titles == null) return false;
        for (ShortcutInfo info : manager.getPinnedShortcuts()) {
            CharSequence label = info.getShortLabel();
            for (String title : titles) {
                if (label != null && label.toString().equals(title)) return true;
            }
        }
        return false;
    }
}
