/*
 * Requests preview information (command 20018) for the file described in a favorite's collection
 * summary, and reports the decoded reply to the UI as message 17. run() builds and sends the
 * request. handleResponse() classifies the outcome into resultCode and errorCode and posts the
 * response body, or null, with the favorite id and error details. Unlike the download task, it
 * keeps no state, so every response it receives is reported.
 */
package com.belbebex.file.protocal;

import android.os.Bundle;
import android.os.Handler;

import com.belbebex.data.FavoriteData;
import com.belbebex.protocal.ProtoBase;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.protocal.VelneliaMessageHelper;
import com.belbebex.protocal.VelneliaMsg;
import com.belbebex.util.Util;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.qphone.base.util.QLog;

public class ApplyFilePreviewUrlTask extends ProtoBase implements Runnable {
    public static final String TAG = "belbebex.ApplyFilePreviewUrlTask";

    public ApplyFilePreviewUrlTask(AppInterface app, Handler handler, FavoriteData favoriteData, String uin) {
        super(app, handler, favoriteData, uin);
    }

    @Override
    public void run() {
        VelneliaCommonMessage.MsgHead msgHead = VelneliaMessageHelper.buildMsgHeadForAccount(1, 20018, mApp, verifyInfo);
        // The file comes from the collection summary's file_summary, not from the favorite's file
        // list.
        VelneliaCommonMessage.FileInfo fileInfo = (VelneliaCommonMessage.FileInfo) favoriteData.getCollectionSummary().file_summary.file_info.get();
        VelneliaCommonMessage.GetFilePreviewInfoReq req = new VelneliaCommonMessage.GetFilePreviewInfoReq();
        req.cid.set(favoriteData.mUuid);
        req.file_info.set(fileInfo);

        VelneliaCommonMessage.ReqMsgBody body = new VelneliaCommonMessage.ReqMsgBody();
        body.GetFilePreviewInfoReq_body.set(req);

        VelneliaCommonMessage.MsgBody msgBody = new VelneliaCommonMessage.MsgBody();
        msgBody.ReqMsg_body.set(body);

        // The task passes itself as the response target, so the reply returns to handleResponse()
        // below.
        sendRequest(this, VelneliaMessageHelper.encodePacket(msgHead, msgBody), true, true);
        Util.logInfo(TAG, "run:uuid=" + favoriteData.mUuid + ",filename=" + fileInfo.name.get());
    }

    @Override
    public void handleResponse(NetResp resp) {
        // errorCode, errorDesc and responseData are read after the base handling runs.
        super.handleResponse(resp);
        VelneliaCommonMessage.GetFilePreviewInfoRsp msgRsp = null;
        // resultCode: 0 success, 1 server-side or base-reported error, 2 failed network request.
        if (resp.mResult == 0) {
            if (errorCode == 0) {
                VelneliaMsg rsp = VelneliaMessageHelper.decodeMsg(responseData.toByteArray());
                if (rsp.retCode == 0) {
                    if (rsp.getMsgBody().RspMsg_body.GetFilePreviewInfoRsp_body.has()) {
                        msgRsp = (VelneliaCommonMessage.GetFilePreviewInfoRsp) rsp.getMsgBody().RspMsg_body.GetFilePreviewInfoRsp_body
                                .get();
                        resultCode = 0;
                        Util.logInfo(TAG, "onResp:succ->uuid=" + favoriteData.mUuid);

                    } else {
                        // When retCode is 0 but the preview body is absent, only a log line is
                        // written, and resultCode and errorCode keep the values they already had.
                        Util.logInfo(TAG, "onResp:error->uuid=" + favoriteData.mUuid + ",rspbody is null.");
                    }

                } else {
                    resultCode = 1;
                    errorCode = rsp.retCode;
                    QLog.i(TAG, 1,
                                    "onResp:error->uuid" + favoriteData.mUuid + ",result=" + resultCode
                                            + ",retcode=" + errorCode);
                }
            } else {
                resultCode = 1;
                QLog.i(TAG, 1, "onResp:error->uuid" + favoriteData.mUuid
                                + ",result=" + resultCode + ",retcode=" + errorCode);
            }
        } else {
            // The network layer's own error code and description replace any earlier values.
            resultCode = 2;
            errorCode = resp.mErrCode;
            errorDesc = resp.mErrDesc;
            QLog.i(TAG, 1,
                    "onResp:error->uuid" + favoriteData.mUuid + ",result=" + resultCode + ",retcode=" + errorCode
                            + ",errmsg=" + errorDesc);
        }

        Bundle bundle = new Bundle();
        bundle.putLong("id", favoriteData.getId());
        bundle.putLong("detailCode", errorCode);
        bundle.putString("detailStr", errorDesc);
        bundle.putBoolean("networkAvailable", networkAvailable);
        // The UI receives a null body in every case except the success branch.
        sendMsgToUi(msgRsp, 17, bundle);
    }
}
