/*
 * Asks the server for a share link for one favorite and hands the result back to the UI. run sends
 * command 12001 with a share-add request that names the item's uuid under a fixed directory key,
 * then records the start time. onParsedResponse stores the returned raw_url on the favorite and
 * sets resultCode to 0. handleResponse logs the elapsed time and posts message 10 with the
 * favorite as obj and resultCode as arg1.
 */
package com.belbebex.protocal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belbebex.data.FavoriteData;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.qphone.base.util.QLog;

public class GetVelneliaShareLinkTask extends ProtoBase implements Runnable {
    protected String TAG = "GetVelneliaShareLinkTask";
    /**
     * Stays 0 until run has called sendRequest; handleResponse subtracts it from the current time
     * for the cost log.
     */
    private long startTimeMillis = 0;

    public GetVelneliaShareLinkTask(AppInterface app, Handler uiHandler, FavoriteData favData, String verifyInfo) {
        super(app, uiHandler, favData, verifyInfo);

    }

    @Override
    public void run() {
        VelneliaCommonMessage.MsgHead msghead;
        // build head
        msghead = VelneliaMessageHelper.buildMsgHeadForAccount(1, 12001, mApp, verifyInfo);
        if (QLog.isColorLevel()) {
            QLog.i("belbebex", 2, "GetVelneliaShareLinkTask start:favId=" + favoriteData.getId());
        }

        VelneliaCommonMessage.VelneliaShareAddReq wsaReq = new VelneliaCommonMessage.VelneliaShareAddReq();
        wsaReq.pdir_key.set(ByteStringMicro.copyFromUtf8("velnelia_collector"));
        // A single file id is sent, the favorite's mUuid, and share type 5 is fixed for every
        // request of this task.
        wsaReq.file_id.add(favoriteData.mUuid);
        wsaReq.share_type.set(5);
        VelneliaCommonMessage.MsgBody msgBody = new VelneliaCommonMessage.MsgBody();
        VelneliaCommonMessage.ReqMsgBody reqMsgBody = new VelneliaCommonMessage.ReqMsgBody();
        reqMsgBody.VelneliaShareAddReq_body.set(wsaReq);
        msgBody.ReqMsg_body.set(reqMsgBody);
        byte[] sendData = VelneliaMessageHelper.encodePacket(msghead, msgBody);
        // The favorite's cached size is recalculated before sending; nothing else in this task
        // reads it.
        favoriteData.recalcCachedSize();
        sendRequest(this, sendData, true, true);
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onParsedResponse(NetResp netresp, VelneliaMsg rsp) {
        if (rsp.getMsgBody().RspMsg_body.VelneliaShareAddRsp_body.has()) {
            VelneliaCommonMessage.VelneliaShareAddRsp addShareRsp = (VelneliaCommonMessage.VelneliaShareAddRsp) rsp.getMsgBody().RspMsg_body.VelneliaShareAddRsp_body.get();
            // When the share-add body is absent nothing is changed here, so resultCode and the
            // error fields keep the values they already held.
            favoriteData.mShare_url = addShareRsp.raw_url.get();
            resultCode = 0;
        }
    }

    @Override
    public void handleResponse(NetResp netresp) {
        super.handleResponse(netresp);
        if (QLog.isColorLevel()) {
            QLog.i("belbebex", 2, "GetVelneliaShareLinkTask cost" + (System.currentTimeMillis() - startTimeMillis));
        }
        if (QLog.isColorLevel()) {
            QLog.i("belbebex", 2, "GetVelneliaShareLinkTask end:" + "favId=" + favoriteData.getId() + ",resCode=" + resultCode + ", errDescription:" + netresp.mErrDesc);
        }
        Bundle extras = new Bundle();
        extras.putLong("id", favoriteData.getId());
        extras.putLong("detailCode", errorCode);
        extras.putString("detailStr", errorDesc);
        extras.putBoolean("networkAvailable", networkAvailable);

        // This task builds and posts the Message itself instead of calling sendMsgToUi, putting
        // resultCode in arg1 and the favorite in obj; with no handler the result is dropped.
        Message msg = Message.obtain();
        msg.what = 10;
        msg.obj = favoriteData;
        msg.setData(extras);
        msg.arg1 = resultCode;
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }
}
