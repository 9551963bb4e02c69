/*
 * Throttles sending by the size of the client's send pool. Below 10 it allows a send; otherwise it
 * pauses the calling thread and refuses, leaving the caller to ask again.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer;

import com.tencent.qqpim.sdk.utils.log.Plog;

/**
 * 辅助协议层类，协调包的发送，既控制流量，又不停止数据发送
 */
public class ClientSendPackageHelper {
	
	public boolean isNeedSend2(int sendPoolSize) {
		final int MAX_SEND_POOL_CLIENT = 10;

		boolean send = true;

		if (sendPoolSize < MAX_SEND_POOL_CLIENT) {
			send = true;
			
			Plog.i("ClientSendPackageHelper", "sendPoolSize = " + sendPoolSize);
		} else {

			send = false;

			try {

				// The pause runs on the caller's thread, so each refused call takes up to 200 ms
				// before returning false.
				Thread.sleep(200);
				Plog.i("ClientSendPackageHelper", "sleep 200ms sendPoolSize = " + sendPoolSize);
			} catch (InterruptedException e) {
				Plog.e("isNeedSend()", e.toString());

			}
		}

		return send;
	}
	
}
