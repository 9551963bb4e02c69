/*
 * Asks the server (command 20014) for download information about the first file of one favorite,
 * in either thumbnail or full mode, and passes the decoded reply to the UI as message 16. A small
 * state counter orders the work: run() moves it to 1 and sends the request. The response moves it
 * to 2. stop() can also move it to 2 at any time, so a stopped task neither sends nor reports.
 * start(Bundle) lets a caller find the task that matches a favorite id and mode, using the keys
 * that createArgs() writes.
 */
package com.belbebex.file.protocal;

import android.os.Bundle;
import android.os.Handler;

import com.belbebex.data.FavoriteData;
import com.belbebex.protocal.ProtoBase;
import com.belbebex.protocal.RunnableTask;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.protocal.VelneliaMessageHelper;
import com.belbebex.protocal.VelneliaMsg;
import com.belbebex.util.Util;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.qphone.base.util.QLog;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ApplyDownloadFileTask extends ProtoBase implements RunnableTask {
    public static final String FAVORITE_ID_KEY = "favoriteId";
    public static final String THUMB_MODE_KEY = "thumbMode";
    public static final String TAG = "belbebex.ApplyDownloadFileTask";

    private boolean thumbMode = false;
    /**
     * Lifecycle value: 0 before run(), 1 while the request is pending, 2 once a response was
     * handled or stop() was called; isInState() and stop() read only this field.
     */
    AtomicInteger state = new AtomicInteger(0);

    public ApplyDownloadFileTask(AppInterface app, Handler handler, FavoriteData favoriteData, String uin,
            boolean thumbMode) {
        super(app, handler, favoriteData, uin);
        this.thumbMode = thumbMode;
    }

    @Override
    public void run() {
        // A task stopped before it runs sends nothing and reports nothing.
        if (isInState(2)) {
            return;
        }
        // Set before the file-list check, so a task that returns early for a missing file still
        // counts as running.
        state.set(1);

        VelneliaCommonMessage.MsgHead msgHead = VelneliaMessageHelper.buildMsgHeadForAccount(1, 20014, mApp, verifyInfo);

        List<VelneliaCommonMessage.FileInfo> fileInfoList = favoriteData.getFileInfo();
        // With no file to fetch, the UI still gets message 16, carrying only the id and a null
        // body, so a waiting screen is not left hanging.
        if (fileInfoList == null || fileInfoList.size() < 1) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", favoriteData.getId());
            sendMsgToUi(null, 16, bundle);
            return;
        }

        VelneliaCommonMessage.FileInfo file = fileInfoList.get(0); // 获取第一个文件下载

        VelneliaCommonMessage.ApplyDownloadFileMsgReq req = new VelneliaCommonMessage.ApplyDownloadFileMsgReq();
        req.cid.set(favoriteData.mUuid);
        req.file_info.set(file);
        // The thumbMode flag becomes the request_snapshot field, which selects thumbnail or
        // original.
        req.request_snapshot.set(thumbMode);

        VelneliaCommonMessage.ReqMsgBody body = new VelneliaCommonMessage.ReqMsgBody();
        body.ApplyDownloadFileMsgReq_body.set(req);

        VelneliaCommonMessage.MsgBody msgBody = new VelneliaCommonMessage.MsgBody();
        msgBody.ReqMsg_body.set(body);

        sendRequest(this, VelneliaMessageHelper.encodePacket(msgHead, msgBody), true, true);
        Util.logInfo(TAG, "run:uuid=" + favoriteData.mUuid + ",filename=" + file.name.get());
    }

    @Override
    public void handleResponse(NetResp resp) {
        // Drops a response unless a request is pending: a late reply after stop(), or a second
        // reply, is ignored.
        if (!isInState(1)) {
            return;
        }

        // Marked finished before any parsing, so a later stop() or response has no effect.
        state.set(2);
        super.handleResponse(resp);

        VelneliaCommonMessage.ApplyDownloadFileMsgRsp msgRsp = null;

        // resultCode ends as 0 on success, 1 when the transport worked but the server or body
        // failed, and 2 when the network request itself failed.
        if (resp.mResult == 0) {
            if (errorCode == 0) {
                VelneliaMsg rsp = VelneliaMessageHelper.decodeMsg(responseData.toByteArray());
                if (rsp.retCode == 0) {
                    if (rsp.getMsgBody().RspMsg_body.ApplyDownloadFileMsgRsp_body.has()) {
                        msgRsp = (VelneliaCommonMessage.ApplyDownloadFileMsgRsp) rsp.getMsgBody().RspMsg_body.ApplyDownloadFileMsgRsp_body
                                .get();
                        resultCode = 0;
                        Util.logInfo(TAG, "onResp:=id" + favoriteData.mUuid + ",result=" + resultCode + "retcode="
                                + errorCode + ", errDescription:" + this.errorDesc);

                    } else {
                        resultCode = 1;
                        // -1 marks a reply with retCode 0 whose download body is absent.
                        errorCode = -1;
                        QLog.i(TAG, 1, "onResp:error->id=" + favoriteData.mUuid
                                        + ",rspbody is null.");
                    }

                } else {
                    resultCode = 1;
                    errorCode = rsp.retCode;
                    QLog.i(TAG, 1,
                                    "onResp:error->id=" + favoriteData.mUuid + ",result=" + resultCode + ",retcode="
                                            + errorCode);
                }
            } else {
                // errorCode is nonzero here after the base handling, and that value is kept as the
                // detail code.
                resultCode = 1;
                QLog.i(TAG, 1, "onResp:error->id=" + favoriteData.mUuid
                                + ",result=" + resultCode + ",retcode=" + errorCode);
            }
        } else {
            resultCode = 2;
            errorCode = resp.mErrCode;
            errorDesc = resp.mErrDesc;
            QLog.i(TAG, 1,
                    "onResp:error->id=" + favoriteData.mUuid + ",result=" + resultCode + ",retcode=" + errorCode
                            + ",errmsg=" + errorDesc);
        }

        Bundle bundle = new Bundle();
        bundle.putLong("id", favoriteData.getId());
        // The mode is echoed back so the receiver can tell the thumbnail reply from the
        // original-file reply for the same id.
        bundle.putBoolean(THUMB_MODE_KEY, thumbMode);
        bundle.putLong("detailCode", errorCode);
        bundle.putString("detailStr", errorDesc);
        bundle.putBoolean("networkAvailable", networkAvailable);
        sendMsgToUi(msgRsp, 16, bundle);
    }

    /**
     * 以favId和下载模式(缩略图/原图)判断参数是否对应本任务
     */
    @Override
    public boolean start(Bundle args) {
        // Missing keys fall back to -1 and false, so a bundle without an id never matches a stored
        // favorite whose id differs from -1.
        long favId = args.getLong(FAVORITE_ID_KEY, -1);
        boolean thumb = args.getBoolean(THUMB_MODE_KEY, false);
        // Example: createArgs(42, true) matches only the task built for favorite 42 with thumbMode
        // true; the same id with false does not match.
        return favId == favoriteData.getId() && thumb == thumbMode;
    }

    @Override
    public boolean isInState(int state) {
        // The parameter hides the field, so the comparison goes through this.state.
        return state == this.state.get();
    }

    @Override
    public void stop() {
        // Whatever the current value, the state ends at 2.
        if (!isInState(2)) {
            state.set(2);
        }
    }

    /**
     * Builds the argument bundle that start() reads, so both sides use the same two keys.
     */
    public static Bundle createArgs(long favId, boolean thumb) {
        Bundle args = new Bundle();
        args.putLong(FAVORITE_ID_KEY, favId);
        args.putBoolean(THUMB_MODE_KEY, thumb);
        return args;
    }
}
