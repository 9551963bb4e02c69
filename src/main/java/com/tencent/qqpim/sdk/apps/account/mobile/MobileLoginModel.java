/*
 * Implements ILoginModel for phone-number accounts by checking an account and password against the
 * login server and keeping the login key it returns. verifyAccount and verifyPassword turn the
 * password into bytes and call doVerifyAccount, which builds a LoginReq with a MobileUtil header
 * and the MD5 of the password, wraps it in an encrypted UniPacket, posts it and turns the reply
 * into a result code through parseLoginResult and mapLoginRet. A successful verifyAccount also
 * writes account type 2, the account and the login key into the shared IAccountInfo. setAccount
 * and setPassword persist values through ConfigDao, which getToken and getSessionId read back;
 * several interface methods just return fixed values.
 */
package com.tencent.qqpim.sdk.apps.account.mobile;

import BELNONOR.LoginReq;
import BELNONOR.LoginResp;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.interfaces.IConfigDao;
import com.tencent.qqpim.sdk.interfaces.ILoginModel;
import com.tencent.qqpim.sdk.libs.CryptoUtil;
import com.tencent.qqpim.sdk.utils.Md5Utils;
import com.tencent.qqpim.sdk.utils.WupPacketUtil;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.QQPimHttpUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 该类是ILoginModel接口的实现, 帐号登录对应数据模型的实现者
 *
 */
public class MobileLoginModel implements ILoginModel {

	/**
	 * account and pwdBytes hold the credentials of the latest verification and are cleared only on
	 * a transport failure; loginKey is set only when the server result is 0 and is never cleared
	 * here.
	 */
	protected String       account;
	protected byte[]       pwdBytes;
	protected String       loginKey;
	/**
	 * Reset to false at the start of each verification and set to true by stop; isLoggedIn returns
	 * this flag.
	 */
	private   boolean      stopped = false;
       
    private IConfigDao   configDao = null;
	private Context mContext = null;
                
    private static final String TAG = "MobileLoginModel";
        
	public MobileLoginModel(Context context) {
        configDao  =  ConfigDao.getInstance();
        mContext = context; 

        if (mContext != null) {
        	// Stores the application context in a static field of BelnoNorUtils rather than the
        	// context that was passed in; a null context leaves that field as it was.
        	BelnoNorUtils.appContext = mContext.getApplicationContext();
        }
        
		resetCredentials();
	}
    
    /**
     * Returns 201 if no request could be built, -100 on a transport failure or missing body, and
     * otherwise the mapped login code.
     */
    private int doVerifyAccount(String account, byte[] pwdBytes) {
        stopped = false;
        this.account = account;
        this.pwdBytes = pwdBytes;
		byte[] requestBuffer = this.buildVerifyRequest(account, pwdBytes);
        if (requestBuffer == null) {
            return 201;
        }
		AtomicInteger statusCode = new AtomicInteger();
		byte[] responseBody = QQPimHttpUtil.post(requestBuffer,
                BelnoNorUtils.getLoginServerUrl(), statusCode);
		if (statusCode.get() == 200 && responseBody != null) {
			int mobileLoginRet = this.processLoginResponse(responseBody);
			Plog.i(TAG, "doVerifyAccount mobileLoginRet=" + mobileLoginRet);
			return mobileLoginRet;
        } else {
    		// Credentials are cleared only here; a rejection by the server keeps them.
    		this.resetCredentials();
            Plog.i(TAG, "[doVerifyAccount] recv err");
            return -100;
        }
    }
    
    /**
     * @param account String 用户帐号
     * @param pwdBytes byte[] 密码
     * @return 请求数据包
     */
    private byte[] buildVerifyRequest(String account, byte[] pwdBytes) {
        LoginReq loginReq = this.buildLoginReq(account, pwdBytes);
        if (loginReq == null) {
            return null;
        }
        UniPacket packet = new UniPacket();
        packet.setEncodeName("UTF-8");
        packet.setRequestId(1);
        packet.setServantName("mobile");
        packet.setFuncName("mobileLogin");
        packet.put("cinfo", loginReq);
        // The whole encoded packet is encrypted with CryptoUtil.getKey; the reply is opened with
        // WupPacketUtil.unpackResponse.
        return CryptoUtil.encrypt(packet.encode(), CryptoUtil.getKey());
    }
    
    private LoginReq buildLoginReq(String mobile, byte[] pwdBytes) {
        LoginReq loginReqP = new LoginReq();
        // The header is null when mobile is null, and it goes into the request as it is.
        loginReqP.header = MobileUtil.buildLoginHeader(mobile, mContext);
        // Only the MD5 of the password bytes is sent, never the raw password.
        loginReqP.password = Md5Utils.encode(pwdBytes);
        return loginReqP;
    }
    
    private int parseLoginResult(LoginResp resp) {
        // 103 is returned only when no reply object could be read; otherwise the server's
        // respHeader.result is returned unchanged, and loginKey is stored only when that result is
        // 0.
        int parseRet = 103;
        if (resp == null) {
            return parseRet;
        }
        int a = resp.respHeader.result;
        if (a == 0) {
            parseRet = a;
            loginKey = resp.loginKey;
        } else {
            parseRet = a;
        }
        return parseRet;
    }
    
    /**
     * Worked mapping: 0 stays 0, 1 becomes 105, 18, 202 and 203 pass through, and anything else
     * becomes 255, including 103 from an unreadable reply and the 206 and 209 codes.
     */
    private int mapLoginRet(int loginRet) {
        int mobileLoginRet = loginRet;
        switch (loginRet) {
        case MobileRegLoginErrCode.RESULT_SUCCESS:
            mobileLoginRet = 0;
            break;
        case MobileRegLoginErrCode.RESULT_FAILED:
            mobileLoginRet = 105;
            break;
        case MobileRegLoginErrCode.ERR_RETRY:
        case MobileRegLoginErrCode.ERR_ACCOUNT_NOT_FOUND:
        case MobileRegLoginErrCode.ERR_PASSWORD_WRONG:
            break;
        default:
            mobileLoginRet = MobileRegLoginErrCode.ERR_UNKNOWN; 
            break;
        }
        return mobileLoginRet;
    }
    
    /** 清空帐号和密码 */
    private void resetCredentials() {
        account = "";
        pwdBytes = null;
    }
    
    /**
     * 该函数是将服务器返回的字节流处理得到的一个int 数据 <br>
     * 该函数主要有两个函数<br>
     * 1 int parseLoginResult(LoginResp loginResp) 该函数是从Jce协议的回复包里面获取登录结果
     * int mapLoginRet(int loginRet) 该函数是将登录结果进一步包装并进行有意义的赋值
     * 
     * @param responseBody byte[] 服务器返回的字节流
     * @return int 登录的结果
     */
    private int processLoginResponse(byte[] responseBody) {
        UniPacket packet = WupPacketUtil.unpackResponse(responseBody);
        
        if (packet == null) {
            // A reply that cannot be unpacked gives -100, the same code as a transport failure.
            return -100;
        }
        
        LoginResp loginResp = null;
        try {
            // The key matches MobileUtil.RESP_KEY; if reading throws, loginResp stays null and the
            // result ends as 103 mapped to 255.
            loginResp = (LoginResp) packet.getByClass("sinfo", new LoginResp());
        } catch (Exception e) {
            Plog.e(TAG, "processInputStream(), " + e.toString());
        }

        return mapLoginRet(parseLoginResult(loginResp));
    }

    public static ILoginModel create(Context context) {
    	return new MobileLoginModel(context);
    }

    /**
     * @param localAccounts String[] 本地帐号列表
     * @param serverAccounts String[] 服务器帐号列表
     * @param limit int
     */
    @Override
    public int compareAccounts(String[] localAccounts, String[] serverAccounts,
            int limit) {
        return 0;
    }
    
    /**
     * @param account String 用户帐号 
     * @param password String 帐号对应的密码，加密前
     * @param accountType int 帐号类型
     */
    @Override
    public int loginWithAccount(String account, String password, int accountType) {
        return 0;
    }

    /**
     * @param autoLogin boolean 登陆方式
     */
    @Override
    public void setAutoLogin(boolean autoLogin) {
    }
        
    /** 本地数据接口 */
    @Override
    public void setAccount(String account) {
        // Written under DEFAULT_MOBILE_ACCOUNT, the key getToken reads back.
        configDao.setString("DEFAULT_MOBILE_ACCOUNT", account);
    }

    @Override
    public void setPassword(String password) {
        // The password is encrypted with CryptoUtil.getKey, turned into a string and stored under
        // DO_INTEVAL_TA; a null encoding stores nothing, and getSessionId reverses these steps.
        String encodedP = BelnoNorUtils.bytesToString(
                CryptoUtil.encryptString(password, CryptoUtil.getKey()));
        if (configDao != null && encodedP != null) {
        	configDao.setString("DO_INTEVAL_TA", encodedP);
        }
    }

    /**
     * @param localAccounts String[] 本地帐号列表
     * @param limit int 
     */
	@Override
	public void sortAccounts(String[] localAccounts, String[] serverAccounts,
			int limit) {
	}

    @Override
    public String getAccount() {
		// Returns the login key from the last successful login, or null before one has happened.
		return loginKey;
	}

	@Override
	public String getToken() {
        return configDao.getString("DEFAULT_MOBILE_ACCOUNT", "");
	}

	@Override
	public String getSessionId() {
        String result = "";
        String localST = configDao.getString(
        		"DO_INTEVAL_TA", "");
        // Reverses setPassword: the stored string becomes bytes again and is decrypted with the
        // same key; with nothing stored, the default empty string is what gets decoded.
        byte[] decryptedST = BelnoNorUtils.stringToBytes(localST);
        result = CryptoUtil.decryptToString(decryptedST, CryptoUtil.getKey());
		return result;
	}

	@Override
	public String getUserId() {
		return null;
	}

	@Override
	public boolean isLoggedIn() {
		return stopped;
	}

	@Override
	public boolean isRegistered() {
		return false;
	}

	@Override
	public int verifyAccount( String account, String password) {
        this.account = account;
        pwdBytes = BelnoNorUtils.passwordToBytes(password);
        int retCode = doVerifyAccount(this.account, pwdBytes);
        // Results 0 and 1003 both save the account; any other code leaves IAccountInfo unchanged.
        if (retCode == 0 || 1003 == retCode) {
    		//保存帐号密码到存储区
    		IAccountInfo account1 = AccountInfoFactory.getAccountInfo();
    		account1.setAccountType(2);
    		account1.setAccount(account);
    		// getAccount here yields the loginKey just received from the server.
    		account1.setLoginKey(this.getAccount());
        }
		return retCode;
	}
        
    @Override
    public int verifyPassword(String account, String password) {
        this.account = account;
        pwdBytes = BelnoNorUtils.passwordToBytes(password);
		return doVerifyAccount(this.account, pwdBytes);
    }

	@Override
	public int registerAccount(String account, String password) {
		return 0;
	}

	@Override
	public int bindAccount(String account, String password) {
		return 0;
	}

	@Override
	public void stop() {
		Plog.i(TAG, "stop");
		// Only sets the flag; doVerifyAccount clears it again at its start.
		stopped = true;
	}
}
