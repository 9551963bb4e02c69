/*
 * Reads and writes TroopInfo.Administrator, a '|'-separated list of uins. getTroopAdmins turns it
 * into TroopAdmin rows for display. addTroopAdmin rebuilds it after an add or a removal, then
 * saves the group through app and through its manage remote handler.
 */
package com.ralrevel.manager.base;

import android.text.TextUtils;

import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.data.TroopInfo;
import com.ralrevel.TroopAppInterface;

import java.util.ArrayList;
import java.util.List;

/** The group's administrators as the management screens list and change them. */
public class TroopManageHelper {

    /** The admins of administrators ('|'-separated uins), the owner left out, with their nicks. */
    public static List<TroopMemberListActivity.TroopAdmin> getTroopAdmins(TroopAppInterface app, String administrators,
            String troopUin, String ownerUin) {
        List<TroopMemberListActivity.TroopAdmin> admins = new ArrayList<>();
        if (TextUtils.isEmpty(administrators)) return admins;
        // The bar is escaped because split takes a regex, and a bare | would split between every
        // character.
        for (String uin : administrators.split("\\|")) {
            uin = uin.trim();
            // Example: "111|222| |333" with owner 111 gives admins 222 and 333.
            if (uin.length() == 0 || uin.equals(ownerUin)) continue;
            TroopMemberListActivity.TroopAdmin admin = new TroopMemberListActivity.TroopAdmin();
            admin.uin = uin;
            // With no app the nick stays null, and SetTroopAdminsActivity then shows the uin.
            admin.nick = app == null ? null : app.getManageRemoteHandler().getNick(0, troopUin, uin);
            admins.add(admin);
        }
        return admins;
    }

    /** Adds (flag 1) or removes (flag 0) memberUin among the group's admins and keeps the group. */
    public static void addTroopAdmin(TroopAppInterface app, TroopInfo info, String memberUin, String troopUin, byte flag) {
        if (info == null || memberUin == null) return;
        List<String> uins = new ArrayList<>();
        if (!TextUtils.isEmpty(info.Administrator)) {
            for (String uin : info.Administrator.split("\\|")) {
                // Entries are trimmed, and blanks and repeats are dropped, so the rewritten string
                // has none of either.
                if (uin.trim().length() > 0 && !uins.contains(uin.trim())) uins.add(uin.trim());
            }
        }
        if (flag == 1 && !uins.contains(memberUin)) uins.add(memberUin);
        // Example: "222|333|222" with flag 1 and uin 444 gives "222|333|444", and with flag 0 and
        // uin 333 gives "222". Any other flag only rewrites the list.
        if (flag == 0) uins.remove(memberUin);
        info.Administrator = TextUtils.join("|", uins);
        // Saved twice: once in app's store and once through the manage remote handler.
        app.saveTroopInfo(info);
        app.getManageRemoteHandler().saveTroopInfo(info);
    }
}
