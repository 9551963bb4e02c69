/*
 * Publishes a file favorite to the server (command 20007) and records the result locally. run()
 * builds the request from the favorite's common info and its file summary, recalculates the cached
 * size, and sends it. On success, handleResponse() copies the server's collection id and time into
 * the favorite. It then marks the favorite with status 0 and saves it through the FavoriteList.
 * Whatever the outcome, it calls notifyResult with code 3.
 */
package com.belbebex.file.protocal;

import android.os.Handler;
import android.text.TextUtils;

import com.belbebex.data.FavoriteData;
import com.belbebex.data.FavoriteList;
import com.belbebex.protocal.ProtoBase;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.protocal.VelneliaMessageHelper;
import com.belbebex.protocal.VelneliaMsg;
import com.belbebex.util.Util;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.qphone.base.util.QLog;

public class UploadFileItemTask extends ProtoBase implements Runnable {
    /**
     * May be null; without it the favorite is updated in memory but not saved.
     */
    FavoriteList favoriteList = null;
    public static final String TAG = "belbebex.UploadFileItemTask";

    public UploadFileItemTask(AppInterface app, Handler handler, FavoriteData favoriteData, String uin,
            FavoriteList favoriteList) {
        super(app, handler, favoriteData, uin);
        this.favoriteList = favoriteList;
    }

    @Override
    public void run() {
        VelneliaCommonMessage.MsgHead msgHead = VelneliaMessageHelper.buildMsgHeadForAccount(1, 20007, mApp, verifyInfo);

        VelneliaCommonMessage.AddFileCollectionMsgReq req = new VelneliaCommonMessage.AddFileCollectionMsgReq();
        // Fields shared with other favorite kinds come from buildCollectCommonInfo; the file part
        // is the summary's file_summary.
        req.comm_info.set(VelneliaMessageHelper.buildCollectCommonInfo(favoriteData));
        VelneliaCommonMessage.FileSummary file_summary = (VelneliaCommonMessage.FileSummary) favoriteData.getCollectionSummary().file_summary.get();
        req.file_summary.set(file_summary);

        VelneliaCommonMessage.ReqMsgBody body = new VelneliaCommonMessage.ReqMsgBody();
        body.AddFileCollectionMsgReq_body.set(req);

        VelneliaCommonMessage.MsgBody msgBody = new VelneliaCommonMessage.MsgBody();
        msgBody.ReqMsg_body.set(body);
        // Runs before the request is sent, and does not depend on the response.
        favoriteData.recalcCachedSize(); // 重新计算缓存大小
        sendRequest(this, VelneliaMessageHelper.encodePacket(msgHead, msgBody), true, true);
        Util.logInfo(TAG,
                "run():favId=" + favoriteData.getId() + ",filename=" + file_summary.src_file_info.name.get());
    }

    @Override
    public void handleResponse(NetResp resp) {
        super.handleResponse(resp);

        if (resp.mResult == 0) {
            if (errorCode == 0) {
                VelneliaMsg rsp = VelneliaMessageHelper.decodeMsg(responseData.toByteArray());
                if (rsp.retCode == 0) {
                    // 发布成功 设置uuid
                    if (rsp.getMsgBody().RspMsg_body.AddFileCollectionMsgRsp_body.has()) {
                        VelneliaCommonMessage.AddFileCollectionMsgRsp msgRsp = (VelneliaCommonMessage.AddFileCollectionMsgRsp) rsp.getMsgBody().RspMsg_body.AddFileCollectionMsgRsp_body
                                .get();
                        // The server-assigned cid becomes the favorite's uuid; the save below
                        // requires it to be non-empty.
                        favoriteData.mUuid = msgRsp.cid.get();
                        favoriteData.mCollectTime = msgRsp.collect_time.get();
                        // A newly published favorite starts with its modify time equal to its
                        // collect time.
                        favoriteData.mModifyTime = favoriteData.mCollectTime;
                        resultCode = 0;
                        Util.logInfo(TAG, "onResp:succ->favId=" + favoriteData.getId() + ",uuid="
                                + favoriteData.mUuid);

                    } else {
                        resultCode = 1;
                        // -1 marks a reply with retCode 0 that lacks the add-collection body.
                        errorCode = -1;
                        QLog.i(TAG, 1, "onResp:error->favId="
                                + +favoriteData.getId() + "rspbody is null.");
                    }
                } else {
                    resultCode = 1;
                    errorCode = rsp.retCode;
                    QLog.i(TAG, 1,
                                    "onResp:error->favId=" + favoriteData.getId() + ",result=" + resultCode
                                            + ",retcode=" + errorCode);
                }
            } else {
                // errorCode is nonzero here after the base handling, and that value is kept.
                resultCode = 1;
                QLog.i(TAG, 1, "onResp:error->favId=" + favoriteData.getId()
                                + ",result=" + resultCode + ",retcode=" + errorCode);
            }
        } else {
            // Failed network request: resultCode 2, with the transport's code and description.
            resultCode = 2;
            errorCode = resp.mErrCode;
            errorDesc = resp.mErrDesc;
            QLog.i(TAG, 1,
                    "onResp:error->favId=" + favoriteData.getId() + ",result=" + resultCode + ",retcode="
                            + errorCode + ",errmsg=" + errorDesc);
        }

        // All three conditions must hold. For example, a reply that succeeds but has an empty cid
        // updates the times in memory but is never saved.
        if (resultCode == 0 && favoriteList != null && !TextUtils.isEmpty(favoriteData.mUuid)) {
            // 更新本地数据
            favoriteData.mStatus = 0;
            // Status 0 is written into the favorite before the save, so the stored copy carries
            // it.
            favoriteList.saveFavorite(favoriteData, null);
        }

        // Runs on success and on every failure, so listeners always hear back once per response.
        notifyResult(favoriteData, 3);
    }
}
