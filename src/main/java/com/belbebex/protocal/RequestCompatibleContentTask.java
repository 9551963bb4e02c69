/*
 * Fetches the compatible content of one item by uuid, asking for its resource list at clean level
 * 1. The result is stored on the FavoriteData passed in, and the UI is then notified with message
 * 11 and that object. run builds and sends the request; handleResponse finishes the exchange after
 * ProtoBase has decoded the reply.
 */
package com.belbebex.protocal;

import android.os.Handler;

import com.belbebex.data.FavoriteData;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.transfile.NetResp;
import com.tencent.qphone.base.util.QLog;

public class RequestCompatibleContentTask extends ProtoBase implements Runnable {

	protected String TAG = "RequestCompatibleContentTask";

	private String mUuid = null;
	private int mContentType = 1;
	/**
	 * Stays null unless a reply carries the compatible-info body; handleResponse stores it on
	 * favoriteData either way.
	 */
	private VelneliaCommonMessage.GetCompatibleCollectionInfoMsgRsp mCompatibleContent = null;

	public RequestCompatibleContentTask(AppInterface app, Handler handler,
			String uuid, int contentType, FavoriteData favoriteData, String verityInfo) {
		super(app, handler, favoriteData, verityInfo);
		mUuid = uuid;
		mContentType = contentType;
	}

	@Override
	public void run() {
		// 设置head
		VelneliaCommonMessage.MsgHead msgHead = VelneliaMessageHelper.buildMsgHeadForAccount(
				1, 20016, mApp, verifyInfo);
		if (QLog.isColorLevel()) {
			QLog.i("belbebex", 2, "RequestCompatibleContentTask start");
		}

		// 设置body
		VelneliaCommonMessage.GetCompatibleCollectionInfoMsgReq req = new VelneliaCommonMessage.GetCompatibleCollectionInfoMsgReq();
		req.cid.set(mUuid);
		req.need_resource_list.set(true);
		req.clean_level.set(1);

		// req封包
		VelneliaCommonMessage.MsgBody msgbody = new VelneliaCommonMessage.MsgBody();
		VelneliaCommonMessage.ReqMsgBody rb = new VelneliaCommonMessage.ReqMsgBody();
		rb.GetCompatibleCollectionInfoMsgReq_body.set(req);
		msgbody.ReqMsg_body.set(rb);
		byte[] packet = VelneliaMessageHelper.encodePacket(msgHead, msgbody);

		// With no network this calls handleResponse before returning, so the UI is notified from
		// the thread running run.
		sendRequest(this, packet, true, false);
	}

	@Override
	public void onParsedResponse(NetResp req, VelneliaMsg wyMsg) {
		if (wyMsg.getMsgBody().RspMsg_body.GetCompatibleCollectionInfoMsgRsp_body
				.has()) {
			mCompatibleContent = (VelneliaCommonMessage.GetCompatibleCollectionInfoMsgRsp) wyMsg.getMsgBody().RspMsg_body.GetCompatibleCollectionInfoMsgRsp_body
					.get();
			if (mCompatibleContent.html_content.has()) {
				String codeStr = mCompatibleContent.html_content.get();
				mCompatibleContent.html_content.set(codeStr);
			}
			// Set only when the expected body is present; a decoded reply without it leaves
			// resultCode at its initial 3.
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
					"RequestCompatibleContentTask end:resCode="
							+ resultCode+ ", errDescription:"+resp.mErrDesc);
		}

		// Runs on failures too, storing null when nothing was parsed, so favoriteData must not be
		// null here.
		favoriteData.setCompatibleContent(mCompatibleContent);

		this.notifyResult(favoriteData, 11);
	}
}
