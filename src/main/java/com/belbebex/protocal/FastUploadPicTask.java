/*
 * Sends a favorite's picture info list to the server in fast-upload requests of at most 10
 * pictures each and collects per-picture results. run() resets the shared cursor picListIndex and
 * sends the first batch. onParsedResponse adds a response's results and sets resultCode to 0.
 * handleResponse then sends the next batch while pictures remain and resultCode is 0, otherwise it
 * posts all collected results to the UI as message 8.
 */
package com.belbebex.protocal;

import android.os.Bundle;
import android.os.Handler;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

public class FastUploadPicTask extends ProtoBase implements Runnable {

    protected String TAG = "FastUploadPicTask";

    private long favoriteId;

    private int picListIndex = 0;

    private List<VelneliaCommonMessage.FastUploadPicResult> picResults = new ArrayList<VelneliaCommonMessage.FastUploadPicResult>();

    private long editTime = 0;

    private List<VelneliaCommonMessage.PicInfo> picInfos;

    public FastUploadPicTask(AppInterface appinter, Handler handler, long favoriteId, List<VelneliaCommonMessage.PicInfo> picInfos,
            String account, long editTime) {
        super(appinter, handler, null, account);

        this.favoriteId = favoriteId;
        this.picInfos = picInfos;
        this.editTime = editTime;
    }

    @Override
    public void run() {
        // Resets the cursor so each run starts from the first picture.
        picListIndex = 0;
        uploadBatch();
    }

    // sends the next batch of at most 10 pictures
    private void uploadBatch() {
        VelneliaCommonMessage.MsgHead MsgHead = VelneliaMessageHelper.buildMsgHeadForAccount(1, 20010, mApp, verifyInfo);
        VelneliaCommonMessage.MsgBody body = new VelneliaCommonMessage.MsgBody();
        VelneliaCommonMessage.ReqMsgBody ReqMsg_body = new VelneliaCommonMessage.ReqMsgBody();
        VelneliaCommonMessage.FastUploadResourceMsgReq FastUploadResourceMsgReq_body = new VelneliaCommonMessage.FastUploadResourceMsgReq();
        QLog.i(TAG, 1, "sendBatchFastUpload|favId=" + favoriteId + ",list.size=" + picInfos.size()
                + ",piclistIdx=" + picListIndex);
        // E.g. with 23 pictures the batches are indexes 0-9, 10-19 and 20-22; after the third the
        // loop ends with picListIndex at 23.
        for (; picListIndex < picInfos.size(); picListIndex++) {
            FastUploadResourceMsgReq_body.pic_info_list.add(picInfos.get(picListIndex));
            if (FastUploadResourceMsgReq_body.pic_info_list.size() % 10 == 0) {
                // break skips the loop's own increment, so the index is advanced here to point
                // past the picture just added.
                picListIndex++;
                break;
            }
        }

        ReqMsg_body.FastUploadResourceMsgReq_body.set(FastUploadResourceMsgReq_body);
        body.ReqMsg_body.set(ReqMsg_body);

        byte[] buffer = VelneliaMessageHelper.encodePacket(MsgHead, body);
        sendRequest(this, buffer, true, true);

    }

    @Override
    public void onParsedResponse(NetResp resp, VelneliaMsg outMsg) {

        // Without a fast-upload body in the response, resultCode is not changed here.
        if (outMsg.getMsgBody().RspMsg_body.FastUploadResourceMsgRsp_body.has()) {
            VelneliaCommonMessage.FastUploadResourceMsgRsp FastUploadResourceMsgRsp_body = outMsg.getMsgBody().RspMsg_body.FastUploadResourceMsgRsp_body.get();
            List<VelneliaCommonMessage.FastUploadPicResult> results = FastUploadResourceMsgRsp_body.pic_result_list.get();
            picResults.addAll(results);
            resultCode = 0;
        }
    }

    @Override
    public void handleResponse(NetResp resp) {
        
        super.handleResponse(resp);
        
        QLog.i("belbebex", 1, "onResp|end:favId=" + favoriteId + ",resCode=" + resultCode + ", errDescription:"
                + resp.mErrDesc + ",list.size=" + picInfos.size() + ",piclistIdx=" + picListIndex);
        
        // A failed batch stops the chain, and the results of earlier batches are still reported.
        if (picListIndex < picInfos.size() && resultCode == 0) {
            uploadBatch();
        } else {
            /*
             * all batches sent or a batch failed: report the collected results
             */
            Bundle bundle = new Bundle();
            bundle.putLong("id", favoriteId);
            bundle.putLong("detailCode", errorCode);
            bundle.putString("detailStr", errorDesc);
            bundle.putBoolean("networkAvailable", networkAvailable);
            bundle.putLong("editTime", editTime);
            // Message 8 carries the results of every batch sent so far, with the error fields and
            // editTime in the bundle.
            sendMsgToUi(picResults, 8, bundle);
        }
    }

}
