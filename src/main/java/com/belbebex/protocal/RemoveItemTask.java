/*
 * Deletes the favorites whose ids the caller put in the bundle under favorite_id_list, sending the
 * server at most ten uuids per request. run reads the ids and sends the first batch. Each batch
 * walks the list from mIndex, removing local-only entries at once and marking the rest deleted
 * locally before their uuids go out. After each reply, handleResponse sends the next batch while
 * ids remain. Once none remain, notifyDeleteResult puts the per-id codes into the caller's bundle
 * and sends it as UI message 5.
 */
package com.belbebex.protocal;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.belbebex.QfavSrvAddrManager;
import com.belbebex.data.FavoriteData;
import com.belbebex.data.FavoriteList;
import com.belbebex.util.Util;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RemoveItemTask extends ProtoBase implements Runnable {

	protected String TAG = "belbebex.RemoveItemTask";

	private ArrayList<Long> favoriteIdList = new ArrayList<Long>();
	private Bundle resultBundle = new Bundle(); // 给界面的回包
	/**
	 * Position of the next id to examine; it persists across batches.
	 */
	private int mIndex = 0;
	private FavoriteList favoriteList = null;
	private HashMap<Long, Integer> deleteResultMap = new HashMap<Long, Integer>(); // 删除结果的表。key是收藏id，value为结果码。
	
	public RemoveItemTask(AppInterface app, Handler handler,Bundle data,String verityInfo, FavoriteList arrayList) {
		super(app, handler, null, verityInfo);
		resultBundle = data;

		favoriteList = arrayList;
	}

	@Override
	public void run() {
		Util.logAlways(TAG, "run|beg");

		// A missing list becomes empty, so the first batch has nothing to send and the UI gets
		// result 0 with an empty map.
		favoriteIdList = (ArrayList<Long>)resultBundle.getSerializable("favorite_id_list");
		if(favoriteIdList==null)
			favoriteIdList = new ArrayList<Long>();
		
		// 发送删除请求
		if (!sendDeleteBatch()) {
			notifyDeleteResult(0);
		}
	}
	
	private boolean sendDeleteBatch() {
		// 设置head
		VelneliaCommonMessage.MsgHead head = VelneliaMessageHelper.buildMsgHeadForAccount(
				1, 20002, mApp, verifyInfo);
		if (QLog.isColorLevel()) {
			QLog.i("belbebex", 2, "batchSend|start");
		}
		
		// 设置body
		VelneliaCommonMessage.DelCollectionMsgReq delCollectionMsgreq = new VelneliaCommonMessage.DelCollectionMsgReq();
		// 设置要删除的收藏夹uuid列表
		ArrayList<Long> reqFavIdList = new ArrayList<Long>(); // 取10个作为标记发送的收藏夹id列表
		int reqFavCount = 0;
		// Only ids sent with a uuid count toward the ten. An empty batch can therefore only mean
		// the loop reached the end of the list.
		for ( ; mIndex <favoriteIdList.size() && reqFavCount < 10; ++mIndex) {
			Long favId = favoriteIdList.get(mIndex);
			FavoriteData favoriteData = favoriteList.getFavorite(favId, "");
			if (favoriteData == null) {
				Util.logAlways(TAG, "batchSend|get fav fail. id:"+favId);
				continue;
			}
			if (favoriteData.mStatus == 3 
					|| TextUtils.isEmpty(favoriteData.mUuid)) {
				// 空的或没有uuid的本地收藏夹，直接从本地删除。
				boolean deleteLocalResult = favoriteList.removeFavorite(favId);
				if (deleteLocalResult) { // 本地删除成功，标记为成功。
					deleteResultMap.put(favId, 0);
				} else { // 本地删除失败，则标记为失败，客户端要用。
					deleteResultMap.put(favId, 1);
					Util.logAlways(TAG, "run|del fav fail. fav:" + favoriteData.toSimpleString());
				}
				continue;
			}
			// 先在本地标记为删除
			if (favoriteList.markFavoriteDeleted(favId)) {
				deleteResultMap.put(favId, 0);
			} else {
				deleteResultMap.put(favId, 1);
				Util.logAlways(TAG, "run|mark del fav fail. fav:" + favoriteData.toSimpleString());
			}
			reqFavCount++;
			// reqFavIdList and cid_list grow in the same order, so the i-th server result belongs
			// to reqFavIdList.get(i).
			reqFavIdList.add(favId);
			delCollectionMsgreq.cid_list.add(favoriteData.mUuid);
		}
		
		Util.logAlways(TAG, "batchSend|cid list:"+delCollectionMsgreq.cid_list.toString());
		if (delCollectionMsgreq.cid_list.isEmpty()) { // 本批次都是空的或者不含uuid的收藏夹，跳过
			return false;
		}
		
		// req封包
		VelneliaCommonMessage.MsgBody body = new VelneliaCommonMessage.MsgBody();
		VelneliaCommonMessage.ReqMsgBody rb = new VelneliaCommonMessage.ReqMsgBody();
		rb.DelCollectionMsgReq_body.set(delCollectionMsgreq);
		body.ReqMsg_body.set(rb);
		byte[] packet = VelneliaMessageHelper.encodePacket(head, body);
		
		sendRequest(this, packet, true, false, reqFavIdList, 
				QfavSrvAddrManager.getInstance().getServerList(4));
		
		return true;
	}

	@Override
	public void onParsedResponse(NetResp req, VelneliaMsg wyMsg) {
		if (wyMsg.getMsgBody().RspMsg_body.DelCollectionMsgRsp_body.has()) {
			VelneliaCommonMessage.DelCollectionMsgRsp rsp = (VelneliaCommonMessage.DelCollectionMsgRsp) wyMsg.getMsgBody().RspMsg_body.DelCollectionMsgRsp_body.get();
			@SuppressWarnings("unchecked") List<Long> idList = (List<Long>)req.mReq.getUserData();
			// 解析结果码，循环删除后面的每个item，遇到失败跳过，成功就删。
			List<Integer> results = rsp.result_list.get();
			// Example: ids [a, b] sent and results [0, 7] give a→0, with a removed locally, and
			// b→7, with b left marked.
			for(int i = 0; i < results.size(); i++) {
				int resultCode  = results.get(i);
				long favId = idList.get(i);
				deleteResultMap.put(favId, resultCode);
				if (resultCode == 0) {// 服务器删除成功，同时删除本地,失败则跳过.
					boolean deleteLocalResult = favoriteList.removeFavorite(idList.get(i));
					if (!deleteLocalResult) {// 本地删除失败
						Util.logAlways(TAG, "run|del fav fail. id:" + favId);
					}
				}
			}
			
			// The batch counts as success once the result list is present, even if some items
			// failed; per-item outcomes live in deleteResultMap.
			resultCode = 0;
		}
	}

	@Override
	public void handleResponse(NetResp resp) {
		super.handleResponse(resp);

		Util.logAlways("belbebex", 
				"RemoveItemTask end:resCode=" + resultCode + ", errDescription:" 
						+ resp.mErrDesc+ ",index:"+mIndex);
		
		// A failed batch does not stop later batches, so the code reported is the one left by the
		// latest reply.
		if (mIndex >= favoriteIdList.size() || !sendDeleteBatch()) { // 没数据发，或者空数据，则直接处理结果
			notifyDeleteResult(resultCode);
		}
	}
	
	private void notifyDeleteResult(int result) {
		// 把删除结果通知界面
		resultCode = result;
		// Writes into the caller's bundle, so keys the caller put there, such as favorite_id_list,
		// also reach the UI.
		resultBundle.putLong("detailCode", errorCode);
		resultBundle.putString("detailStr", errorDesc);
		resultBundle.putBoolean("networkAvailable", networkAvailable);
		resultBundle.putSerializable("delete_result_map", deleteResultMap);
		
		Util.logAlways("belbebex", "notifyUI|result:"+deleteResultMap);
		
		sendMsgToUi(null, 5, resultBundle);
	}
}
