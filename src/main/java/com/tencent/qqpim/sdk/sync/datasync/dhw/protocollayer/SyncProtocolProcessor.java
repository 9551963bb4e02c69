/*
 * Runs the client side of a sync session. It builds outgoing packages for numbered commands and
 * sends each incoming packet to the data layer, the map store or the signaling processor. Results
 * go into shared fields that a caller polls. The caller sets a task with setCurrentTask, calls
 * buildPackage and processPackage, then reads hasNext and getReceiveCommand to choose the next
 * step. Callbacks from the signaling processor and the data layer update the same state:
 * hasNextState, receiveCommand, status and the operation counters. One seqNo counter numbers
 * outgoing packages, and command 1 restarts it at 1.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer;

import QQMPS.PackageHead;
import QQMPS.SyncPacket;

import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_ERROR_CODE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl.IDHW_NEXT_CODE;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataListener;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IMapDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.LocalOperateDetail;
import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.object.NeedUpdatePhoto;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISignalingListener;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISignalingProcessor;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolListener;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces.ISyncProtocolProcessor;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ProtocolSettingObj;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements both listener interfaces so that the constructor can hand this object to the
 * signaling processor and setDataCtrl can hand it to the data layer; their callbacks then land
 * here.
 */
public class SyncProtocolProcessor implements IDhwDataListener, ISignalingListener, ISyncProtocolProcessor {
	private IDhwDataCtrl dhwDataCtrl = null;
	private IMapDataCtrl mapDataCtrl = null;
	private ISignalingProcessor signalingProcessor = null;
	/**
	 * Tracks the sequence numbers that getRetryCount2, hasPendingAck and cmd 1006 packets pass
	 * through it.
	 */
	private ServerGetStuffHelper serverGetStuffHelper = null;
	private ProtocolSettingObj protocolSetting = null;
	/**
	 * Decides which incoming commands are data packages and so go through the sequence continuity
	 * check in processPackage.
	 */
	private SyncProtocolPackHelper packHelper = null;
	private ISyncProtocolListener listener = null;
	/**
	 * Outcome of the current task, returned by hasNext; it is set by setCurrentTask, the package
	 * builders and the server callbacks, and is null until one of them runs.
	 */
	private ISyncProtocolProcessor.HasNext hasNextState;
	/**
	 * Last status or error code, from sync init, a server abnormal reply, a database error or a
	 * failed settings check; returned by getErrorCode.
	 */
	private int status = 0;
	private int syncMode;
	/**
	 * Piece number passed to the data layer when its status is 1 or 2.
	 */
	private int dataListNum = 0;
	/**
	 * Piece number for status 3 data and for every map piece.
	 */
	private int streamDataSize = 0;
	/**
	 * Next outgoing number; nextSeqNo hands it out and advances it, and rollbackSeqNo takes it
	 * back when packing fails, so sent numbers stay consecutive.
	 */
	private int seqNo = 1;
	private int connectId = 0;
	private String sessionId = null;
	private int syncType = 0;
	
	/**
	 * Token from sync end or the client map reply; getSyncKey hands it out once.
	 */
	private String pendingMessage = null;

	/**
	 * Recorded only from onStreamDataEndRet with event 1; used as the count in type 4 data events
	 * and returned by getErrorState.
	 */
	private int contactNum = 0;
	
	private int photoNum = 0;
	
	/**
	 * Photo list from that same event 1, returned by getNeedUploadPhotoMd5.
	 */
	private List pendingPhotoList = null;
	
	/**
	 * Running total of msg_total_count over type 4 data events; onStreamDataEndRet resets it to 0.
	 */
	private int streamDataCount = 0;
	
	/**
	 * Stage number from the last reset stream reply, returned by getCurrentSeqNo.
	 */
	private int resetStreamNo = -1;	
	/**
	 * -1 means no data package has arrived yet, so the first one is never flagged as out of order.
	 */
	private int lastRecvSeqNo = -1;	
	private int receivedPackageSeqNo = -1;	
	/**
	 * Created on first use by onSyncEnd or onStreamClose; both fill it, so server and local
	 * counters end up in one object. It stays null if neither supplies details.
	 */
	private SyncOperateDetail mSyncOperateDetail = null;
	private boolean merge = false;
	private boolean needUploadMap = false;
	/**
	 * Read-once: getReceiveCommand returns it and resets it to NONE.
	 */
	private ISyncProtocolProcessor.RECEIVE_COMMAND receiveCommand = RECEIVE_COMMAND.NONE;
	private ISyncProtocolProcessor.Current_Task currentTask = ISyncProtocolProcessor.Current_Task.SYNC_INIT;

	/**
	 * Stores the secret key in the map store under the nonce, then creates the signaling processor
	 * with this object as its listener.
	 */
	public SyncProtocolProcessor(ProtocolSettingObj protocolSetting, IMapDataCtrl mapDataCtrl, ISyncProtocolListener listener) {
		this.protocolSetting = protocolSetting;
		this.mapDataCtrl = mapDataCtrl;
		this.mapDataCtrl.putKeyValue(this.protocolSetting.getNonce(), this.protocolSetting.getSecretKey());
		this.listener = listener;
		connectId = 0;
		this.signalingProcessor = new SignalingProcessor(this.protocolSetting, this);
		serverGetStuffHelper = new ServerGetStuffHelper();
		packHelper = new SyncProtocolPackHelper();
	}

	/**
	 * Seven tasks accept every command. SYNC_END accepts only 1005, 2001, 1015 and 1003;
	 * SYNC_CANCLE accepts only 1014, 2001, 1015 and 1003; any other task accepts all. For example,
	 * during SYNC_END a packet with cmd 1006 is dropped by processPackage.
	 */
	private boolean isCommandAllowed(int type) {
		if (currentTask == ISyncProtocolProcessor.Current_Task.DOWNLOAD_MAP || currentTask == ISyncProtocolProcessor.Current_Task.SYNC_INIT || currentTask == ISyncProtocolProcessor.Current_Task.SEND_DATALIST
				|| currentTask == ISyncProtocolProcessor.Current_Task.SEND_STREAM_DATA_END || currentTask == ISyncProtocolProcessor.Current_Task.RECEIVE_STREAM_DATA || currentTask == ISyncProtocolProcessor.Current_Task.SEND_DATA_OPRET || currentTask == ISyncProtocolProcessor.Current_Task.SYNC_RECONNECT) {
			return true;
		} else if (currentTask == ISyncProtocolProcessor.Current_Task.SYNC_END) {
			if (type == 1005 || type == 2001 || type == 1015 || type == 1003) {
				return true;
			} else {
				return false;
			}
		} else if (currentTask == ISyncProtocolProcessor.Current_Task.SYNC_CANCLE  ) {
			if (type == 1014 || type == 2001 || type == 1015 || type == 1003) {
				return true;
			} else {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * The signaling processor builds the packet for the command type, and the result is wrapped
	 * with the nonce from the settings.
	 */
	private DhwPackage buildCommandPackage(int type) {
		SyncPacket packet = signalingProcessor.buildPackage(type);
		return DhwPackageHelper.getCommandPackage2(packet, protocolSetting.getNonce());
	}
	
	private void setDataListNum(int num) {
		this.dataListNum = num;
	}
	
	private void notifyListener(int dataType, int eventId, int arg1, int arg2, Object arg3) {
		if (listener != null) {
			listener.onProtocolEvent(dataType, eventId, arg1, arg2, arg3);
		}
	}
	/**
	 * Post-increment: with seqNo 1 it returns 1 and leaves 2.
	 */
	private int nextSeqNo() {
		return seqNo++;
	}
	
	private void rollbackSeqNo() {
		--seqNo;
	}
	
	/**
	 * A piece is built only while the data layer's next code is DATA_STATUS_POST. The data layer's
	 * status selects the header cmd and piece number: status 1 gives cmd 1 with dataListNum, 2
	 * gives cmd 2 with dataListNum, and 3 gives cmd 1001 with streamDataSize.
	 */
	private DhwPackage getDataPackage2() {
		Plog.i("SyncProtocolProcessor", "getDataPackage()");

		if (dhwDataCtrl == null) {
			Plog.i("SyncProtocolProcessor", "getDataPackage() mDataCtrl = null return");
			hasNextState = ISyncProtocolProcessor.HasNext.FAIL;
			return null;
		}

		DhwPackage pack = null;
		byte[] data = null;
		if (dhwDataCtrl.getNextCode() == IDHW_NEXT_CODE.DATA_STATUS_POST) {
			PackageHead header = DhwPackageHelper.buildRequestPackage(protocolSetting);
			header.sessionId = getSessionId();
			header.dataType = 6;
			// For a status outside 1 to 3 the piece number stays 0 and header.cmd is left as
			// buildRequestPackage produced it.
			int pieceNo = 0;
			if (dhwDataCtrl.getStatus() == 1) {
				header.cmd = 1;
				pieceNo = dataListNum;
			} else if (dhwDataCtrl.getStatus() == 2) {
				header.cmd = 2;
				pieceNo = dataListNum;
			} else if (dhwDataCtrl.getStatus() == 3) {
				header.cmd = 1001;
				pieceNo = streamDataSize;
			}
			data = dhwDataCtrl.getPieceData(pieceNo);
			
			// No sequence number has been taken yet, so an empty piece leaves the counter
			// unchanged; hasNextState also keeps its earlier value.
			if (data == null) {
				Plog.i("SyncProtocolProcessor", "getDataPackage() data = null");
				return null;
			}

			header.seqNo = nextSeqNo();
			SyncPacket packet = new SyncPacket();
			packet.head = header;
			packet.body = data;

			pack = DhwPackageHelper.getCommandPackage2(packet, protocolSetting.getNonce());
			if (pack == null) {
				rollbackSeqNo();
			}
		}
		
		// Checked again after the read, because getPieceData can move the data layer on to END or
		// ERROR; for example, reading the last piece yields DATA_END.
		if (dhwDataCtrl.getNextCode() == IDHW_NEXT_CODE.DATA_STATUS_POST) {
			hasNextState = ISyncProtocolProcessor.HasNext.HAS_DATA;
		} else if (dhwDataCtrl.getNextCode() == IDHW_NEXT_CODE.DATA_STATUS_END) {
			hasNextState = ISyncProtocolProcessor.HasNext.DATA_END;
		} else if (dhwDataCtrl.getNextCode() == IDHW_NEXT_CODE.DATA_STATUS_ERROR) {
			hasNextState = ISyncProtocolProcessor.HasNext.FAIL;
		}
		
		return pack;
	}
	
	/**
	 * Packs the data layer's operation results; status 1, 2 or 3 maps to cmd 1002, 1003 or 1004.
	 * It never changes hasNextState except when the data controller is missing, and a null result
	 * returns before a sequence number is taken.
	 */
	private DhwPackage getOperateRetPackage() {
		if (dhwDataCtrl == null) {
			Plog.i("SyncProtocolProcessor", "getOperateRetList() mDataCtrl = null");
			hasNextState = ISyncProtocolProcessor.HasNext.FAIL;
			return null;
		}
		
		byte[] data = dhwDataCtrl.getOpRetData();
		
		if (data == null) {
			return null;
		}
		SyncPacket packet = new SyncPacket();
		PackageHead header = DhwPackageHelper.buildRequestPackage(protocolSetting);
		header.sessionId = getSessionId();
		header.dataType = 6;
		header.seqNo = nextSeqNo();
		if (dhwDataCtrl.getStatus() == 1) {
			header.cmd = 1002;
		} else if (dhwDataCtrl.getStatus() == 2) {
			header.cmd = 1003;
		} else if (dhwDataCtrl.getStatus() == 3) {
			header.cmd = 1004;
		}
		packet.head = header;
		packet.body = data;
		DhwPackage pack = DhwPackageHelper.getCommandPackage2(packet, protocolSetting.getNonce());
		if (pack == null) {
			rollbackSeqNo();
		}
		return pack;
	}
	
	/**
	 * hasNextState follows the map store's next code before the null check, so the end of the map
	 * is reported even when the final read yields no data; every map package uses cmd 1007.
	 */
	private DhwPackage getMapDataPackage() {
		byte[] data = mapDataCtrl.getPieceData(streamDataSize);
		
		if (mapDataCtrl.getNextCode() == IDHW_NEXT_CODE.DATA_STATUS_POST) {
			hasNextState = ISyncProtocolProcessor.HasNext.HAS_DATA;
		} else if (mapDataCtrl.getNextCode() == IDHW_NEXT_CODE.DATA_STATUS_END) {
			hasNextState = ISyncProtocolProcessor.HasNext.DATA_END;
		}
		
		if (data == null) {
			return null;
		}

		SyncPacket packet = new SyncPacket();

		int seqNo = nextSeqNo();

		PackageHead header = DhwPackageHelper.buildRequestPackage(protocolSetting);
		header.sessionId = getSessionId();
		header.dataType = 6;
		header.seqNo = seqNo;
		header.cmd = 1007;
		
		packet.head = header;
		packet.body = data;
		DhwPackage pack = DhwPackageHelper.getCommandPackage2(packet, protocolSetting.getNonce());
		if (pack == null) {
			rollbackSeqNo();
		}
		return pack;
	}
	
	private String getSessionId() {
		return sessionId;
	}

	private void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	@Override
	public void onReconnectRet(int errorType, int connId, String pendingMsg) {
		if (1 == errorType) {
			connectId = connId;
			receiveCommand = ISyncProtocolProcessor.RECEIVE_COMMAND.NONE;
		} else {
			receiveCommand = ISyncProtocolProcessor.RECEIVE_COMMAND.RECONNECT;
		}
	}

	@Override
	public void onSyncInitRet(int status, int syncType, String sessionId, int ds_c_num, int ds_s_num, int ds_merge) {
		Plog.i("SyncProtocolProcessor", "syncInitResult status = " + status + " syncType = " + syncType + " dataListNum = " + ds_c_num + " streamDataSize = " + ds_s_num);
		
		setStatus(status);
		setSyncType(syncType);
		// Cleared before the status check, so status 163 can still set it again below. The
		// setSyncType call above also clears the map store state for types other than 200 and 202.
		if (syncType != 200) {  
			needUploadMap = false;
		}
		setSessionId(sessionId);
		setDataListNum(ds_c_num);
		setStreamDataSize(ds_s_num);
		setSyncMode(ds_merge);
		
		if (currentTask == ISyncProtocolProcessor.Current_Task.SYNC_INIT) {
			if (status == 1) {
				hasNextState = ISyncProtocolProcessor.HasNext.SUCC;
				
			} else if (status == 163) {
				Plog.i("SyncProtocolProcessor", "syncInitResult() need upload map");
				needUploadMap = true;
				hasNextState = ISyncProtocolProcessor.HasNext.SUCC;
				
			} else {
				hasNextState = ISyncProtocolProcessor.HasNext.FAIL;
			}
		}
	}

	@Override
	public void setCurrentTask(ISyncProtocolProcessor.Current_Task task) {
		currentTask = task;
		if (task == ISyncProtocolProcessor.Current_Task.DOWNLOAD_MAP) {
			hasNextState = ISyncProtocolProcessor.HasNext.HAS_DATA;
		} else if (task == ISyncProtocolProcessor.Current_Task.SYNC_INIT) {
			hasNextState = ISyncProtocolProcessor.HasNext.FAIL;
		} else if (task == ISyncProtocolProcessor.Current_Task.SEND_DATALIST) {
			hasNextState = ISyncProtocolProcessor.HasNext.HAS_DATA;
		} else if (task == ISyncProtocolProcessor.Current_Task.SEND_STREAM_DATA_END) {
			hasNextState = ISyncProtocolProcessor.HasNext.FAIL;
		} else if (task == ISyncProtocolProcessor.Current_Task.RECEIVE_STREAM_DATA) {
			hasNextState = ISyncProtocolProcessor.HasNext.HAS_DATA;
		} else if (task == ISyncProtocolProcessor.Current_Task.SYNC_END) {
			hasNextState = ISyncProtocolProcessor.HasNext.FAIL;
		} else if (task == ISyncProtocolProcessor.Current_Task.SYNC_CANCLE) {
			hasNextState = ISyncProtocolProcessor.HasNext.FAIL;
		} else if (task == ISyncProtocolProcessor.Current_Task.SEND_DATA_OPRET) {
			hasNextState = ISyncProtocolProcessor.HasNext.HAS_DATA;
		} else if (task == ISyncProtocolProcessor.Current_Task.SYNC_RECONNECT) {
			receiveCommand = ISyncProtocolProcessor.RECEIVE_COMMAND.RECONNECT;
		}
	}

	@Override
	public void setStatusReport(ClientStatusReport report) {
		signalingProcessor.setClientStatus(report);	
	}

	@Override
	public void onSyncEnd(String pendingMsg, SyncOperateDetail detail) {
		this.pendingMessage = pendingMsg;
		if (detail != null) {
			if (mSyncOperateDetail == null) {
				mSyncOperateDetail = new SyncOperateDetail();
			}
			mSyncOperateDetail.setServerAddNum(detail.getServerAddNum());
			mSyncOperateDetail.setServerDelNum(detail.getServerDelNum());
			mSyncOperateDetail.setServerInvalidNum(detail.getServerInvalidNum());
			mSyncOperateDetail.setServerFailNum(detail.getServerFailNum());
			mSyncOperateDetail.setServerModifyNum(detail.getServerModifyNum());
			mSyncOperateDetail.setServerTotalNum(detail.getServerTotalNum());
			Plog.i("SyncProtocolProcessor", "ServerAddNum " + detail.getServerAddNum() + " ServerDelNum = " + detail.getServerDelNum()
					+ " ServerMdfNum = " + detail.getServerModifyNum() + " Servertotal = " + detail.getServerTotalNum());
		}
		
		if (currentTask == ISyncProtocolProcessor.Current_Task.SYNC_END) {
			hasNextState = ISyncProtocolProcessor.HasNext.SUCC;
		}
		notifyListener(0, 15, 0, 0, null);
	}

	
	@Override
	public void setSyncType(int syncType) {
		Plog.i("SyncProtocolProcessor", "setSyncType() syncType = " + syncType);
		this.syncType = syncType;
		if (syncType != 200 && syncType != 202 ) {
			mapDataCtrl.clearState();
		} 

		if (this.protocolSetting != null) {
			this.protocolSetting.setVersion(syncType);
		}
	}

	@Override
	public DhwPackage buildPackage(int commandNo) {
		switch (commandNo) {
			case 1: {
				notifyListener(0, 1, 0, 0, null);
				// Reset before the shared nextSeqNo at the end, so the session's first package
				// gets number 1 and the counter moves to 2.
				seqNo = 1;
				break;
			}
			case 3: {
				return getOperateRetPackage();
			}
			case 2: {
				return getDataPackage2();
			}
			case 4: {
				notifyListener(0, 14, 0, 0, null);
				break;	
			}
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				break;
			case 24: {
				return getMapDataPackage();
			}
			case 25: {
				signalingProcessor.setSendSeqNo(nextSeqNo());
				return buildCommandPackage(commandNo);
			}
			default:
				// other signals are packed without taking a sequence number
				return buildCommandPackage(commandNo);
		}
		signalingProcessor.setSendSeqNo(nextSeqNo());
		return buildCommandPackage(commandNo);
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSyncMode(int syncMode) {
		this.syncMode = syncMode;
	}

	public void setStreamDataSize(int streamDataSize) {
		this.streamDataSize = streamDataSize;
	}
	
	@Override
	public void onResetStreamRet(int stageNo) {
		this.resetStreamNo = stageNo;
		receiveCommand = ISyncProtocolProcessor.RECEIVE_COMMAND.RESETSTREAM;
	}

	@Override
	public void onStreamClose(int stageNo) {
		
		int flagSC = stageNo;
		if (stageNo == 1) {
			if (dhwDataCtrl.getStatus() == 1) {
				flagSC = 1;
			} else {
				return;
			}
		} else if (stageNo == 2) {
			if (dhwDataCtrl.getStatus() == 2) {
				flagSC = 2;
			} else {
				return;
			}
		} else if (stageNo == 1001) {
			if (dhwDataCtrl.getStatus() == 3) {
				flagSC = 3;
			} else {
				return;
			}
		}
		int resultCode = dhwDataCtrl.getResultCode();
		if (IDHW_ERROR_CODE.EXE_DB_ERROR.toInt() == resultCode) {
			hasNextState = ISyncProtocolProcessor.HasNext.FAIL;
			setStatus(resultCode);
			return;
		}
		
		if (flagSC == 1) {
			NeedUpdatePhoto photos = dhwDataCtrl.getNeedUpdatePhoto();
			if (photos != null) {
				Map<String, String> map = photos.getUpdateMap();
				if (map != null) {
					// Only the non-null keys of the update map are collected; the values are not
					// used.
					ArrayList<String> list = new ArrayList<String>();
					for (Map.Entry<String, String> entry : map.entrySet()) {
						String key = entry.getKey();
						if (key != null) {
							list.add(key);
						}
					}
					signalingProcessor.setStuffList(list);
				}
			}
			LocalOperateDetail detail = dhwDataCtrl.getOperateDetail();
			if (detail != null) {
				if (mSyncOperateDetail == null) {
					mSyncOperateDetail = new SyncOperateDetail();
				}
				// ContactDataCtrl counts the server's adds, modifies and deletes written locally in
				// its remote delete, conflict and skip counters, the contacts before and after the
				// sync in local update and local delete, the uploaded ones in remote add, the ones
				// left out in remote update, and the server's adds and deletes it read in pendingAdd
				// and pendingUpdate.
				mSyncOperateDetail.setLocalAddNum(detail.getRemoteDelete());
				mSyncOperateDetail.setLocalModifyNum(detail.getConflictCount());
				mSyncOperateDetail.setLocalDelNum(detail.getSkipCount());
				mSyncOperateDetail.setLocalTotalNumBeforeSync(detail.getLocalUpdate());
				mSyncOperateDetail.setLocalTotalNumAfterSync(detail.getLocalDelete());
				mSyncOperateDetail.addFromLocal = detail.getRemoteAdd();
				mSyncOperateDetail.setLocalInvalidNum(detail.getRemoteUpdate());
				mSyncOperateDetail.delFromLocal = detail.pendingDelete;
				mSyncOperateDetail.addFromServer = detail.pendingAdd;
				mSyncOperateDetail.delFromServer = detail.pendingUpdate;
			}
		}

		// Only the receive task is marked DATA_END here. Every task still gets SERVER_DATA_END and
		// listener event 8 with flagSC as the data type.
		if (currentTask == ISyncProtocolProcessor.Current_Task.RECEIVE_STREAM_DATA) {
			hasNextState = ISyncProtocolProcessor.HasNext.DATA_END;
		}
		receiveCommand = ISyncProtocolProcessor.RECEIVE_COMMAND.SERVER_DATA_END;
		notifyListener(flagSC, 8, 0, 0, null);
		
		Plog.i("SyncProtocolProcessor", "serverStreamEnd(int dataType) = " + flagSC);
		
	}

	@Override
	public void onSyncFinish() {
		if (currentTask == ISyncProtocolProcessor.Current_Task.SYNC_CANCLE) {
			hasNextState = ISyncProtocolProcessor.HasNext.SUCC;
		} 
	}

	@Override
	public void onGetStuffRet(int seqNo) {
		receivedPackageSeqNo = seqNo;
		receiveCommand = ISyncProtocolProcessor.RECEIVE_COMMAND.SERVER_RECEIVE_PACKAGE_SEQNO;
	}

	/**
	 * Nothing to keep: the data packets of the stream carry their own sequence numbers.
	 */
	@Override
	public void onStreamOpen(int streamId) {
	}

	@Override
	public void onUnpackError(int seqNo) {
		Plog.i("SyncProtocolProcessor", "unPackageFail() packageType = " + seqNo);
		receiveCommand = ISyncProtocolProcessor.RECEIVE_COMMAND.UNPACKAGE_FAIL;
	}

	@Override
	public void onDataEvent(int event, int msg_type, int msg_count, int msg_total_count, Object msg_data) {
		int eventId = -1;
		// Returns before anything else, so streamDataCount does not advance when there is no
		// listener.
		if (listener == null) {
			return;
		}
		
		// translate data layer messages into protocol events
		if (msg_type == 0) {
			eventId = 3;
		} else if (msg_type == 1) {
			eventId = 4;
		} else if (msg_type == 2) {
			eventId = 5;
		} else if (msg_type == 4) {
			eventId = 7;
			
			streamDataCount += msg_total_count;
			msg_count = contactNum;
			if (event == 3) {
				msg_count = photoNum;
			} 
			msg_total_count = streamDataCount;
		} else if (msg_type == 6) {
			eventId = 9;
		} else if (msg_type == 7) {
			eventId = 10;
		} else if (msg_type == 8) {
			eventId = 11;
		} else if (msg_type == 9) {
			eventId = 16;
		} else if (msg_type == 10) {
			eventId = 17;
		} else {
			return;
		}
		notifyListener(event, eventId, msg_count, msg_total_count, msg_data);
	}

	@Override
	public void onStreamDataEndRet(int event, int contactNum, int photoNum, List photos) {
		Plog.i("SyncProtocolProcessor", "clentStreamEndRet() contactNum = " + contactNum + " photoNum = " + photoNum);
		if (photos != null) {
			Plog.i("SyncProtocolProcessor", "clentStreamEndRet() needupload photosize = " + photos.size());
		}
		
		if (event == 1) {
			this.contactNum = contactNum;
			this.photoNum = photoNum;
			this.pendingPhotoList = photos; 
		}
		
		if (currentTask == ISyncProtocolProcessor.Current_Task.SEND_STREAM_DATA_END) {
			hasNextState = ISyncProtocolProcessor.HasNext.SUCC;
		}
		int msg_type = event;
		
		if (event == 1) {
			msg_type = 1;
		} else if (event == 2) {
			msg_type = 2;
		} else if (event == 1001) {
			msg_type = 3;
			// Assigns the parameter, not the field, so for stage 1001 the listener's count is the
			// photo count.
			contactNum = photoNum;
		}
		
		streamDataCount = 0;
		notifyListener(msg_type, 6, contactNum, 0, null);
	}

	@Override
	public void onServerAbnormal(int status, String pendingToken) {
		Plog.i("SyncProtocolProcessor", "serverAbnormal() status = " + status);
		setStatus(status);
		receiveCommand = ISyncProtocolProcessor.RECEIVE_COMMAND.SERVER_ABNORMAL;
	}


	@Override
	public void onClientMapRet(int errorType, String pendingToken) {
		this.pendingMessage = pendingToken;
		Plog.i("SyncProtocolProcessor", "syncSCGetClientMapRet() status = " + errorType);
		if (errorType == 162) {
			merge = false;
			needUploadMap = false;
		} else if (errorType == 161) {
			merge = true;
		} else if (errorType == 163) {
			needUploadMap = true;
		} else if (errorType == 164) {
			setSyncType(201);
			Plog.i("SyncProtocolProcessor", "syncSCGetClientMapRet() SYNC_DS_MERGE 201");
		}
	}


	@Override
	public int getSyncType() {
		return syncType;
	}

	@Override
	public int getErrorCode() {
		return status;
	}

	@Override
	public SyncOperateDetail getSyncOperateDetail() {
		return mSyncOperateDetail;
	}

	@Override
	public boolean isConnected() {
		if (protocolSetting == null) {
			return false;
		} else {
			int retValue = protocolSetting.checkSettingsState();
			if (retValue != 0) {
				setStatus(retValue);
				return false;
			} 
		}
		return true;
	}

	
	@Override
	public int getCurrentSeqNo() {
		return resetStreamNo;
	}

	@Override
	public HasNext hasNext() {
		return hasNextState; 
	}

	@Override
	public RECEIVE_COMMAND getReceiveCommand() {
		RECEIVE_COMMAND tmp = receiveCommand;
		receiveCommand = ISyncProtocolProcessor.RECEIVE_COMMAND.NONE;
		return tmp;
	}

	/**
	 * Passes the listener's latest received number to the helper and sets its flag, ahead of
	 * hasPendingAck querying that helper.
	 */
	public void getRetryCount2() {
		int receivedSeqNo = getLatestSeqNo();
		serverGetStuffHelper.setNetReceiveNo(receivedSeqNo);
		serverGetStuffHelper.setIsServerGetStuff(true);
	}

	@Override
	public int getErrorState() {
		return contactNum;
	}

	@Override
	public int getRetryTimes() {
		return photoNum;
	}

	@Override
	public List getNeedUploadPhotoMd5() {
		return pendingPhotoList;
	}

	@Override
	public int getReconnectSyncType() {
		return connectId;
	}
	
	@Override
	public int getServerReceivedSeqNo() {
		return receivedPackageSeqNo;
	}

	@Override
	public int getLatestSeqNo() {
		if (listener == null) {
			return 0;
		}
		int seq = listener.getProtocolState();
		Plog.v("SyncProtocolProcessor", "getLatestRecvedSeqno:" + seq);
		return seq;
	}

	@Override
	public int getServerSid() {
		return syncMode;
	}

	@Override
	public boolean hasPendingAck() {
		return serverGetStuffHelper.tryConsumeServerGetStuff();
	}

	@Override
	public boolean isNeedDownloadMap() {
		return merge;
	}

	@Override
	public boolean isNeedUploadMap() {
		return needUploadMap;
	}

	@Override
	public String getSyncKey() {
		String tmp = pendingMessage;
		pendingMessage = null;
		if (tmp == null) {
			tmp = "";
		}
		return tmp;
	}

	@Override
	public void processPackage(SyncPacket pack) {
		if (pack == null) {
			Plog.i("SyncProtocolProcessor", "writeBackResp() Package == null");
			return;
		}
		
		int command = pack.head.cmd;
		int seqno = pack.head.seqNo;
		if (!isCommandAllowed(command)) return;
		
		if (packHelper.isDataPackCmd(command)) {
			// data packages must arrive with consecutive sequence numbers
			if (lastRecvSeqNo != -1 && (seqno != ++lastRecvSeqNo)) {
				receiveCommand = ISyncProtocolProcessor.RECEIVE_COMMAND.ERROR_SeqNo;
			}
			lastRecvSeqNo = seqno;
			signalingProcessor.setReceiveSeqNo(seqno);
		}

		if (command == 1006) {
			// The header param selects the handling: 1002, 1003 and 1004 go to handleOpRet, and
			// any other value goes to writeBack.
			int subCmd = pack.head.param;
			
			if (dhwDataCtrl == null) {
				Plog.i("SyncProtocolProcessor", "writeBackResp() mDataCtrl == null");
				return;
			}
			serverGetStuffHelper.setClientDealWithNo(seqno);
			Plog.i("SyncProtocolProcessor", "writeBackResp() seqno = " + seqno);
			if (subCmd == 1002 || subCmd == 1003 || subCmd == 1004) {
				Plog.i("SyncProtocolProcessor", "writeBackResp()  mDataCtrl.writeBackOpret cmd = " + command);
				dhwDataCtrl.handleOpRet(pack.body);
			} else {
				Plog.i("SyncProtocolProcessor", "writeBackResp() mDataCtrl.writeBack cmd = " + command);
				int errorCode = dhwDataCtrl.writeBack(pack.body);
				if (IDHW_ERROR_CODE.EXE_DB_ERROR.toInt() == errorCode) {
					hasNextState = ISyncProtocolProcessor.HasNext.FAIL;
					setStatus(errorCode);
				}
			}
			
		} else if (command == 1018) {
			int subCmd = pack.head.param;
			// Only param 1007, the cmd that getMapDataPackage sends, is handled; other params are
			// ignored.
			if (subCmd == 1007) {
				int status = mapDataCtrl.parseHeaderSize(pack.body);
				if (status == IDHW_NEXT_CODE.DATA_STATUS_ERROR.toInt()) {
					Plog.i("SyncProtocolProcessor", "writeBackResp() map download fail 201");
					// A failed download falls back to sync type 201 only when no map is stored;
					// the task fails either way.
					if (!mapDataCtrl.hasMap()) {
						setSyncType(201);
					}
					hasNextState = ISyncProtocolProcessor.HasNext.FAIL;
				} else if (status == IDHW_NEXT_CODE.DATA_STATUS_END.toInt()) {
					hasNextState = ISyncProtocolProcessor.HasNext.DATA_END;
				}
			}
		} else {
			Plog.i("SyncProtocolProcessor", "writeBackResp() mSignalingProcessor.writeBack cmd = " + command);
			signalingProcessor.handlePackage(pack);
		}
	}

	/**
	 * The map is kept per account, so the account names the map that was downloaded.
	 */
	@Override
	public String getMapPath() {
		return mapDataCtrl.getAccountName();
	}

	@Override
	public void setDataCtrl(IDhwDataCtrl ctrl) {
		dhwDataCtrl = ctrl;
		dhwDataCtrl.setDataListener(this);
		dhwDataCtrl.setOpType(protocolSetting.getVersion());
		dhwDataCtrl.init(100, 100, protocolSetting.getSecretKey(), BelnoNorUtils.appContext);
	}
}
