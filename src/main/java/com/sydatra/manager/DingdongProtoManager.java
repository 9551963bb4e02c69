/*
 * Sends OIDB requests for feeds, comments, unread counts and file transfers through
 * DingdongMSFService, and routes the replies back to the caller's callbacks. A request method
 * wraps its protobuf body in an OIDBSSOPkg that carries a command (0x8f6 to 0x8f9) and a service
 * type. It tags the ToServiceMsg with a seq from nextSeq, keeps a weak reference to the callback
 * under that seq in callbackMap, and sends with msgCallback. msgCallback decodes the reply and
 * picks a handler by command, service type or file subcmd. That handler removes the callback by
 * seq and calls it. Paged and single feed results are also saved through notifyDataProxy.
 */
package com.sydatra.manager;

import android.os.Bundle;
import android.text.TextUtils;

import com.sydatra.app.DingdongAppInterface;
import com.sydatra.base.DingdongMSFService;
import com.sydatra.base.DingdongNetwork;
import com.sydatra.data.DingdongAttachmentEntity;
import com.sydatra.data.DingdongCommentEntity;
import com.sydatra.data.DingdongConcernUinEntity;
import com.sydatra.data.DingdongFeedsData;
import com.sydatra.util.DingdongHelper;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;
import com.trunk.group_feeds.group_feeds;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import mqq.util.WeakReference;

import tencent.im.oidb.cmd0x8f6.oidb_cmd0x8f6;
import tencent.im.oidb.cmd0x8f7.oidb_cmd0x8f7;
import tencent.im.oidb.cmd0x8f8.oidb_0x8f8;
import tencent.im.oidb.cmd0x8f9.oidb_0x8f9;
import tencent.im.oidb.oidb_sso;

/**
 * Uses the inherited started and appInterface fields. msgCallback is an instance field, so replies
 * come back to the same instance that sent the request, and its callbackMap is the one holding the
 * pending entry.
 */
public class DingdongProtoManager extends DingdongBaseManager {
	/**
	 * Also used as the prefix of the per-handler log tags, such as TAG + "onRspOf0x8f6", so all
	 * log lines from this class share one searchable start.
	 */
	public static final String TAG = "DingdongProtoManager";
	
	// OIDB 命令
	private static final int OIDB_CMD_RED_COUNT = 0x8f6;
	/**
	 * Each command value is written into uint32_command of the outgoing OIDBSSOPkg and compared
	 * with the same field of the reply in msgCallback. Each one matches the suffix of the service
	 * command string passed to createToServiceMsg, for example 0x8f7 with "OidbSvc.0x8f7".
	 */
	private static final int OIDB_CMD_FILE_OP = 0x8f7;
	private static final int OIDB_CMD_FEEDS_OP = 0x8f8;
	private static final int OIDB_CMD_FEEDS_GET = 0x8f9;
	
	// service 
	private static final int SERVICE_GET_LIST_BY_UIN = 11;
	/**
	 * Service types are unique only within one command. SERVICE_ADD_FEEDS and SERVICE_APPLY_UPLOAD
	 * are both 1, and SERVICE_ADD_COMMENT is 2 like the file subcmd for download. That is why
	 * msgCallback always tests the command first and only then the service type.
	 */
	private static final int SERVICE_GET_ASYNC_FEEDS = 10;
	private static final int SERVICE_GET_FEEDS_BY_ID = 3;		// 拉取单条
	private static final int SERVICE_GET_COMMENTS = 4;		// 拉取评论
	private static final int SERVICE_ADD_FEEDS = 1;		// 添加动态
	private static final int SERVICE_DEL_FEEDS = 5;		// 删除动态
	private static final int SERVICE_ADD_COMMENT = 2;		// 添加评论
	private static final int SERVICE_DEL_COMMENT = 6;		// 删除评论
	private static final int SERVICE_SET_FEEDS_STATE = 19;	// 设置已阅，非关注
	private static final int SERVICE_SET_READ_BY_TIME = 12; // 指定时间前的全部设置已读
	private static final int SERVICE_QUIT_DINGDONG = 20; // 退出Dingdong
	/**
	 * All four 0x8f7 requests send this value as their service type, including download, absolute
	 * download and delete. The actual operation is told apart by uint32_subcmd inside the 0x8f7
	 * body.
	 */
	private static final int SERVICE_APPLY_UPLOAD = 1;		// 申请上传
	
	private static final int SUBCMD_GET_FEEDS = 0x2;
	private static final int SUBCMD_ADD_COMMENT = 0x2;
	private static final int SUBCMD_DEL_COMMENT = 0x3;


	
	/**
	 * Sent as uint32_client_ver by each of the four 0x8f7 file requests, together with
	 * CLIENT_TYPE_ANDROID as the client type.
	 */
	private static final int CLIENT_VERSION = 30001; // 客户端版本
	private static final int CLIENT_TYPE_ANDROID = 2;
	/**
	 * The value sent as uint32_client_net when DingdongNetwork.getNetworkType() returns 1. The
	 * download and delete calls send 3 for any other network type.
	 */
	private static final int CLIENT_NET_WIFI = 1;
	/**
	 * These subcmd values go into the 0x8f7 ReqBody. On success msgCallback reads the echoed
	 * uint32_subcmd from the reply body, and on failure it reads it from the request body, to pick
	 * the file callback.
	 */
	private static final int SUBCMD_UPLOAD = 1;
	private static final int SUBCMD_DOWNLOAD = 2;
	private static final int SUBCMD_DOWNLOAD_ABS = 3;
	private static final int SUBCMD_DEL_FILE = 4;
	
	/**
	 * Sent as uint32_url_type in applyDownloadFile. No other request sets a URL type.
	 */
	private static final int URL_TYPE_DEFAULT = 0;
	/**
	 * A fixed app id that applyDownloadFile sends together with a workflow id. applyDelFile takes
	 * its app id from its caller instead.
	 */
	private static final long WORKFLOW_APPID = 1800000001L;
	// Attribute
	private static final String CALLBACK_SEQ_KEY = "_DINGDONG_PROTO_CALLBACK_SEQ";


	/**
	 * A single counter shared by all requests. It is incremented without a lock, so concurrent
	 * senders could receive the same seq, in which case one callback replaces the other in
	 * callbackMap.
	 */
	private long seqCounter = 0;
	/**
	 * Passed as the fallback to getAttribute when the seq is read back from a request. Every key
	 * stored in callbackMap comes from nextSeq, which never returns 0. So a request without the
	 * seq attribute finds no entry, and the handler only logs that the callback is missing.
	 */
	private Long defaultSeq = new Long(0);
	/**
	 * Maps a request seq to a WeakReference to the caller's callback. An entry is removed as soon
	 * as its reply or failure is handled. Because the reference is weak, a callback object that is
	 * not held elsewhere can be collected before the reply arrives, and then nothing is called.
	 */
	private Hashtable<Long, Object> callbackMap = new Hashtable<Long, Object>();

	/**
	 * Only hands app to the base class. callbackMap starts empty and seqCounter at 0 for each
	 * instance, so seqs are numbered per manager.
	 */
	public DingdongProtoManager(DingdongAppInterface app){
		super(app);
	}
	
	/**
	 * The started flag is set here and cleared in onStop. The request and reply methods of this
	 * class do not read it.
	 */
	@Override
	public void onStart(Bundle bundle) {
		started = true;
	}

	@Override
	public void onStop() {
		started = false;
	}
	
	/**
	 * TYPE_WORKFLOW and TYPE_WORKGROUP have the values 3 and 4. These are the source types that
	 * pass the type >= 3 test in applyDownloadFile, so they are the only ones for which a workflow
	 * id is sent.
	 */
	public static final int TYPE_FRIEND = 1;
	public static final int TYPE_MULTI_CHAT = 2;
	public static final int TYPE_WORKFLOW = 3;
	public static final int TYPE_WORKGROUP = 4;
	public static final int SET_STATE_READ = 0;
	public static final int SET_STATE_CONFIRM = 1;
	public static final int SET_STATE_IGNORE = 2;
	/**
	 * These share the values 1 and 2 with TYPE_FRIEND and TYPE_MULTI_CHAT, so an int type cannot
	 * by itself show which of the two constant sets the caller meant.
	 */
	public static final int TYPE_GROUP = 1;
	public static final int TYPE_DISCUSS = 2;

	/**
	 * Handlers use this for every text field of a reply. A null ByteStringMicro becomes "", so
	 * success callbacks receive empty strings instead of null for absent text. Bytes are decoded
	 * as UTF-8, the same encoding copyFromUtf8 uses on the request side.
	 */
	public String bytesToString(ByteStringMicro bs) {
		if (bs != null) {
			return bs.toStringUtf8();
		} else {
			return "";
		}
	}

	/**
	 * Unlike bytesToString, a null input gives null here, not an empty value. This is why
	 * byte-array callback arguments such as checkKey or randomKey can be null, while
	 * onApplyDownloadRsp swaps a null url for an empty array.
	 */
	private byte[] bytesToByteArray(ByteStringMicro bs) {
		if (bs != null) {
			return bs.toByteArray();
		} else {
			return null;
		}
	}

	// Callback
	// 移除该回调，存在时返回true
	public boolean removeCallback(Object ref) {
		// The match uses identity (==), so ref must be the same object that was passed to a
		// request method, not an equal one. Every seq mapped to ref is removed. Replies for those
		// seqs then find no entry and only log that the callback is missing.
		boolean ret = false;
		// isEmpty is checked outside the lock as a cheap early exit. The iteration itself runs
		// under the map's monitor, which is the same lock the individual Hashtable methods use.
		if (!callbackMap.isEmpty()) {
			synchronized (callbackMap) {
			    // Removing the current key while walking Hashtable.keys() does not throw, because
			    // the Enumeration that Hashtable returns is not fail-fast. The loop therefore
			    // continues and removes each seq that refers to ref.
			    for (Enumeration<Long> enu = callbackMap.keys(); enu.hasMoreElements();) {
			    	Long key = (Long)enu.nextElement();

					// Each request method stores a WeakReference, so the cast holds for every
					// value in the map. get() returns null once the callback has been collected,
					// and such an entry never equals a non-null ref.
					WeakReference clientRef = (WeakReference)callbackMap.get(key);
					if (clientRef.get() == ref) {
						callbackMap.remove(key);
						ret = true;
					}
			    }
			}
		}
		return ret;
	}

	// 红点个数
	public interface RedCountCallback{
		// unreadCount 未读条数
		// dataVersion 数据版本
		public abstract void onResult(int dingdongResult, int errorCode, String errorMsg,
				int unreadCount, int dataVersion);
	}

	/**
	 * Asks for the unread count and the data version through 0x8f6 subcmd 1. The reply reaches cb
	 * through onRedCountRsp.
	 */
	public void getRedCount(RedCountCallback cb) {
		// Subcmd 1 with no nested block is the plain query. getRedCountByAmount uses subcmd 2 with
		// msg_dec_umc, and msgCallback reads msg_get_umc or msg_dec_umc from the reply to match
		// the two.
		oidb_cmd0x8f6.ReqBody reqBody = new oidb_cmd0x8f6.ReqBody();
		reqBody.uint32_subcmd.set(1);
		reqBody.setHasFlag(true);

		oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
		oidbPkg.uint32_command.set(OIDB_CMD_RED_COUNT);
		// Service type 1 is written as a literal for 0x8f6. msgCallback does not check the service
		// type for this command, on the success path or the failure path.
		oidbPkg.uint32_service_type.set(1);
		oidbPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));

		ToServiceMsg msg = DingdongMSFService.createToServiceMsg("OidbSvc.0x8f6", true);
		msg.putWupBuffer(oidbPkg.toByteArray());

		// The seq is taken and the callback registered before sendMsg, so the entry already exists
		// in callbackMap when any reply for this seq is handled.
		Long seq = new Long(nextSeq());
		
		WeakReference<RedCountCallback> cbRef = new WeakReference<RedCountCallback>(cb);
		callbackMap.put(seq, cbRef);
		// The seq is stored only as a ToServiceMsg attribute. Both reply paths read it back from
		// the request, never from the server's reply, so the reply needs no correlation field of
		// its own.
		msg.addAttribute(CALLBACK_SEQ_KEY, seq);

		// msgCallback serves every command. The routing there, not this method, decides which
		// callback type is cast out of callbackMap for this seq.
		DingdongMSFService.sendMsg(msg, msgCallback);
	}

	// 减少红点个数
	public void getRedCountByAmount(int amount, int dataVersion, RedCountCallback cb) {
		// Subcmd 2 sends a decrease of amount together with dataVersion in msg_dec_umc, with type
		// 1. The reply reaches cb through onRedCountRsp like a plain query, with the count and
		// version taken from the decrease block of the reply.
		oidb_cmd0x8f6.ReqBody reqBody = new oidb_cmd0x8f6.ReqBody();
		reqBody.uint32_subcmd.set(2);
		reqBody.msg_dec_umc.uint32_type.set(1);
		reqBody.msg_dec_umc.uint32_amount.set(amount);
		reqBody.msg_dec_umc.uint32_data_version.set(dataVersion);
		reqBody.msg_dec_umc.setHasFlag(true);
		
		reqBody.setHasFlag(true);

		oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
		oidbPkg.uint32_command.set(OIDB_CMD_RED_COUNT);
		oidbPkg.uint32_service_type.set(1);
		oidbPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));

		ToServiceMsg msg = DingdongMSFService.createToServiceMsg("OidbSvc.0x8f6", true);
		msg.putWupBuffer(oidbPkg.toByteArray());

		Long seq = new Long(nextSeq());
		WeakReference<RedCountCallback> cbRef = new WeakReference<RedCountCallback>(cb);
		callbackMap.put(seq, cbRef);
		msg.addAttribute(CALLBACK_SEQ_KEY, seq);

		DingdongMSFService.sendMsg(msg, msgCallback);
	}
	/////////////////////////////////////////////////////////////////////////////////////
	// 异步拉取动态
	public interface GetSingleOrListFeedsCallback{
		/**
		 * The first argument carries the transport code and the second the service result.
		 * finished is true on a paged fetch's last page and on a paged service error, false for
		 * single fetches and for any transport failure, and feeds is null whenever a failure is
		 * reported.
		 */
		public abstract void onResult(int dingdongResult, int errorCode, String errorMsg,
									  boolean finished, ArrayList<DingdongFeedsData> feeds);
	}

	// 根据更新时间和条目拉取
	// feedIdList DingdongFeedsData的feedId, sourceId, sourceType, createTime, stateReadFlag
	public void getDingdongListByUin(long endtime, int amount, int msgtype, ArrayList<DingdongFeedsData> feedIdList,
	                        GetDingdongListByUinCallback cb) {
		// Service 11 on 0x8f9. Its reply goes to onGetDingdongListByUinRsp, which splits the
		// returned mails into three lists by state and passes the reply's start and end times to
		// cb.
		oidb_0x8f9.ReqBody oidbReqBody = new oidb_0x8f9.ReqBody();


		oidb_0x8f9.GetLiteMailListByUinReq mailListByuinReqBody = new oidb_0x8f9.GetLiteMailListByUinReq();
		// The cast keeps only the low 32 bits. For example, 1700000000L stays the same, while
		// 4294967296L becomes 0.
		mailListByuinReqBody.uint32_end_time.set((int) endtime);
		mailListByuinReqBody.uint32_amount.set(amount);

		// The filter block is always flagged as present, so a filter type is sent even when
		// msgtype is 0.
		mailListByuinReqBody.msg_filter.uint32_filter_type.set(msgtype);
		mailListByuinReqBody.msg_filter.setHasFlag(true);

		// A null or empty feedIdList sends no rpt_msg_litemail_list at all. Otherwise each feed is
		// sent with its id, source, create time and read flag.
		if (feedIdList != null && feedIdList.size() > 0) {
			ArrayList<oidb_0x8f9.LiteMailBrief> mailIdList = new ArrayList<oidb_0x8f9.LiteMailBrief>();
			for (DingdongFeedsData feedData : feedIdList) {
				oidb_0x8f9.LiteMailBrief mailId = new oidb_0x8f9.LiteMailBrief();
				mailId.bytes_feeds_id.set(ByteStringMicro.copyFromUtf8(feedData.feedId));

				// sourceId must be a decimal string. Long.parseLong throws NumberFormatException
				// on null or non-numeric text, and that happens before the callback is registered
				// or anything is sent.
				mailId.msg_source_id.uint64_source_code.set(Long.parseLong(feedData.sourceId));
				mailId.msg_source_id.uint32_source_type.set(feedData.sourceType);
				mailId.msg_source_id.setHasFlag(true);

				mailId.uint32_create_time.set(feedData.createTime);
				mailId.uint32_my_read_status.set(feedData.stateReadFlag);
				mailId.setHasFlag(true);
				mailIdList.add(mailId);
			}
			mailListByuinReqBody.rpt_msg_litemail_list.set(mailIdList);
		}
		mailListByuinReqBody.setHasFlag(true);
		oidbReqBody.msg_req_get_litemail_list_by_uin.set(mailListByuinReqBody);
	    oidbReqBody.msg_req_get_litemail_list_by_uin.setHasFlag(true);
		oidbReqBody.setHasFlag(true);

		oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
		oidbPkg.uint32_command.set(OIDB_CMD_FEEDS_GET);
		oidbPkg.uint32_service_type.set(SERVICE_GET_LIST_BY_UIN);
		oidbPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(oidbReqBody.toByteArray()));

		ToServiceMsg msg = DingdongMSFService.createToServiceMsg("OidbSvc.0x8f9", true);
		msg.putWupBuffer(oidbPkg.toByteArray());

		Long seq = new Long(nextSeq());
		WeakReference<GetDingdongListByUinCallback> cbRef = new WeakReference<GetDingdongListByUinCallback>(cb);
		callbackMap.put(seq, cbRef);
		msg.addAttribute(CALLBACK_SEQ_KEY, seq);

		DingdongMSFService.sendMsg(msg, msgCallback);
	}
	
	// 分页异步拉取动态，每次10条
	public void getFeedsByAsyncMsg(String flowId, int flowType, int ReqStart,
			GetSingleOrListFeedsCallback cb) {
		// flowId is parsed as the 64-bit source code and flowType becomes the source type. A null
		// or non-numeric flowId throws here, before a seq is taken or cb is stored.
		oidb_0x8f9.ReqBody msgReqBody = new oidb_0x8f9.ReqBody();
		
		oidb_0x8f9.SourceID msgSourceID = new oidb_0x8f9.SourceID();
		msgSourceID.uint32_source_type.set(flowType);
		msgSourceID.uint64_source_code.set(Long.parseLong(flowId));
		msgReqBody.msg_source_id.set(msgSourceID);
		msgReqBody.msg_source_id.setHasFlag(true);

		oidb_0x8f9.GetAsyncMsgFeedsReq asyncMsgFeedsReq = new oidb_0x8f9.GetAsyncMsgFeedsReq();

		// The start offset is an int32 and moves in steps of the page size. For example, the first
		// page starts at 0, the second at 10 and the third at 20.
		asyncMsgFeedsReq.int32_req_start.set(ReqStart);
		// The page size is fixed at 10, so a caller advancing ReqStart should step by this amount.
		asyncMsgFeedsReq.uint32_req_num.set(10);
		msgReqBody.msg_req_async_feeds.set(asyncMsgFeedsReq);
		msgReqBody.msg_req_async_feeds.setHasFlag(true);
		msgReqBody.setHasFlag(true);
		
		oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
		oidbPkg.uint32_command.set(OIDB_CMD_FEEDS_GET);
		// Service 10 replies go to onGetListRsp. It turns uint32_feeds_rsp_flag into the finished
		// argument and saves the converted feeds through notifyDataProxy.
		oidbPkg.uint32_service_type.set(SERVICE_GET_ASYNC_FEEDS);
		oidbPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(msgReqBody.toByteArray()));

		ToServiceMsg msg = DingdongMSFService.createToServiceMsg("OidbSvc.0x8f9", true);
		msg.putWupBuffer(oidbPkg.toByteArray());

		Long seq = new Long(nextSeq());
		WeakReference<GetSingleOrListFeedsCallback> cbRef = new WeakReference<GetSingleOrListFeedsCallback>(cb);
		callbackMap.put(seq, cbRef);
		msg.addAttribute(CALLBACK_SEQ_KEY, seq);

		DingdongMSFService.sendMsg(msg, msgCallback);
	}
	
	// 按feedId拉取单条动态
	public void getFeedsById(String flowId, int flowType, String feedsId,
	                         GetSingleOrListFeedsCallback cb) {
		// Uses the same source id block as getFeedsByAsyncMsg, but carries msg_req_by_id with the
		// feed id as UTF-8. The reply goes to onGetSingleDingdongRsp, which always reports
		// finished as false.
		oidb_0x8f9.ReqBody msgReqBody = new oidb_0x8f9.ReqBody();
		
		oidb_0x8f9.SourceID msgSourceID = new oidb_0x8f9.SourceID();
		msgSourceID.uint32_source_type.set(flowType);
		msgSourceID.uint64_source_code.set(Long.parseLong(flowId));
		msgReqBody.msg_source_id.set(msgSourceID);
		msgReqBody.msg_source_id.setHasFlag(true);

		oidb_0x8f9.GetFeedsByIDReq msgIDReq = new oidb_0x8f9.GetFeedsByIDReq();
		msgIDReq.bytes_feeds_id.set(ByteStringMicro.copyFromUtf8(feedsId));
		msgReqBody.msg_req_by_id.set(msgIDReq);
		msgReqBody.msg_req_by_id.setHasFlag(true);
		msgReqBody.setHasFlag(true);
		
		oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
		oidbPkg.uint32_command.set(OIDB_CMD_FEEDS_GET);
		oidbPkg.uint32_service_type.set(SERVICE_GET_FEEDS_BY_ID);
		oidbPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(msgReqBody.toByteArray()));

		ToServiceMsg msg = DingdongMSFService.createToServiceMsg("OidbSvc.0x8f9", true);
		msg.putWupBuffer(oidbPkg.toByteArray());

		Long seq = new Long(nextSeq());
		WeakReference<GetSingleOrListFeedsCallback> cbRef = new WeakReference<GetSingleOrListFeedsCallback>(cb);
		callbackMap.put(seq, cbRef);
		msg.addAttribute(CALLBACK_SEQ_KEY, seq);

		DingdongMSFService.sendMsg(msg, msgCallback);
	}

	public interface GetDingdongListByUinCallback{
		public abstract void onResult(int dingdongResult, int errorCode, String errorMsg,
		                              int startTime, int endTime, ArrayList<DingdongFeedsData> feedsType1, ArrayList<DingdongFeedsData> feedsType2, ArrayList<DingdongFeedsData> feedsType3);
	}


	public interface GetCommentCallback{
		public abstract void onResult(int dingdongResult, int errorCode,
		                              String errorMsg,ArrayList<DingdongCommentEntity> comments);
	}
	
	// 拉取评论
	public void getComments(String flowId, int flowType, String feedsId,
			GetCommentCallback cb) {
		// Fetches only the first page of comments. The start is fixed at 0 and the count at 10,
		// and no argument lets a caller ask for later comments.
		oidb_0x8f9.ReqBody msgReqBody = new oidb_0x8f9.ReqBody();
		
		oidb_0x8f9.SourceID msgSourceID = new oidb_0x8f9.SourceID();
		msgSourceID.uint32_source_type.set(flowType);
		msgSourceID.uint64_source_code.set(Long.parseLong(flowId));
		msgReqBody.msg_source_id.set(msgSourceID);
		msgReqBody.msg_source_id.setHasFlag(true);

		msgReqBody.msg_req_comment_by_top.bytes_feeds_id.set(ByteStringMicro.copyFromUtf8(feedsId));
		msgReqBody.msg_req_comment_by_top.int32_req_start.set(0);
		msgReqBody.msg_req_comment_by_top.uint32_req_num.set(10);
		msgReqBody.msg_req_comment_by_top.setHasFlag(true);

		msgReqBody.setHasFlag(true);
		
		oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
		oidbPkg.uint32_command.set(OIDB_CMD_FEEDS_GET);
		oidbPkg.uint32_service_type.set(SERVICE_GET_COMMENTS);
		oidbPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(msgReqBody.toByteArray()));

		ToServiceMsg msg = DingdongMSFService.createToServiceMsg("OidbSvc.0x8f9", true);
		msg.putWupBuffer(oidbPkg.toByteArray());

		Long seq = new Long(nextSeq());
		WeakReference<GetCommentCallback> cbRef = new WeakReference<GetCommentCallback>(cb);
		callbackMap.put(seq, cbRef);
		msg.addAttribute(CALLBACK_SEQ_KEY, seq);

		DingdongMSFService.sendMsg(msg, msgCallback);
	}

	public interface SetDingdongListTimeReadCallback{
		public abstract void onResult(int dingdongResult, int errorCode,String errorMsg);
	}

	// 设置指定时间之前全部已读
	public void setAllReadByEndTime(int endtime, SetDingdongListTimeReadCallback cb) {
		// The body carries only the end time and no source id. The reply goes to
		// onSetFeedsReadByTimeRsp, which reads the nested result of
		// msg_set_all_litemail_readed_by_endtime.
		oidb_0x8f9.ReqBody msgReqBody = new oidb_0x8f9.ReqBody();
		oidb_0x8f9.SetAllLiteMailReadedByEndTimeReq endTimeReq = new oidb_0x8f9.SetAllLiteMailReadedByEndTimeReq();
		endTimeReq.uint32_end_time.set(endtime);
		msgReqBody.msg_set_all_litemail_readed_by_endtime.set(endTimeReq);
		msgReqBody.msg_set_all_litemail_readed_by_endtime.setHasFlag(true);
		msgReqBody.setHasFlag(true);

		oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
		oidbPkg.uint32_command.set(OIDB_CMD_FEEDS_GET);
		// Service 12 on command 0x8f9, which is the read command used by the fetch methods above,
		// not the 0x8f8 command used by setFeedsState.
		oidbPkg.uint32_service_type.set(SERVICE_SET_READ_BY_TIME);
		oidbPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(msgReqBody.toByteArray()));

		ToServiceMsg msg = DingdongMSFService.createToServiceMsg("OidbSvc.0x8f9", true);
		msg.putWupBuffer(oidbPkg.toByteArray());

		Long seq = new Long(nextSeq());
		WeakReference<SetDingdongListTimeReadCallback> cbRef = new WeakReference<SetDingdongListTimeReadCallback>(cb);
		callbackMap.put(seq, cbRef);
		msg.addAttribute(CALLBACK_SEQ_KEY, seq);

		DingdongMSFService.sendMsg(msg, msgCallback);
	}

	public interface SetFeedsStateCallback {
	
		public abstract void onResult(int dingdongResult,
				int errorCode,
				String errorMsg,
				String sourceId,
				int sourceType,
				List<String> successFeedsIdList,
				List<String> failFeedsIdList);
	}

	/**
	 * A null feedsIdList is answered synchronously through cb with transport code 1000 and
	 * dingdong result -1, and nothing is sent. cb must therefore not be null in that case. An
	 * empty, non-null list is still sent.
	 */
	public void setFeedsState(String flowId, int type, int setType, ArrayList<String> feedsIdList,
			SetFeedsStateCallback cb) {
		// Long.parseLong(flowId) runs before the null check on feedsIdList, so a bad flowId throws
		// even when the list is null and the synchronous callback is never reached.
		oidb_0x8f8.ReqBody msgReqBody = new oidb_0x8f8.ReqBody();
		
		oidb_0x8f8.SourceID msgSourceID = new oidb_0x8f8.SourceID();
		msgSourceID.uint32_source_type.set(type);
		msgSourceID.uint64_source_code.set(Long.parseLong(flowId));
		msgReqBody.msg_source_id.set(msgSourceID);
		msgReqBody.msg_source_id.setHasFlag(true);
		
		if (feedsIdList != null) {
			ArrayList<ByteStringMicro> feedsIdRealList = new ArrayList<ByteStringMicro>();
			for (String feedsId : feedsIdList) {
				feedsIdRealList.add(ByteStringMicro.copyFromUtf8(feedsId));
			}

			msgReqBody.msg_set_async_state.rpt_bytes_feeds_id.set(feedsIdRealList);
			// setType is copied unchanged into uint32_set_type. This method does not check it
			// against any constant.
			msgReqBody.msg_set_async_state.uint32_set_type.set(setType);
			msgReqBody.msg_set_async_state.setHasFlag(true);
			msgReqBody.setHasFlag(true);
			oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
			oidbPkg.uint32_command.set(OIDB_CMD_FEEDS_OP);
			oidbPkg.uint32_service_type.set(SERVICE_SET_FEEDS_STATE);
			oidbPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(msgReqBody.toByteArray()));

			ToServiceMsg msg = DingdongMSFService.createToServiceMsg("OidbSvc.0x8f8", true);
			msg.putWupBuffer(oidbPkg.toByteArray());

			// A seq is taken and cb registered only in this branch. The null-list branch below
			// calls cb directly and leaves callbackMap untouched.
			Long seq = new Long(nextSeq());
			WeakReference<SetFeedsStateCallback> cbRef = new WeakReference<SetFeedsStateCallback>(cb);
			callbackMap.put(seq, cbRef);
			msg.addAttribute(CALLBACK_SEQ_KEY, seq);

			DingdongMSFService.sendMsg(msg, msgCallback);
		} else {
			// The fail list passed here is the null feedsIdList itself, not an empty list.
			cb.onResult(1000, -1, "feedslist null",
			            flowId, type, new ArrayList<String>(), feedsIdList);
			QLog.w(TAG + "setSingleDingdongReadOrConfirmed", 2,
			       "setstate  Feeds  feedslist null");
		}
	}

	public interface AddOrDelFeedCallback{
		public abstract void onResult(int dingdongResult,
		                              int errorCode, String errorMsg, String feedsId);
	}

	/**
	 * The text content is always sent as the first content item, with type 0, followed by one item
	 * of type 5 per attachment. toFeedsData reads these same type numbers. Each attachment needs a
	 * non-null md5 and sha for ByteStringMicro.copyFrom.
	 */
	public void addFeed(String flowId, int type, List<Long> concernUinList, String content,
	                    List<DingdongAttachmentEntity> sendEntityList, AddOrDelFeedCallback cb) {
		// Service 1 on 0x8f8. onAddFeedRsp returns the new feed id from msg_add_feeds_rsp on
		// success, and "" on a service error.
		oidb_0x8f8.ReqBody msgReqBody = new oidb_0x8f8.ReqBody();
		
		oidb_0x8f8.SourceID msgSourceID = new oidb_0x8f8.SourceID();
		msgSourceID.uint32_source_type.set(type);
		msgSourceID.uint64_source_code.set(Long.parseLong(flowId));
		msgReqBody.msg_source_id.set(msgSourceID);
		msgReqBody.msg_source_id.setHasFlag(true);
		
		// The feeds type 40 is sent for every added feed.
		msgReqBody.msg_add_feeds.uint32_feeds_type.set(40);
		msgReqBody.msg_add_feeds.setHasFlag(true);

		group_feeds.GroupFeedsMessage feedsRealMsg = new group_feeds.GroupFeedsMessage();

		// enum_feeds_type 0 is set on the inner GroupFeedsMessage. addComment sets the same value
		// on its comment message.
		feedsRealMsg.enum_feeds_type.set(0);
		feedsRealMsg.rpt_concern_uin.set(concernUinList);

		List<group_feeds.GroupFeedsMessage.MessageContent> feedsContentList = new ArrayList<group_feeds.GroupFeedsMessage.MessageContent>();

		group_feeds.GroupFeedsMessage.MessageContent feedsContent = new group_feeds.GroupFeedsMessage.MessageContent();
		feedsContent.enum_content_type.set(0);
		feedsContent.bytes_content_value.set(ByteStringMicro.copyFromUtf8(content));
		feedsContentList.add(feedsContent);
		// A null sendEntityList and an empty one give the same request, with the text item only.
		if(sendEntityList != null){
			for (DingdongAttachmentEntity entity : sendEntityList) {
				// Each attachment item carries name, md5, size, sha and uuid (fileId). toFeedsData
				// reads the same five fields back into a DingdongAttachmentEntity when the feed is
				// fetched later.
				group_feeds.GroupFeedsMessage.MessageContent fileContent = new group_feeds.GroupFeedsMessage.MessageContent();
				fileContent.enum_content_type.set(5);
				fileContent.bytes_file_name.set(ByteStringMicro
						.copyFromUtf8(entity.name));
				fileContent.bytes_file_md5.set(ByteStringMicro
						.copyFrom(entity.md5));
				// entity.size is written into an unsigned 64-bit field. toFeedsData reads it back
				// from uint64_file_size.
				fileContent.uint64_file_size.set(entity.size);
				fileContent.bytes_file_content_sha.set(ByteStringMicro
						.copyFrom(entity.sha));
				fileContent.bytes_file_uuid.set(ByteStringMicro
						.copyFromUtf8(entity.fileId));
				feedsContentList.add(fileContent);
			}
		}
		feedsRealMsg.rpt_feeds_content.set(feedsContentList);

		msgReqBody.msg_add_feeds.msg_feeds.set(feedsRealMsg);
		msgReqBody.msg_add_feeds.msg_feeds.setHasFlag(true);
		msgReqBody.msg_add_feeds.setHasFlag(true);
		msgReqBody.setHasFlag(true);
		
		oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
		oidbPkg.uint32_command.set(OIDB_CMD_FEEDS_OP);
		oidbPkg.uint32_service_type.set(SERVICE_ADD_FEEDS);
		oidbPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(msgReqBody.toByteArray()));

		ToServiceMsg msg = DingdongMSFService.createToServiceMsg("OidbSvc.0x8f8", true);
		msg.putWupBuffer(oidbPkg.toByteArray());

		Long seq = new Long(nextSeq());
		WeakReference<AddOrDelFeedCallback> cbRef = new WeakReference<AddOrDelFeedCallback>(cb);
		callbackMap.put(seq, cbRef);
		msg.addAttribute(CALLBACK_SEQ_KEY, seq);

		DingdongMSFService.sendMsg(msg, msgCallback);
	}

	/**
	 * Sends only the feed id and its source. On success onDelFeedRsp returns the feed id found in
	 * msg_del_feeds_rsp, not the id passed here.
	 */
	public void delFeed(String flowId, int type, String feedsId, AddOrDelFeedCallback cb) {
		oidb_0x8f8.ReqBody msgReqBody = new oidb_0x8f8.ReqBody();
		
		oidb_0x8f8.SourceID msgSourceID = new oidb_0x8f8.SourceID();
		msgSourceID.uint32_source_type.set(type);
		msgSourceID.uint64_source_code.set(Long.parseLong(flowId));
		msgReqBody.msg_source_id.set(msgSourceID);
		msgReqBody.msg_source_id.setHasFlag(true);
		
		msgReqBody.msg_del_feeds.bytes_feeds_id.set(ByteStringMicro.copyFromUtf8(feedsId));
		msgReqBody.msg_del_feeds.setHasFlag(true);

		msgReqBody.setHasFlag(true);
		
		oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
		oidbPkg.uint32_command.set(OIDB_CMD_FEEDS_OP);
		oidbPkg.uint32_service_type.set(SERVICE_DEL_FEEDS);
		oidbPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(msgReqBody.toByteArray()));

		ToServiceMsg msg = DingdongMSFService.createToServiceMsg("OidbSvc.0x8f8", true);
		msg.putWupBuffer(oidbPkg.toByteArray());

		Long seq = new Long(nextSeq());
		WeakReference<AddOrDelFeedCallback> cbRef = new WeakReference<AddOrDelFeedCallback>(cb);
		callbackMap.put(seq, cbRef);
		msg.addAttribute(CALLBACK_SEQ_KEY, seq);

		DingdongMSFService.sendMsg(msg, msgCallback);
	}

	// DingdongFeedsData的sourceId sourceType feedId
	public static class FeedIdInfo{
		/**
		 * Holds the numeric source code as a decimal string. quitDingdong parses it with
		 * Long.parseLong, and onQuitDingdongRsp fills it back with String.valueOf, so values
		 * returned can be sent again.
		 */
		public String sourceId;

		public int sourceType;

		/**
		 * Sent and read as UTF-8 text in bytes_feeds_id.
		 */
		public String feedId;
	}


	public interface QuitDingdongCallback {
		/**
		 * On service success the two lists hold the per-feed outcome from the reply. On a service
		 * error both are empty lists, and on transport failure both are null.
		 */
		public abstract void onResult(int dingdongResult,
		                              int errorCode, String errorMsg,
		                              ArrayList<FeedIdInfo> succ_feed_id_list,
		                              ArrayList<FeedIdInfo> failed_feed_id_list);
	}

	/**
	 * Returns without sending and without calling cb when del_list is null or empty, so a caller
	 * waiting on cb waits forever in that case.
	 */
	public void quitDingdong(ArrayList<FeedIdInfo> del_list, QuitDingdongCallback cb) {
		if(del_list == null || del_list.size() == 0) {
			return;
		}

		oidb_0x8f8.ReqBody msgReqBody = new oidb_0x8f8.ReqBody();

		// One index entry is built per FeedIdInfo. A bad sourceId in any entry throws inside this
		// loop, so nothing is registered or sent.
		ArrayList<oidb_0x8f8.LiteMailIndexInfo> rpt_del_feed_index = new ArrayList<oidb_0x8f8.LiteMailIndexInfo>();

		for (FeedIdInfo id : del_list) {
			oidb_0x8f8.LiteMailIndexInfo feed = new oidb_0x8f8.LiteMailIndexInfo();
			feed.bytes_feeds_id.set(ByteStringMicro.copyFromUtf8(id.feedId));
			feed.bytes_feeds_id.setHasFlag(true);

			oidb_0x8f8.SourceID sourceID = new oidb_0x8f8.SourceID();
			sourceID.uint32_source_type.set(id.sourceType);
			sourceID.uint64_source_code.set(Long.parseLong(id.sourceId));
			feed.msg_source_id.set(sourceID);
			feed.msg_source_id.setHasFlag(true);
			rpt_del_feed_index.add(feed);
		}

		// The outer ReqBody never has setHasFlag called here, unlike the other 0x8f8 requests.
		// Each index entry carries its own source id instead of the body-level one.
		msgReqBody.msg_del_litemail_index.rpt_msg_lite_mail_index.set(rpt_del_feed_index);
		msgReqBody.msg_del_litemail_index.setHasFlag(true);
		
		oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
		oidbPkg.uint32_command.set(OIDB_CMD_FEEDS_OP);
		// Service 20 on 0x8f8. Its reply goes to onQuitDingdongRsp, which converts the success and
		// fail index lists into FeedIdInfo lists.
		oidbPkg.uint32_service_type.set(SERVICE_QUIT_DINGDONG);
		oidbPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(msgReqBody.toByteArray()));

		ToServiceMsg msg = DingdongMSFService.createToServiceMsg("OidbSvc.0x8f8", true);
		msg.putWupBuffer(oidbPkg.toByteArray());

		Long seq = new Long(nextSeq());
		WeakReference<QuitDingdongCallback> cbRef = new WeakReference<QuitDingdongCallback>(cb);
		callbackMap.put(seq, cbRef);
		msg.addAttribute(CALLBACK_SEQ_KEY, seq);

		DingdongMSFService.sendMsg(msg, msgCallback);
	}

	public interface AddOrDelCommentCallback{
		/**
		 * feedsId is "" on a service error and null on transport failure. commentId is 0 in both
		 * cases. commentNum is 0 on transport failure and on an add error, but a delete that
		 * reaches its handler always gives -1.
		 */
		public abstract void onResult(int dingdongResult, int errorCode,
		                              String errorMsg,
		                              String feedsId,
		                              int commentId,
		                              int commentNum);
	}


	public void addComment(String flowId, int type, String feedsId, List<Long> concernUinList,
	                       String content, AddOrDelCommentCallback cb) {
		// Service 2 on 0x8f8. onAddCommentRsp reads the feed id, the new comment id and the
		// comment count from msg_add_cmmnt_rsp.
		oidb_0x8f8.ReqBody msgReqBody = new oidb_0x8f8.ReqBody();
		
		oidb_0x8f8.SourceID msgSourceID = new oidb_0x8f8.SourceID();
		msgSourceID.uint32_source_type.set(type);
		msgSourceID.uint64_source_code.set(Long.parseLong(flowId));
		msgReqBody.msg_source_id.set(msgSourceID);
		msgReqBody.msg_source_id.setHasFlag(true);

		// msg_add_cmmnt is filled in place, field by field, and flagged at the end, instead of
		// being built separately and set as in setAllReadByEndTime.
		msgReqBody.msg_add_cmmnt.bytes_feeds_id.set(ByteStringMicro.copyFromUtf8(feedsId));

		group_feeds.GroupFeedsMessage commentRealMsg = new group_feeds.GroupFeedsMessage();
		commentRealMsg.enum_feeds_type.set(0);

		List<group_feeds.GroupFeedsMessage.MessageContent> commentContentList = new ArrayList<group_feeds.GroupFeedsMessage.MessageContent>();

		group_feeds.GroupFeedsMessage.MessageContent commentContent = new group_feeds.GroupFeedsMessage.MessageContent();

		// A comment carries exactly one content item of type 0. onGetCommentRsp keeps the text of
		// type-0 items and only logs any other type.
		commentContent.enum_content_type.set(0);
		commentContent.bytes_content_value.set(ByteStringMicro.copyFromUtf8(content));
		commentContentList.add(commentContent);

		commentRealMsg.rpt_feeds_content.set(commentContentList);

		// Concern uins go on the add-comment request itself, not inside the comment's
		// GroupFeedsMessage as in addFeed.
		msgReqBody.msg_add_cmmnt.rpt_concern_uin.set(concernUinList);
		msgReqBody.msg_add_cmmnt.msg_comment.set(commentRealMsg);
		msgReqBody.msg_add_cmmnt.msg_comment.setHasFlag(true);
		msgReqBody.msg_add_cmmnt.setHasFlag(true);
		msgReqBody.setHasFlag(true);
		
		oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
		oidbPkg.uint32_command.set(OIDB_CMD_FEEDS_OP);
		oidbPkg.uint32_service_type.set(SERVICE_ADD_COMMENT);
		oidbPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(msgReqBody.toByteArray()));

		ToServiceMsg msg = DingdongMSFService.createToServiceMsg("OidbSvc.0x8f8", true);
		msg.putWupBuffer(oidbPkg.toByteArray());

		Long seq = new Long(nextSeq());
		WeakReference<AddOrDelCommentCallback> cbRef = new WeakReference<AddOrDelCommentCallback>(cb);
		callbackMap.put(seq, cbRef);
		msg.addAttribute(CALLBACK_SEQ_KEY, seq);

		DingdongMSFService.sendMsg(msg, msgCallback);
	}

	public void delComment(String flowId, int type, String feedsId, int commentId, AddOrDelCommentCallback cb) {
		// The comment is named by feed id plus commentId. On success onDelCommentRsp returns both
		// as read from msg_del_cmmnt_rsp.
		oidb_0x8f8.ReqBody msgReqBody = new oidb_0x8f8.ReqBody();
		
		oidb_0x8f8.SourceID msgSourceID = new oidb_0x8f8.SourceID();
		msgSourceID.uint32_source_type.set(type);
		msgSourceID.uint64_source_code.set(Long.parseLong(flowId));
		msgReqBody.msg_source_id.set(msgSourceID);
		msgReqBody.msg_source_id.setHasFlag(true);
		
		msgReqBody.msg_del_cmmnt.bytes_feeds_id.set(ByteStringMicro.copyFromUtf8(feedsId));
		msgReqBody.msg_del_cmmnt.uint32_cmmnt_id.set(commentId);
		msgReqBody.msg_del_cmmnt.setHasFlag(true);
		msgReqBody.setHasFlag(true);
		
		oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
		oidbPkg.uint32_command.set(OIDB_CMD_FEEDS_OP);
		oidbPkg.uint32_service_type.set(SERVICE_DEL_COMMENT);
		oidbPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(msgReqBody.toByteArray()));

		ToServiceMsg msg = DingdongMSFService.createToServiceMsg("OidbSvc.0x8f8", true);
		msg.putWupBuffer(oidbPkg.toByteArray());

		Long seq = new Long(nextSeq());
		WeakReference<AddOrDelCommentCallback> cbRef = new WeakReference<AddOrDelCommentCallback>(cb);
		callbackMap.put(seq, cbRef);
		msg.addAttribute(CALLBACK_SEQ_KEY, seq);

		DingdongMSFService.sendMsg(msg, msgCallback);
	}

	//////////////////////////////////////////////////////////////////////////////////////
	public interface ApplyUploadFileCallBack{
		/**
		 * randomKey receives bytes_random_sha and signedUrl receives bytes_conflict_key from the
		 * reply. On a service error or transport failure every byte array is null and every number
		 * is 0.
		 */
		public abstract void onResult(int dingdongResult, int errorCode, String msg,
				boolean isExist, String uuid, byte[] check_key, String ip,
				int ipPort, byte[] randomKey, byte[] signedUrl,
				int expireTime, int version, int uploadIp);
	}

	/**
	 * 申请上传文件
	 * @param flowId
	 * @param type
	 * @param filename 文件名字
	 * @param filesize 文件大小
	 * @param modifyTime 文件修改时间
	 * @param sha sha
	 * @param md5 md5
	 * @param cb
	 */
	public void applyUploadFile(String flowId, int type, String filename,
			long filesize, long modifyTime, byte[] sha, byte[] md5, ApplyUploadFileCallBack cb) {
		// An empty or null flowId leaves the source code unset, so only the source type is sent.
		// sha and md5 go through ByteStringMicro.copyFrom and must be non-null.
		oidb_cmd0x8f7.ReqBody msgReqBody = new oidb_cmd0x8f7.ReqBody();
		
		oidb_cmd0x8f7.SourceID msgSourceID = new oidb_cmd0x8f7.SourceID();
		msgSourceID.uint32_source_type.set(type);
		if (!TextUtils.isEmpty(flowId)) {
			msgSourceID.uint64_source_code.set(Long.parseLong(flowId));
		}
		msgReqBody.msg_source_id.set(msgSourceID);
		msgReqBody.msg_source_id.setHasFlag(true);
		
		oidb_cmd0x8f7.ApplyUploadReqBody applyUploadReqBody = new oidb_cmd0x8f7.ApplyUploadReqBody();
		applyUploadReqBody.bytes_file_name.set(ByteStringMicro.copyFromUtf8(filename));
		applyUploadReqBody.uint64_file_size.set(filesize);
		applyUploadReqBody.bytes_sha.set(ByteStringMicro.copyFrom(sha));
		applyUploadReqBody.bytes_md5.set(ByteStringMicro.copyFrom(md5));
		applyUploadReqBody.uint64_modify_time.set(modifyTime);
		// The upload type is always 0. Nothing passed to this method changes it.
		applyUploadReqBody.uint32_upload_type.set(0);
		
		msgReqBody.msg_upload_req_body.set(applyUploadReqBody);
		msgReqBody.msg_upload_req_body.setHasFlag(true);
		
		msgReqBody.uint32_subcmd.set(SUBCMD_UPLOAD);
		msgReqBody.uint32_client_type.set(CLIENT_TYPE_ANDROID);
		// Unlike the download and delete calls, this method always reports CLIENT_NET_WIFI without
		// asking DingdongNetwork.
		msgReqBody.uint32_client_net.set(CLIENT_NET_WIFI);
		msgReqBody.uint32_client_ver.set(CLIENT_VERSION);
		msgReqBody.setHasFlag(true);
		
		oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
		oidbPkg.uint32_command.set(OIDB_CMD_FILE_OP);
		oidbPkg.uint32_service_type.set(SERVICE_APPLY_UPLOAD);
		oidbPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(msgReqBody.toByteArray()));
		
		ToServiceMsg msg = DingdongMSFService.createToServiceMsg("OidbSvc.0x8f7", true);
		msg.putWupBuffer(oidbPkg.toByteArray());
		
		Long seq = new Long(nextSeq());
		WeakReference<ApplyUploadFileCallBack> cbRef = new WeakReference<ApplyUploadFileCallBack>(cb);
		callbackMap.put(seq, cbRef);
		msg.addAttribute(CALLBACK_SEQ_KEY, seq);

		DingdongMSFService.sendMsg(msg, msgCallback);
	}

	public interface ApplyDownloadFileCallback{
		/**
		 * On success url is never null, because onApplyDownloadRsp substitutes an empty array. On
		 * transport failure it is null.
		 */
		public abstract void onResult(int dingdongResult, int errorCode, String msg, String ip,
				byte[] url, int port, String cookieKey, String cookieValue, int expireTime);
	}

	/**
	 * The workflow id and the fixed WORKFLOW_APPID are attached only when workflowId is non-empty
	 * and type is 3 or above (TYPE_WORKFLOW, TYPE_WORKGROUP).
	 */
	public void applyDownloadFile(String flowId,int type,String uuid,byte[] workflowId, ApplyDownloadFileCallback cb ){
		oidb_cmd0x8f7.ReqBody reqBody = new oidb_cmd0x8f7.ReqBody();
		
		reqBody.uint32_subcmd.set(SUBCMD_DOWNLOAD);
		reqBody.uint32_client_type.set(CLIENT_TYPE_ANDROID);
		// Any network type other than 1 is reported to the server as 3.
		reqBody.uint32_client_net.set(DingdongNetwork.getNetworkType() == 1 ? CLIENT_NET_WIFI : 3);
		reqBody.uint32_client_ver.set(CLIENT_VERSION);
		
		oidb_cmd0x8f7.SourceID sourceID = new oidb_cmd0x8f7.SourceID();
		sourceID.uint32_source_type.set(type);
		// TextUtils.isEmpty guards Long.parseLong, so an empty or null flowId leaves the source
		// code unset instead of throwing.
		if (!TextUtils.isEmpty(flowId)) {
			sourceID.uint64_source_code.set(Long.parseLong(flowId));
		}
		reqBody.msg_source_id.set(sourceID);
		reqBody.msg_source_id.setHasFlag(true);
		
		if (workflowId != null && workflowId.length > 0 && type >= 3) {
			reqBody.bytes_workflow_id.set(ByteStringMicro.copyFrom(workflowId));
			reqBody.uint64_appid.set(WORKFLOW_APPID);
		}
		
		oidb_cmd0x8f7.ApplyDownloadReqBody downloadReqbody = new oidb_cmd0x8f7.ApplyDownloadReqBody();
		// uuid is sent as UTF-8. The upload reply's uuid reaches callers already decoded with
		// bytesToString, in the same encoding.
		downloadReqbody.bytes_uuid.set(ByteStringMicro.copyFromUtf8(uuid));
		downloadReqbody.uint32_url_type.set(URL_TYPE_DEFAULT);
		reqBody.msg_download_req_body.set(downloadReqbody);
		reqBody.msg_download_req_body.setHasFlag(true);
		reqBody.setHasFlag(true);
		
		oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
		oidbPkg.uint32_command.set(OIDB_CMD_FILE_OP);
		oidbPkg.uint32_service_type.set(SERVICE_APPLY_UPLOAD);
		oidbPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));
		
		ToServiceMsg msg = DingdongMSFService.createToServiceMsg("OidbSvc.0x8f7", true);
		msg.putWupBuffer(oidbPkg.toByteArray());
		
		Long seq = new Long(nextSeq());
		WeakReference<ApplyDownloadFileCallback> cbRef = new WeakReference<ApplyDownloadFileCallback>(cb);
		callbackMap.put(seq, cbRef);
		msg.addAttribute(CALLBACK_SEQ_KEY, seq);

		DingdongMSFService.sendMsg(msg, msgCallback);
	}
	
	// 请求下载文件的绝对下载地址
	public interface ApplyDownloadFileABSCallback{
		/**
		 * ip is an int read from uint32_download_ip, not a text address. The host name is passed
		 * separately as domain, from bytes_download_dns.
		 */
		public abstract void onResult(int dingdongResult, int errorCode, String msg, int ip,
		                              String domain, int port, String sha, String key, String cookie);
	}

	/**
	 * Unlike the other file calls, flowId is parsed without an empty check, so an empty or null
	 * flowId throws here.
	 */
	public void applyDownloadFileAbs(String flowId, int type, String uuid, ApplyDownloadFileABSCallback cb) {
		// Subcmd 3 on 0x8f7. msgCallback sends the reply to onApplyDownloadAbsRsp, which reads
		// msg_downabs_rsp_body.
		oidb_cmd0x8f7.ReqBody reqBody = new oidb_cmd0x8f7.ReqBody();
		
		reqBody.uint32_subcmd.set(SUBCMD_DOWNLOAD_ABS);
		reqBody.uint32_client_type.set(CLIENT_TYPE_ANDROID);
		reqBody.uint32_client_net.set(DingdongNetwork.getNetworkType() == 1 ? CLIENT_NET_WIFI : 3);		
		reqBody.uint32_client_ver.set(CLIENT_VERSION);
		
		oidb_cmd0x8f7.SourceID sourceID = new oidb_cmd0x8f7.SourceID();
		sourceID.uint32_source_type.set(type);
		// Here the parse is not guarded by an emptiness check, as the method comment notes. A
		// non-numeric flowId throws NumberFormatException, as in the other senders.
		sourceID.uint64_source_code.set(Long.parseLong(flowId));
		reqBody.msg_source_id.set(sourceID);
		reqBody.msg_source_id.setHasFlag(true);
		
		oidb_cmd0x8f7.ApplyDownAbsReq downAbsReq = new oidb_cmd0x8f7.ApplyDownAbsReq();
		downAbsReq.bytes_uuid.set(ByteStringMicro.copyFromUtf8(uuid));
		
		reqBody.msg_downabs_req_body.set(downAbsReq);
		reqBody.msg_downabs_req_body.setHasFlag(true);
		reqBody.setHasFlag(true);
		
		oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
		oidbPkg.uint32_command.set(OIDB_CMD_FILE_OP);
		oidbPkg.uint32_service_type.set(SERVICE_APPLY_UPLOAD);
		oidbPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));
		
		ToServiceMsg msg = DingdongMSFService.createToServiceMsg("OidbSvc.0x8f7", true);
		msg.putWupBuffer(oidbPkg.toByteArray());
		
		Long seq = new Long(nextSeq());
		WeakReference<ApplyDownloadFileABSCallback> cbRef = new WeakReference<ApplyDownloadFileABSCallback>(cb);
		callbackMap.put(seq, cbRef);
		msg.addAttribute(CALLBACK_SEQ_KEY, seq);

		DingdongMSFService.sendMsg(msg, msgCallback);
	}
	
	// Document删除文件接口
	public interface ApplyDelFileCallback{
		/**
		 * Only the codes and the message are returned. onDelFileRsp does not read per-file results
		 * from the reply body.
		 */
		public abstract void onResult(int dingdongResult, int errorCode, String msg);
	}

	/**
	 * feedIdList holds file uuids and must not be null, because the loop dereferences it. An appId
	 * of zero or less is omitted from the request.
	 */
	public void applyDelFile(String flowId, int type, long appId, ArrayList<String> feedIdList, ApplyDelFileCallback cb) {
		oidb_cmd0x8f7.ReqBody reqBody = new oidb_cmd0x8f7.ReqBody();
		
		reqBody.uint32_subcmd.set(SUBCMD_DEL_FILE);
		reqBody.uint32_client_type.set(CLIENT_TYPE_ANDROID);
		reqBody.uint32_client_net.set(DingdongNetwork.getNetworkType() == 1 ? CLIENT_NET_WIFI : 3);		
		reqBody.uint32_client_ver.set(CLIENT_VERSION);
		
		oidb_cmd0x8f7.SourceID sourceID = new oidb_cmd0x8f7.SourceID();
		sourceID.uint32_source_type.set(type);
		if (!TextUtils.isEmpty(flowId)) {
			sourceID.uint64_source_code.set(Long.parseLong(flowId));
		}
		if (appId > 0) {
			reqBody.uint64_appid.set(appId);
		}
		
		reqBody.msg_source_id.set(sourceID);
		reqBody.msg_source_id.setHasFlag(true);
		
		oidb_cmd0x8f7.ApplyDelReqBody delReqBody = new oidb_cmd0x8f7.ApplyDelReqBody();
		
		ArrayList<ByteStringMicro> uuidList = new ArrayList<ByteStringMicro>();
		// Each uuid becomes one repeated entry. An empty list still sends a delete body with no
		// uuids and registers cb.
		for (String uuid : feedIdList) {
			uuidList.add(ByteStringMicro.copyFromUtf8(uuid));
		}
		delReqBody.rpt_bytes_uuid.set(uuidList);
		delReqBody.setHasFlag(true);

		reqBody.msg_del_req_body.set(delReqBody);
		reqBody.msg_del_req_body.setHasFlag(true);
		reqBody.setHasFlag(true);
		
		oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
		oidbPkg.uint32_command.set(OIDB_CMD_FILE_OP);
		oidbPkg.uint32_service_type.set(SERVICE_APPLY_UPLOAD);
		oidbPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(reqBody.toByteArray()));
		
		ToServiceMsg msg = DingdongMSFService.createToServiceMsg("OidbSvc.0x8f7", true);
		msg.putWupBuffer(oidbPkg.toByteArray());
		
		Long seq = new Long(nextSeq());
		WeakReference<ApplyDelFileCallback> cbRef = new WeakReference<ApplyDelFileCallback>(cb);
		callbackMap.put(seq, cbRef);
		msg.addAttribute(CALLBACK_SEQ_KEY, seq);

		DingdongMSFService.sendMsg(msg, msgCallback);
	}
	
	/**
	 * Returns a value from 1 to Long.MAX_VALUE and wraps back to 1, so 0 is never produced and
	 * stays reserved as the defaultSeq sentinel.
	 */
	private long nextSeq() {
		// For example, after returning 1, 2 and 3 the next call returns 4. Once seqCounter reaches
		// Long.MAX_VALUE, the following call returns 1.
		if (seqCounter < Long.MAX_VALUE) {
			seqCounter++;
		} else {
			seqCounter = 1;
		}

		return seqCounter;
	}
	
	/**
	 * Single response handler for every request this class sends. A result code of 1000 means the
	 * transport succeeded, and the reply's OIDB package is then parsed and routed by command and
	 * service type. Any other code routes by the original request instead, because the reply body
	 * cannot be relied on in that case.
	 */
	private DingdongMSFService.MsgCallback msgCallback = new DingdongMSFService.MsgCallback() {

		@Override
		public void onReceive(ToServiceMsg request, FromServiceMsg response) {
			// The transport-level outcome. 1000 is treated as success everywhere in this class and
			// is passed on as the first callback argument.
			int code = response.getResultCode();
			oidb_sso.OIDBSSOPkg oidbPkg = new oidb_sso.OIDBSSOPkg();
			// Stays 0 unless the package was parsed and its uint32_result read. The failure branch
			// passes it as the second callback argument. For example, code 1000 with OIDB result 5
			// reaches the callback as (1001, 5), while a plain transport failure gives (code, 0).
			int result = 0;
			// The transport code is downgraded to 1001 when the OIDB package has no result field
			// or a non-zero result. That sends the reply down the failure branch below, which
			// rebuilds the routing from the request. When parsing throws, code stays 1000 and the
			// empty package is used in the next block, so command is read as 0 and no handler
			// matches. The caller's callback then stays in callbackMap and is never called.
			if (1000 == code) {
				try {
					// 注意传入的是ssopkg
					oidbPkg.mergeFrom(response.getWupBuffer());
					if (!oidbPkg.uint32_result.has()) {
						code = 1001;
						QLog.e(TAG, 2, "ssoPkg is no ssoResult");
					} else {
						result = oidbPkg.uint32_result.get();
						if (result != 0) {
							code = 1001;
							QLog.e(TAG, 2, "ssoResult : " + result);
						}
					}
				} catch (InvalidProtocolBufferMicroException ex) {
					if (QLog.isColorLevel()) {
						QLog.w(TAG, 2, "DingdongPorto code ok : "
								+ ex.getMessage());
					}
				}
			}

			// code服务器本身返回错误，result是业务返回错误
			if (1000 == code) {
				try {
					// command and type come from the reply package, not the request. A command or
					// type that no branch below matches leaves the entry in callbackMap and calls
					// nothing.
					int command = oidbPkg.uint32_command.get();
					int type = oidbPkg.uint32_service_type.get();

					// The inner service body. Each command branch merges it into its own RspBody
					// type, so a body that does not parse as that type throws into the catch
					// below.
					byte[] bodyBuff = oidbPkg.bytes_bodybuffer.get()
							.toByteArray();
					// These defaults reach a handler only when no result is read.
					// SERVICE_GET_LIST_BY_UIN always keeps them, because its top-level result is
					// skipped.
					int dingdongResultReal = 0;
					String error = "";

					// msg_get_umc answers getRedCount and msg_dec_umc answers getRedCountByAmount.
					// When neither block is present, unreadCount and lastVersion stay 0.
					if (OIDB_CMD_RED_COUNT == command) {
						oidb_cmd0x8f6.RspBody redCountRspBody = new oidb_cmd0x8f6.RspBody();
						redCountRspBody.mergeFrom(bodyBuff);

						dingdongResultReal = redCountRspBody.uint32_result.get();
						error = bytesToString(redCountRspBody.bytes_error_msg.get());
						
						int unreadCount = 0;
						int lastVersion = 0;
						if (redCountRspBody.msg_get_umc.has()) {
							unreadCount = redCountRspBody.msg_get_umc.msg_unread.uint32_unread_count.get();
							lastVersion = redCountRspBody.msg_get_umc.msg_unread.uint32_data_version.get();
						}
						
						if (redCountRspBody.msg_dec_umc.has()) {
							// A decrease reply overrides any get-count values. Only the first
							// entry of rpt_msg_unread is read, and an empty list would throw
							// inside the handler try block.
							unreadCount = redCountRspBody.msg_dec_umc.rpt_msg_unread.get(0).uint32_unread_count.get();
							lastVersion = redCountRspBody.msg_dec_umc.rpt_msg_unread.get(0).uint32_data_version.get();
						}
						
						onRedCountRsp(code, request, redCountRspBody,
						              dingdongResultReal, error, unreadCount, lastVersion);
					}
					// File replies are told apart by the subcmd the server echoes in the response
					// body, since all four file requests share one service type.
					if (OIDB_CMD_FILE_OP == command) {
						oidb_cmd0x8f7.RspBody fileRspBody = new oidb_cmd0x8f7.RspBody();
						fileRspBody.mergeFrom(bodyBuff);

						// 0x8f7 replies carry int32_ret_code and bytes_ret_msg directly, not a
						// nested result message as 0x8f8 and 0x8f9 do.
						dingdongResultReal = fileRspBody.int32_ret_code.get();
						error = bytesToString(fileRspBody.bytes_ret_msg.get());
						
						int opType = fileRspBody.uint32_subcmd.get();
						if (opType == SUBCMD_UPLOAD) {
							onApplyUploadRsp(code, request, fileRspBody, dingdongResultReal, error);
						}
						if (opType == SUBCMD_DOWNLOAD) {
							onApplyDownloadRsp(code, request, fileRspBody, dingdongResultReal, error);
						}

						if (opType == SUBCMD_DOWNLOAD_ABS) {
							onApplyDownloadAbsRsp(code, request, fileRspBody, dingdongResultReal, error);
						}

						if (opType == SUBCMD_DEL_FILE) {
							onDelFileRsp(code, request, fileRspBody, dingdongResultReal, error);
						}
					}
					
					if(OIDB_CMD_FEEDS_GET == command) {
						oidb_0x8f9.RspBody msgRspBody = new oidb_0x8f9.RspBody();
						msgRspBody.mergeFrom(bodyBuff);
						// Replies to the list-by-uin service carry their result inside
						// msg_litemail_list, which onGetDingdongListByUinRsp reads itself. So the
						// top-level result message is skipped only for that service.
						if (type != SERVICE_GET_LIST_BY_UIN) {
							dingdongResultReal = msgRspBody.msg_result_msg.uint32_result.get();
							error = bytesToString(msgRspBody.msg_result_msg.bytes_err_msg.get());
						}
						
						if (type == SERVICE_GET_ASYNC_FEEDS) {
							onGetListRsp(code, request, msgRspBody, dingdongResultReal, error);
						}

						if (type == SERVICE_GET_FEEDS_BY_ID) {
							onGetSingleDingdongRsp(code, request, msgRspBody, dingdongResultReal, error);
						}
						
						if (type == SERVICE_GET_COMMENTS) {
							onGetCommentRsp(code, request, msgRspBody, dingdongResultReal, error);
						}
						
						if (type == SERVICE_GET_LIST_BY_UIN) {
							onGetDingdongListByUinRsp(code, request, msgRspBody, dingdongResultReal, error);
						}

						if (type == SERVICE_SET_READ_BY_TIME) {
							onSetFeedsReadByTimeRsp(code, request, msgRspBody, dingdongResultReal, error);
						}
					}

					// The 0x8f8 service types form one else-if chain because each type is
					// distinct. The 0x8f9 branch above uses separate ifs, which behave the same
					// way as long as the type values stay unique.
					if(OIDB_CMD_FEEDS_OP == command) {
						oidb_0x8f8.RspBody msgOpRspBody = new oidb_0x8f8.RspBody();
						msgOpRspBody.mergeFrom(bodyBuff);

						// Every 0x8f8 reply reads msg_result before dispatch,
						// SERVICE_QUIT_DINGDONG included, so all six handlers receive the service
						// result in the same way.
						dingdongResultReal = msgOpRspBody.msg_result.uint32_result.get();
						error = bytesToString(msgOpRspBody.msg_result.bytes_err_msg.get());
						if (type == SERVICE_ADD_FEEDS) {
							onAddFeedRsp(code, request, msgOpRspBody, dingdongResultReal, error);
						} else if (type == SERVICE_DEL_FEEDS) {
							onDelFeedRsp(code, request, msgOpRspBody, dingdongResultReal, error);
						} else if (type == SERVICE_ADD_COMMENT) {
							onAddCommentRsp(code, request, msgOpRspBody, dingdongResultReal, error);
						} else if (type == SERVICE_DEL_COMMENT) {
							onDelCommentRsp(code, request, msgOpRspBody, dingdongResultReal, error);
						} else if (type == SERVICE_SET_FEEDS_STATE) {
							onSetFeedsStateRsp(code, request, msgOpRspBody, dingdongResultReal, error);
						} else if (type == SERVICE_QUIT_DINGDONG) {
							onQuitDingdongRsp(code, request, msgOpRspBody, dingdongResultReal, error);
						}
					}
				} catch (Exception e) {
					// This catches any exception thrown in the block, including one thrown by a
					// handler or by a callback's onResult. It is only logged, and only at color
					// level. The handlers remove their entry before calling the callback.
					if (QLog.isColorLevel()) {
						QLog.w(TAG, 2, "DingdongPorto code ok : "
								+ e.getMessage());
					}
				}
			} else {
				// On failure the reply is not trusted, so the sent request's own OIDB package is
				// decoded again to recover the command, the service type and, for 0x8f7, the
				// subcmd. Each matching callback then receives the transport code and the OIDB
				// result, with null or zero for every payload field.
				oidb_sso.OIDBSSOPkg ssoPkg = new oidb_sso.OIDBSSOPkg();

				try {
					// Decodes the OIDBSSOPkg bytes that the request method stored with
					// putWupBuffer, so command and type here are the ones that were sent.
					ssoPkg.mergeFrom(request.getWupBuffer());
					int command = ssoPkg.uint32_command.get();
					int type = ssoPkg.uint32_service_type.get();

					// 获取callback
					Long seq = (Long) request.getAttribute(CALLBACK_SEQ_KEY,
							defaultSeq);

					// Red count and file operations in this failure path are recognised by command
					// and subcmd, not by service type. That is needed because all four file
					// operations send SERVICE_APPLY_UPLOAD as their service type.
					if (command == OIDB_CMD_FEEDS_OP) {
						// Each block in this branch gets and removes the entry before calling the
						// callback, the same order as the success-path handlers. So a callback
						// runs at most once per seq, even if another reply with that seq arrives.
						if (type == SERVICE_ADD_FEEDS
								|| type == SERVICE_DEL_FEEDS) {
							AddOrDelFeedCallback cb = null;

							WeakReference<AddOrDelFeedCallback> cbRef = (WeakReference<AddOrDelFeedCallback>) callbackMap
									.get(seq);
							callbackMap.remove(seq);
							if (cbRef == null) {
								QLog.w(TAG, 2, "AddOrDelFeedCallback 回包里callback为空");
							} else {
								cb = cbRef.get();
							}

							if (cb != null) {
								// Both add and delete feed share AddOrDelFeedCallback, so one
								// branch serves both service types.
								cb.onResult(code, result, null, null);
							}
						}

						if (type == SERVICE_ADD_COMMENT
								|| type == SERVICE_DEL_COMMENT) {
							AddOrDelCommentCallback cb = null;

							WeakReference<AddOrDelCommentCallback> cbRef = (WeakReference<AddOrDelCommentCallback>) callbackMap
									.get(seq);
							callbackMap.remove(seq);
							if (cbRef == null) {
								QLog.w(TAG, 2, "AddOrDelCommentCallback 回包里callback为空");
							} else {
								cb = cbRef.get();
							}

							if (cb != null) {
								cb.onResult(code, result, null, null, 0, 0);
							}
						}

						if (type == SERVICE_SET_FEEDS_STATE) {
							SetFeedsStateCallback cb = null;

							WeakReference<SetFeedsStateCallback> cbRef = (WeakReference<SetFeedsStateCallback>) callbackMap
									.get(seq);
							callbackMap.remove(seq);
							if (cbRef == null) {
								QLog.w(TAG, 2, "SetFeedsStateCallback 回包里callback为空");
							} else {
								cb = cbRef.get();
							}

							if (cb != null) {
								// flowId, both lists and the source type are null or 0 here. The
								// success path gives "" and empty lists instead, so callers must
								// handle both forms.
								cb.onResult(code, result, null, null, 0, null, null);
							}
						}

						if (type == SERVICE_QUIT_DINGDONG) {
							QuitDingdongCallback cb = null;

							WeakReference<QuitDingdongCallback> cbRef = (WeakReference<QuitDingdongCallback>) callbackMap
									.get(seq);
							callbackMap.remove(seq);
							if (cbRef == null) {
								QLog.w(TAG, 2, "QuitDingdongCallback 回包里callback为空");
							} else {
								cb = cbRef.get();
							}

							if (cb != null) {
								cb.onResult(code, result, null, null, null);
							}
						}

					}
					
					if (command == OIDB_CMD_FEEDS_GET) {
						if (type == SERVICE_GET_ASYNC_FEEDS
								|| type == SERVICE_GET_FEEDS_BY_ID) {
							GetSingleOrListFeedsCallback cb = null;

							WeakReference<GetSingleOrListFeedsCallback> cbRef = (WeakReference<GetSingleOrListFeedsCallback>) callbackMap
									.get(seq);
							callbackMap.remove(seq);
							if (cbRef == null) {
								QLog.w(TAG, 2, "GetSingleOrListFeedsCallback 回包里callback为空");
							} else {
								cb = cbRef.get();
							}

							if (cb != null) {
								// finished is false here even for a paged fetch. onGetListRsp
								// reports true for a service error, so a paging loop that stops
								// only on finished keeps going after a transport failure.
								cb.onResult(code, result, null, false, null);
							}
						}
						
						if (type == SERVICE_GET_COMMENTS) {
							GetCommentCallback cb = null;

							WeakReference<GetCommentCallback> cbRef = (WeakReference<GetCommentCallback>) callbackMap
									.get(seq);
							callbackMap.remove(seq);
							if (cbRef == null) {
								QLog.w(TAG, 2, "GetCommentCallback 回包里callback为空");
							} else {
								cb = cbRef.get();
							}

							if (cb != null) {
								cb.onResult(code, result, null, null);
							}
						}
						
						if (type == SERVICE_GET_LIST_BY_UIN) {
							GetDingdongListByUinCallback cb = null;

							WeakReference<GetDingdongListByUinCallback> cbRef = (WeakReference<GetDingdongListByUinCallback>) callbackMap
									.get(seq);
							callbackMap.remove(seq);
							if (cbRef == null) {
								QLog.w(TAG, 2, "GetDingdongListByUinCallback 回包里callback为空");
							} else {
								cb = cbRef.get();
							}

							if (cb != null) {
								cb.onResult(code, result, null, 0, 0, null, null, null);
							}
						}
						
						if (type == SERVICE_SET_READ_BY_TIME) {
							SetDingdongListTimeReadCallback cb = null;

							WeakReference<SetDingdongListTimeReadCallback> cbRef = (WeakReference<SetDingdongListTimeReadCallback>) callbackMap
									.get(seq);
							callbackMap.remove(seq);
							if (cbRef == null) {
								QLog.w(TAG, 2, "SetDingdongListTimeReadCallback 回包里callback为空");
							} else {
								cb = cbRef.get();
							}

							if (cb != null) {
								cb.onResult(code, result, null);
							}
						}
					}
					
					// The subcmd is read from the 0x8f7 request body, because every file operation
					// uses the same OIDB service type.
					if (command == OIDB_CMD_FILE_OP) {
						byte[] bodyBuff = ssoPkg.bytes_bodybuffer.get()
								.toByteArray();
						oidb_cmd0x8f7.ReqBody fileReqBody = new oidb_cmd0x8f7.ReqBody();

						fileReqBody.mergeFrom(bodyBuff);
						int opType = fileReqBody.uint32_subcmd.get();
						if (opType == SUBCMD_UPLOAD) {
							ApplyUploadFileCallBack cb = null;

							WeakReference<ApplyUploadFileCallBack> cbRef = (WeakReference<ApplyUploadFileCallBack>) callbackMap
									.get(seq);
							callbackMap.remove(seq);
							if (cbRef == null) {
								QLog.w(TAG, 2, "ApplyUploadFileCallBack 回包里callback为空");
							} else {
								cb = cbRef.get();
							}

							if (cb != null) {
								// Every object field is null and every number 0, including uuid
								// and isExist false. The service-error path gives "" for uuid and
								// ip instead.
								cb.onResult(code, result, null, false, null, null, null,
								            0, null, null, 0, 0, 0);
							}
						}
						if (opType == SUBCMD_DOWNLOAD) {
							ApplyDownloadFileCallback cb = null;

							WeakReference<ApplyDownloadFileCallback> cbRef = (WeakReference<ApplyDownloadFileCallback>) callbackMap
									.get(seq);
							callbackMap.remove(seq);
							if (cbRef == null) {
								QLog.w(TAG, 2, "ApplyDownloadFileCallback 回包里callback为空");
							} else {
								cb = cbRef.get();
							}

							if (cb != null) {
								cb.onResult(code, result, null, null, null, 0, null,
								            null, 0);
							}
						}
						if (opType == SUBCMD_DOWNLOAD_ABS) {
							ApplyDownloadFileABSCallback cb = null;

							WeakReference<ApplyDownloadFileABSCallback> cbRef = (WeakReference<ApplyDownloadFileABSCallback>) callbackMap
									.get(seq);
							callbackMap.remove(seq);
							if (cbRef == null) {
								QLog.w(TAG, 2, "ApplyDownloadFileABSCallback 回包里callback为空");
							} else {
								cb = cbRef.get();
							}

							if (cb != null) {
								cb.onResult(code, result, null, 0, null, 0, null, null, null);
							}
						}
						if (opType == SUBCMD_DEL_FILE) {
							ApplyDelFileCallback cb = null;

							WeakReference<ApplyDelFileCallback> cbRef = (WeakReference<ApplyDelFileCallback>) callbackMap
									.get(seq);
							callbackMap.remove(seq);
							if (cbRef == null) {
								QLog.w(TAG, 2, "ApplyDelFileCallback 回包里callback为空");
							} else {
								cb = cbRef.get();
							}

							if (cb != null) {
								cb.onResult(code, result, null);
							}
						}
					}
					
					// A failed red count reports count 0 and version 0. Callers can tell this from
					// a real count of 0 only by the first argument, which is not 1000 here.
					if (command == OIDB_CMD_RED_COUNT) {
						RedCountCallback cb = null;

						WeakReference<RedCountCallback> cbRef = (WeakReference<RedCountCallback>) callbackMap
								.get(seq);
						callbackMap.remove(seq);
						if (cbRef == null) {
							QLog.w(TAG, 2, "RedCountCallback 回包里callback为空");
						} else {
							cb = cbRef.get();
						}

						if (cb != null) {
							cb.onResult(code, result, null, 0, 0);
						}
					}
				} catch (InvalidProtocolBufferMicroException ex) {
					// A request buffer that fails to parse ends here. In that case nothing is
					// removed from callbackMap and no callback runs.
					if (QLog.isColorLevel()) {
						QLog.w(TAG, 2, "DingdongPorto code not ok : "
								+ ex.getMessage());
					}
				}
			}
		}
	};

	// ---------------------------- 回包 -----------------------
	protected void onRedCountRsp(int code, ToServiceMsg toServiceMsg,
			oidb_cmd0x8f6.RspBody redCountRspBody, int dingdongResult, String error,
			int unreadCount, int dataVersion) {
		
		// Each on...Rsp handler follows the same order. It reads the seq from the request
		// attribute, gets and removes the weak reference, then calls the callback only if it is
		// still alive.
		Long seq = (Long) toServiceMsg.getAttribute(CALLBACK_SEQ_KEY, defaultSeq);

		WeakReference<RedCountCallback> cbRef = (WeakReference<RedCountCallback>) callbackMap
				.get(seq);
		callbackMap.remove(seq);

		RedCountCallback cb = null;
		if (cbRef == null) {
			QLog.w(TAG + "onRspOf0x8f6", 2, "onRspOf0x8f6 回包里callback为空");
		} else {
			cb = cbRef.get();
		}

		if (cb != null) {
			// code is always 1000 here, because msgCallback calls handlers only from its success
			// branch.
			cb.onResult(code, dingdongResult, error, unreadCount, dataVersion);
		}
	}

	// 回包
	protected void onAddFeedRsp(int retCode, ToServiceMsg toServiceMsg, oidb_0x8f8.RspBody rspBody,
			int dingdongResult, String error) {
		// feedsId stays "" when the service reports an error. Callers should check the second
		// callback argument before using the id.
		String feedsId = "";

		if (dingdongResult != 0) {
			QLog.e(TAG + "onRspOf0X8F8_AddFeeds", 2, "ERR " + error);
		} else {
			feedsId = bytesToString(rspBody.msg_add_feeds_rsp.bytes_feeds_id.get());
		}

		// 获取callback
		Long seq = (Long) toServiceMsg.getAttribute(CALLBACK_SEQ_KEY, defaultSeq);

		WeakReference<AddOrDelFeedCallback> cbRef = (WeakReference<AddOrDelFeedCallback>) callbackMap.get(seq);
		callbackMap.remove(seq);

		AddOrDelFeedCallback cb = null;
		if (cbRef == null) {
			QLog.w(TAG + "onRspOf0X8F8_AddFeeds", 2, "onRspOf0X8F8_AddFeeds 回包里callback为空");
		} else {
			cb = cbRef.get();
		}

		if (cb != null) {
			cb.onResult(retCode, dingdongResult, error, feedsId);
		}
	}

	// 回包
	protected void onDelFeedRsp(int retCode, ToServiceMsg toServiceMsg, oidb_0x8f8.RspBody rspBody,
	                            int dingdongResult, String error) {
		String feedsId = "";

		if (dingdongResult != 0) {
			QLog.e(TAG + "onRspOf0X8F8_DelFeeds", 2, "ERR " + error);
		} else {
			// On success the id comes from the reply's msg_del_feeds_rsp, so it is what the server
			// returns, not the id that delFeed sent.
			feedsId = bytesToString(rspBody.msg_del_feeds_rsp.bytes_feeds_id.get());
		}


		// 获取callback
		Long seq = (Long) toServiceMsg.getAttribute(CALLBACK_SEQ_KEY, defaultSeq);

		WeakReference<AddOrDelFeedCallback> cbRef = (WeakReference<AddOrDelFeedCallback>) callbackMap
				.get(seq);
		callbackMap.remove(seq);

		AddOrDelFeedCallback cb = null;
		if (cbRef == null) {
			QLog.w(TAG + "onRspOf0X8F8_DelFeeds", 2,
					"onRspOf0X8F8_DelFeeds 回包里callback为空");
		} else {
			cb = cbRef.get();
		}

		if (cb != null) {
			cb.onResult(retCode, dingdongResult, error, feedsId);
		}
	}

	// 回包
	protected void onQuitDingdongRsp(int retCode, ToServiceMsg toServiceMsg, oidb_0x8f8.RspBody rspBody,
	                            int dingdongResult, String error) {

		// Both lists are created up front, so any reply that reaches this handler gives the
		// callback non-null lists, empty on a service error.
		ArrayList<FeedIdInfo> succ_oth_idInfo_list  = new ArrayList<DingdongProtoManager.FeedIdInfo>();
		ArrayList<FeedIdInfo> fail_oth_idInfo_list = new ArrayList<DingdongProtoManager.FeedIdInfo>();

		if (dingdongResult != 0) {
			QLog.e(TAG + "onRspOf0X8F8_QuitDingdong", 2, "ERR " + error);
		} else {
			List<oidb_0x8f8.LiteMailIndexInfo> succ_list = rspBody.msg_del_litemail_index_rsp.rpt_msg_succ_lite_mail_index.get();
			List<oidb_0x8f8.LiteMailIndexInfo> fail_list = rspBody.msg_del_litemail_index_rsp.rpt_msg_fail_lite_mail_index.get();

			if (succ_list != null) {
				for (oidb_0x8f8.LiteMailIndexInfo id : succ_list) {
					FeedIdInfo idInfo = new FeedIdInfo();
					idInfo.feedId = bytesToString(id.bytes_feeds_id.get());
					// sourceId is rebuilt as a decimal string, the form quitDingdong parses. The
					// returned FeedIdInfo values can therefore be passed to quitDingdong again
					// without conversion.
					idInfo.sourceId = String.valueOf(id.msg_source_id.uint64_source_code.get());
					idInfo.sourceType = id.msg_source_id.uint32_source_type.get();
					succ_oth_idInfo_list.add(idInfo);
				}
			}

			if (fail_list != null) {
				for (oidb_0x8f8.LiteMailIndexInfo id : fail_list) {
					FeedIdInfo idInfo = new FeedIdInfo();
					idInfo.feedId = bytesToString(id.bytes_feeds_id.get());
					idInfo.sourceId = String.valueOf(id.msg_source_id.uint64_source_code.get());
					idInfo.sourceType = id.msg_source_id.uint32_source_type.get();
					fail_oth_idInfo_list.add(idInfo);
				}
			}
		}

		// 获取callback
		Long seq = (Long) toServiceMsg.getAttribute(CALLBACK_SEQ_KEY, defaultSeq);

		WeakReference<QuitDingdongCallback> cbRef = (WeakReference<QuitDingdongCallback>) callbackMap
				.get(seq);
		callbackMap.remove(seq);

		QuitDingdongCallback cb = null;
		if (cbRef == null) {
			QLog.w(TAG + "onRspOf0X8F8_QuitDingdong", 2,
					"onRspOf0X8F8_QuitDingdong 回包里callback为空");
		} else {
			cb = cbRef.get();
		}

		if (cb != null) {
			cb.onResult(retCode, dingdongResult, error, succ_oth_idInfo_list, fail_oth_idInfo_list);
		}
	}

	// 回包
	protected void onAddCommentRsp(int retCode, ToServiceMsg toServiceMsg, oidb_0x8f8.RspBody rspBody,
			int result, String error) {
		// These defaults are what the callback gets on a service error: "" and two zeros.
		// Transport failures give null and zeros through msgCallback instead.
		String feedsId = "";
		int commentId = 0;
		int commentNum = 0;

		if (result != 0) {
			QLog.e(TAG + "onRspOf0X8F8_AddComment", 2, "添加评论失败 ERR " + error);
		} else {
			feedsId = bytesToString(rspBody.msg_add_cmmnt_rsp.bytes_feeds_id.get());
			commentId = rspBody.msg_add_cmmnt_rsp.uint32_cmmnt_id.get();
			// The comment count after the add, as reported in uint32_cmmnt_count. This is the only
			// handler that passes a real count to AddOrDelCommentCallback.
			commentNum = rspBody.msg_add_cmmnt_rsp.uint32_cmmnt_count.get();
		}

		// 获取callback
		Long seq = (Long) toServiceMsg.getAttribute(CALLBACK_SEQ_KEY, defaultSeq);

		WeakReference<AddOrDelCommentCallback> cbRef = (WeakReference<AddOrDelCommentCallback>) callbackMap
				.get(seq);
		callbackMap.remove(seq);

		AddOrDelCommentCallback cb = null;
		if (cbRef == null) {
			QLog.w(TAG + "onRspOf0X8F8_AddComment", 2,
					"onRspOf0X8F8_AddComment 回包里callback为空");
		} else {
			cb = cbRef.get();
		}

		if (cb != null) {
			cb.onResult(retCode, result, error, feedsId, commentId, commentNum);
		}
	}

	// 回包
	protected void onDelCommentRsp(int retCode, ToServiceMsg toServiceMsg, oidb_0x8f8.RspBody rspBody,
			int result, String error) {
		String feedsId = "";
		int commentId = 0;

		if (result != 0) {
			QLog.e(TAG + "onRspOf0X8F8_DelComment", 2, "ERR " + error);
		} else {
			feedsId = bytesToString(rspBody.msg_del_cmmnt_rsp.bytes_feeds_id.get());
			commentId = rspBody.msg_del_cmmnt_rsp.uint32_cmmnt_id.get();
		}

		// 获取callback
		Long seq = (Long) toServiceMsg.getAttribute(CALLBACK_SEQ_KEY, defaultSeq);

		WeakReference<AddOrDelCommentCallback> cbRef = (WeakReference<AddOrDelCommentCallback>) callbackMap
				.get(seq);
		callbackMap.remove(seq);

		AddOrDelCommentCallback cb = null;
		if (cbRef == null) {
			QLog.w(TAG + "onRspOf0X8F8_DelComment", 2,
					"onRspOf0X8F8_DelComment 回包里callback为空");
		} else {
			cb = cbRef.get();
		}

		if (cb != null) {
			// A comment count of -1 tells the callback that the delete reply carries no count,
			// unlike the add reply, which does.
			cb.onResult(retCode, result, error, feedsId, commentId, -1);
		}
	}

	// 回包
	protected void onSetFeedsStateRsp(int retCode, ToServiceMsg toServiceMsg, oidb_0x8f8.RspBody rspBody,
			int result, String error) {
		String flowId = "";
		int flowType = 0;
		
		// Empty on a service error. The failure branch of msgCallback passes null for both lists
		// instead.
		ArrayList<String> succFeedsIdList = new ArrayList<String>();
		ArrayList<String> failFeedsIdList = new ArrayList<String>();

		// The source id is read from the reply, not the request, so it stays "" and 0 when the
		// server omits it, even on success.
		if (rspBody.msg_source_id.has()) {
			flowId = String.valueOf(rspBody.msg_source_id.uint64_source_code.get());
			flowType = rspBody.msg_source_id.uint32_source_type.get();
		}
		
		if (result != 0) {
			QLog.e(TAG + "onRspOf0X8F8_ConfirmFeeds", 2, "ERR " + error);
		} else {
			// If the service succeeds but the reply has no msg_set_asyncmsg_state_rsp, both lists
			// stay empty and the callback cannot tell which ids were applied.
			if (rspBody.msg_set_asyncmsg_state_rsp.has()) {
				List<ByteStringMicro> succd_list = rspBody.msg_set_asyncmsg_state_rsp.rpt_bytes_success_feeds_id
						.get();
				List<ByteStringMicro> failed_list = rspBody.msg_set_asyncmsg_state_rsp.rpt_bytes_fail_feeds_id
						.get();
				
				if (succd_list != null) {
					for (ByteStringMicro feedIdInfo : succd_list) {
						succFeedsIdList.add(feedIdInfo.toStringUtf8());
					}
				}

				if (failed_list != null) {
					for (ByteStringMicro feedIdInfo : failed_list) {
						failFeedsIdList.add(feedIdInfo.toStringUtf8());
					}
				}
			}
		}
		
		// 获取callback
		Long seq = (Long) toServiceMsg.getAttribute(CALLBACK_SEQ_KEY, defaultSeq);

		WeakReference<SetFeedsStateCallback> cbRef = (WeakReference<SetFeedsStateCallback>) callbackMap.get(seq);
		callbackMap.remove(seq);

		SetFeedsStateCallback cb = null;
		if (cbRef == null) {
			QLog.w(TAG + "onRspOf0X8F8_ConfirmFeeds", 2, "onRspOf0X8F8_ConfirmFeeds 回包里callback为空");
		} else {
			cb = cbRef.get();
		}

		if (cb != null) {
			cb.onResult(retCode, result, error, flowId, flowType, succFeedsIdList, failFeedsIdList);
		}
	}

	// 回包
	protected void handleFeedsRsp(String tag,
			oidb_0x8f9.RspBody rspBody, boolean finished, GetSingleOrListFeedsCallback cb) {

		// Converts each record with toFeedsData, then reports success with fixed values 1000, 0
		// and "", not the code, result and error the caller saw.
		ArrayList<DingdongFeedsData> feedsArray = new ArrayList<DingdongFeedsData>();

		if (rspBody.rpt_feeds_recored.has()) {
			List<oidb_0x8f9.GroupFeedsRecord> feedsList = rspBody.rpt_feeds_recored.get();
			for (oidb_0x8f9.GroupFeedsRecord feeds : feedsList) {
				feedsArray.add(toFeedsData(feeds));
			}
		}

		// Feeds are saved through notifyDataProxy only while a callback is still alive. If the
		// callback was collected, the converted feeds are discarded without being stored.
		if (cb != null) {
			cb.onResult(1000, 0, "", finished, feedsArray);
			// The second list is null, so only saveFeeds can run, and only when feedsArray is
			// non-empty.
			notifyDataProxy(feedsArray, null);
		}
	}


	// 回包
	protected void onGetListRsp(int retCode, ToServiceMsg toServiceMsg, oidb_0x8f9.RspBody rspBody,
			int result, String error) {

		// 获取callback
		Long seq = (Long) toServiceMsg.getAttribute(CALLBACK_SEQ_KEY, defaultSeq);

		// The callback is removed before the result check, so both the error return and
		// handleFeedsRsp run with the entry already gone from callbackMap.
		WeakReference<GetSingleOrListFeedsCallback> cbRef = (WeakReference<GetSingleOrListFeedsCallback>) callbackMap
				.get(seq);
		callbackMap.remove(seq);

		GetSingleOrListFeedsCallback cb = null;
		if (cbRef == null) {
			QLog.w(TAG + "onRspOf0X8F9_GetList", 2,
					"onRspOf0X8F9_GetList 回包里callback为空");
		} else {
			cb = cbRef.get();
		}


		if (result != 0) {
			QLog.e(TAG + "onRspOf0X8F9_GetList", 2, "ERR  " + error);
			if (cb != null) {
				// On error, a paged fetch reports finished as true so that the caller stops
				// paging, while a single fetch reports false.
				cb.onResult(retCode, result, error, true, null);
			}
			return;
		}

		// A flag of 0 means this is the last page.
		int finished = rspBody.uint32_feeds_rsp_flag.get();
		

		 // finished == 0 turns the flag into the boolean: a flag of 0 gives true, and any other
		 // value, for example 1, gives false.
		 handleFeedsRsp(TAG + "onRspOf0X8F9_GetList",
		 rspBody, finished == 0, cb);
	}
	
	// 回包
	protected void onGetSingleDingdongRsp(int retCode, ToServiceMsg toServiceMsg, oidb_0x8f9.RspBody rspBody,
			int result, String error) {
		
		// 获取callback
		Long seq = (Long) toServiceMsg.getAttribute(CALLBACK_SEQ_KEY, defaultSeq);

		WeakReference<GetSingleOrListFeedsCallback> cbRef = (WeakReference<GetSingleOrListFeedsCallback>) callbackMap
				.get(seq);
		callbackMap.remove(seq);

		GetSingleOrListFeedsCallback cb = null;
		if (cbRef == null) {
			QLog.w(TAG + "onRspOf0X8F9_GetSingleDingdong", 2,
					"onRspOf0X8F9_GetSingleDingdong 回包里callback为空");
		} else {
			cb = cbRef.get();
		}
		
		if (result != 0) {
			QLog.e(TAG + "onRspOf0X8F9_GetSingleDingdong", 2, "ERR " + error);
			if (cb != null) {
				cb.onResult(retCode, result, error, false, null);
			}
			return;
		}
		// Single fetches always pass finished as false, the same value the error branch above
		// uses.
		handleFeedsRsp(TAG + "onRspOf0X8F9_GetSingleDingdong", rspBody, false, cb);
	}
	
	// 回包
	protected void onGetCommentRsp(int retCode, ToServiceMsg toServiceMsg, oidb_0x8f9.RspBody rspBody,
			int result, String error) {

		// Starts empty, so a service error or a reply without rpt_feeds_comments gives the
		// callback an empty list, never null. Transport failures give null through msgCallback.
		ArrayList<DingdongCommentEntity> comments = new ArrayList<DingdongCommentEntity>();

		if (result != 0) {
			QLog.e(TAG + "onRspOf0X8F9_GetSingleDingdongComment", 2, "ERR " + error);
		} else {
			if (rspBody.rpt_feeds_comments.has()) {
				List<oidb_0x8f9.GroupFeedsCommentRecord> items = rspBody.rpt_feeds_comments.get();

				for (oidb_0x8f9.GroupFeedsCommentRecord item : items) {
					DingdongCommentEntity comment = new DingdongCommentEntity();

					long fromUin = item.uint64_from_uin.get();
					int commentId = item.uint32_comment_id.get();
					int commentFlag = item.uint32_comment_flag.get();
					int createTime = item.uint32_create_time.get();
					int modifyTime = item.uint32_modify_time.get();

					comment.fromUin = fromUin;
					comment.commentId = commentId;
					comment.commentFlag = commentFlag;
					comment.createTime = createTime;
					comment.modifyTime = modifyTime;

					// When msg_comment_content is absent, the comment is still added with its id,
					// flag, uin and times, but no text or concern list is set here.
					if (item.msg_comment_content.has()) {
						group_feeds.GroupFeedsMessage commentMessage = item.msg_comment_content.get();
						if (commentMessage.rpt_feeds_content.has()) {
							List<group_feeds.GroupFeedsMessage.MessageContent> FeedContent =
									commentMessage.rpt_feeds_content.get();
							for (group_feeds.GroupFeedsMessage.MessageContent fc : FeedContent) {
								if (fc.enum_content_type.get() == 0) {
									// When several text items are present, the last one overwrites
									// comment.content.
									comment.content = bytesToString(fc.bytes_content_value.get());
								} else {
									QLog.w(TAG + "onRspOf0X8F9_GetSingleDingdongComment", 2, "目前comment没有文本以外的格式");
								}
							}
						}

						if (commentMessage.rpt_concern_uin.has()) {
							String concernUinStrlist = "";
							List<Long> listConcernUin = commentMessage.rpt_concern_uin.get();
							for (long concernUin : listConcernUin) {
								QLog.w(TAG + "onRspOf0X8F9_GetSingleDingdongComment", 2,
										"n评论的关注人为%" + concernUin);

								// Uins are joined with a trailing ';'. For example, 10001 and
								// 10002 become "10001;10002;".
								concernUinStrlist = concernUinStrlist + String.valueOf(concernUin) + ";";
							}

							// Assigned only when the repeated field is present. Otherwise this
							// method leaves concernUinStrlist as DingdongCommentEntity created it.
							comment.concernUinStrlist = concernUinStrlist;
						}
					}

					comments.add(comment);
				}
			}
		}

		// 获取callback
		Long seq = (Long) toServiceMsg.getAttribute(CALLBACK_SEQ_KEY, defaultSeq);

		WeakReference<GetCommentCallback> cbRef = (WeakReference<GetCommentCallback>) callbackMap
				.get(seq);
		callbackMap.remove(seq);

		GetCommentCallback cb = null;
		if (cbRef == null) {
			QLog.w(TAG + "onRspOf0X8F9_GetSingleDingdongComment", 2,
					"onRspOf0X8F9_GetSingleDingdongComment 回包里callback为空");
		} else {
			cb = cbRef.get();
		}

		if (cb != null) {
			cb.onResult(retCode, result, error, comments);
		}
	}

	// 回包
	protected void onApplyUploadRsp(int retCode, ToServiceMsg msg,
			oidb_cmd0x8f7.RspBody rsp_body, int result, String error) {

		// These defaults reach the callback on a service error or when msg_upload_rsp_body is
		// absent: false, "" strings, null arrays and 0 numbers.
		boolean isExist = false;
		String uuid = "";
		byte[] checkKey = null;
		String ip = "";

		byte[] randomKey = null;
		byte[] signedUrl = null;
		int expireTime = 0;
		int version = 0;
		int ipPort = 0;
		int uploadIp = 0;

		if (result != 0) {
			QLog.e(TAG + "onRspOf0x8f7_ApplyUpload", 2, "ERR " + error);
		} else {
			if (rsp_body.msg_upload_rsp_body.has()) {

				isExist = rsp_body.msg_upload_rsp_body.bool_file_exist.get();
				uuid = bytesToString(rsp_body.msg_upload_rsp_body.bytes_uuid
						.get());

				checkKey = bytesToByteArray(rsp_body.msg_upload_rsp_body.bytes_check_key
								.get());

				ip = bytesToString(rsp_body.msg_upload_rsp_body.bytes_server_name
						.get());

				ipPort = rsp_body.msg_upload_rsp_body.uint32_server_port.get();

				randomKey = bytesToByteArray(rsp_body.msg_upload_rsp_body.bytes_random_sha
								.get());

				signedUrl = bytesToByteArray(rsp_body.msg_upload_rsp_body.bytes_conflict_key
								.get());

				expireTime = rsp_body.msg_upload_rsp_body.uint32_expired_time
						.get();
				version = rsp_body.msg_upload_rsp_body.uint32_version.get();

				uploadIp = rsp_body.msg_upload_rsp_body.uint32_uploadip.get();

			}
		}

		// 获取callback
		Long seq = (Long) msg.getAttribute(CALLBACK_SEQ_KEY, defaultSeq);

		WeakReference<ApplyUploadFileCallBack> cbRef = (WeakReference<ApplyUploadFileCallBack>) callbackMap
				.get(seq);
		callbackMap.remove(seq);

		ApplyUploadFileCallBack callback = null;
		if (cbRef == null) {
			QLog.w(TAG + "onRspOf0x8f7_ApplyUpload", 2,
					"onRspOf0x8f7_ApplyUpload 回包里callback为空");
		} else {
			callback = cbRef.get();
		}

		if (callback != null) {
			callback.onResult(retCode, result, error, isExist, uuid, checkKey,
					ip, ipPort, randomKey, signedUrl, expireTime, version,
					uploadIp);
		}
	}

	protected void onApplyDownloadRsp(int retCode, ToServiceMsg msg,
			oidb_cmd0x8f7.RspBody rsp_body, int result, String error) {

		String ip = "";
		byte[] url = null;
		int ipPort = 0;
		String cookie = "";
		String value = "";
		int version = 0;

		if (result != 0) {
			QLog.e(TAG + "onRspOf0x8f7_DownloadFile", 2, "ERR " + error);
		} else {
			if (rsp_body.msg_download_rsp_body.has()) {
				ip = bytesToString(rsp_body.msg_download_rsp_body.bytes_server_name
						.get());
				url = bytesToByteArray(rsp_body.msg_download_rsp_body.bytes_url.get());
				ipPort = rsp_body.msg_download_rsp_body.uint32_download_port.get();
				cookie = bytesToString(rsp_body.msg_download_rsp_body.bytes_cookie_name
						.get());
				value = bytesToString(rsp_body.msg_download_rsp_body.bytes_cookie_val
						.get());
				// The value read from uint32_version is passed as the last callback argument,
				// which ApplyDownloadFileCallback names expireTime.
				version = rsp_body.msg_download_rsp_body.uint32_version.get();
			}
		}

		// 获取callback
		Long seq = (Long) msg.getAttribute(CALLBACK_SEQ_KEY, defaultSeq);

		WeakReference<ApplyDownloadFileCallback> cbRef = (WeakReference<ApplyDownloadFileCallback>) callbackMap
				.get(seq);
		callbackMap.remove(seq);

		ApplyDownloadFileCallback callback = null;
		if (cbRef == null) {
			QLog.w(TAG + "onRspOf0x8f7_DownloadFile", 2,
					"onRspOf0x8f7_DownloadFile 回包里callback为空");
		} else {
			callback = cbRef.get();
		}

		if (callback != null) {
			// A null url is replaced with an empty array, so the callback never receives a null
			// url on this path.
			callback.onResult(retCode, result, error, ip,
			                  (url == null ? new byte[0] : url), ipPort, cookie, value, version);
		}
	}

	protected void onApplyDownloadAbsRsp(int retCode, ToServiceMsg msg,
			oidb_cmd0x8f7.RspBody rsp_body, int result, String error) {

		// These defaults reach the callback on a service error or when msg_downabs_rsp_body is
		// absent: 0 numbers and "" strings.
		int ip = 0;
		String domain = "";
		int port = 0;
		String sha = "";
		String key = "";
		String cookie = "";

		if (result != 0) {
			QLog.e(TAG + "onRspOf0x8f7_DownloadAbs", 2, "ERR " + error);
		} else {
			if (rsp_body.msg_downabs_rsp_body.has()) {
				// ip is kept as the raw unsigned 32-bit field value in an int, with no conversion
				// to text.
				ip = rsp_body.msg_downabs_rsp_body.uint32_download_ip.get();
				domain = bytesToString(rsp_body.msg_downabs_rsp_body.bytes_download_dns.get());
				port = rsp_body.msg_downabs_rsp_body.uint32_download_port.get();
				sha = bytesToString(rsp_body.msg_downabs_rsp_body.bytes_file_sha.get());
				key = bytesToString(rsp_body.msg_downabs_rsp_body.bytes_download_key.get());
				cookie = bytesToString(rsp_body.msg_downabs_rsp_body.bytes_cookie.get());
			}
		}

		// 获取callback
		Long seq = (Long) msg.getAttribute(CALLBACK_SEQ_KEY, defaultSeq);

		WeakReference<ApplyDownloadFileABSCallback> cbRef = (WeakReference<ApplyDownloadFileABSCallback>) callbackMap
				.get(seq);
		callbackMap.remove(seq);

		ApplyDownloadFileABSCallback callback = null;
		if (cbRef == null) {
			QLog.w(TAG + "onRspOf0x8f7_DownloadAbs", 2, "onRspOf0x8f7_DownloadAbs 回包里callback为空");
		} else {
			callback = cbRef.get();
		}

		if (callback != null) {
			callback.onResult(retCode, result, error, ip, domain, port, sha, key, cookie);
		}
	}

	protected void onDelFileRsp(int retCode, ToServiceMsg msg,
			oidb_cmd0x8f7.RspBody rsp_body, int result, String error) {

		// A service error is logged as a warning rather than an error, and the callback still
		// receives the result and error text.
		if (result != 0) {
			QLog.w(TAG + "onRspOf0x8f7_DelFile", 2, "ERR " + error);
		}

		// 获取callback
		Long seq = (Long) msg.getAttribute(CALLBACK_SEQ_KEY, defaultSeq);

		WeakReference<ApplyDelFileCallback> cbRef = (WeakReference<ApplyDelFileCallback>) callbackMap
				.get(seq);
		callbackMap.remove(seq);

		ApplyDelFileCallback callback = null;
		if (cbRef == null) {
			QLog.w(TAG + "onRspOf0x8f7_DelFile", 2, "onRspOf0x8f7_DelFile 回包里callback为空");
		} else {
			callback = cbRef.get();
		}

		if (callback != null) {
			callback.onResult(retCode, result, error);
		}
	}

	/**
	 * The outer result and error parameters are ignored. The callback gets the nested result when
	 * it is present, or 0 and "" otherwise, and the code is always 1000.
	 */
	protected void onSetFeedsReadByTimeRsp(int retCode, ToServiceMsg toServiceMsg,
	                                       oidb_0x8f9.RspBody responseObject, int result, String error) {
		int resultReal = 0;
		String errMsg = "";
		if (responseObject.msg_set_all_litemail_readed_by_endtime.has()) {
			resultReal = responseObject.msg_set_all_litemail_readed_by_endtime.uint32_result.get();
			errMsg = bytesToString(responseObject.msg_set_all_litemail_readed_by_endtime.bytes_err_msg.get());
		}
		// 获取callback
		Long seq = (Long) toServiceMsg.getAttribute(CALLBACK_SEQ_KEY, defaultSeq);

		WeakReference<SetDingdongListTimeReadCallback> cbRef = (WeakReference<SetDingdongListTimeReadCallback>) callbackMap
				.get(seq);
		callbackMap.remove(seq);

		SetDingdongListTimeReadCallback cb = null;
		if (cbRef == null) {
			QLog.w(TAG + "onRspOf0X8F9_SetFeedsReadByTime", 2,
					"onRspOf0X8F9_SetFeedsReadByTime 回包里callback为空");
		} else {
			cb = cbRef.get();
		}

		if (cb != null) {
			cb.onResult(1000, resultReal, errMsg);
		}
	}


	/**
	 * Mails are sorted into three lists by their uint32_result state of 1, 2 or 3. Any other state
	 * is dropped. The outer result is replaced by the nested result from msg_litemail_list, so a
	 * top-level error reaches the callback as resultReal 0 and errMsg "".
	 */
	protected void onGetDingdongListByUinRsp(int retCode, ToServiceMsg responseObject, oidb_0x8f9.RspBody respone,
	                                         int result, String error) {

		ArrayList<DingdongFeedsData> type1Array = new ArrayList<DingdongFeedsData>();
		ArrayList<DingdongFeedsData> type2Array = new ArrayList<DingdongFeedsData>();
		ArrayList<DingdongFeedsData> type3Array = new ArrayList<DingdongFeedsData>();


		int start_time = 0;
		int end_time = 0;
		int resultReal = 0;
		String errMsg = "";
		if (result != 0) {
			QLog.e(TAG + "onRspOf0X8F9_GetDingdongListByUinReq", 2, "ERR " + error);
		} else {

			if (respone.msg_litemail_list.has()) {
				// start_time and end_time are passed to the callback as returned by the server.
				// They stay 0 when msg_litemail_list is absent.
				oidb_0x8f9.GetLiteMailListByUinRsp rsp = respone.msg_litemail_list.get();
				start_time = rsp.uint32_start_time.get();
				end_time = rsp.uint32_end_time.get();
				resultReal = rsp.uint32_result.get();
				errMsg = bytesToString(rsp.bytes_err_msg.get());
				if (rsp.rpt_msg_litemail_list.has()) {
					List<oidb_0x8f9.LiteMail> mail_list = rsp.rpt_msg_litemail_list.get();

					if (mail_list != null) {
						for (oidb_0x8f9.LiteMail mail : mail_list) {
							// For example, a mail with state 2 is added to feedsType2, and a mail
							// with state 4 is converted into no list at all.
							int state = mail.uint32_result.get();
							if (state == 1) {
								// msg_mail holds a GroupFeedsRecord, converted the same way as the
								// records from paged and single fetches.
								type1Array.add(toFeedsData(mail.msg_mail.get()));
							} else if (state == 2) {
								type2Array.add(toFeedsData(mail.msg_mail.get()));
							} else if (state == 3) {
								type3Array.add(toFeedsData(mail.msg_mail.get()));
							}
						}
					}

				}
			}
		}
		// 获取callback
		Long seq = (Long) responseObject.getAttribute(CALLBACK_SEQ_KEY, defaultSeq);

		WeakReference<GetDingdongListByUinCallback> cbRef = (WeakReference<GetDingdongListByUinCallback>) callbackMap
				.get(seq);
		callbackMap.remove(seq);

		GetDingdongListByUinCallback cb = null;
		if (cbRef == null) {
			QLog.w(TAG + "onRspOf0X8F9_GetDingdongListByUinReq", 2,
					"onRspOf0x8f7_DownloadAbs 回包里callback为空");
		} else {
			cb = cbRef.get();
		}

		// These three lists are not passed to notifyDataProxy, unlike the feeds from paged and
		// single fetches.
		if (cb != null) {
			cb.onResult(retCode, resultReal, errMsg, start_time, end_time, type1Array, type2Array, type3Array);
		}
	}

	// GroupFeedsRecord 转换为 DingdongFeedsData
	public DingdongFeedsData toFeedsData(oidb_0x8f9.GroupFeedsRecord rsp_feeds_rec) {
		DingdongFeedsData data = new DingdongFeedsData();

		long fromUin = rsp_feeds_rec.uint64_from_uin.get();
		// Unlike the other fields, this one is read without bytesToString, so a null
		// ByteStringMicro would throw here.
		String idRealStr = rsp_feeds_rec.bytes_feeds_id.get().toStringUtf8();
		int flag = rsp_feeds_rec.uint32_feeds_flag.get();
		int createTime = rsp_feeds_rec.uint32_create_time.get();
		int modifyTime = rsp_feeds_rec.uint32_modify_time.get();
		int commentNum = rsp_feeds_rec.uint32_comment_num.get();
		// The three state flags come from msg_feeds_state. The one read from uint32_concern_flag
		// is stored as stateConcernFlag.
		int readFlag = rsp_feeds_rec.msg_feeds_state.uint32_readed_flag.get();
		int ignoreFlag = rsp_feeds_rec.msg_feeds_state.uint32_ignored_flag.get();
		int confirmFlag = rsp_feeds_rec.msg_feeds_state.uint32_concern_flag.get();


		data.feedId = idRealStr;
		data.sourceType = rsp_feeds_rec.msg_source_id.uint32_source_type.get();
		// sourceId is the decimal string of the 64-bit source code, the form getDingdongListByUin
		// and quitDingdong parse back with Long.parseLong.
		data.sourceId = String.valueOf(rsp_feeds_rec.msg_source_id.uint64_source_code.get());

		data.fromUin = String.valueOf(fromUin);
		data.feedsflag = flag;
		data.createTime = createTime;
		data.modifyTime = modifyTime;
		data.commentNum = commentNum;
		data.stateConcernFlag = confirmFlag;
		data.stateIgnoreFlag = ignoreFlag;
		data.stateReadFlag = readFlag;
		// Starts at 0 and becomes 1 when the current account sent the feed or appears among the
		// concern uins below. No later step sets it back to 0.
		data.bMySelfConcern = 0;
		if ( DingdongHelper.isCurrentAccount(data.fromUin) ) {
			data.bMySelfConcern = 1;
		}


		if (rsp_feeds_rec.msg_feeds_content.has()) {
			group_feeds.GroupFeedsMessage feedsRealMessage = rsp_feeds_rec.msg_feeds_content.get();
			if (feedsRealMessage.rpt_feeds_content.has()) {
				List<group_feeds.GroupFeedsMessage.MessageContent> FeedContentList = feedsRealMessage.rpt_feeds_content.get();
				for (group_feeds.GroupFeedsMessage.MessageContent fc : FeedContentList) {
					int fc_type = fc.enum_content_type.get();
					if (fc_type == 0) {
						// A later text item overwrites an earlier one, so only the last type-0
						// item is kept as feedsText.
						data.feedsText = bytesToString(fc.bytes_content_value.get());
					} else if (fc_type == 5) {
						// Each attachment copies feedId, sourceId and sourceType from data, so
						// those must be set, as they are above, before this loop runs.
						DingdongAttachmentEntity entity = new DingdongAttachmentEntity();
						entity.feedId = data.feedId;
						entity.sourceId = data.sourceId;
						entity.sourceType = data.sourceType;
						entity.name = bytesToString(fc.bytes_file_name.get());
						entity.size = fc.uint64_file_size.get();
						entity.sha = bytesToByteArray(fc.bytes_file_content_sha.get());
						entity.md5 = bytesToByteArray(fc.bytes_file_md5.get());
						entity.fileId = bytesToString(fc.bytes_file_uuid.get());
						data.listAttachmentInfo.add(entity);

					} else {
						QLog.w(TAG + "GroupFeedsRecord2DingdongFeedsData", 2, "listFeedContent的unKnow");
					}
				}
			}
		}

		// 子项拉出来单项处理
		if (rsp_feeds_rec.rpt_concern_uin_info.has()) {
			List<oidb_0x8f9.ConcernUinInfo> concernList = rsp_feeds_rec.rpt_concern_uin_info.get();
			for (oidb_0x8f9.ConcernUinInfo concernInfo : concernList) {

				// Each concern uin entry keeps its own confirm and read times. The entry also
				// carries the feed's id and source, copied from data like the attachments.
				long concernUin = concernInfo.uint64_concern_uin.get();
				int confirmTime = concernInfo.uint32_confirm_time.get();
				int readTime = concernInfo.uint32_read_time.get();

				DingdongConcernUinEntity entity = new DingdongConcernUinEntity();
				entity.feedId = data.feedId;
				entity.sourceId = data.sourceId;
				entity.sourceType = data.sourceType;
				entity.concernUin = String.valueOf(concernUin);

				entity.confirmTime = confirmTime;
				entity.readTime = readTime;
				data.listConcernUin.add(entity);
				// A current-account match in the concern list also sets bMySelfConcern to 1, even
				// when another account sent the feed.
				if ( DingdongHelper.isCurrentAccount(entity.concernUin) ) {
					data.bMySelfConcern = 1;
				}

			}
		}


		return data;
	}

	/**
	 * Manager id 10 is cast to DingdongDataProxyManager. Null or empty lists are skipped, and
	 * nothing is saved when the manager is absent.
	 */
	public void notifyDataProxy(ArrayList<DingdongFeedsData> feedsDataList, ArrayList<DingdongFeedsData> oth_feedsDataList) {
		DingdongDataProxyManager dataProxyManager = (DingdongDataProxyManager) appInterface.getDingdongManager(10);

		if(dataProxyManager != null) {
			if (feedsDataList != null && feedsDataList.size() > 0) {
				dataProxyManager.saveFeeds(feedsDataList, null);
			}

			if (oth_feedsDataList != null && oth_feedsDataList.size() > 0) {
				dataProxyManager.saveOtherFeeds(oth_feedsDataList, null);
			}
		}
	}
}
