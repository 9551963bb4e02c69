/*
 * Tries a fast upload (command 20010) for the first file of a favorite, letting the server accept
 * the file from its hashes without sending its bytes. run() makes sure that file carries a SHA-1
 * before it sends the request. For type-3 favorites it sends the summary's source file info
 * instead. handleResponse() takes the first result in the reply's list and reports it as UI
 * message 15. On a server error it also passes the prompt text from the reply header to the UI.
 */
package com.belbebex.file.protocal;

import android.os.Bundle;
import android.os.Handler;

import com.belbebex.data.FavoriteData;
import com.belbebex.protocal.ProtoBase;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.protocal.VelneliaMessageHelper;
import com.belbebex.protocal.VelneliaMsg;
import com.belbebex.util.FavoriteFileUtil;
import com.belbebex.util.Util;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.qphone.base.util.QLog;

import java.util.List;

public class FastUploadFileTask extends ProtoBase implements Runnable {
    public static String TAG = "belbebex.FastUploadFileTask";

    public FastUploadFileTask(AppInterface app, Handler handler, FavoriteData favoriteData, String uin) {
        super(app, handler, favoriteData, uin);
    }

    @Override
    public void run() {

        VelneliaCommonMessage.MsgHead msgHead = VelneliaMessageHelper.buildMsgHeadForAccount(1, 20010, mApp, verifyInfo);

        List<VelneliaCommonMessage.FileInfo> fileInfoList = favoriteData.getFileInfo();
        // With no file, the UI still gets message 15 with the id and a null body, and no request
        // is sent.
        if (fileInfoList == null || fileInfoList.size() < 1) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", favoriteData.getId());
            sendMsgToUi(null, 15, bundle);
            return;
        }

        VelneliaCommonMessage.FileInfo fileInfo = fileInfoList.get(0); // 获取第一个文件上传
        // The SHA-1 is computed only when the file info lacks one, from the local file path that
        // FavoriteFileUtil derives from the file's md5.
        if (!fileInfo.sha1.has()) {
            byte[] sha = FileManagerUtil.getSHA1(FavoriteFileUtil.getShortVideoPath(fileInfo.md5.get()));
            // A null or empty hash leaves sha1 unset, and the request still goes out without it.
            if (sha != null && sha.length > 0) {
                fileInfo.sha1.set(ByteStringMicro.copyFrom(sha));
            }
        }

        // For favorites of type 3 the request carries the collection summary's src_file_info in
        // place of the list entry prepared above.
        if (favoriteData.mType == 3) {
            fileInfo = (VelneliaCommonMessage.FileInfo) favoriteData.getCollectionSummary().file_summary.src_file_info.get();
        }

        VelneliaCommonMessage.FastUploadResourceMsgReq req = new VelneliaCommonMessage.FastUploadResourceMsgReq();
        // The request has room for a list of files, but it carries exactly one.
        req.file_info_list.add(fileInfo);

        VelneliaCommonMessage.ReqMsgBody body = new VelneliaCommonMessage.ReqMsgBody();
        body.FastUploadResourceMsgReq_body.set(req);

        VelneliaCommonMessage.MsgBody msgBody = new VelneliaCommonMessage.MsgBody();
        msgBody.ReqMsg_body.set(body);

        sendRequest(this, VelneliaMessageHelper.encodePacket(msgHead, msgBody), true, true);
        Util.logInfo(TAG, "run():favid" + favoriteData.getId() + ",filename=" + fileInfo.name.get());
    }

    @Override
    public void handleResponse(NetResp resp) {
        super.handleResponse(resp);

        VelneliaCommonMessage.FastUploadFileResult msgRsp = null;
        String promptMsg = "";
        if (resp.mResult == 0) {
            if (errorCode == 0) {
                VelneliaMsg rsp = VelneliaMessageHelper.decodeMsg(responseData.toByteArray());
                if (rsp.retCode == 0) {
                    VelneliaCommonMessage.FastUploadResourceMsgRsp msg = (VelneliaCommonMessage.FastUploadResourceMsgRsp) rsp.getMsgBody().RspMsg_body.FastUploadResourceMsgRsp_body
                            .get();
                    // A null message or an empty result list counts as a failed reply, marked with
                    // errorCode -1.
                    if (msg == null || !msg.file_result_list.has()) {
                        resultCode = 1;
                        errorCode = -1;
                        QLog.i(TAG, 1, "onResp:error->favid=" + favoriteData.getId()
                                        + ",rspbody is null.");
                    } else {
                        resultCode = 0;
                        // Only the first result is used, matching the single file sent in run().
                        msgRsp = (VelneliaCommonMessage.FastUploadFileResult) msg.file_result_list.get(0);
                        Util.logInfo(TAG, "onResp:favid=" + favoriteData.getId() + ", fast upload succ.");
                    }

                } else {
                    // On a nonzero retCode, the header's prompt text becomes both errorDesc and
                    // the promptMessage entry, so the UI can show the server's wording.
                    if (rsp.getMsgHead() != null) {
                        promptMsg = rsp.getMsgHead().promptmsg.get();
                    }
                    resultCode = 1;
                    errorCode = rsp.retCode;
                    errorDesc = promptMsg;
                    QLog.i(TAG, 1,
                                    "onResp:error->favid=" + favoriteData.getId() + ",result=" + resultCode
                                            + ",retcode=" + errorCode);
                }
            }
        } else {
            // Failed network request: resultCode 2, with the transport's code and description.
            resultCode = 2;
            errorCode = resp.mErrCode;
            errorDesc = resp.mErrDesc;
            QLog.i(TAG, 1,
                    "onResp:error->favid=" + favoriteData.getId() + ",result=" + resultCode + ",retcode="
                            + errorCode + ",errmsg=" + errorDesc);
        }

        Bundle bundle = new Bundle();
        bundle.putLong("id", favoriteData.getId());
        bundle.putLong("detailCode", errorCode);
        bundle.putString("detailStr", errorDesc);
        // This stays an empty string unless the server returned a nonzero retCode with a header.
        bundle.putString("promptMessage", promptMsg);
        bundle.putBoolean("networkAvailable", networkAvailable);
        sendMsgToUi(msgRsp, 15, bundle);
    }

}
