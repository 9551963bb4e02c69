/*
 * Declares the protocol layer's contract: a caller sets the data control, sync type, current task
 * and status report, asks for outgoing packages with buildPackage, and hands each server
 * SyncPacket to processPackage. It then reads the resulting state through the getters. Only the
 * interface is declared here, so no order of calls is enforced by it.
 */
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
	 * 同步结束或取消时上报的客户端状态
	 */
	void setStatusReport(ClientStatusReport status);

	void setSyncType(int ver);

	/**
	 * Returns a DhwPackage, the wrapper that carries either a raw payload with an id or a
	 * SyncPacket.
	 */
	DhwPackage buildPackage(int type);

	String getSyncKey();

	/**
	 * 处理服务器发来的SyncPacket
	 */	
	void processPackage(SyncPacket packet);

	/**
	 * 获取同步类型
	 */
	int getSyncType();
	
	/**
	 * 服务器或设置检查给出的错误码
	 */
	int getErrorCode();
	
	SyncOperateDetail getSyncOperateDetail();
	
	/**
	 * 同步设置是否齐全，不齐全时错误码为缺的那一项
	 */
	boolean isConnected();

	int getCurrentSeqNo();

	HasNext hasNext();

	RECEIVE_COMMAND getReceiveCommand();
	
	int getErrorState();
	
	int getRetryTimes();

	/**
	 * 服务器要求上传的头像md5
	 */
	List getNeedUploadPhotoMd5();
	
	/**
	 * 重连后服务器给出的包序号，从它之后重发
	 */
	int getReconnectSyncType();
	
	/**
	 * 服务器已收到的包序号
	 */
	int getServerReceivedSeqNo();
	
	/**
	 * 同步初始化时服务器给出的发送窗口（每发多少包等一次确认）
	 */
	int getServerSid();
	
	boolean hasPendingAck();

	boolean isNeedDownloadMap();

	boolean isNeedUploadMap();

	void setDataCtrl(IDhwDataCtrl ctrl);

	/**
	 * 下载的映射表
	 */
	String getMapPath();

	/**
	 * The four results hasNext can return.
	 */
	enum HasNext {
		SUCC, HAS_DATA, DATA_END, FAIL
	}

	/**
	 * The tasks passed to setCurrentTask.
	 */
	enum Current_Task {
		SYNC_INIT, SEND_DATALIST, SEND_DATA_OPRET, RECEIVE_STREAM_DATA, SEND_STREAM_DATA_END, DOWNLOAD_MAP,
		SYNC_RECONNECT, SYNC_END, SYNC_CANCLE
	}

	/**
	 * The values getReceiveCommand can return.
	 */
	enum RECEIVE_COMMAND {
		NONE, RECEIVE_SeqNo, ERROR_SeqNo, RESETSTREAM, RECONNECT, SERVER_RECEIVE_PACKAGE_SEQNO, SERVER_ABNORMAL,
		SERVER_DATA_END, UNPACKAGE_FAIL
	}
}
