// Stand-in for the host's group-file helpers (com.tencent.mobileqq.troop.utils.TroopFileUtils): network mode, folder-name checks.
package com.tencent.mobileqq.troop.utils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.troop.data.TroopFileStatusInfo;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import mqq.app.AppRuntime;

public class TroopFileUtils {
    public static final int NET_NONE = 0;
    public static final int NET_MOBILE = 1;
    public static final int NET_WIFI = 2;

    // Longest folder name, in characters.
    public static final int EjZ = 24;

    // The network now: 0 none, 1 mobile, 2 Wi-Fi.
    public static int jt(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
    }

    public static int a(AppRuntime app, Context context, long troopUin) {
        return jt(context);
    }

    // A folder name holding a character that a path can't hold.
    public static boolean awN(String name) {
        return name != null && name.matches(".*[\\\\/:*?\"<>|].*");
    }

    // A name with nothing but blanks.
    public static boolean awO(String name) {
        return name == null || name.trim().length() == 0;
    }

    // The text without emoji (characters outside the basic plane and the symbol blocks).
    public static String filterEmoji(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        text.codePoints().forEach(cp -> {
            boolean emoji = Character.isSupplementaryCodePoint(cp) || (cp >= 0x2600 && cp <= 0x27bf) || cp == 0xfe0f;
            if (!emoji) {
                sb.appendCodePoint(cp);
            }
        });
        return sb.toString();
    }

    /** The status of a group file, made from what its row shows. */
    public static TroopFileStatusInfo a(QQAppInterface app, long troopUin, String id, String path, String name, long size, int busId) {
        TroopFileStatusInfo info = new TroopFileStatusInfo();
        info.Id = java.util.UUID.fromString(id);
        info.troopuin = troopUin;
        info.FilePath = path;
        info.FileName = name;
        info.ProgressTotal = size;
        info.BusId = busId;
        return info;
    }

    /** Without a network the group's files can't be fetched: the group's file screens are told so. */
    public static void E(QQAppInterface app, long troopUin) {
        TroopFileError.reportError(troopUin, "网络不可用，请检查网络设置");
    }

    /** Whether the account manages the group (owner or admin): they are shown the new-folder guide. */
    public static boolean D(QQAppInterface app, long troopUin) {
        com.tencent.mobileqq.app.TroopManager manager = (com.tencent.mobileqq.app.TroopManager) app.getManager(52);
        com.tencent.mobileqq.data.TroopInfo info = manager == null ? null : manager.findTroopInfo(String.valueOf(troopUin));
        String self = app.getCurrentAccountUin();
        return info != null && (info.isTroopOwner(self) || info.isTroopAdmin(self));
    }
}
