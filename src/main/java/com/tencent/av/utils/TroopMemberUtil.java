/*
 * Tells an account's role in a group by asking the app for that group's owner and its admins.
 */
package com.tencent.av.utils;

import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;

/** A member's role in a group, as the room's reports and member actions name it. */
public class TroopMemberUtil {
    public static final int ROLE_MEMBER = 0;
    public static final int ROLE_ADMIN = 1;
    public static final int ROLE_OWNER = 2;

    public static int getMemberRole(GroupVideoAppInterface app, String uin, String troopUin) {
        if (uin == null || troopUin == null) {
            return ROLE_MEMBER;
        }
        // The owner is tested before the admins, so an owner who is also listed as an admin still
        // gets ROLE_OWNER (2).
        if (uin.equals(app.getTroopOwner(troopUin))) {
            return ROLE_OWNER;
        }
        for (String admin : app.getTroopAdmins(troopUin)) {
            if (uin.equals(admin)) {
                return ROLE_ADMIN;
            }
        }
        return ROLE_MEMBER;
    }
}
