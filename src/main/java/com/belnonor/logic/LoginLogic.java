/*
 * Logs the SDK into a QQ account and reports the outcome through ILoginKeyListener or a return
 * code. checkAndLogin keeps the stored session when it belongs to qq and the identity check
 * returns 0. Otherwise it logs in through doLogin, first clearing the stored account data when a
 * different account is stored. All login paths share one ILoginMgr, which is created on first use.
 */
package com.belnonor.logic;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.LoginMgrFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.ILoginMgr;
import com.tencent.qqpim.sdk.apps.GetUserIdentityProcessor;

public class LoginLogic {
	private ILoginKeyListener keyListener;
	private ILoginMgr loginMgr;

	public void setKeyListener(ILoginKeyListener listener) {
		this.keyListener = listener;
	}

	/**
	 * 本地账号与QQ号一致则直接返回，否则先清空历史账号数据然后走QQ登录
	 */
	public void checkAndLogin(Context context, String qq, String qqPass) {
		String accountInfo = AccountInfoFactory.getAccountInfo().getAccount();
		String loginKey = AccountInfoFactory.getAccountInfo().getLoginKey();
		// With no stored account or key there is nothing to clear, so it logs in straight away.
		if (TextUtils.isEmpty(accountInfo) || TextUtils.isEmpty(loginKey)) {
			doLogin(context, qq, qqPass);
		} else if (!accountInfo.equals(qq)) {
			AccountInfoFactory.getAccountInfo().clear();
			doLogin(context, qq, qqPass);
		} else {
			int result = GetUserIdentityProcessor.getInstance()
					.requestUserIdentity();
			if (result == 0) {
				// keyListener must be set before checkAndLogin is called, because every branch
				// calls it.
				keyListener.onLoginResult(true);
			} else {
				doLogin(context, qq, qqPass);
			}
		}
	}

	/**
	 * 使用账号密码登录
	 */
	public int loginByPassword(Context context, String accountId,
			String accountPass) {
		if (loginMgr == null) {
			loginMgr = LoginMgrFactory.createLoginMgr(context, 8);
		}
		int result = loginMgr.bindEmail(accountId, accountPass);
		if (result == 0) {
			// A successful bind turns off the flag that SyncLogic checks before it syncs.
			GetUserIdentityProcessor.getInstance().setNeedCheckPim(false);
		}
		return result;
	}

	private void doLogin(Context context, String qq, String qqPass) {
		if (loginMgr == null) {
			loginMgr = LoginMgrFactory.createLoginMgr(context, 8);
		}
		AccountInfoFactory.getAccountInfo().setAccountType(8);
		int result = loginMgr.loginByType(qq, qqPass, 16);
		// Both 0 and 102 count as success here; every other code is reported as a failure.
		if (result == 0 || result == 102) {
			keyListener.onLoginResult(true);
		} else {
			keyListener.onLoginResult(false);
		}
	}

	public int loginForSync(Context context, String qq, String qqPass) {
		if (loginMgr == null) {
			loginMgr = LoginMgrFactory.createLoginMgr(context, 8);
		}
		AccountInfoFactory.getAccountInfo().setAccountType(8);
		return loginMgr.loginByType(qq, qqPass, 16);
	}

	public interface ILoginKeyListener {
		public void onLoginResult(boolean success);
	}
}
