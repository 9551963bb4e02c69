/*
 * Fetches the content of several items in one request by their cids. It reports a map from each
 * cid to its content, or to null when none came back, as UI message 2. run encodes the list and
 * sends it, onParsedResponse fills the map by position, and handleResponse always sends the map
 * once ProtoBase has run.
 */
package com.belbebex.protocal;

import android.os.Handler;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestItemsContentTask extends ProtoBase implements Runnable {

	protected String TAG = "RequestItemsContentTask";

	List<String> cidList;
	/**
	 * Pre-filled with a null for every requested cid so the UI sees one key per cid; duplicate
	 * cids collapse into one key.
	 */
	Map<String, VelneliaCommonMessage.CollectionContent> contentMap = new HashMap<String, VelneliaCommonMessage.CollectionContent>();

	public RequestItemsContentTask(AppInterface app, Handler handler,
			List<String> cidList, String verityInfo) {
		super(app, handler, null, verityInfo);
		this.cidList = cidList;
	}

	@Override
	public void run() {
		// 设置head
		VelneliaCommonMessage.MsgHead msgHead = VelneliaMessageHelper.buildMsgHeadForAccount(
				1, 20001, mApp, verifyInfo);
		if (QLog.isColorLevel()) {
			QLog.i("belbebex", 2, "RequestItemsContentTask start");
		}

		// 设置body
		VelneliaCommonMessage.GetCollectionContentMsgReq req = new VelneliaCommonMessage.GetCollectionContentMsgReq();
		for (String cid : cidList) {
			req.cid_list.add(cid);
		}

		VelneliaCommonMessage.MsgBody msgbody = new VelneliaCommonMessage.MsgBody();
		VelneliaCommonMessage.ReqMsgBody rb = new VelneliaCommonMessage.ReqMsgBody();
		rb.GetCollectionContentMsgReq_body.set(req);
		msgbody.ReqMsg_body.set(rb);
		byte[] packet = VelneliaMessageHelper.encodePacket(msgHead, msgbody);

		for (int i = 0; i < cidList.size(); i++) {
			// Filled before sending because, with no network, sendRequest calls handleResponse
			// synchronously, and that reports this map at once.
			contentMap.put(cidList.get(i), null); // -- cid对应的内容初始化为null
		}
		sendRequest(this, packet, true, false);
	}

	@Override
	public void onParsedResponse(NetResp req, VelneliaMsg wyMsg) {
		if (wyMsg.getMsgBody().RspMsg_body.GetCollectionContentMsgRsp_body.has()) {
			
			VelneliaCommonMessage.GetCollectionContentMsgRsp cc = (VelneliaCommonMessage.GetCollectionContentMsgRsp) wyMsg
					.getMsgBody().RspMsg_body.GetCollectionContentMsgRsp_body.get();
			List<VelneliaCommonMessage.CollectionContent> contentList = cc.collection_content_list.get();
			
			// Contents are matched to cids by position only. Example: cids [x, y, z] with two
			// contents returned fill x and y and leave z null.
			for (int i = 0; i < cidList.size() && i < contentList.size(); i++) {
				VelneliaCommonMessage.CollectionContent content = contentList.get(i);
				contentMap.put(cidList.get(i), content);
			}

			// Set only when the content body is present; otherwise resultCode keeps its earlier
			// value.
			resultCode = 0;
		}
	}

	@Override
	public void handleResponse(NetResp resp) {
		super.handleResponse(resp);

		if (QLog.isColorLevel()) {
			QLog.i(
					"belbebex",
					2,
					"RequestItemsContentTask end:resCode="
							+ resultCode + ", errDescription:"+resp.mErrDesc);
		}

		notifyResult(contentMap,
				2);
	}
}
