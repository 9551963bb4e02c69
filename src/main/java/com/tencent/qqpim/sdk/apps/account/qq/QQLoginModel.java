/*
 * Builds the SyncLogin request for a QQ account login. It fills in the device values from
 * BelnoNorUtils and sends an MD5 hex of the password, or, on the verify-code path, the raw code
 * plus the sid that the base class kept from the previous response. It also keeps the default
 * account name and an encrypted DO_TOTAL_TA string in the shared config store.
 */
package com.tencent.qqpim.sdk.apps.account.qq;

import WUPSYNC.SyncLoginReq;

import android.content.Context;

import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.interfaces.IConfigDao;
import com.tencent.qqpim.sdk.interfaces.ILoginModel;
import com.tencent.qqpim.sdk.libs.CryptoUtil;
import com.tencent.qqpim.sdk.utils.LocaleUtils;
import com.tencent.qqpim.sdk.utils.Md5Utils;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;

/**
 * Passwords are sent to the server as MD5 hashes; verify codes are sent as entered.
 */
public class QQLoginModel extends QQLoginModelNewBase {
	
	private IConfigDao configDao = null;

	public static ILoginModel create(Context context) {
		return new QQLoginModel(context);
	}

	public QQLoginModel(Context context) {
		super(context);	
		configDao = ConfigDao.getInstance();
		// Only a non-null context updates the static appContext, so a null argument leaves
		// whatever an earlier instance stored there.
		if (context != null) {
			BelnoNorUtils.appContext = context.getApplicationContext();
		}
	}

	@Override
	protected SyncLoginReq buildSyncLoginRequest(int accountType, String account, String password, boolean isVerifyCode){
		String lc = BelnoNorUtils.getLc();
		String imei = BelnoNorUtils.getImei();
		SyncLoginReq reqData = new SyncLoginReq();		
		reqData.accountType = accountType;
		// Null inputs are replaced with empty strings, so the request never carries a null
		// account, lc or imei.
		reqData.account = (account != null ? account : "");
		reqData.lc = (lc != null ? lc : "");
		reqData.imei = (imei != null ? imei : "");
		reqData.language = LocaleUtils.getLanguage();
		// When isVerifyCode is true, the password argument holds the code the user typed and
		// md5pwd is left unset. The sid must already have been set by an earlier login response
		// that the base class handled.
		if(isVerifyCode){
			reqData.verifycode = (password != null ? password : "");
			reqData.sid = (sid != null ? sid : "");
		}else{
			String md5paskwd = Md5Utils.toHexString(Md5Utils.digest(password));
			reqData.md5pwd = (md5paskwd != null ? md5paskwd : "");
		}
		return reqData;
	}	
	
	@Override
	protected int getLoginAccountType(){
		return 1;
	}
	
	@Override
	protected int getVerifyAccountType(){
		return 1;
	}
	
	
	@Override
	public void setStopped(boolean stopped) {

	}


	// ILoginModel interface
	@Override
	public String getDefaultAccount() {	
		return configDao.getString("DEFAULT_ACCOUNT", "");
	}

	@Override
	public void setDefaultAccount(String account) {
		configDao.setString("DEFAULT_ACCOUNT", account);
	}

	@Override
	public String getDoTotalTa() {
		return CryptoUtil.decryptToString(BelnoNorUtils.hexToBytes(configDao.getString("DO_TOTAL_TA", "")),
				CryptoUtil.getKey());
	}

	@Override
	public void setDoTotalTa(String doTotalTaStr) {
		// The value is stored as a hex string of the CryptoUtil ciphertext under
		// CryptoUtil.getKey(), and getDoTotalTa reverses both steps with the same key. If the hex
		// result is null, nothing is written and the old value stays.
		doTotalTaStr = BelnoNorUtils.bytesToHex(CryptoUtil.encryptString(doTotalTaStr,
				CryptoUtil.getKey()));
		if (null != configDao && null != doTotalTaStr) {
			configDao.setString("DO_TOTAL_TA", doTotalTaStr);
		}		
	}

	@Override
	public boolean isDoTotal() {
		return false;
	}

	@Override
	public int verifyAccounts(String[] accounts, String[] credentials, int accountType) {
		return 0;
	}

	@Override
	public void setAccounts(String[] accounts, String[] credentials, int accountType) {
	}

}
