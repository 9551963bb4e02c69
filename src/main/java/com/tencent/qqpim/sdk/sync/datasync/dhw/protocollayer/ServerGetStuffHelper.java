/*
 * Tracks a pending batch acknowledgement from the server. It can be consumed only once the
 * received sequence number is no more than maxGap ahead of the number the client has handled.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer;

import com.tencent.qqpim.sdk.utils.log.Plog;

/**
 * 辅助协议层类，根据接收序列号与客户端序列号的差距判断能否消费服务器确认
 */
public class ServerGetStuffHelper {
	/**
	 * Set to 400 by the constructor; no setter changes it.
	 */
	private int maxGap = 0;// 最大差距
	private int clientDealWithNo = 0;// 客户端的序列号
	private int netReceiveNo = 0;// 接收的序列号
	private boolean isServerGetStuff = false;

	public ServerGetStuffHelper() {
		maxGap = 400;
	}

	public void setIsServerGetStuff(boolean isServerGetStuff) {
		Plog.i("ServerGetStuffHelper", "setIsServerGetStuff = " + isServerGetStuff);
		this.isServerGetStuff = isServerGetStuff;
	}

	public void setClientDealWithNo(int clientDealWithNo) {
		Plog.i("ServerGetStuffHelper", "setClentDealWithNo = " + clientDealWithNo);
		this.clientDealWithNo = clientDealWithNo;

	}

	public void setNetReceiveNo(int netReceiveNo) {
		Plog.i("ServerGetStuffHelper", "setNetReceiveNo = " + netReceiveNo);
		this.netReceiveNo = netReceiveNo;
	}

	/**
	 * 尝试消费批量确认
	 */
	public boolean tryConsumeServerGetStuff() {
		// For example, received 900 and handled 600 give a gap of 300, so the call returns true.
		// Received 1100 gives a gap of 500, so the call returns false and the flag stays set for a
		// later try. A negative gap also passes.
		if (isServerGetStuff && (netReceiveNo - clientDealWithNo) <= maxGap) {

			// Clearing the flag means each setIsServerGetStuff(true) can produce at most one true
			// result.
			isServerGetStuff = false;

			return true;
		}
		return false;
	}

}
