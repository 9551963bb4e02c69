/*
 * Sends an edited favorite to the server and, once the reply arrives, saves it locally with its
 * draft info cleared. run compresses the item's raw data and builds the collection from it, adds
 * separate content for type 8 items, and sends command 20012. onParsedResponse applies the
 * server's modify time, sets status 0 and saves through the FavoriteList. handleResponse reports
 * the outcome as UI message 18 together with the edit time given by the caller.
 */
package com.belbebex.protocal;

import android.os.Bundle;
import android.os.Handler;

import com.belbebex.data.FavoriteData;
import com.belbebex.data.FavoriteList;
import com.belbebex.util.Util;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.qphone.base.util.QLog;

public class ModifyItemTask extends ProtoBase implements Runnable {
    protected String TAG = "ModifyItemTask";
    private FavoriteList favList = null;
    /**
     * Only passed back to the UI under the editTime key; the task does not use it otherwise.
     */
    private long editTime = 0;

    public ModifyItemTask(AppInterface app, Handler uiHandler, FavoriteData favData, String verifyInfo, FavoriteList favList, long editTime) {
        super(app, uiHandler, favData, verifyInfo);
        this.favList = favList;
        this.editTime = editTime;
    }

    @Override
    public void run() {
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "ModifyItemTask start:" + "favId=" + favoriteData.getId());
        }

        VelneliaCommonMessage.MsgHead msghead;
        // build head
        msghead = VelneliaMessageHelper.buildMsgHeadForAccount(1, 20012, mApp, verifyInfo);
        VelneliaCommonMessage.ModCollectionMsgReq body = new VelneliaCommonMessage.ModCollectionMsgReq();
        // Compression is applied to the favorite before buildCollection reads it into the request.
        Util.compressRawData(favoriteData);
        body.collection.set(VelneliaMessageHelper.buildCollection(favoriteData, true));

        // Only type 8 items send separate content, and only when getCollectionContent returns
        // non-null.
        if (8 == favoriteData.mType && favoriteData.getCollectionContent() != null) {
            body.content.set(favoriteData.getCollectionContent());
        }
        VelneliaCommonMessage.MsgBody msgBody = new VelneliaCommonMessage.MsgBody();
        VelneliaCommonMessage.ReqMsgBody reqMsgBody = new VelneliaCommonMessage.ReqMsgBody();
        reqMsgBody.ModCollectionMsgReq_body.set(body);
        msgBody.ReqMsg_body.set(reqMsgBody);
        byte[] buf = VelneliaMessageHelper.encodePacket(msghead, msgBody);
        // send request
        sendRequest(this, buf, true, true);
    }

    @Override
    public void onParsedResponse(NetResp netresp, VelneliaMsg rsp) {
        if (rsp.getMsgBody().RspMsg_body.ModCollectionMsgRsp_body.has()) {
            VelneliaCommonMessage.ModCollectionMsgRsp body = (VelneliaCommonMessage.ModCollectionMsgRsp) rsp.getMsgBody().RspMsg_body.ModCollectionMsgRsp_body.get();
            // Local fields change before the save; if saveFavorite fails they stay changed in
            // memory while the result is 3 with detail -3007.
            favoriteData.mModifyTime = body.modify_time.get();
            favoriteData.mStatus = 0;
            favoriteData.clearDraftsInfo();
            boolean isSuc = favList.saveFavorite(favoriteData, null);
            if (isSuc) {
                resultCode = 0;
            } else {
                resultCode = 3;
                errorCode = -3007L;
                QLog.i(TAG, 1, "ModifyItemTask" + " saveFavoriteData fail");
            }
        }
    }

    @Override
    public void handleResponse(NetResp netresp) {
        super.handleResponse(netresp);

        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "ModifyItemTask end:" + "favId=" + favoriteData.getId() + ",resCode=" + resultCode + ", errDescription:" + netresp.mErrDesc);
        }
        // The bundle is built whatever the result, so failures reach the UI with the same keys as
        // successes.
        Bundle extras = new Bundle();
        extras.putLong("id", favoriteData.getId());
        extras.putLong("detailCode", errorCode);
        extras.putString("detailStr", errorDesc);
        extras.putBoolean("networkAvailable", networkAvailable);
        extras.putLong("editTime", editTime);
        sendMsgToUi(favoriteData, 18, extras);
    }
}
