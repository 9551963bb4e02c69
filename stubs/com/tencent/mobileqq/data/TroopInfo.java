// Stand-in for the host's group record (com.tencent.mobileqq.data.TroopInfo): one row per group in
// the account's database, with the settings the group tools read and change.
package com.tencent.mobileqq.data;

import android.content.res.Resources;
import android.text.TextUtils;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.unique;

import java.io.Serializable;

public class TroopInfo extends Entity implements Serializable {
    /** Privilege bit: members may not start temporary chats. */
    public static final long PRIVILEGE_NO_TEMP_CONV = 0x2000000L;
    /** Privilege bit: members may not create discussions. */
    public static final long PRIVILEGE_NO_DISCUSS = 0x4000000L;
    /** dwGroupFlagExt bit: only members may invite. */
    public static final long FLAG_ONLY_MEMBER_INVITE = 0x40L;

    @unique
    public String troopuin;
    public String troopcode;
    public String troopname;
    public String troopowneruin;
    /** Administrators' uins, separated by '|'. */
    public String Administrator;
    public short cGroupOption;
    public long dwGroupFlagExt;
    public long dwGroupClassExt;
    public long dwAppPrivilegeFlag;
    public long troopPrivilegeFlag;
    public long dwTimeStamp;
    public int troopTypeExt;
    public int wMemberNum;
    public int wMemberMax;
    public int maxAdminNum;
    public int level;
    public int cGroupRankSysFlag;
    public int cGroupRankUserFlag;
    /** Level names: name/value pairs separated by \u0001. */
    public String troopLevelMap;
    public float mTroopNeedPayNumber;
    public boolean mCanSearchByKeywords = true;
    public boolean mCanSearchByTroopUin = true;
    public boolean isNewTroop;
    public boolean hasSetNewTroopHead;
    public boolean hasSetNewTroopName;
    /** groupClassExt of a homework group. */
    public static final long CLASS_HOMEWORK = 32L;

    public boolean isTroopOwner(String uin) {
        return uin != null && uin.equals(troopowneruin);
    }

    public boolean isTroopAdmin(String uin) {
        if (TextUtils.isEmpty(uin) || Administrator == null) return false;
        for (String admin : Administrator.split("\\|")) {
            if (uin.equals(admin.trim())) return true;
        }
        return false;
    }

    public boolean isNewTroop() {
        return isNewTroop;
    }

    public boolean hasSetTroopName() {
        return hasSetNewTroopName;
    }

    public boolean hasSetTroopHead() {
        return hasSetNewTroopHead;
    }

    public boolean isHomeworkTroop() {
        return dwGroupClassExt == CLASS_HOMEWORK;
    }

    public boolean isAllowCreateTempConv() {
        return (troopPrivilegeFlag & PRIVILEGE_NO_TEMP_CONV) == 0;
    }

    public boolean isAllowCreateDiscuss() {
        return (troopPrivilegeFlag & PRIVILEGE_NO_DISCUSS) == 0;
    }

    public boolean isOnlyTroopMemberInviteOption() {
        return (dwGroupFlagExt & FLAG_ONLY_MEMBER_INVITE) != 0;
    }

    public void setOnlyTroopMemberInviteOption(boolean only) {
        dwGroupFlagExt = only ? dwGroupFlagExt | FLAG_ONLY_MEMBER_INVITE : dwGroupFlagExt & ~FLAG_ONLY_MEMBER_INVITE;
    }

    /** How members join by invitation: anyone invites and no check, or an admin must agree. */
    public String getInviteModeWording(Resources res) {
        if (cGroupOption == 1) return "成员邀请无需审核";
        if (isOnlyTroopMemberInviteOption()) return "仅群成员可邀请";
        return "需管理员审核";
    }

    public static boolean hasPayPrivilege(long privilegeFlag, int mask) {
        return (privilegeFlag & mask) != 0;
    }

    /** Whether the account is in the group: the group's row is in the account's database. */
    public static boolean isTroopMember(com.tencent.common.app.AppInterface app, String troopUin) {
        com.tencent.mobileqq.persistence.EntityManager em = app.getEntityManagerFactory().createEntityManager();
        try {
            return em.find(TroopInfo.class, troopUin) != null;
        } finally {
            em.close();
        }
    }
}
