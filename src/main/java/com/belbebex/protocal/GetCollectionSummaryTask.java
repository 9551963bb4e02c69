/*
 * Fetches server summaries for a list of collection ids in batches of ten and reports them once
 * every requested id has an entry. run splits favIds and sends one request per batch, and
 * onParsedResponse files each returned Collection under its cid in the shared collectionMap.
 * handleResponse marks the batch's cids with null before the reply fills them, and notifies only
 * when the map holds as many keys as favIds has ids.
 */
package com.belbebex.protocal;

import android.os.Handler;

import com.belbebex.QfavSrvAddrManager;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetCollectionSummaryTask extends ProtoBase implements Runnable
{
	protected String TAG = "GetCollectionSummaryTask";
	List<String> favIds;
	int mMsgType = 14;
	/**
	 * Keyed by cid; a null value means the cid was requested but no Collection with that cid came
	 * back.
	 */
	Map<String, VelneliaCommonMessage.Collection> collectionMap = new HashMap<String, VelneliaCommonMessage.Collection>();

	public GetCollectionSummaryTask(AppInterface app, Handler handler, List<String> ids, String account, int msgType)
	{
		super(app, handler, null, account);
		favIds = ids;
		mMsgType = msgType;
	}

	private void sendSummaryRequest(List<String> list)
	{
		// send task
		VelneliaCommonMessage.MsgHead head = VelneliaMessageHelper.buildMsgHeadForAccount(1, 20015, mApp, verifyInfo);

		if (QLog.isColorLevel())
			QLog.i("belbebex", 2, "GetCollectionSummaryTask start:favId=" + favIds.get(0));

		VelneliaCommonMessage.GetCollectionSummaryMsgReq reqBody = new VelneliaCommonMessage.GetCollectionSummaryMsgReq();
		reqBody.cid_list.set(list);
		VelneliaCommonMessage.MsgBody msgBody = new VelneliaCommonMessage.MsgBody();
		VelneliaCommonMessage.ReqMsgBody reqMsgBody = new VelneliaCommonMessage.ReqMsgBody();
		reqMsgBody.GetCollectionSummaryMsgReq_body.set(reqBody);
		msgBody.ReqMsg_body.set(reqMsgBody);
		// The batch list is passed with the request, and handleResponse reads a List<String> back
		// from the request's user data to know which cids this reply covers.
		sendRequest(this, VelneliaMessageHelper.encodePacket(head, msgBody), true, true, list, QfavSrvAddrManager.getInstance().getServerList(4));
	}

	@Override
	public void run()
	{
		List<String> tempIds = null;
		for (int i = 0; i < favIds.size(); i++)
		{
			// Each batch gets a new list rather than a cleared one, since a sent list stays
			// attached to its request. With 23 ids, batches go out at indices 9 and 19, and the
			// last 3 ids go out after the loop.
			if (tempIds == null) tempIds = new ArrayList<String>();
			tempIds.add(favIds.get(i));
			if ((tempIds.size() % 10) == 0)
			{
				sendSummaryRequest(tempIds);
				tempIds = null;
			}
		}
		if (tempIds != null && !tempIds.isEmpty()) sendSummaryRequest(tempIds);
	}

	@Override
	public void onParsedResponse(NetResp netResponse, VelneliaMsg velneliaMsg)
	{
		// 获取收藏摘要信息
		if (velneliaMsg.getMsgBody().RspMsg_body.GetCollectionSummaryMsgRsp_body.has())
		{
			VelneliaCommonMessage.GetCollectionSummaryMsgRsp rspBody = (VelneliaCommonMessage.GetCollectionSummaryMsgRsp) velneliaMsg.getMsgBody().RspMsg_body.GetCollectionSummaryMsgRsp_body
					.get();
			List<VelneliaCommonMessage.Collection> tmpList = rspBody.collection_list.get();
			if (tmpList != null)
			{
				for (VelneliaCommonMessage.Collection c : tmpList)
				{
					if (c.cid.has()) collectionMap.put(c.cid.get(), c);
				}
			}
			resultCode = 0;
		}
	}

	@Override
	public void handleResponse(NetResp resp)
	{
		List<String> mCids = (List<String>) resp.mReq.getUserData();

		// 先把请求的cid都填充为null，没有返回结果的（一般是已经删除的收藏）就保持为null
		if (mCids != null)
		{
			for (String cid : mCids)
				collectionMap.put(cid, null);

		}

		super.handleResponse(resp);
		// Counts keys across all batches, so only the reply that completes the set notifies.
		// Duplicate ids in favIds leave the map smaller than the list, and an empty favIds sends
		// nothing.
		if (collectionMap.size() != favIds.size()) return;
		if (QLog.isColorLevel())
			QLog.i("belbebex", 2, "GetCollectionSummaryTask end:resCode=" + resultCode + ", errDescription:" + resp.mErrDesc);

		// 完成批量获取摘要信息响应

		notifyResult(collectionMap, mMsgType);
	}
}
