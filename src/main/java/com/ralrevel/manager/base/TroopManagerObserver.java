/*
 * Turns the untyped onUpdate of BusinessObserver into one named callback per update type. data is
 * read as an Object[] of the handler's values, except for type 7, which takes a Byte, and types 14
 * and 15, which get data as it is. Subclasses override only the callbacks they need, every default
 * does nothing, and unknown types are dropped.
 */
package com.ralrevel.manager.base;

import com.tencent.mobileqq.app.BusinessObserver;

import java.util.List;

import tencent.im.oidb.cmd0x79a.oidb_0x79a;
import tencent.im.oidb.cmd0x899.oidb_0x899;

/**
 * Hears TroopManagerHandler's notifyUI: each update type goes to its callback with the values the
 * handler put in the data array.
 */
public class TroopManagerObserver implements BusinessObserver {

    @Override
    public void onUpdate(int type, boolean isSuccess, Object data) {
        // null when data is not an array. The cases that check for null fall back to 0, null or
        // false.
        Object[] values = data instanceof Object[] ? (Object[]) data : null;
        switch (type) {
            case 2:
                // values[0] is the error type and values[1] is the message.
                onModifyAllowInvite(isSuccess, values == null ? 0 : (Long) values[0],
                        values == null ? null : (String) values[1]);
                break;
            case 6:
                // isSet is false when there is no array.
                onSetAdminAuthority(isSuccess, values == null ? null : (List<Long>) values[0],
                        values != null && (Boolean) values[1]);
                break;
            case 7:
                // Type 7 sends a Byte rather than an array. Anything else becomes 0.
                onResult(isSuccess, data instanceof Byte ? (Byte) data : 0);
                break;
            case 8:
                // For types 8, 9, 11 and 13, data must be an array holding these values at these
                // positions.
                onTroopTypeExtChanged(isSuccess, (String) values[0], (Integer) values[1]);
                break;
            case 9:
                onGetTribeInfo(isSuccess, (oidb_0x79a.RspBody) values[0]);
                break;
            case 11:
                onGetTransferTroopMembers(isSuccess, (Long) values[0], (List<oidb_0x899.memberlist>) values[1],
                        (Long) values[2], (Integer) values[3], (String) values[4]);
                break;
            case 13:
                onGetTroopRobotUin(isSuccess, (Long) values[0]);
                break;
            case 14:
                onModifyAllowUploadAlbum(isSuccess, data);
                break;
            case 15:
                onModifyAllowUploadFile(isSuccess, data);
                break;
            case 16:
                // visible only when the call succeeded and values[0] is true.
                onGetWalletStatus(isSuccess && values != null && (Boolean) values[0]);
                break;
            case 17:
                // Type 17 carries no values, so only the success flag is passed on.
                onSetAddOption(isSuccess);
                break;
            default:
                break;
        }
    }

    public void onModifyAllowInvite(boolean success, long errorType, String errorMsg) {
    }

    public void onSetAdminAuthority(boolean success, List<Long> okUins, boolean isSet) {
    }

    public void onResult(boolean success, byte curType) {
    }

    public void onTroopTypeExtChanged(boolean success, String troopUin, int groupTypeFlag) {
    }

    public void onGetTribeInfo(boolean success, oidb_0x79a.RspBody rspBody) {
    }

    public void onGetTransferTroopMembers(boolean success, long troopUin, List<oidb_0x899.memberlist> list,
            long startUin, int result, String errorMsg) {
    }

    public void onGetTroopRobotUin(boolean success, long robotUin) {
    }

    public void onModifyAllowUploadAlbum(boolean success, Object result) {
    }

    public void onModifyAllowUploadFile(boolean success, Object result) {
    }

    public void onGetWalletStatus(boolean visible) {
    }

    public void onSetAddOption(boolean success) {
    }
}
