/*
 * Renames a custom favorites group on the server and saves the new name locally. run looks up the
 * local group by custom_group_id from the extras and sends command 20023 with the new name and the
 * group's mCustomGroupId. onParsedResponse looks the group up again, stores the name and the
 * server's modify time, and saves it. Both the early failure in run and the reply path end in
 * finish, which posts message 22 with the updated group, or null on failure.
 */
package com.belbebex.protocal;

import android.os.Bundle;
import android.os.Handler;

import com.belbebex.data.FavoriteGroupData;
import com.belbebex.data.FavoriteList;
import com.belbebex.util.Util;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.transfile.NetResp;

public class ModCustomGroupMsgReqTask extends ProtoBase implements Runnable {
    protected String TAG = "belbebex.ModCustomGroupMsgReqTask";
    FavoriteList favList = null;
    long mGroupModifyTime = -1;
    boolean isCancelled = false;
    boolean isFinished = false;
    Bundle extras = null;
    /**
     * Set only after the group has been saved; on every failure it stays null, so the UI message
     * carries no group.
     */
    FavoriteGroupData groupData = null;

    public ModCustomGroupMsgReqTask(AppInterface app, Handler uiHandler, String verifyInfo, Bundle extras, FavoriteList favList) {
        super(app, uiHandler, null, verifyInfo);
        this.favList = favList;
        this.extras = extras;
    }

    @Override
    public void run() {
        Util.logAlways(TAG, "run|" + "start");

        VelneliaCommonMessage.MsgHead msghead;
        // build head
        msghead = VelneliaMessageHelper.buildMsgHeadForAccount(1, 20023, mApp, verifyInfo);

        VelneliaCommonMessage.ModCustomGroupMsgReq body = new VelneliaCommonMessage.ModCustomGroupMsgReq();
        body.name.set(extras.getString("custom_group_name"));

        long groupId = extras.getLong("custom_group_id");
        FavoriteGroupData data = favList.getFavoriteGroup(groupId, -1);

        // With no local group nothing is sent, and the UI gets result 3 with detail -3007 straight
        // from run.
        if (null == data) {
            finish(3, -3007L);
            return;
        }

        body.custom_group_id.set((int) data.mCustomGroupId);
        //设置body
        VelneliaCommonMessage.MsgBody msgBody = new VelneliaCommonMessage.MsgBody();
        VelneliaCommonMessage.ReqMsgBody reqMsgBody = new VelneliaCommonMessage.ReqMsgBody();
        reqMsgBody.ModCustomGroupMsgReq_body.set(body);
        msgBody.ReqMsg_body.set(reqMsgBody);
        byte[] buf = VelneliaMessageHelper.encodePacket(msghead, msgBody);
        // send request
        sendRequest(this, buf, true, false);
    }

    @Override
    public void onParsedResponse(NetResp netresp, VelneliaMsg rsp) {
        if (rsp.getMsgBody().RspMsg_body.ModCustomGroupMsgRsp_body.has()) {
            VelneliaCommonMessage.ModCustomGroupMsgRsp body = (VelneliaCommonMessage.ModCustomGroupMsgRsp) rsp.getMsgBody().RspMsg_body.ModCustomGroupMsgRsp_body.get();
            try {
                long groupModTime = Util.toUnsignedLong(body.modify_time.get());
                // The group is looked up again instead of being kept from run, so a group removed
                // while the request was in flight gives result 3 with -3007.
                long groupId = extras.getLong("custom_group_id", -1);
                FavoriteGroupData data = favList.getFavoriteGroup(groupId, -1);
                if (null == data) {
                    throw new Exception("DirData removed. groupId+" + groupId);
                }

                // The new name comes from the request extras, not the reply, so the local record
                // matches what was sent.
                data.mName = extras.getString("custom_group_name");
                data.mModifyTime = groupModTime;
                boolean suc = favList.updateGroup(data);
                if (suc) {
                    groupData = data;
                    resultCode = 0;
                } else {
                    throw new Exception("update Dir data fail");
                }
            } catch (Exception e) {
                resultCode = 3;
                errorCode = -3007L;
                errorDesc = e.getMessage();
                Util.logAlways(TAG, "dealResponse|" + e.getMessage());
            }
        } else {
            // A reply without the body gives -3005, kept apart from the -3007 used for local
            // lookup and save failures.
            resultCode = 3;
            errorCode = -3005L;
            errorDesc = "rsp pkg no ModCustomGroupMsgRsp_body field";
        }
    }

    @Override
    public void handleResponse(NetResp netresp) {
        super.handleResponse(netresp);

        Util.logAlways(TAG, "onResp|resCode=" + resultCode + ", mDetailCode=" + errorCode + ", mIsNetworkAvaileble=" + networkAvailable + ", errDescription:" + netresp.mErrDesc + ", detailStr:" + errorDesc);
        // errorCode is passed as its own current value, so finish leaves it unchanged on this
        // path.
        finish(resultCode, errorCode);
    }

    /**
     * Stores the codes, adds them to the caller's extras Bundle, creating one only if it is null,
     * and posts message 22 with groupData.
     */
    private void finish(int resultCode, long errorCode) {
        this.resultCode = resultCode;
        this.errorCode = errorCode;
        //通知UI
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putLong("detailCode", this.errorCode);
        extras.putString("detailStr", errorDesc);
        extras.putBoolean("networkAvailable", networkAvailable);
        sendMsgToUi(groupData, 22, extras);
    }
}
