/*
 * Moves a list of favorites into one custom group on the server, in batches of at most ten, and
 * updates local membership and group counts. run reads the ids from the extras and records each
 * favorite's current group. prepareCidList takes the next batch off favIdList and settles locally
 * any item that is deleted or already in the group. The batch is sent as command 20025, and
 * onParsedResponse applies each per-item result. handleResponse repeats this while results are 0
 * and ids remain, then notifyResult posts UI message 24.
 */
package com.belbebex.protocal;

import android.os.Bundle;
import android.os.Handler;

import com.belbebex.QfavSrvAddrManager;
import com.belbebex.data.FavoriteData;
import com.belbebex.data.FavoriteList;
import com.belbebex.util.Util;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.transfile.NetResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ModCollectionCustomGroupMsgReqTask extends ProtoBase implements Runnable {
    protected String TAG = "belbebex.ModCollectionGroupMsgReqTask";
    FavoriteList favList = null;
    long mGroupModifyTime = -1;
    boolean isCancelled = false;
    boolean isFinished = false;
    Bundle extras = null;

    /**
     * Keyed by local favorite id. The value is 1 while the item's request is pending, then the
     * server's per-item result; items settled locally get 0. The map is sent to the UI by
     * notifyResult.
     */
    HashMap<Long, Integer> resultMap = new HashMap<Long, Integer>();
    /**
     * Ids still to process; each prepareCidList call removes the ones it batched or settled, while
     * ids with no local favorite and those past the tenth batched item stay here.
     */
    ArrayList<Long> favIdList = new ArrayList<Long>();
    /**
     * Groups the favorites belonged to before any change, gathered once in run and reported as
     * custom_group_collection_mod_group_set.
     */
    HashSet<Long> touchedGroupIds = new HashSet<Long>();

    /**
     * Server group id taken from custom_group_id; every favorite in favIdList is moved into this
     * group.
     */
    long mCustomGroupId = -1;
    long customGroupLocalId = -1;

    public ModCollectionCustomGroupMsgReqTask(AppInterface app, Handler uiHandler, String verifyInfo, Bundle extras, FavoriteList favList) {
        super(app, uiHandler, null, verifyInfo);
        this.favList = favList;
        this.extras = extras;
    }

    @Override
    public void run() {
        // 初始化数据
        customGroupLocalId = extras.getLong("custom_group_local_id");
        mCustomGroupId = extras.getLong("custom_group_id");
        // The list is copied because prepareCidList removes entries from favIdList, and removals
        // must not touch the list object stored in extras.
        favIdList = new ArrayList<Long>((ArrayList<Long>) (extras.getSerializable("custom_group_collection_localid_list")));
        for (Long favId : favIdList) {
            FavoriteData data = favList.getFavorite(favId, null);
            if (data != null) {
                touchedGroupIds.add(data.mCustomGroupId);
            }
        }

        Util.logAlways(TAG, "run|" + "groupId=" + mCustomGroupId + ", favIdList=" + favIdList);
        ArrayList<String> cidList = new ArrayList<String>();
        ArrayList<Long> localFavIdList = new ArrayList<Long>();
        // If the first batch is empty because every id is missing, deleted or already in the
        // group, the result is reported at once with code 0 and nothing is sent.
        if (prepareCidList(cidList, localFavIdList)) {
            sendCidListRequest(cidList, localFavIdList);
        } else {
            // 没有需要请求的收藏，直接通知结果
            notifyResult(0);
        }
    }

    /**
     * 把favIdList内的本地id转成cid，过滤掉已经删除的和原本就在本分组下的，每次最多10个
     *
     * @param cidList       out 返回的列表
     * @param localFavIdList out 返回对应的本地id
     * @return true 列表非空，需要发送请求
     */
    private boolean prepareCidList(ArrayList<String> cidList, ArrayList<Long> localFavIdList) {
        // Deleted favorites and those already in the group are collected here so they leave
        // favIdList without being sent or passed as request user data.
        ArrayList<Long> localFavIdList2 = new ArrayList<Long>();
        // Example: for favIdList [a,b,c], a is already in the group, b has status 3 and c is
        // normal. a and b get result 0 and go into localFavIdList2. c gets 1 and is batched. All
        // three then leave favIdList.
        for (Long id : favIdList) {
            FavoriteData data = favList.getFavorite(id, "");
            if (null == data) {
                continue;
            }
            // 判断收藏原来就属于这个分组
            if (data.mCustomGroupId == mCustomGroupId) {
                resultMap.put(id, 0);
                localFavIdList2.add(id);
                continue;
            }

            // 收藏已经删除
            if (data.mStatus == 3) {
                resultMap.put(id, 0);
                //如果是被删的，先修改本地的把，其他不进行处理
                favList.updateGroupCount(data.mCustomGroupId, -1, 0);
                favList.updateGroupCount(mCustomGroupId, 1, 0);

                localFavIdList2.add(id);
                continue;
            }

            // 加入新的本地收藏id列表
            resultMap.put(id, 1);
            localFavIdList.add(id);
            cidList.add(data.mUuid);
            // Stops at ten uuids; any remaining ids are handled in a later round started from
            // handleResponse.
            if (cidList.size() == 10) {
                break;
            }
        }// for

        Util.logAlways(TAG, "sendCidList|" + "validFavIdList=" + localFavIdList + ", cidList=" + cidList + ",localFavIdList=" + localFavIdList2);
        favIdList.removeAll(localFavIdList);
        favIdList.removeAll(localFavIdList2);
        return !cidList.isEmpty();
    }

    private void sendCidListRequest(ArrayList<String> cidList, ArrayList<Long> localFavIdList) {
        Util.logAlways(TAG, "sendCidList|" + "localIdList=" + localFavIdList + ", cidList=" + cidList);

        VelneliaCommonMessage.MsgHead msghead;
        // build head
        msghead = VelneliaMessageHelper.buildMsgHeadForAccount(1, 20025, mApp, verifyInfo);
        VelneliaCommonMessage.ModCollectionGroupMsgReq body = new VelneliaCommonMessage.ModCollectionGroupMsgReq();
        // The group id is sent as an int because that is the type of the protocol field.
        body.custom_group_id.set((int) mCustomGroupId);
        body.cid_list.set(cidList);

        //设置body
        VelneliaCommonMessage.MsgBody msgBody = new VelneliaCommonMessage.MsgBody();
        VelneliaCommonMessage.ReqMsgBody reqMsgBody = new VelneliaCommonMessage.ReqMsgBody();
        reqMsgBody.ModCollectionGroupMsgReq_body.set(body);
        msgBody.ReqMsg_body.set(reqMsgBody);
        // After encoding, the batch's local ids are attached as request user data, and server list
        // 4 is used. onParsedResponse uses these ids to match each result to its favorite by
        // position.
        byte[] buf = VelneliaMessageHelper.encodePacket(msghead, msgBody);
        // send request
        sendRequest(this, buf, true, true, localFavIdList, QfavSrvAddrManager.getInstance().getServerList(4));
    }

    @Override
    public void onParsedResponse(NetResp netresp, VelneliaMsg rsp) {

        VelneliaCommonMessage.ModCollectionGroupMsgRsp body = null;
        try {
            body = (VelneliaCommonMessage.ModCollectionGroupMsgRsp) rsp.getMsgBody().RspMsg_body.ModCollectionGroupMsgRsp_body.get();
            ArrayList<Integer> rspList = new ArrayList<Integer>(body.result_list.get());
            // Results are paired with local ids by index, so a length mismatch fails the whole
            // batch with detail -3005.
            ArrayList<Long> idList = (ArrayList<Long>) netresp.mReq.getUserData();
            if (rspList.size() != idList.size()) {
                errorCode = -3005L;
                throw new Exception("rsp pkg list size unmatch.");
            }

            for (int i = 0; i < rspList.size(); ++i) {
                resultMap.put(idList.get(i), rspList.get(i));
                // Only result 0 changes local data; any other value is just recorded in resultMap.
                if (rspList.get(i) == 0) {
                    long favId = idList.get(i);
                    FavoriteData data = favList.getFavorite(favId, "");
                    // Skips favorites that are gone locally or already in the target group, so
                    // their counts are not shifted a second time.
                    if (null == data || data.mCustomGroupId == mCustomGroupId) {//可能有些已经被删除了
                        continue;
                    }

                    long oldGroupId = data.mCustomGroupId;
                    data.mCustomGroupId = mCustomGroupId;
                    // persist to
                    // db
                    if (favList.updateEntity(data)) {
                        // Group counts move only when the updated entity has been saved.
                        favList.updateGroupCount(oldGroupId, -1, 0);
                        favList.updateGroupCount(mCustomGroupId, 1, 0);
                    } else {
                        Util.logAlways(TAG, "ModCollectionCustomGroupMsgReqTask updateEntity failed, favLocalId=" + favId + ", groupid=" + mCustomGroupId);
                    }
                }// if
            }// for
            resultCode = 0;
        } catch (Exception exp) {
            // Any exception while parsing ends here with result 3. errorCode is set only on the
            // size-mismatch path and otherwise keeps its prior value.
            resultCode = 3;
            errorDesc = exp.getMessage();
            Util.logAlways(TAG, "dealResponse|exp:" + errorDesc);
        }
    }

    @Override
    public void handleResponse(NetResp netresp) {
        super.handleResponse(netresp);

        Util.logAlways(TAG, "onResp|resCode=" + resultCode + ", mDetailCode=" + errorCode + ", mIsNetworkAvaileble=" + networkAvailable + ", errDescription:" + netresp.mErrDesc + ", detailStr:" + errorDesc + ", reqList.size:" + favIdList.size());
        // The next batch follows only a successful one; after a failure the remaining ids are not
        // sent and the UI gets the failure code.
        if (resultCode == 0 && !favIdList.isEmpty()) {
            ArrayList<String> cidList = new ArrayList<String>();
            ArrayList<Long> localFavIdList = new ArrayList<Long>();
            if (prepareCidList(cidList, localFavIdList)) {
                sendCidListRequest(cidList, localFavIdList);
                // Returns here so the UI is notified only once, after the last batch.
                return;
            }
        }

        notifyResult(resultCode);
    }

    /**
     * Adds the result keys to the caller's extras Bundle, creating one only if it is null, then
     * posts message 24 with no favorite object.
     */
    private void notifyResult(int resultCode) {
        this.resultCode = resultCode;
        //通知UI
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putLong("detailCode", errorCode);
        extras.putString("detailStr", errorDesc);
        extras.putBoolean("networkAvailable", networkAvailable);

        extras.putSerializable("custom_group_collection_mod_result_list", resultMap);
        extras.putSerializable("custom_group_collection_mod_group_set", touchedGroupIds);
        sendMsgToUi(null, 24, extras);
    }
}
