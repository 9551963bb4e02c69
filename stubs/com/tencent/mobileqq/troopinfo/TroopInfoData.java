// Stand-in for the host's group facts for the settings screens (com.tencent.mobileqq.troopinfo.TroopInfoData):
// taken from a TroopInfo and the viewing account (owner, admin, join and invite modes).
package com.tencent.mobileqq.troopinfo;

import android.content.res.Resources;

import com.tencent.mobileqq.data.TroopInfo;

public class TroopInfoData {
    public String troopUin;
    public String troopCode;
    public String troopName;
    public boolean isMember;
    public boolean bOwner;
    public boolean bAdmin;
    public boolean isNewTroop;
    public boolean isOnlyTroopMemberInvite;
    public short cGroupOption;
    public int troopTypeExt;
    public long dwGroupFlagExt;
    public int nGroupFlagExt;
    public int mTroopPrivilegeFlag;
    public float mTroopNeedPayNumber;
    public int wMemberNum;
    public String troopAuthen;
    public int inviteMode;
    public String inviteModeDescription;
    public String troopLocation;
    public int troopLat;
    public int troopLon;
    public int cityId;
    public int tribeStatus;
    public int modifyCount;
    public long tribeId;
    public String tribeName;

    public void updateForTroopInfo(TroopInfo info, String selfUin) {
        troopUin = info.troopuin;
        troopCode = info.troopcode;
        troopName = info.troopname;
        bOwner = info.isTroopOwner(selfUin);
        bAdmin = info.isTroopAdmin(selfUin);
        isNewTroop = info.isNewTroop;
        isOnlyTroopMemberInvite = info.isOnlyTroopMemberInviteOption();
        cGroupOption = info.cGroupOption;
        troopTypeExt = info.troopTypeExt;
        dwGroupFlagExt = info.dwGroupFlagExt;
        nGroupFlagExt = (int) info.dwGroupFlagExt;
        mTroopPrivilegeFlag = (int) info.troopPrivilegeFlag;
        mTroopNeedPayNumber = info.mTroopNeedPayNumber;
        wMemberNum = info.wMemberNum;
    }

    public void updateForTroopChatSetting(TroopInfo info, Resources res, String selfUin) {
        updateForTroopInfo(info, selfUin);
        inviteMode = info.cGroupOption == 1 ? 1 : isOnlyTroopMemberInvite ? 2 : 0;
        inviteModeDescription = info.getInviteModeWording(res);
    }

    /** The statistics options asked for when the group's info is refreshed. */
    public int getStatOption() {
        return bOwner || bAdmin ? 1 : 0;
    }
}
