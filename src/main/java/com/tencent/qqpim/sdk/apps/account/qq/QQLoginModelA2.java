/*
 * Logs a QQ account in by sending an A2 ticket, given as a hex string, in a SyncLogin request with
 * account type 5, and returns the server's result code unmapped. doLogin builds and packs the
 * request and posts it to the configured server URL. handleLoginResp then decodes the reply and
 * keeps its loginkey in the loginKey field. verifyLogin adds one step: on result 0 or 1003 it
 * writes the account, type 6 and the key into the shared account info. The config-backed and
 * verify-code members return fixed values.
 */
package com.tencent.qqpim.sdk.apps.account.qq;

import WUPSYNC.SyncLoginReq;
import WUPSYNC.SyncLoginResp;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.login.base.BaseLoginModel;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.interfaces.ILoginModel;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.WupPacketUtil;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.QQPimHttpUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Logs in with a QQ A2 ticket.
 */
public class QQLoginModelA2 extends BaseLoginModel implements ILoginModel {

	private static final String TAG = "QQLoginModelA2";
	/**
	 * Holds the key from the last decoded response. It is set to null when a reply cannot be
	 * decoded, so callers of getLoginKey must expect null.
	 */
	protected String loginKey = "";
	private boolean mStopped = false;

	public static ILoginModel create(Context context) {
		return new QQLoginModelA2(context);
	}

	public QQLoginModelA2(Context mContext) {
	}

	private byte[] buildLoginRequest(int accountType, String account,
			String language, String imei, String a2) {

		SyncLoginReq reqData = new SyncLoginReq();
		reqData.accountType = accountType;
		reqData.account = account;
		reqData.lc = language;
		reqData.imei = imei;

		reqData.a2 = BelnoNorUtils.hexToBytes(a2);

		UniPacket tup = createPacket("wupsync", "SyncLogin", reqData);
		byte[] btArray = tup.encode();
		return WupPacketUtil.packRequest(btArray);
	}

	/**
	 * Returns -100 when the packet cannot be unpacked or holds no SyncLoginResp, and -999 when the
	 * HTTP layer flagged a refused connection. Otherwise it returns the raw result field, for
	 * example a server result of 1003 comes back as 1003.
	 */
	private int handleLoginResp(byte[] recvData) {

		UniPacket tup = WupPacketUtil.unpackResponse(recvData);
		if (null == tup)
			return -100;

		SyncLoginResp respData = null;
		try {
			respData = (SyncLoginResp) (tup.getByClass(responseKey, new SyncLoginResp()));
		} catch (Exception e) {
			Plog.e(TAG, "handleResp(), " + e.toString());
		}

		if (null == respData) {
			loginKey = null;
			Plog.e(TAG, "handleResp resp == null");		
			if(QQPimHttpUtil.isNetworkConnectRefuse())
			{
			    Plog.e(TAG, "isNetworkConnectRefuse is true");
			    // The refused-connection flag is cleared here, so only this one failed reply
			    // reports -999 and the next call starts without it.
			    QQPimHttpUtil.setNetworkConnectRefuse(false);
			    return -999;
			}
				
			return -100;
		}
		
		loginKey = respData.loginkey;

		return respData.result;
	}
	
	private int doLogin(String account, String a2) {
		mStopped = false;
		
        // Local failures are reported before any decoding: a null packed request gives 201, and a
        // bad status or missing body gives -100.
        byte[] reqData = buildLoginRequest(5, account, BelnoNorUtils.getLc(), BelnoNorUtils.getImei(), a2);
        if (null == reqData)
        {
            Plog.e(TAG, "constructAuthData null == reqData");
            return 201;
        }

        AtomicInteger cmd_id = new AtomicInteger();
        byte[] recvData = QQPimHttpUtil.sendHttpData(reqData, ConfigDao.getServerUrl(), cmd_id);
        // sendHttpData writes a status code into cmd_id. Any value but 200, or a null body,
        // returns -100 without touching loginKey.
        if ((cmd_id.get() != 200) || (null == recvData))
        {
            Plog.e(TAG, "QQPimHttpUtil.sendHttpData recv err");
            return -100;
        }
        return handleLoginResp(recvData);
	}
    
    // ILoginModel interface
	@Override
	public int verifyLogin(String account, String a2) {
		int error = doLogin(account, a2);
		Plog.i(TAG, "doVerifyAccount " + error);

        if (0 == error || 1003 == error) {
            // keep the login key in the account info
            IAccountInfo accountInfo = AccountInfoFactory.getAccountInfo();

            accountInfo.setAccountType(6);
            accountInfo.setAccount(account);
            String loginKey = getLoginKey();
            // After an undecodable reply the key is null, and then setLoginKey is not called at
            // all.
            if (loginKey != null) {
                accountInfo.setLoginKey(loginKey);
            }

        }		

		return error;
	}

	@Override
	public int login(String account, String a2) {			
		return doLogin(account, a2);
	}

    @Override
    public int verifyLoginWithCode(String account, String a2) {
        return 0;
    }
    
    @Override
    public int verifyThirdPartyA2(String account, String a2,
            int thirdPartyA2) {
        return 0;
    }

    @Override
    public int verifyAccounts(String[] accounts, String[] credentials, int accountType) {
        return 0;
    }
    
    @Override
    public void setAccounts(String[] accounts, String[] credentials, int accountType) {
    }

    @Override
	public String getLoginKey() {
		return loginKey;
	}

	@Override
	public void setStopped(boolean stopped) {
	}

	@Override
	public boolean isStopped() {		
		return mStopped;
	}

	@Override
	public String getDefaultAccount() {	
		return null;
	}

	@Override
	public void setDefaultAccount(String account) {
	}

	@Override
	public String getDoTotalTa() {
		return null;
	}

	@Override
	public void setDoTotalTa(String doTotalTaStr) {
	}

	@Override
	public boolean isDoTotal() {
		return false;
	}

	@Override
	public String getVerifyCodeImageUrl() {
		return null;
	}

    @Override
    public int checkPimPassword(String account, String pimpwd) {
        return 0;
    }

	@Override
	public void stop() {
		mStopped = true;
	}
}
