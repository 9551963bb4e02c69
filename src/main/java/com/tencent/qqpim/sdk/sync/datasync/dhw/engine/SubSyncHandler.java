/*
 * Drives one data-sync session over a packet protocol. Each public step sets the shared protocol
 * processor's current task, has it build numbered packages, sends them through the observer and
 * feeds replies back into the processor, turning its receive commands into integer result codes,
 * with 0 meaning success. The per-account map store supplies the saved sync key and map state when
 * the processor is configured, and it receives the new sync key at the end. The contact and group
 * phases run send, stream end, receive and op result in that order, and the photo phase relies on
 * photo state that syncMapData stores only on success. Lower-layer error codes are kept in
 * errorCode and added to the status report built when ending or cancelling.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine;

import android.text.TextUtils;

import com.tencent.qqpim.sdk.sync.datasync.SyncSettings;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.MapDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.NeedUpdatePhoto;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.PhotoObject;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.MapProtocolProcessor;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.SyncProtocolProcessor;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolListener;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ProtocolSettingObj;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.StringUtil2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 负责执行实际同步工作的类
 *
 */
public class SubSyncHandler {
	/**
	 * Protocol processor shared by every phase; it is created once in the constructor and pointed
	 * at each phase's data controller through setDataCtrl.
	 */
	private ISyncProtocolProcessor processor = null;
	/**
	 * Transport and session callbacks: sends and receives packages, handles acks, and reports
	 * connection state and cancel requests.
	 */
	private ISubSyncHandlerObsrv observer = null;
	private ISyncProtocolListener listener = null;
	/**
	 * Photo state stored at the end of a successful syncMapData and read by prepareContactPhoto
	 * and hasPendingPhotos; it stays null until then.
	 */
	private List needUploadPhotoMd5;
	private Map photoMap;	
	private NeedUpdatePhoto needUpdatePhoto = null;
	private volatile boolean cancelled = false;
	/**
	 * Added to the result code for 14000, 18000, 20000 and 23000 in buildStatusReport; it is set
	 * to 0 when a receive gets no package.
	 */
	private int errorCode = 0; //数据底层的错误码
	/**
	 * Filled only by syncEnd2 and syncCancel, just before their status report is built.
	 */
	private SyncOperateDetail syncOperateDetail = null; //操作数量明细 用于状态上报

	private MapProtocolProcessor mapProcessor = null;

	/**
	 * Per-account map store built from the settings account; it holds the sync key and the maps,
	 * and syncEnd2 stores the new key here.
	 */
	private IMapDataCtrl mapDataCtrl = null;
	private String account = null;

	/**
	 * Builds the protocol settings and then the two processors. mapDataCtrl must exist before
	 * confirmSyncType runs, because that method reads map state from it. fillDeviceInfo gets the
	 * account parameter, while the map store and fillSettings use the account from iSettings.
	 */
	public SubSyncHandler(ISubSyncHandlerObsrv obser
			, ISyncProtocolListener listener
			, SyncSettings iSettings
			, int syncType
			, int accountType
			, byte[] deviceUUID
			, byte[] sysType
			, byte[] clientVersion
			, int imsi
			, String account){
		this.observer = obser;
		this.listener = listener;
		this.account = iSettings.getAccount();
		//更新设置数据
		ProtocolSettingObj settingObj = new ProtocolSettingObj();

		mapDataCtrl = new MapDataCtrl(this.account);
		String syncKey = mapDataCtrl.getSyncKey();

		// The saved sync key is passed as the second argument, so an empty key turns map
		// availability off; -213 becomes 201 before it is written into the settings.
		syncType = confirmSyncType(syncType, syncKey, settingObj);

		Plog.i("SubSyncHandler", "SubSyncHandler SyncKey:"+syncKey+" syncType = " + syncType + " account = " + this.account + " accountType = " + accountType);

		settingObj.fillDeviceInfo(account
				, BelnoNorUtils.getImsi()
				, BelnoNorUtils.getImei()
				, BelnoNorUtils.getModel()
				, BelnoNorUtils.getOsVersion()
				, imsi);
		// SyncSettings.setRequestSettings keeps the login key in lcString and the product in
		// productType.
		settingObj.fillSettings(this.account
				, ProtocolSettingObj.parseAccountType(accountType)
				, syncKey
				, syncType
				, iSettings.getLcString()
				, (byte)1
				, (byte)1
				, BelnoNorUtils.getProductVersion()
				, deviceUUID	
				, sysType
				, clientVersion);
		settingObj.setNetworkInfo((short)130 //服务id
				, iSettings.getProductType());	

		// The processor reads the settings and the map store, and the map processor drives map
		// transfer through this same processor and the observer.
		processor = new SyncProtocolProcessor(settingObj, mapDataCtrl, listener);
		mapProcessor = new MapProtocolProcessor(processor, observer);
	}	

	/**
	 * True only when both lists exist and every item of arg1 is in arg2; e.g. arg1 [a, b] with
	 * arg2 [a, b, c] gives true, and a null list gives false.
	 */
	private boolean containsAllItems(final List arg1, final List arg2) {
		if (arg1 == null || arg2 == null) {
			return false;
		} else {
			return arg2.containsAll(arg1);
		}
	}



	/**
	 * Receives server stream packages while the processor reports HAS_DATA. Each package is
	 * processed, acked with a built package 3 and followed by any pending ack, then its command is
	 * checked. SERVER_DATA_END sends the end package for the sync type (1 gives 8, 2 gives 9, 1001
	 * gives 10) and returns 0. RESETSTREAM or RECONNECT ask the observer to handle the current
	 * sequence number, and the loop goes on when it returns 0.
	 */
	private int receiveData2(int syncType, IDhwDataCtrl pDhwDataCtrl) {
		Plog.i("SubSyncHandler", "receiveData()");
		processor.setCurrentTask(ISyncProtocolProcessor.Current_Task.RECEIVE_STREAM_DATA);
		while(processor.hasNext() == ISyncProtocolProcessor.HasNext.HAS_DATA) {
			// From port
			DhwPackage dhwPackage = observer.receivePackage();
			// 状态码4099表示收包正常
			if(dhwPackage == null || dhwPackage.stateCode != 4099){
				Plog.i("SubSyncHandler", "receiveData socket timeout");		
				if(dhwPackage != null){
					setErrorCode(dhwPackage.errorCode);
				}else{					
					setErrorCode(0);
				}
				return 14000;
			}

			// To processor
			processor.processPackage(dhwPackage.packet);

			// Send ack to ports
			DhwPackage curPackage = processor.buildPackage(3);
			if(curPackage != null)
				observer.sendPackage(curPackage);

			// Check if sent pending ack
			sendPendingAck();

			// Process result code
			ISyncProtocolProcessor.RECEIVE_COMMAND hasCmd = processor.getReceiveCommand();
			if(hasCmd != null){

				if(hasCmd == ISyncProtocolProcessor.RECEIVE_COMMAND.SERVER_DATA_END){
					// SERVER_DATA_END
					if (syncType == 1) {
						curPackage = processor.buildPackage(8);
					} else if (syncType == 2) {
						curPackage = processor.buildPackage(9);
					} else if (syncType == 1001) {
						curPackage = processor.buildPackage(10);
					}
					observer.sendPackage(curPackage);
					return 0;
				} else if(hasCmd == ISyncProtocolProcessor.RECEIVE_COMMAND.RESETSTREAM
						|| hasCmd == ISyncProtocolProcessor.RECEIVE_COMMAND.RECONNECT) {
					if(handleAckResult(processor.getCurrentSeqNo()) == 0)
						continue;
					else
						return 14000;
				} else if(hasCmd == ISyncProtocolProcessor.RECEIVE_COMMAND.SERVER_ABNORMAL){
					//服务器返回数据出错，错误码在data当中
					setErrorCode(processor.getErrorCode());
					return 20000;
				} else if(hasCmd == ISyncProtocolProcessor.RECEIVE_COMMAND.UNPACKAGE_FAIL){
					//解包失败
					return 21000;
				}
			}
		}

		// The loop also stops on other states; only FAIL is reported as 33003, and anything else
		// counts as success.
		if(processor.hasNext() == ISyncProtocolProcessor.HasNext.FAIL){
			return 33003;
		}
		return 0;
	}

	/**
	 * For 200 and 202 this records whether maps exist and their sizes. When the second argument is
	 * empty, map availability is forced off even after 200 or 202 set it on.
	 */
	private int confirmSyncType(int syncType, String account, ProtocolSettingObj protocolObj) {
		if (syncType == 200 || syncType == 202) {
			// 确认map表是否可用
			if (!isHasMap2()) {
				Plog.i("SubSyncHandler", "syncTypeConfirme() map\u8868\u4e0d\u53ef\u7528");
				protocolObj.setMapAvailable(false);
			} else {
				protocolObj.setMapAvailable(true);
				protocolObj.setContactMapSize(mapDataCtrl.getContactMap().size());
				protocolObj.setGroupMapSize(mapDataCtrl.getGroupMap().size());
				Plog.i("SubSyncHandler", "syncTypeConfirme() ContactMap size = " + mapDataCtrl.getContactMap().size() + " groupMap size" + mapDataCtrl.getGroupMap().size());
			}
		} else if (-213 == syncType) {
			syncType = 201;
		}

		if (TextUtils.isEmpty(account)) {
			protocolObj.setMapAvailable(false);
		}

		return syncType;


	}

	/**
	 * Delegates to the observer; callers treat 0 as recovered and any other value as failure.
	 */
	private int handleAckResult(int ack) {		
		return observer.handleAck(ack);
	}

	/**
	 * Builds the client end-of-stream package for syncType 1, 2 or 1001 (5, 6 or 7); any other
	 * type sends nothing. It always returns 0, so callers always go on to receiveData2.
	 */
	private int sendStreamEnd2(int syncType){
		Plog.i("SubSyncHandler", "sendStreamEnd()");

		processor.setCurrentTask(ISyncProtocolProcessor.Current_Task.SEND_STREAM_DATA_END);



		// Get client END package
		DhwPackage curPackage = null;
		if (syncType == 1) {
			curPackage = processor.buildPackage(5);
		} else if (syncType == 2) {
			curPackage = processor.buildPackage(6);
		} else if (syncType == 1001) {
			curPackage = processor.buildPackage(7);
		}


		if(curPackage != null)
			observer.sendPackage(curPackage);
		return 0;
	}

	/**
	 * Final sync type for sync init: 200 becomes 201 and 202 becomes 203 when there is no map or
	 * the contact map is empty, and -213 becomes 201. E.g. 200 with a map holding 0 contacts gives
	 * 201; other values pass through unchanged.
	 */
	private int convertSyncType(int syncType) {
		Plog.i("SubSyncHandler", "syncTypeConvertBeforeSyncinit() syncType = " + syncType);
		int finalSyncType = syncType;

		if (syncType == 200) {
			if (!isHasMap2() || isContactMapEmpty()) {
				finalSyncType = 201;
			}
		} else if (syncType == 202) {
			if (!isHasMap2() || isContactMapEmpty()) {
				finalSyncType = 203;
			}
		} else if (-213 == syncType) {
			finalSyncType = 201;
		}

		Plog.i("SubSyncHandler", "syncTypeConvertBeforeSyncinit() finalSyncType = " + finalSyncType);
		return finalSyncType;
	}

	/**
	 * 根据数据底层的工作结果构建server上报包
	 * @param ServerResultCode 工作结果
	 * @return
	 */
	private ClientStatusReport buildStatusReport(int ServerResultCode){
		ClientUploadModel uploadSynccClentReportModel = ClientUploadModel.getInstance();
		uploadSynccClentReportModel.setCounters(SubSyncResultHandler.convertResultCode(ServerResultCode), 
				//错误发生在底层的时候，需要上报底层的错误码，否则上报数据引擎的错误码
				ServerResultCode == 18000
				|| ServerResultCode == 20000
				|| ServerResultCode == 23000
				|| ServerResultCode == 14000
				? ServerResultCode + getErrorCode() : ServerResultCode);
		uploadSynccClentReportModel.reportOperateDetail(getSyncOperateDetail());
		return uploadSynccClentReportModel.buildStatusReport();
	}

	/**
	 * Forwards progress to the listener; with a null listener the event is dropped.
	 */
	private void notifyListener(int progress, int typeToReport, int typeOfData, int itemsInDb, Object arg){
		if (null != listener)
			listener.onProtocolEvent(progress, typeToReport, typeOfData, itemsInDb, arg);
	}


	/**
	 * Sends package 1 and waits for one response. The server's sync type is written to the holder
	 * as soon as the reply is processed, before the result checks, so it is set even when the
	 * method then fails. Success also needs hasNext to be SUCC, after which the server sid goes to
	 * observer.setStuffFrequency.
	 */
	private int syncInit2(AtomicInteger syncTypeHolder){
		Plog.i("SubSyncHandler", "syncInit()");

		processor.setCurrentTask(ISyncProtocolProcessor.Current_Task.SYNC_INIT);

		// Form SYNC_INIT PACKAGE
		DhwPackage curPackage = processor.buildPackage(1);
		// A null package 1 is reported as 18000 and nothing is sent.
		if (curPackage == null) {
			return 18000;
		}
		observer.sendPackage(curPackage);

		// Get SYNC_INIT PACKAGE_ACK
		DhwPackage ackPackage = observer.getResponsePackage();
		if(ackPackage != null && ackPackage.stateCode == 4099){
			processor.processPackage(ackPackage.packet);
			syncTypeHolder.set(processor.getSyncType());
			ISyncProtocolProcessor.RECEIVE_COMMAND result = processor.getReceiveCommand();
			if(ISyncProtocolProcessor.RECEIVE_COMMAND.UNPACKAGE_FAIL == result){
				//解包失败
				return 21000;
			}else if(ISyncProtocolProcessor.RECEIVE_COMMAND.SERVER_ABNORMAL == result){
				//服务器返回数据出错，错误码在data当中
				setErrorCode(processor.getErrorCode());
				return 20000;
			}else if (ISyncProtocolProcessor.HasNext.SUCC != processor.hasNext()){
				setErrorCode(processor.getErrorCode());
				return 18000;
			}
			int sid = processor.getServerSid();
			observer.setStuffFrequency(sid);
			return 0;
		}else{
			// No response, or a state other than 4099, gives 14000, which syncInitWithRetry treats
			// as a connection problem.
			Plog.i("SubSyncHandler", "syncInit() net err" + "stateCode=" + (ackPackage==null?0:ackPackage.stateCode) + "error=" + (ackPackage==null?0:ackPackage.errorCode));
			if(ackPackage != null){
				setErrorCode(ackPackage.errorCode);
			}else{
				setErrorCode(0);
			}
			return 14000;
		}
	}

	/**
	 * Sends package 2 while the processor has data and handles the reply after each send. A 12000
	 * from handleCommand2 goes to the observer's ack handling: 0 continues the loop, and any other
	 * value stops the phase with 12000. 20000, 14000 and 21000 stop at once. The body runs at
	 * least once, even when there is nothing to send.
	 */
	private int sendData2(){
		Plog.i("SubSyncHandler", "sendData()");
		processor.setCurrentTask(ISyncProtocolProcessor.Current_Task.SEND_DATALIST);
		do{
			// Form package
			DhwPackage curPackage = processor.buildPackage(2);
			if(curPackage != null)
				observer.sendPackage(curPackage);

			// On a cancel request, package 13 is sent right after the data package, and the reply
			// is still handled below.
			if(observer.isCancelRequested()){
				curPackage = processor.buildPackage(13);
				observer.sendPackage(curPackage);
			}

			// Handle all commands received after a package is sent
			int res = handleCommand2();
			if(res == 12000){
				if(handleAckResult(processor.getCurrentSeqNo()) != 0)
					return 12000;
			}else if(res == 20000){
				// Because of server abnormal result, block sending
				return 20000;
			}else if(res == 14000 || res == 21000){
				return res;
			}

		}while(processor.hasNext() == ISyncProtocolProcessor.HasNext.HAS_DATA);

		// Only DATA_END counts as a clean finish; FAIL or any other state gives 33003.
		if(processor.hasNext() == ISyncProtocolProcessor.HasNext.DATA_END)
			return 0;
		else
			return 33003;
	}


	/**
	 * Sends a single package 3 and handles one reply. A 12000 result is passed to the observer's
	 * ack handling with the current sequence number before it is returned.
	 */
	private int sendDataOpRet2(){
		Plog.i("SubSyncHandler", "sendDataOpRet()");

		processor.setCurrentTask(ISyncProtocolProcessor.Current_Task.SEND_DATA_OPRET);
		DhwPackage curPackage = processor.buildPackage(3);
		if(curPackage != null)
			observer.sendPackage(curPackage);

		int res = handleCommand2();
		Plog.i("SubSyncHandler", "syncContactBase() handleCommand() = " + res);
		if(res == 12000){
			if(handleAckResult(processor.getCurrentSeqNo()) != 0)
				return 12000;
		}
		return res;
	}

	// 有待发的pending ack时发出
	private void sendPendingAck(){
		// Package 19 is built only when the processor reports a pending ack; a null build sends
		// nothing.
		if(processor.hasPendingAck()){
			DhwPackage curPackage = processor.buildPackage(19);
			if(curPackage != null)
				observer.sendPackage(curPackage);
		}
	}

	/*
	处理发包后服务器发回的命令，由sendData和sendDataOpRet调用
	*/
	private int handleCommand2(){
		// Get response result
		// From port
		DhwPackage ackPackage = observer.receiveAckPackage();
		if (ackPackage == null) {
			return 0;
		}
		if(ackPackage.packageType == DhwPackage.DhwPackageType.TYPE_PACKAGE_PROCEDUE){
			if(ackPackage.stateCode != 4099){
				return 14000;
			}
		} else {
			// To processor
			processor.processPackage(ackPackage.packet);

			// Check if sent pending ack
			sendPendingAck();

			ISyncProtocolProcessor.RECEIVE_COMMAND hasCmd = processor.getReceiveCommand();
			if(hasCmd == ISyncProtocolProcessor.RECEIVE_COMMAND.ERROR_SeqNo){

				return 12000;
			} else if(hasCmd == ISyncProtocolProcessor.RECEIVE_COMMAND.RECEIVE_SeqNo){

				int currentSq = processor.getCurrentSeqNo();
				observer.onSeqNoReceived(currentSq);
			} else if(hasCmd == ISyncProtocolProcessor.RECEIVE_COMMAND.RESETSTREAM
					|| hasCmd == ISyncProtocolProcessor.RECEIVE_COMMAND.RECONNECT){
				return 12000;
			} else if(hasCmd == ISyncProtocolProcessor.RECEIVE_COMMAND.SERVER_RECEIVE_PACKAGE_SEQNO) {
				// RECEIVE_SeqNo reports the processor's current sequence number, while this branch
				// reports the number the server says it received; both return 0.
				int currentSq = processor.getServerReceivedSeqNo();
				observer.onSeqNoReceived(currentSq);
			} else if(hasCmd == ISyncProtocolProcessor.RECEIVE_COMMAND.SERVER_ABNORMAL){
				//服务器返回数据出错，错误码在data当中
				setErrorCode(processor.getErrorCode());
				return 20000;
			} else if(hasCmd == ISyncProtocolProcessor.RECEIVE_COMMAND.UNPACKAGE_FAIL){
				//解包失败
				return 21000;
			}
		}
		return 0;
	}

	private boolean isHasMap2() {
		boolean isHasMap = mapDataCtrl.hasMap();
		Plog.i("SubSyncHandler", "isHasMap() is = " + isHasMap);
		return isHasMap;
	}

	/**
	 * A null contact map counts as not empty, so convertSyncType keeps 200 or 202 when hasMap is
	 * true and no map object is returned.
	 */
	private boolean isContactMapEmpty(){
		Map map = mapDataCtrl.getContactMap();
		if (null != map) {
			if (map.size() == 0) {
				Plog.i("SubSyncHandler", "isContactMapSize0() true");
				return true;
			}
		}
		Plog.i("SubSyncHandler", "isContactMapSize0() false");
		return false;
	}

	/**
	 * Readies photo sync from the state syncMapData stored. Photos whose MD5 the server asked for
	 * are flagged for upload, and the map is handed to the data controller only after flagging.
	 * Update entries whose contact ids are all already linked to the local photo with that MD5 are
	 * then dropped. needUpdatePhoto is read without a null check, so syncMapData must have
	 * succeeded first.
	 */
	private boolean prepareContactPhoto(IDhwDataCtrl iDhwDataCtrl) {

		if (null != needUploadPhotoMd5 && null != photoMap) {
			Plog.i("SubSyncHandler", "syncContactPhoto() mNeedUploadPhotoMd5 size = " + needUploadPhotoMd5.size());
			for (String md5 : (List<String>)needUploadPhotoMd5) {
				PhotoObject photoObject = (PhotoObject)photoMap.get(md5);
				if (null != photoObject) {
					photoObject.needUpload = true; // 需要上传
				}
			}
			//必须把标志位设置好后才能进去下一步操作
			iDhwDataCtrl.setPhotoMap(photoMap);
		}

		Map map = needUpdatePhoto.getUpdateMap();
		if (null != map && null != photoMap) {
			// Matching keys are collected first and removed after the loop, because removing from
			// the map while its entry iterator runs would break the iteration.
			List list = new ArrayList();
			Iterator iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String md5 = (String)entry.getKey();
				List guidList = (List )entry.getValue();
				if (null != md5 && null != guidList) {
					PhotoObject object = (PhotoObject)photoMap.get(md5);
					// E.g. update guids [g1] with photo contactIds [g1, g2] are dropped, while
					// [g1, g3] are kept.
					if (null != object && containsAllItems(guidList, object.contactIds)) {
						list.add(md5);

					}
				}
			}

			for (Object object : list) {
				String prefixKey = (String) object;
				if (!TextUtils.isEmpty(prefixKey)) {
					map.remove(prefixKey);
				}
			}

			list.clear();
		}

		if (!hasPendingPhotos()) {
			return false;
		}

		return true;
	}


	/**
	 * Runs the photo exchange with sync type 1001: send data, stream end, then receive, with no
	 * op-result step. Progress events 12 and 13 bracket the phase, and 13 is also sent on failure.
	 */
	private int syncPhotoUpload(IDhwDataCtrl iDhwDataCtrl) {

		//把需要更新到联系人上的数据设进去
		iDhwDataCtrl.setNeedUpdatePhoto(needUpdatePhoto);

		notifyListener(iDhwDataCtrl.getStatus(), 12, 0, 0, null);
		
		processor.setDataCtrl(iDhwDataCtrl);
		

		int res = sendData2();
		if (res == 0) {
			res = sendStreamEnd2(1001);
			if (res == 0) {
				res = receiveData2(1001, iDhwDataCtrl);
				if (res == 0) {
					notifyListener(iDhwDataCtrl.getStatus(), 13, 0, 0, null);
					return 0;
				}
			}
		}
		notifyListener(iDhwDataCtrl.getStatus(), 13, 0, 0, null);
		return res;
	}


	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}






	/**
	 * Ends the session: stores the operation detail, builds the status report, sends package 4 and
	 * waits for the new sync key. The first non-null key is saved when it is non-empty and
	 * confirmed with package 14. It returns 15000 when no package carried a key, 14000 on a
	 * receive failure, and 20000 or 21000 on server or unpack errors.
	 */
	public int syncEnd2(int ServerResultCode){
		Plog.i("SubSyncHandler", "syncEnd()");
		processor.setCurrentTask(ISyncProtocolProcessor.Current_Task.SYNC_END);
		// 取得当前同步操作的分项操作集合 这个值用于在发送同步状态报告时使用
		syncOperateDetail = processor.getSyncOperateDetail();
		// Form status report
		ClientStatusReport report = buildStatusReport(ServerResultCode); 
		// Let Processor form SYNC_END PACKAGE
		processor.setStatusReport(report);
		DhwPackage curPackage = processor.buildPackage(4);
		// Send SYNC_END PACKAGE
		observer.sendPackage(curPackage);

		String saveSyncKey = null;
		// Get response result
		int ediSq = 0;
		// ediSq is compared before it is incremented, so the body runs for 0, 1 and 2, which is at
		// most three receives.
		while(ediSq ++ < 3){
			DhwPackage ackPackage = observer.receivePackage();
			if(ackPackage == null || ackPackage.stateCode != 4099){
				Plog.i("SubSyncHandler", "syncend receiveData socket timeout");
				if(ackPackage != null){
					setErrorCode(ackPackage.errorCode);    				
				}else{
					setErrorCode(0);
				}
				return 14000;
			}
			// To processor
			processor.processPackage(ackPackage.packet);
			ISyncProtocolProcessor.RECEIVE_COMMAND hasCmd = processor.getReceiveCommand();
			if(hasCmd == ISyncProtocolProcessor.RECEIVE_COMMAND.SERVER_ABNORMAL){
				//服务器返回数据出错，错误码在data当中
				setErrorCode(processor.getErrorCode());
				return 20000;
			}else if(hasCmd == ISyncProtocolProcessor.RECEIVE_COMMAND.UNPACKAGE_FAIL){
				//解包失败
				return 21000;
			}

			// 接收服务器返回的syncKey
			saveSyncKey = processor.getSyncKey();
			if(saveSyncKey == null)
				continue;
			// An empty but non-null key is not saved, yet it still gets the confirmation and a 0
			// result.
			if (!StringUtil2.isEmpty(saveSyncKey)) {
				mapDataCtrl.saveSyncKey(saveSyncKey);
			}

			// Send confirmation, 返回收到syncKey
			DhwPackage confirmPackage = processor.buildPackage(14);
			observer.sendConfirmPackage(confirmPackage);

			break;
		}
		Plog.i("SubSyncHandler", "syncEnd save SyncKey:" + saveSyncKey);
		if(saveSyncKey == null)
			return 15000;
		else
			return 0;
	}

	/**
	 * Like syncEnd2 but with package 11 and no sync key. It keeps reading packages until the
	 * processor reports SUCC, with no try limit, so only SUCC (0) or a receive failure (14000)
	 * ends the loop.
	 */
	public int syncCancel(int ServerResultCode) {
		Plog.i("SubSyncHandler", "syncEnd() cancel");
		processor.setCurrentTask(ISyncProtocolProcessor.Current_Task.SYNC_CANCLE);

		// 取得当前同步操作的分项操作集合 这个值用于在发送同步状态报告时使用
		syncOperateDetail = processor.getSyncOperateDetail();
		
		// Form status report
		ClientStatusReport report = buildStatusReport(ServerResultCode); 
		// Let Processor form cancel package
		processor.setStatusReport(report);
		DhwPackage curPackage = processor.buildPackage(11);
		// Send cancel package
		observer.sendPackage(curPackage);

		// Get response result
		do{
			DhwPackage ackPackage = observer.receivePackage();
			if(ackPackage == null || ackPackage.stateCode != 4099){
				Plog.i("SubSyncHandler", "receiveData socket timeout");
				if(ackPackage != null){
					setErrorCode(ackPackage.errorCode);
				}else{					
					setErrorCode(0);
				}
				return 14000;
			}

			// To processor
			processor.processPackage(ackPackage.packet);

			ISyncProtocolProcessor.HasNext ret = processor.hasNext();
			if(ret == ISyncProtocolProcessor.HasNext.SUCC)
				return 0;
			else
				continue;
		}while(true);
	}


	public void setErrorCode(int errorCode){
		this.errorCode = errorCode;
	}



	/**
	 * Checks the connection (23000 with the processor's error if it is down), settles the final
	 * sync type, stores it in both the holder and the processor, then tries syncInit2 up to 4
	 * times.
	 */
	public int syncInitWithRetry(AtomicInteger syncTypeHolder) {
		// Ensure tcp/udp are active
		if (!processor.isConnected()) {
			setErrorCode(processor.getErrorCode());
			return 23000;
		}

		int syncType = syncTypeHolder.get();		
		syncType = convertSyncType(syncType);
		syncTypeHolder.set(syncType);

		//确定同步类型后 需要重新更新协议处理器内缓存的syncType
		processor.setSyncType(syncType);

		// Retry syncinit
		int times = 4;
		int res = 0;
		// res starts at 0, so the first pass always calls syncInit2. After a 14000, a pass first
		// asks the observer for the connection state and calls syncInit2 only when that is not
		// 14000; each pass uses up one try either way. E.g. 14000, then getConnectState 0, then an
		// init result of 0 returns 0 on the second pass. With a null observer, a 14000 is returned
		// once the remaining passes run out.
		while(times > 0){
			if(res == 14000){
				// If port failed, try to reconnect tcp/udp port
				if(observer != null){
					res = observer.getConnectState();
				}
			}

			if(res != 14000) {
				res = syncInit2(syncTypeHolder);
				Plog.v("SubSyncHandler", "syncInit time:" + (4 - times) + " res:" + res);
				// Check result code
				if(res == 0 || res == 20000 || res == 18000)
					return res;
			}
			// Failed, retry
			--times;
		}
		return res;
	}

	/**
		同联系人底层数据之间传递操作
		*/
	public int syncMapData(IDhwDataCtrl iDhwDataCtrl) {
		notifyListener(iDhwDataCtrl.getStatus(), 12, 0, 0, null);



		iDhwDataCtrl.setMapDataCtrl(mapDataCtrl);
		// Set ctrl before sending data
		processor.setDataCtrl(iDhwDataCtrl);

		int res = sendData2();
		if (res == 0) {
			res = sendStreamEnd2(1);
			if (res == 0) {
				res = receiveData2(1, iDhwDataCtrl);
				if (res == 0) {
					res = sendDataOpRet2();
					if (res == 0) {
						// 接收图片同步 照片比对数据 此数据需要在下次图片同步时带过去以算出是否有更新或者新增的照片
						photoMap = iDhwDataCtrl.getPhotoMap();
						// 接收服务器返回的需要上传的图片信息
						needUploadPhotoMd5 = processor.getNeedUploadPhotoMd5();
						// 接收到需要更新到本地数据库的图片信息
						needUpdatePhoto = iDhwDataCtrl.getNeedUpdatePhoto();
						notifyListener(iDhwDataCtrl.getStatus(), 13, 0, 0, null);
						return 0;
					}
				}
			}
		}
		notifyListener(iDhwDataCtrl.getStatus(), 13, 0, 0, null);
		return res;
	}



	/**
	 * Group phase: the same sequence as syncMapData with sync type 2, without storing any photo
	 * state.
	 */
	public int syncContactGroup2(IDhwDataCtrl iDhwDataCtrl) {
		Plog.i("SubSyncHandler", "syncContactGroup()");
		notifyListener(iDhwDataCtrl.getStatus(), 12, 0, 0, null);
		iDhwDataCtrl.setMapDataCtrl(mapDataCtrl);
		processor.setDataCtrl(iDhwDataCtrl);
		int res = sendData2();
		if (res == 0) {
			res = sendStreamEnd2(2);
			if (res == 0) {
				res = receiveData2(2, iDhwDataCtrl);
				if (res == 0) {
					res = sendDataOpRet2();
					if (res == 0) {
						notifyListener(iDhwDataCtrl.getStatus(), 13, 0, 0, null);
						return 0;	
					}	
				}
			}
		}
		notifyListener(iDhwDataCtrl.getStatus(), 13, 0, 0, null);
		return res;
	}

	/**
	 * Resumes a session with package 12 and one response. The holder gets the processor's
	 * reconnect sync type. A NONE command means success, a server error gives 20000, any other
	 * command gives 13000, and a missing or non-4099 response gives 14000.
	 */
	public int syncReConnect2(AtomicInteger syncTypeHolder) {

		// Form SYNC_RECONNECT_REQ package
		processor.setCurrentTask(ISyncProtocolProcessor.Current_Task.SYNC_RECONNECT);
		DhwPackage curPackage = processor.buildPackage(12);
		observer.sendPackage(curPackage);

		int res = 0;
		DhwPackage ackPackage = observer.getResponsePackage();    		
		if(ackPackage == null || ackPackage.stateCode != 4099){
			Plog.e("SubSyncHandler", "syncReConnect() net err stateCode=" + (ackPackage==null?0:ackPackage.stateCode));
			res = 14000;
		} else{
			processor.processPackage(ackPackage.packet);

			syncTypeHolder.set(processor.getReconnectSyncType());

			ISyncProtocolProcessor.RECEIVE_COMMAND result = processor.getReceiveCommand();
			if(ISyncProtocolProcessor.RECEIVE_COMMAND.NONE == result){
				res = 0;
			}else if(ISyncProtocolProcessor.RECEIVE_COMMAND.SERVER_ABNORMAL == result){
				//服务器返回数据出错，错误码在data当中
				setErrorCode(processor.getErrorCode());
				res = 20000;
			}else{
				Plog.e("SubSyncHandler", "syncReConnect() package err:" + getErrorCode());
				res = 13000;
			}
		}
		Plog.e("SubSyncHandler", "syncReConnect() ret:" + res);		
		return res;

	}

	public int getMapResultCode() {
		// Result of downloadMap2 on the map processor, which works through the shared processor
		// and the observer.
		return mapProcessor.downloadMap2();
	}

	public int getMapStatusCode() {
		return mapProcessor.uploadMap2();	
	}

	public int getErrorCode(){
		return errorCode;
	}

	public SyncOperateDetail getSyncOperateDetail(){
		return syncOperateDetail;
	}


	/**
	 * Adds the count of MD5s to upload, update entries and delete ids, treating null parts as 0;
	 * e.g. 2 + 0 + 1 = 3 gives true, and all null gives false.
	 */
	public boolean hasPendingPhotos() {
		int photoListSize = needUploadPhotoMd5 != null ? needUploadPhotoMd5.size() : 0;
		int needUpdateSize = (null != needUpdatePhoto && null != needUpdatePhoto.getUpdateMap())?
			needUpdatePhoto.getUpdateMap().size() : 0;
		int deleteSize = (null != needUpdatePhoto && null != needUpdatePhoto.getDeleteIds())?
			needUpdatePhoto.getDeleteIds().size() : 0;

		int total = photoListSize + needUpdateSize + deleteSize;
		if (0 >= total) {
			return false;
		}
		return true;
	}	



	/**
	 * Runs only when prepareContactPhoto finds pending work, announcing the start with event 8209
	 * and the finish with 8211 carrying the result; otherwise it returns 0 without any traffic.
	 */
	public int syncContactPhoto2(IDhwDataCtrl iDhwDataCtrl){

		Plog.i("SubSyncHandler", "syncContactPhoto()");

		iDhwDataCtrl.setMapDataCtrl(mapDataCtrl);

		if (prepareContactPhoto(iDhwDataCtrl)) {
			observer.onEvent(8209, 0, 0, null, null);
			int res = syncPhotoUpload(iDhwDataCtrl);
			observer.onEvent(8211, res, 0, null, null);
			return res;
		}

		return 0;
	}



	/**
	 * Logs the status of each non-null controller in the list; a null list, or any Throwable
	 * during the loop, still returns 0.
	 */
	public int delAllData2(List list){

		Plog.i("SubSyncHandler", "delAllData()");

		try {
			if (null == list) {
				return 0;
			}
			for (IDhwDataCtrl idhwDataCtrl : (List<IDhwDataCtrl>)list) {
				if (null == idhwDataCtrl) {
					continue;
				}

				Plog.i("SubSyncHandler", "delAllData():" + idhwDataCtrl.getStatus());
			}
		} catch (Throwable e) {
			Plog.e("SubSyncHandler", "delAllData() t:" + e.toString());
			e.printStackTrace();
		}
		return 0;
	}



}
