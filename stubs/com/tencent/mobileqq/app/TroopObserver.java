// Stand-in for the host's group observer (com.tencent.mobileqq.app.TroopObserver): the group
// handlers' notifyUI reaches it by update type and it calls the callback of that type; as a
// servlet observer it hears answers in a Bundle.
package com.tencent.mobileqq.app;

import android.os.Bundle;

import java.util.ArrayList;

import tencent.im.hw.group_mgr;

public class TroopObserver implements BusinessObserver, mqq.observer.BusinessObserver {
    public static final int TYPE_SET_ADMIN = 1;
    public static final int TYPE_DELETE_MEMBER = 2;
    public static final int TYPE_GET_HW_CARD = 3;
    public static final int TYPE_SET_HW_CARD = 4;
    public static final int TYPE_GET_MEMBER_CARD = 5;
    public static final int TYPE_SPECIAL_FOCUS = 6;
    public static final int TYPE_TROOP_MANAGER = 7;
    public static final int TYPE_APP_LIST = 8;
    public static final int TYPE_APP_ORDER = 9;

    @Override
    public void onUpdate(int type, boolean isSuccess, Object data) {
        Object[] values = data instanceof Object[] ? (Object[]) data : null;
        switch (type) {
            case TYPE_SET_ADMIN:
                if (isSuccess) onSetTroopAdminSuccess((String) values[0], (String) values[1], (Byte) values[2]);
                else onSetTroopAdminFail(data instanceof Integer ? (Integer) data : -1);
                break;
            case TYPE_DELETE_MEMBER:
                onDeleteTroopMember(isSuccess, (Integer) values[0], (ArrayList<String>) values[1]);
                break;
            case TYPE_GET_HW_CARD:
                onGetHwTroopMemberCardInfo((Integer) values[0], (String) values[1], (group_mgr.CardInfo) values[2]);
                break;
            case TYPE_SET_HW_CARD:
                onSetHwTroopMemberCard((Integer) values[0], (String) values[1]);
                break;
            case TYPE_GET_MEMBER_CARD:
                onGetTroopMemberCard(isSuccess, data);
                break;
            case TYPE_SPECIAL_FOCUS:
                onOperateSpecialFocus(isSuccess, (String) values[0], (Integer) values[1], (long[]) values[2]);
                break;
            case TYPE_TROOP_MANAGER:
                if (isSuccess) onTroopManagerSuccess((Integer) values[0], (Integer) values[1], (String) values[2]);
                else onTroopManagerFailed((Integer) values[0], (Integer) values[1]);
                break;
            case TYPE_APP_LIST:
                onTroopAppListChanged(isSuccess);
                break;
            case TYPE_APP_ORDER:
                onTroopAppOrderUpdated(isSuccess);
                break;
            default:
                break;
        }
    }

    /** A servlet's answer: the admin change of TroopServlet. */
    @Override
    public void onReceive(int type, boolean isSuccess, Bundle bundle) {
        if (type != TYPE_SET_ADMIN || bundle == null) return;
        if (isSuccess) {
            onSetTroopAdminSuccess(bundle.getString("troop_code"), bundle.getString("troop_member_uin"), bundle.getByte("operation"));
        } else {
            onSetTroopAdminFail(bundle.getInt("result"));
        }
    }

    public void onSetTroopAdminSuccess(String troopUin, String memberUin, byte flag) {
    }

    public void onSetTroopAdminFail(int errorCode) {
    }

    public void onDeleteTroopMember(boolean isSuccess, int errorCode, ArrayList<String> resultArray) {
    }

    public void onGetHwTroopMemberCardInfo(int result, String errmsg, group_mgr.CardInfo info) {
    }

    public void onSetHwTroopMemberCard(int result, String errmsg) {
    }

    public void onGetTroopMemberCard(boolean isSuccess, Object params) {
    }

    public void onOperateSpecialFocus(boolean isSuccess, String cmd, int errorCode, long[] memberUins) {
    }

    public void onTroopManagerSuccess(int reqType, int result, String troopUin) {
    }

    public void onTroopManagerFailed(int reqType, int errorType) {
    }

    public void onTroopAppListChanged(Boolean success) {
    }

    public void onTroopAppOrderUpdated(Boolean success) {
    }

    /** The group's record, as the host holds it (null when it holds none). */
    public void onGetTroopInfoResult(boolean isSuccess, long troopUin, int reqType, com.tencent.mobileqq.data.TroopInfo info) {
    }

    public void onGetTroopAdminMax(boolean isSuccess, String troopUin, int maxAdmins) {
    }

    public void onGetTroopMemberMax(boolean isSuccess, String troopUin, int maxMembers) {
    }

    public void onGetTroopMemberList(String troopUin, boolean isSuccess, java.util.List<com.tencent.mobileqq.data.TroopMemberInfo> members,
            int errorCode, long reqTime) {
    }

    public void onGetPayToJoinTroopStatus(boolean isSuccess, String troopUin, boolean isAdmin, boolean hasPayToJoinTroopPrivilege,
            boolean isPayToJoinTroop, String processName) {
    }
}
