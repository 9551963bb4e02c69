/*
 * Template base for password-style QQ logins. Subclasses supply the account types and build the
 * SyncLoginReq, while this class encrypts it with CryptoUtil's default key, posts it to the
 * configured server URL and decodes the SyncLoginResp. Server result codes pass through
 * mapResultCode before they reach callers. Each reply also updates the shared loginKey,
 * verifyCodeImageUrl and sid fields, so a verify-code login must come after a reply that supplied
 * sid. stop() sets a flag that doLogin and checkPimPassword test right after the HTTP call,
 * turning a finished request into -1000, and checkPimPassword sends an MD5 hex of the PIM password
 * in a separate CheckPimPwd request.
 */
package com.tencent.qqpim.sdk.apps.account.qq;

import WUPSYNC.CheckPimPwdReq;
import WUPSYNC.CheckPimPwdResp;
import WUPSYNC.SyncLoginReq;
import WUPSYNC.SyncLoginResp;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.login.base.BaseLoginModel;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.interfaces.ILoginModel;
import com.tencent.qqpim.sdk.libs.CryptoUtil;
import com.tencent.qqpim.sdk.utils.Md5Utils;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.WupPacketUtil;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.QQPimHttpUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * Base for QQ login models; the PIM password is sent to the server as an MD5 hash.
 * 
 */
public abstract class QQLoginModelNewBase extends BaseLoginModel implements ILoginModel {

    private static final String TAG = "QQLoginModelNewBase";

    /**
     * Set only by mapResultCode for unlisted server codes that carry an extMsg. It is never
     * cleared, so it may still describe an earlier failure.
     */
    protected String errorMessage = "";

    private String loginKey = "";

    /**
     * Read once in the constructor from the subclass's template method, and used as the account
     * type of every login request.
     */
    protected int loginAccountType;

    protected int verifyAccountType;

    private String verifyCodeImageUrl;

    /**
     * Taken from the last SyncLoginResp; subclasses echo it back when sending a verify code.
     */
    protected String sid;

    /**
     * Cleared at the start of each request and set by stop(). It is read through isStopped() once
     * the HTTP call returns.
     */
    private boolean cancelled;

    protected abstract int getLoginAccountType();

    protected abstract int getVerifyAccountType();

    protected abstract SyncLoginReq buildSyncLoginRequest(int accountType, String account,
            String credential, boolean relogin);

    /**
     * The template overrides run before the subclass's field initializers and constructor body, so
     * they must return constants rather than read subclass fields.
     */
    public QQLoginModelNewBase(Context ctx) {
        // initialize with template methods;
        loginAccountType = getLoginAccountType();
        verifyAccountType = getVerifyAccountType();
    }

    @Override
    public String getLoginKey() {
        return loginKey;
    }

    @Override
    public String getVerifyCodeImageUrl() {
        return verifyCodeImageUrl;
    }

    @Override
    public boolean isStopped() {
        return cancelled;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * A null request from the subclass yields null, which doLogin reports as 201.
     */
    private byte[] encodeLoginRequest(SyncLoginReq reqData) {
        if (reqData == null) {
            return null;
        }

        UniPacket tup = createPacket("wupsync", "SyncLogin", reqData);
        byte[] plainData = tup.encode();
        return CryptoUtil.encrypt(plainData, CryptoUtil.getDefaultKey());
    }

    // Maps the server's result code to the account result code.
    protected int mapResultCode(int resultCode, String extMsg) {
        // Every branch overwrites the 1004 start value. For example, server 102 becomes 1003 and
        // 400 becomes 207. An unlisted 999 with extMsg "x" stores "x" in errorMessage and returns
        // -102, or returns -101 if extMsg is null or empty.
        int resultMapped = 1004;
        switch (resultCode) {
            case 0:
                resultMapped = 0;
                break;
            case 5:
                resultMapped = 254;
                break;
            case 6:
                resultMapped = 209;
                break;
            case 101:
                resultMapped = 101;
                break;
            case 200:
                resultMapped = 255;
                break;
            case 102:
            case 1003:
                resultMapped = 1003;
                break;
            case 107:
            case 1004:
                resultMapped = 1004;
                break;
            case 203:
                resultMapped = 203;
                break;
            case 255:
                resultMapped = 255;
                break;
            case 400:
                resultMapped = 207;
                break;
            default:
                if (extMsg != null && extMsg.length() > 0) {
                    errorMessage = extMsg;
                    resultMapped = -102;
                } else {
                    resultMapped = -101;
                }
                break;
        }
        Plog.i(TAG, "RESULT_TYPE = " + resultCode + ", accountDef = " + resultMapped);

        return resultMapped;
    }

    /**
     * Returns -100 when the packet or the SyncLoginResp cannot be decoded, or -999 once when the
     * HTTP layer had flagged a refused connection. A decoded reply overwrites loginKey,
     * verifyCodeImageUrl and sid even when its result is an error.
     */
    private int handleLoginResp2(byte[] recvData) {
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

            if (QQPimHttpUtil.isNetworkConnectRefuse()) {
                Plog.e(TAG, "isNetworkConnectRefuse is true");
                // Clearing the flag limits -999 to this one reply.
                QQPimHttpUtil.setNetworkConnectRefuse(false);
                return -999;
            } else {
                return -100;
            }
        }

        loginKey = respData.loginkey;
        verifyCodeImageUrl = respData.picurl;
        sid = respData.sid;
        Plog.i(TAG, "handleLoginResp() verifyCodeImageUrl = " + verifyCodeImageUrl);
        return mapResultCode(respData.result, respData.extmsg);
    }

    private int doLogin(String account, String password, boolean verifyCode) {
        cancelled = false;

        SyncLoginReq reqDataSD = buildSyncLoginRequest(loginAccountType, account, password,
                verifyCode);

        byte[] reqData = encodeLoginRequest(reqDataSD);
        if (null == reqData) {
            Plog.e(TAG, "constructAuthData null == reqData");
            return 201;
        }

        AtomicInteger cmd_id = new AtomicInteger();
        byte[] recvData = QQPimHttpUtil.sendHttpData(reqData, ConfigDao.getServerUrl(), cmd_id);
        // The stop flag is checked before the status, so a stop() during the blocking send wins
        // over any network error. For example, a stopped call that got status 500 still returns
        // -1000.
        if (isStopped()) {
            return -1000;
        }
        if ((cmd_id.get() != 200) || (null == recvData)) {
            Plog.e(TAG, "QQPimHttpUtil.sendHttpData recv err");
            return -100;
        }

        return handleLoginResp2(recvData);
    }

    private int verifyAccount(String account, String password, boolean verifyCode) {
        int error = doLogin(account, password, verifyCode);
        Plog.i(TAG, "doVerifyAccount " + error);

        // Only 0 and the mapped 1003 write the account, verifyAccountType and key into the shared
        // account info; login() skips this step entirely.
        if (0 == error || 1003 == error) {
            // keep the login key in the account info
            IAccountInfo accountInfo = AccountInfoFactory.getAccountInfo();
            accountInfo.setAccountType(verifyAccountType);
            accountInfo.setAccount(account);
            String loginKey = getLoginKey();
            if (loginKey != null) {
                accountInfo.setLoginKey(loginKey);
            }
        }

        return error;
    }

    private byte[] encodeCheckPimPwdRequest(String account, String lc, String imei, String pimpwd) {
        CheckPimPwdReq reqData = new CheckPimPwdReq();
        reqData.account = account;
        reqData.lc = lc;
        reqData.imei = imei;
        reqData.md5pimpwd = Md5Utils.toHexString(Md5Utils.digest(pimpwd));

        UniPacket tup = createPacket("wupsync", "CheckPimPwd", reqData);
        byte[] plainData = tup.encode();
        return CryptoUtil.encrypt(plainData, CryptoUtil.getDefaultKey());
    }

    private int handleCheckPimResp(byte[] recvData) {
        UniPacket tup = WupPacketUtil.unpackResponse(recvData);
        if (null == tup)
            return -100;

        CheckPimPwdResp respData = null;
        try {
            respData = (CheckPimPwdResp) (tup.getByClass(responseKey, new CheckPimPwdResp()));
        } catch (Exception e) {
            Plog.e(TAG, "handleResp(), " + e.toString());
        }

        if (null == respData) {
            Plog.e(TAG, "handleCheckPimResp resp == null");
            return -100;
        }
        // Unlike login replies, the key changes only when result is 0, and the account name and
        // type in the account info are left as they were.
        if (0 == respData.result) {
            loginKey = respData.loginkey;
            IAccountInfo accountInfo = AccountInfoFactory.getAccountInfo();
            accountInfo.setLoginKey(respData.loginkey);
        }

        return mapResultCode(respData.result, respData.extmsg);
    }

    @Override
    public int verifyLogin(String account, String password) {
        return verifyAccount(account, password, false);
    }

    @Override
    public int login(String account, String password) {
        return doLogin(account, password, false);
    }

    @Override
    public int verifyLoginWithCode(String account, String verifyCode) {
        return verifyAccount(account, verifyCode, true);
    }

    @Override
    public int checkPimPassword(String account, String paspwd) {
        // Resetting the flag here means a stop() issued before this call has no effect on it.
        cancelled = false;

        byte[] reqData = encodeCheckPimPwdRequest(account, BelnoNorUtils.getLc(),
                BelnoNorUtils.getImei(), paspwd);
        if (null == reqData) {
            Plog.e(TAG, "constructAuthData null == reqData");
            return 201;
        }

        AtomicInteger cmd_id = new AtomicInteger();
        byte[] recvData = QQPimHttpUtil.sendHttpData(reqData, ConfigDao.getServerUrl(), cmd_id);
        if (isStopped()) {
            return -1000;
        }
        if ((cmd_id.get() != 200) || (null == recvData)) {
            Plog.e(TAG, "QQPimHttpUtil.sendHttpData recv err");
            return -100;
        }

        return handleCheckPimResp(recvData);
    }

    @Override
    public void stop() {
        Plog.i(TAG, "stop");
        cancelled = true;
    }

    @Override
    public int verifyThirdPartyA2(String account, String a2, int thirdPartyA2) {
        return 0;
    }
}
