package com.tencent.qqpim.sdk.apps.account;

import android.os.Message;

/**
 * 手机号注册监听器
 *
 */
public interface IMobileRegisterObserver {

	/**
	 * 手机号注册的回调接口
	 * 
	 * @param mMsg 注册结果
	 */
	void onRegisterResult(Message mMsg);

}
