package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.interfaces;

import QQMPS.SyncPacket;

import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;

import java.util.List;

// SyncProtocol处理器
public interface ISyncProtocolProcessor
{
	void setCurrentTask(Current_Task currentTask);
	
	/**
	 * Same name and argument as the signaling processor's method; the two interfaces declare it
	 * independently.
	 */
	void sendStatusReport(ClientStatusReport status);

	void setVersion(int ver);

	DhwPackage getDhwPackage(int type);

	String getToken();

	/**
	 * 按SyncPacket发送
	 */	
	void sendPacket(SyncPacket packet);

	/**
	 * 获取版本
	 */
	int getVersion();
	
	/**
	 * Declared separately from getRetryTimes below; nothing here ties the two values together, so
	 * each implementation defines both.
	 */
	int getRetryCount();
	
	SyncOperateDetail getOperateDetail();
	
	boolean isFinished();

	int getStepIndex();

	HasNext getNextState();

	RECEIVE_COMMAND getReceiveCommand();
	
	int getErrorState();
	
	int getRetryTimes();

	/**
	 * 取得PendingList
	 */
	List getPendingList();
	
	/**
	 * 发送次数
	 */
	int getSentCount();
	
	/**
	 * 接收次数
	 */
	int getRecvCount();
	
	/**
	 * 获取超时次数
	 */
	int getTimeoutCount();
	
	boolean isPaused();

	boolean isCancelled();

	boolean isConnected();

	void setDataCtrl(IDhwDataCtrl ctrl);

	enum HasNext {
		SUCC, HAS_DATA, DATA_END, FAIL
	}

	enum Current_Task {
		SYNC_INIT, SEND_DATALIST, SEND_DATA_OPRET, RECEIVE_STREAM_DATA, SEND_STREAM_DATA_END, DOWNLOAD_MAP,
		SYNC_RECONNECT, SYNC_END, SYNC_CANCLE
	}

	enum RECEIVE_COMMAND {
		NONE, RECEIVE_SeqNo, ERROR_SeqNo, RESETSTREAM, RECONNECT, SERVER_RECEIVE_PACKAGE_SEQNO, SERVER_ABNORMAL,
		SERVER_DATA_END, UNPACKAGE_FAIL
	}
}
