package com.tencent.qqpim.sdk.apps.account;

import android.os.Message;

/**
 * 手动激活监听器
 *
 */
public interface IMobileManualActivateObserver {

	/**
	 * 手动激活的结果
	 * 
	 * @param mMsg
	 */
	void onManualActivateResult(Message mMsg);

}
