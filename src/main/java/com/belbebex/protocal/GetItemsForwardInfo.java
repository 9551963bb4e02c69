/*
 * Works out a forward flag in forwardResultMap for each favorite id in the bundle, asking the
 * server for share links, contents or summaries where stored data is not enough. run marks every
 * id 1 and calls sendBatch, which walks the ids from mIndex, settles what it can locally and
 * queues the rest into three kinds. When a queue fills, or the list ends, one request goes out, so
 * only one request is in flight at a time. onParsedResponse applies each reply to the queued ids
 * by position, and handleResponse records the outcome, empties that queue and calls sendBatch
 * again. When nothing is left to fetch, finishBatch publishes everything.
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
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetItemsForwardInfo extends ProtoBase implements Runnable
{
	protected String TAG = "belbebex.GetItemsForwardInfo";
	/**
	 * Next position in favoriteIds for sendBatch, kept across calls so that each walk resumes
	 * where the last batch stopped.
	 */
	private int mIndex = 0;
	private Bundle resultBundle = new Bundle();
	private ArrayList<Long> favoriteIds = new ArrayList<Long>();
	private FavoriteList favoriteList = null;
	private HashMap<Long, Integer> forwardResultMap = new HashMap<Long, Integer>();
	private ArrayList<String> shareFileIds = new ArrayList<String>();
	private ArrayList<Long> shareFavIds = new ArrayList<Long>();
	/**
	 * Each id queue lines up with its uuid queue by position, which is how replies are matched
	 * back. Share items are type 8 favorites where isFromOtherBiz is false, summary items are type
	 * 8 where it is true, and content items are type 1 without stored content.
	 */
	private ArrayList<String> contentCids = new ArrayList<String>();
	private ArrayList<Long> contentFavIds = new ArrayList<Long>();
	private ArrayList<String> summaryCids = new ArrayList<String>();
	private ArrayList<Long> summaryFavIds = new ArrayList<Long>();
	int shareCount = 0, contentCount = 0, summaryCount = 0;

	private ArrayList<Integer> opList = new ArrayList<Integer>();
	/**
	 * Parallel lists with one entry per reply: the op tag, and the resultCode, errorCode and
	 * errorDesc at that moment.
	 */
	private ArrayList<Integer> opResultList = new ArrayList<Integer>();
	private ArrayList<Long> opDetailList = new ArrayList<Long>();
	private ArrayList<String> opDetailDesList = new ArrayList<String>();

	public GetItemsForwardInfo(AppInterface app, Handler handler, Bundle bundle, String account, FavoriteList favList)
	{
		super(app, handler, null, account);
		this.resultBundle = bundle;
		this.favoriteList = favList;
	}

	@Override
	public void run()
	{
		Util.logAlways(TAG, "run|beg");
		favoriteIds = (ArrayList<Long>) resultBundle.getSerializable("favorite_id_list");
		if (favoriteIds == null) favoriteIds = new ArrayList<Long>();
		for (Long favoriteId : favoriteIds)
			forwardResultMap.put(favoriteId, 1);
		// When no item needs the server, results are published at once without any request.
		if (!sendBatch()) finishBatch(0);
	}

	private boolean sendBatch()
	{
		if (QLog.isColorLevel()) QLog.i("belbebex", 2, "batchSend|start");
		// Preset before each batch, so the outcome recorded for a reply stays 3 unless
		// onParsedResponse runs and sets 0.
		resultCode = 3;
		// The walk stops once the share queue holds 10 or the content queue holds 5; the summary
		// cap of 10 is checked inside the loop.
		for (; mIndex < favoriteIds.size() && shareCount < 10 && contentCount < 5; ++mIndex)
		{
			long id = favoriteIds.get(mIndex);
			FavoriteData fav = favoriteList.getFavorite(id, "");
			if (fav == null)
			{
				Util.logAlways(TAG, "batchSend|get fav fail. id:" + id);
				continue;
			}
			VelneliaCommonMessage.CollectionSummary coll = fav.getCollectionSummary();
			boolean isVideo = coll.video_summary.has() && coll.video_summary.category.get() == 2;
			// Items with status 3 or no uuid are settled from stored data alone, with no request.
			// Type 1 gets 0 only when its content is stored, and type 5 depends on the video
			// check.
			if (fav.mStatus == 3 || TextUtils.isEmpty(fav.mUuid))
			{
				if (fav.mType == 8)
				{

					forwardResultMap.put(id, 1);
				}
				else if (fav.mType == 6 || fav.mType == 7)
				{
					forwardResultMap.put(id, 0);
				}
				else if (fav.mType == 5)
				{
					if (isVideo)
						forwardResultMap.put(id, 1);
					else
						forwardResultMap.put(id, 0);
				}
				else if (fav.mType == 1
						&& fav.getCollectionContent() != null)
				{
					forwardResultMap.put(id, 0);
				}
				else
					forwardResultMap.put(id, 1);

				// 单图不能转发 
			}
			else if (Util.isSinglePicture(fav))
			{
				forwardResultMap.put(id, 0);
			}
			else
			{
				// 需要拉取内容
				if (fav.mType == 1)
				{
					// Content that is already stored settles the item without a request.
					if (fav.getCollectionContent() != null)
					{
						forwardResultMap.put(id, 0);
						continue;
					}
					contentCount++;
					contentFavIds.add(id);
					contentCids.add(fav.mUuid);
				}
				// 需要调用共享
				else if (fav.mType == 8)
				{
					// A stored share link settles the item without a request.
					if (!TextUtils.isEmpty(fav.mShare_url))
					{
						forwardResultMap.put(id, 0);
						continue;
					}
					if (fav.isFromOtherBiz()) /** 其他业务收藏分享 */
					{
						summaryCount++;
						summaryFavIds.add(id);
						summaryCids.add(fav.mUuid);
					}
					else
					/** 微云文件收藏分享 */
					{
						shareCount++;
						shareFavIds.add(id);
						shareFileIds.add(fav.mUuid);
					}
				}
				else if (fav.mType == 5)
				{
					if (isVideo)
					{
						forwardResultMap.put(id, 1);
					}
					else
					{
						forwardResultMap.put(id, 0);
					}
				}
				// 不能转发
				else if (fav.mType == 6 || fav.mType == 7)
				{
					forwardResultMap.put(id, 0);
				}
				// Types not matched above keep the 1 set in run. A full queue is sent at once, and
				// mIndex is advanced by hand because return skips the loop's ++mIndex. For
				// example, if the tenth share item sits at index 14, the next walk starts at 15.
				// Queues of the other kinds keep their items for a later batch.
				if (shareCount == 10)
				{
					sendShareAddBatch();
					++mIndex;
					return true;
				}
				if (contentCount == 5)
				{
					sendContentBatch();
					++mIndex;
					return true;
				}
				if (summaryCount == 10)
				{
					sendSummaryBatch();
					++mIndex;
					return true;
				}
			}
		}
		if (shareCount == 0 && contentCount == 0 && summaryCount == 0) return false;
		// At the end of the list, one request goes out for the first non-empty kind. The other
		// kinds follow one by one as each reply arrives.
		if (shareCount > 0) sendShareAddBatch();
		else if (contentCount > 0) sendContentBatch();
		else sendSummaryBatch();
		return true;
	}

	private void sendSummaryBatch()
	{
		VelneliaCommonMessage.MsgHead head = VelneliaMessageHelper.buildMsgHeadForAccount(1, 20015, mApp, verifyInfo);
		VelneliaCommonMessage.GetCollectionSummaryMsgReq reqBody = new VelneliaCommonMessage.GetCollectionSummaryMsgReq();
		reqBody.cid_list.addAll(summaryCids);
		VelneliaCommonMessage.MsgBody msgBody = new VelneliaCommonMessage.MsgBody();
		VelneliaCommonMessage.ReqMsgBody reqMsgBody = new VelneliaCommonMessage.ReqMsgBody();

		reqMsgBody.GetCollectionSummaryMsgReq_body.set(reqBody);
		msgBody.ReqMsg_body.set(reqMsgBody);
		// The op number travels as user data, so handleResponse can tell which queue this reply
		// belongs to.
		sendRequest(this, VelneliaMessageHelper.encodePacket(head, msgBody), true, false, Integer.valueOf(20015),
				QfavSrvAddrManager.getInstance().getServerList(4));
	}

	private void sendShareAddBatch()
	{
		VelneliaCommonMessage.MsgHead head = VelneliaMessageHelper.buildMsgHeadForAccount(1, 20027, mApp, verifyInfo);
		VelneliaCommonMessage.BatchVelneliaShareAddReq reqBody = new VelneliaCommonMessage.BatchVelneliaShareAddReq();

		for (String fileId : shareFileIds)
		{
			VelneliaCommonMessage.VelneliaShareAddReq item = new VelneliaCommonMessage.VelneliaShareAddReq();
			item.pdir_key.set(ByteStringMicro.copyFromUtf8("velnelia_collector"));
			item.file_id.add(fileId);
			item.share_type.set(5);
			reqBody.share_add_req_list.add(item);
		}

		VelneliaCommonMessage.MsgBody msgBody = new VelneliaCommonMessage.MsgBody();
		VelneliaCommonMessage.ReqMsgBody reqMsgBody = new VelneliaCommonMessage.ReqMsgBody();
		reqMsgBody.BatchVelneliaShareAddReq_body.set(reqBody);
		msgBody.ReqMsg_body.set(reqMsgBody);
		sendRequest(this, VelneliaMessageHelper.encodePacket(head, msgBody), true, false, Integer.valueOf(20027),
				QfavSrvAddrManager.getInstance().getServerList(4));
	}

	private void sendContentBatch()
	{
		VelneliaCommonMessage.MsgHead head = VelneliaMessageHelper.buildMsgHeadForAccount(1, 20001, mApp, verifyInfo);
		VelneliaCommonMessage.GetCollectionContentMsgReq reqBody = new VelneliaCommonMessage.GetCollectionContentMsgReq();
		reqBody.cid_list.addAll(contentCids);
		VelneliaCommonMessage.MsgBody msgBody = new VelneliaCommonMessage.MsgBody();
		VelneliaCommonMessage.ReqMsgBody reqMsgBody = new VelneliaCommonMessage.ReqMsgBody();
		reqMsgBody.GetCollectionContentMsgReq_body.set(reqBody);
		msgBody.ReqMsg_body.set(reqMsgBody);
		sendRequest(this, VelneliaMessageHelper.encodePacket(head, msgBody), true, false, Integer.valueOf(20001),
				QfavSrvAddrManager.getInstance().getServerList(4));
	}

	@Override
	public void onParsedResponse(NetResp resp, VelneliaMsg msg)
	{
		// Set before the body is checked, so any parsed reply counts as 0 for its op, even one
		// carrying none of the three bodies.
		resultCode = 0;
		if (msg.getMsgBody().RspMsg_body.BatchVelneliaShareAddRsp_body.has())
		{
			VelneliaCommonMessage.BatchVelneliaShareAddRsp body = (VelneliaCommonMessage.BatchVelneliaShareAddRsp) msg.getMsgBody().RspMsg_body.BatchVelneliaShareAddRsp_body
					.get();
			if (body.share_add_rsp_info_list.has())
			{
				List<VelneliaCommonMessage.VelneliaShareAddRspInfo> velneliaShareAddRspInfoList = (List<VelneliaCommonMessage.VelneliaShareAddRspInfo>) body.share_add_rsp_info_list
						.get();
				// Results are matched by position; if the counts differ, none are applied, and
				// those ids keep 1.
				if (velneliaShareAddRspInfoList.size() != shareFavIds.size())
				{
					Util.logAlways("belbebex", "GetItemsForwardInfo velneliaShareAddRspInfoList.size() != getUrlIdList.size()");
				}
				else
				{
					for (int i = 0; i < velneliaShareAddRspInfoList.size(); ++i)
					{
						VelneliaCommonMessage.VelneliaShareAddRspInfo item = velneliaShareAddRspInfoList.get(i);
						// Only items with result 0 get their raw_url stored and flag 0; the rest
						// keep 1.
						if (item.result.get() == 0)
						{
							VelneliaCommonMessage.VelneliaShareAddRsp rsp = (VelneliaCommonMessage.VelneliaShareAddRsp) item.share_add_rsp.get();
							favoriteList.updateShareUrl(shareFavIds.get(i), rsp.raw_url.get());
							forwardResultMap.put(shareFavIds.get(i), 0);
						}
					}
				}
			}
		}
		else if (msg.getMsgBody().RspMsg_body.GetCollectionContentMsgRsp_body.has())
		{
			VelneliaCommonMessage.GetCollectionContentMsgRsp body = (VelneliaCommonMessage.GetCollectionContentMsgRsp) msg.getMsgBody().RspMsg_body.GetCollectionContentMsgRsp_body
					.get();
			List<VelneliaCommonMessage.CollectionContent> list = body.collection_content_list.get();
			// Pairs by position up to the shorter list; content items beyond it keep 1.
			for (int i = 0; list != null && i < contentFavIds.size() && i < list.size(); ++i)
			{
				favoriteList.setCollectionContent(contentFavIds.get(i), list.get(i));
				forwardResultMap.put(contentFavIds.get(i), 0);
			}
		}
		else if (msg.getMsgBody().RspMsg_body.GetCollectionSummaryMsgRsp_body.has())
		{
			VelneliaCommonMessage.GetCollectionSummaryMsgRsp body = (VelneliaCommonMessage.GetCollectionSummaryMsgRsp) msg.getMsgBody().RspMsg_body.GetCollectionSummaryMsgRsp_body
					.get();
			List<VelneliaCommonMessage.Collection> list = body.collection_list.get();
			for (int i = 0; list != null && i < summaryFavIds.size() && i < list.size(); ++i)
			{
				// A summary without a non-empty share_url leaves the item at 1.
				if (list.get(i).share_url.has() && !TextUtils.isEmpty(list.get(i).share_url.get()))
				{
					favoriteList.updateShareUrl(summaryFavIds.get(i), list.get(i).share_url.get());
					forwardResultMap.put(summaryFavIds.get(i), 0);
				}
			}
		}
	}

	@Override
	public void handleResponse(NetResp resp)
	{
		super.handleResponse(resp);
		if (resp.mReq.getUserData() instanceof Integer)
		{
			int op = (Integer) resp.mReq.getUserData();
			opList.add(op);
			// resultCode here is what onParsedResponse left, or else the 3 preset in sendBatch.
			opResultList.add(resultCode);
			opDetailList.add(errorCode);
			opDetailDesList.add(errorDesc);
			// Only the queue of the op that replied is emptied; items queued in other kinds stay
			// for the next sendBatch call.
			if (op == 20027)
			{
				shareFavIds.clear();
				shareFileIds.clear();
				shareCount = 0;
			}
			else if (op == 20001)
			{
				contentFavIds.clear();
				contentCids.clear();
				contentCount = 0;
			}
			else if (op == 20015)
			{
				summaryFavIds.clear();
				summaryCids.clear();
				summaryCount = 0;
			}
		}
		Util.logAlways("belbebex", "GetItemsForwardInfo end: op = " + ((Integer) resp.mReq.getUserData()).intValue() + ",resCode=" + resultCode + ", errDescription:"
				+ resp.mErrDesc + ",index:" + mIndex);

		// A follow-up batch is sent while ids or queued items remain. Once nothing is left to
		// fetch, the results are published.
		if ((mIndex < favoriteIds.size() || shareCount + contentCount + summaryCount > 0) && sendBatch()) return;

		finishBatch(resultCode);
	}

	private void finishBatch(int resultCode)
	{
		this.resultCode = 0;
		resultBundle.putBoolean("networkAvailable", networkAvailable);
		resultBundle.putSerializable("opList", opList);
		resultBundle.putSerializable("opResultList", opResultList);
		resultBundle.putSerializable("opDetailList", opDetailList);
		resultBundle.putSerializable("opDetailDesList", opDetailDesList);
		resultBundle.putSerializable("forward_result_map", forwardResultMap);

		ArrayList<FavoriteData> favoriteArrayList = new ArrayList<FavoriteData>();

		// Favorites are read again from the list, so links and contents stored by replies are
		// included. An id that is not found adds null at its place.
		for (Long _id : favoriteIds)
		{
			long id = _id;
			favoriteArrayList.add(favoriteList.getFavorite(id, ""));
		}

		resultBundle.putSerializable("favorite_list", favoriteArrayList);
		sendMsgToUi(null, 26, resultBundle);
	}

}
