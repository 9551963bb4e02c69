/*
 * Fetches the account's total and used storage space from the server and reports it to the UI
 * handler. run sends command 20020 carrying an empty user-info request. onParsedResponse stores
 * the two space values and sets resultCode. handleResponse packs those values, the space flag and
 * the error details into a Bundle posted as UI message 19. The action given at construction is
 * only echoed back to the UI under action_from_type.
 */
package com.belbebex.protocal;

import android.os.Bundle;
import android.os.Handler;

import com.belbebex.data.FavoriteData;
import com.belbebex.util.SpaceUtil;
import com.belbebex.util.Util;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.qphone.base.util.QLog;

public class GetUserInfoTask extends ProtoBase implements Runnable {
    private static final String TAG = "belbebex.GetUserInfoTask";
    public static final int ACTION_FETCH = 1;
    public static final int ACTION_REFRESH = 2;
    public static final int ACTION_SYNC = 3;
    public static final int ACTION_CLEAR = 4;
    /**
     * Both stay -1 until a response carrying the user-info body arrives; handleResponse adds them
     * to the bundle only when resultCode is 0.
     */
    long totalSpace = -1;
    long usedSpace = -1;
    /**
     * The ACTION_FETCH default is always overwritten by the constructor, and the task never
     * branches on this value.
     */
    private int mAction = ACTION_FETCH;

    public GetUserInfoTask(AppInterface app, Handler uiHandler, FavoriteData favData, String verifyInfo, int action) {
        super(app, uiHandler, favData, verifyInfo);
        mAction = action;
    }

    @Override
    public void run() {
        VelneliaCommonMessage.MsgHead msghead;
        msghead = VelneliaMessageHelper.buildMsgHeadForAccount(1, 20020, mApp, verifyInfo);
        if (QLog.isColorLevel()) {
            QLog.i("belbebex", 2, "run");
        }
        VelneliaCommonMessage.MsgBody msgBody = new VelneliaCommonMessage.MsgBody();
        VelneliaCommonMessage.ReqMsgBody reqMsgBody = new VelneliaCommonMessage.ReqMsgBody();
        VelneliaCommonMessage.GetCollectorUserInfoReq getCollectionReq = new VelneliaCommonMessage.GetCollectorUserInfoReq();
        // The user-info request carries no fields; it is nested into ReqMsgBody and then MsgBody
        // before being encoded with the head.
        reqMsgBody.GetCollectorUserInfoReq_body.set(getCollectionReq);
        msgBody.ReqMsg_body.set(reqMsgBody);
        byte[] sendData = VelneliaMessageHelper.encodePacket(msghead, msgBody);
        sendRequest(this, sendData, true, false);
    }

    @Override
    public void onParsedResponse(NetResp netresp, VelneliaMsg rsp) {
        if (rsp.getMsgBody().RspMsg_body.GetCollectorUserInfoRsp_body.has()) {
            VelneliaCommonMessage.GetCollectorUserInfoRsp rspBody = (VelneliaCommonMessage.GetCollectorUserInfoRsp) rsp.getMsgBody().RspMsg_body.GetCollectorUserInfoRsp_body.get();
            totalSpace = rspBody.toatal_space.get();
            usedSpace = rspBody.used_space.get();
            resultCode = 0;
            Util.logAlways(TAG, "onResp|totalspace=" + totalSpace + ",usedspace=" + usedSpace);
        } else {
            // A reply without the user-info body is treated as a packet error, result 3 with
            // detail -3005, so handleResponse leaves the space keys out of the bundle.
            resultCode = 3;
            errorCode = -3005L;
            errorDesc = "rsp pkg no GetCollectorUserInfoRsp_body field";
            Util.logAlways(TAG, "onResp|rsp pkg wrong");
        }
    }

    @Override
    public void handleResponse(NetResp netresp) {

        super.handleResponse(netresp);
        Util.logInfo(TAG, "onResp|end:resCode=" + resultCode + ",detailCode" + errorCode + ",errDescription:" + errorDesc);
        Bundle extras = new Bundle();
        if (resultCode == 0) {
            extras.putLong("total_space", totalSpace);
            extras.putLong("used_space", usedSpace);

            // The flag is first set from the fresh values and then read back, so space_not_enough
            // is taken from what SpaceUtil holds after this response.
            SpaceUtil.setSpaceFlag(mApp.getAccount(), totalSpace, usedSpace);
            extras.putBoolean("space_not_enough", SpaceUtil.getSpaceFlag(mApp.getAccount()));
        }
        // These keys are added on failure too, so the UI always gets the action, error detail and
        // network state even when the space values are absent.
        extras.putInt("action_from_type", mAction);
        extras.putLong("detailCode", errorCode);
        extras.putString("detailStr", errorDesc);
        extras.putBoolean("networkAvailable", networkAvailable);
        sendMsgToUi(favoriteData, 19, extras);
    }
}
