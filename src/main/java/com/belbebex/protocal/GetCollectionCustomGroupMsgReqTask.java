/*
 * Brings local favorites' custom group ids up to date with the server, a page at a time, starting
 * from a stored modify-time watermark. run() reads the watermark and sends a page request of 50;
 * onParsedResponse copies each returned group id and modify time onto the local favorite matched
 * by cid, saves it, and moves the watermark to the newest time seen. handleResponse then either
 * requests the next page from the new watermark or sends message 25 with the detail code, text and
 * network flag to the UI.
 */
package com.belbebex.protocal;

import android.os.Bundle;
import android.os.Handler;

import com.belbebex.data.FavoriteData;
import com.belbebex.data.FavoriteList;
import com.belbebex.util.Util;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.transfile.NetResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Pulls the custom group ids of favorites page by page and saves them locally.
 *
 */
public class GetCollectionCustomGroupMsgReqTask extends ProtoBase implements Runnable {

    protected String TAG = "belbebex.GetCollectionCustomGroupMsgReqTask";
    /**
     * Number of records asked for in each page request.
     */
    static final int PAGE_SIZE = 50;
    FavoriteList mFavoriteList = null;
    /**
     * Watermark for the next request; it is read from FavoriteList in run() and raised only after
     * the new value has been persisted.
     */
    long mGroupModifyTime = -1;
    boolean mPending = false;
    boolean mAborted = false;
    Bundle mExtras = null;
    ArrayList<Integer> mCidList = null;
    boolean mHasNext = false;

    public GetCollectionCustomGroupMsgReqTask(AppInterface app, Handler hander, String verifyInfo, Bundle extras, FavoriteList favList) {
        super(app, hander,null,verifyInfo);
        mFavoriteList = favList;
        mExtras = extras;
    }

    @Override
    public void run() {
        Util.logAlways(TAG, "run|start");
        // Starting from the persisted time means only records changed after the last successful
        // sync are requested.
        mGroupModifyTime = mFavoriteList.getGroupIdModifyTime();
        requestGroupList(mGroupModifyTime);
    }

    private void requestGroupList(long startTime) {
        Util.logAlways(TAG, "getCollectionGroupList|startTime=" + startTime);

        VelneliaCommonMessage.MsgHead msgHead = VelneliaMessageHelper.buildMsgHeadForAccount(1,
                20026, this.mApp,
                verifyInfo);

        VelneliaCommonMessage.GetCollectionGroupListMsgReq req = new VelneliaCommonMessage.GetCollectionGroupListMsgReq();
        req.start_time.set((int)startTime);
        req.order_type.set((int)0);
        req.page_size.set((int)PAGE_SIZE);

        VelneliaCommonMessage.MsgBody msgBody = new VelneliaCommonMessage.MsgBody();
        VelneliaCommonMessage.ReqMsgBody reqMsgBody = new VelneliaCommonMessage.ReqMsgBody();
        reqMsgBody.GetCollectionGroupListMsgReq_body.set(req);
        msgBody.ReqMsg_body.set(reqMsgBody);

        byte[] request = VelneliaMessageHelper.encodePacket(msgHead, msgBody);
        sendRequest(this, request, true, false);
    }

    @Override
    public void onParsedResponse(NetResp resp, VelneliaMsg msg) {
        try {
            // A response without the group-list body is handled like any failure: the catch block
            // sets result 3.
            if (!msg.getMsgBody().RspMsg_body.GetCollectionGroupListMsgRsp_body.has()) {
                this.errorCode = -3005;
                throw new Exception("rsp pkg no body field");
            }
            VelneliaCommonMessage.GetCollectionGroupListMsgRsp rsp =
                    (VelneliaCommonMessage.GetCollectionGroupListMsgRsp) msg.getMsgBody().RspMsg_body.
                            GetCollectionGroupListMsgRsp_body.get();

            Util.toUnsignedLong(rsp.total_count.get());

            // Starts at the current watermark and is raised to the largest modify time in this
            // page.
            long srvGroupIdModifyTime = mGroupModifyTime;
            for (VelneliaCommonMessage.CollectionGroupIdInfo collectionGroupIdInfo :
                    (List<VelneliaCommonMessage.CollectionGroupIdInfo>)rsp.collectiongroupid_list.get()) {
                // update local group id and modify time
                FavoriteData favData = mFavoriteList.getFavorite(-1, collectionGroupIdInfo.cid.get());
                // A record for a favorite that is not stored locally still raises the watermark,
                // so it is not asked for again. For example, a watermark of 100 and an unmatched
                // record at 150 moves it to 150.
                if (favData == null) {
                    Util.logInfoDetailed(TAG, "local fav == null, cid = " + collectionGroupIdInfo.cid.get()
                            + ", groupIdModifyTime = " + srvGroupIdModifyTime + ", modi_groupid_time"
                            + Util.toUnsignedLong(collectionGroupIdInfo.modi_groupid_time.get()));
                    if (collectionGroupIdInfo.modi_groupid_time.has()
                            && Util.toUnsignedLong(collectionGroupIdInfo.modi_groupid_time.get()) > srvGroupIdModifyTime){
                        //srv返回最后一个修改数据的修改时间
                        srvGroupIdModifyTime = Util.toUnsignedLong(collectionGroupIdInfo.modi_groupid_time.get());
                    }
                    continue;
                }

                Util.logInfoDetailed(TAG, "fav id = " + favData.getId() + ", cid = " + collectionGroupIdInfo.cid.get()
                        + ",localGroupIdModifyTime =" + favData.mGroupModifyTime
                        + ", mCustomGroupId = " + favData.mCustomGroupId
                        + ", srvGroupIdModifyTime = " + srvGroupIdModifyTime
                        + ", srvCustomGroupId = " + Util.toUnsignedLong(collectionGroupIdInfo.custom_group_id.get()));

                // Only fields the server actually set overwrite the local values.
                if (collectionGroupIdInfo.custom_group_id.has()) {
                    favData.mCustomGroupId = Util.toUnsignedLong(collectionGroupIdInfo.custom_group_id.get());
                }

                if (collectionGroupIdInfo.modi_groupid_time.has()) {
                    favData.mGroupModifyTime = Util.toUnsignedLong(collectionGroupIdInfo.modi_groupid_time.get());
                }

                if (favData.mGroupModifyTime > srvGroupIdModifyTime) {
                    srvGroupIdModifyTime = favData.mGroupModifyTime;
                }

                // A failed save stops the page with result 3, leaving the watermark unchanged, so
                // the same records are fetched on the next sync.
                if (!mFavoriteList.saveFavorite(favData, null)) {
                    this.errorCode = -3007;
                    throw new Exception("update entity fail");
                }
            }

            //srv返回的最后一条已修改数据
            if (srvGroupIdModifyTime > mGroupModifyTime) {
                // The watermark is written to storage before the in-memory copy changes, so the
                // two never disagree after a failure here.
                if (!mFavoriteList.setGroupIdModifyTime(srvGroupIdModifyTime)) {
                    throw new Exception("update group modify time fail");
                }
                mGroupModifyTime = srvGroupIdModifyTime;
            }
            // Any non-zero result field in the response sets mHasNext to true.
            mHasNext = rsp.result.get() != 0;
            this.resultCode = 0;
        } catch (Exception e) {
            this.resultCode = 3;
            errorDesc = e.getMessage();
            Util.logAlways(TAG, "dealResponse|exp:" + errorDesc);
        }
    }

    @Override
    public void handleResponse(NetResp resp) {
        super.handleResponse(resp);
        Util.logAlways(TAG, "onResp|resCode=" + resultCode
                + ", mDetailCode=" + errorCode
                + ", mIsNetworkAvaileble=" + networkAvailable
                + ", errDescription:" + resp.mErrDesc + ", detailStr:" + errorDesc
                + ", end"+mHasNext);

        // Another page is requested from the updated watermark only when parsing succeeded and
        // mHasNext is false; any failure, or mHasNext true, ends the sync and reports to the UI.
        if (resultCode == 0 && ! mHasNext) {
            requestGroupList(mGroupModifyTime);
        } else {
            if (mExtras == null) {
                // Extras passed in by the caller are reused and extended; a fresh bundle is made
                // only when none was given.
                mExtras = new Bundle();
            }
            mExtras.putLong("detailCode", this.errorCode);
            mExtras.putString("detailStr", this.errorDesc);
            mExtras.putBoolean("networkAvailable", this.networkAvailable);
            sendMsgToUi(null, 25, mExtras);
        }
    }
}
