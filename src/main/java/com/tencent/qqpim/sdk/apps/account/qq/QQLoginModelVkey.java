/*
 * Logs an account in against the sync server with a WUP request, sending the password either as
 * UTF-8 bytes or as a verify code, and checks a separate PIM password in the same way. Each public
 * entry point builds a request object, packs it with createPacket and WupPacketUtil.packRequest,
 * posts it to ConfigDao's sync server URL through QQPimHttpUtil, and parses the reply. Parsed
 * replies update shared state: each readable login reply overwrites loginKey, picUrl and sid. sid
 * is later sent with verify-code requests, so a code verification depends on an earlier login
 * reply having stored it. Login result codes pass through mapResultCode before they reach the
 * caller; PIM-password results do not.
 */
package com.tencent.qqpim.sdk.apps.account.qq;

import WUPSYNC.CheckPimPwdReq;
import WUPSYNC.CheckPimPwdResp;
import WUPSYNC.SyncLoginReq;
import WUPSYNC.SyncLoginResp;

import android.content.Context;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpim.sdk.account.wup.WupLoginBase;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoFactory;
import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.interfaces.ILoginModel;
import com.tencent.qqpim.sdk.utils.Md5Utils;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.WupPacketUtil;
import com.tencent.qqpim.sdk.utils.log.Plog;
import com.tencent.qqpim.sdk.utils.net.QQPimHttpUtil;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicInteger;

public class QQLoginModelVkey extends WupLoginBase implements ILoginModel {

    private final static String TAG = "QQLoginModelVkey";

    /**
     * Picture URL from the last readable login reply; it is null until one has been parsed.
     */
    private String picUrl;

    /**
     * Taken from the last readable login reply and sent back with verify-code requests. It stays
     * null until a login reply has been parsed, and an unreadable reply does not clear it.
     */
    private String sid = null;

    @Override
    public void setCancelable(boolean cancelable) {
    }

    /**
     * Starts empty and is replaced by the key from each readable login or PIM-password reply. An
     * unreadable login reply sets it to null, so callers of getLoginKey must handle null.
     */
    protected String loginKey = "";

    @Override
    public String getLoginKey() {
        return loginKey;
    }

    @Override
    public void onAccountSelected(String account) {
    }

    @Override
    public void onAccountRemoved(String account) {
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public String getSecondaryInfo() {
        return null;
    }

    @Override
    public String getPicUrl() {
        return picUrl;
    }

    @Override
    public boolean isVerifyRequired() {
        return false;
    }

    @Override
    public boolean isLoginBlocked() {
        return false;
    }

    @Override
    public int checkAccountWithCode(String account, String code, int secretFlag) {
        return 0;
    }

    @Override
    public int checkAccountList(String[] lastLoginUsers, String[] mails, int flag) {
        return 0;
    }

    @Override
    public void updateAccountList(String[] lastLoginUsers, String[] mails, int flag) {
    }

    /**
     * Runs a login and, when the mapped result is 0 or 1003, records the account in the shared
     * IAccountInfo with account type 7 and the latest login key. Any other result leaves the
     * account info untouched and is returned as is.
     */
    private int verifyAccount(String account, String password, boolean isVerifyCode) {
        int result = sendSyncLogin(account, password, isVerifyCode);
        Plog.i(TAG, "doVerifyAccount " + result);

        // 1003 is the mapped value for both server codes 102 and 1003, so either of them is
        // treated as accepted here.
        if (result == 0 || result == 1003) {
            IAccountInfo info = AccountInfoFactory.getAccountInfo();

            info.setAccountType(7);
            info.setAccount(account);

            // A null key, left by an unreadable reply, is not written, so the key already held by
            // the account info is not replaced.
            final String loginkey = getLoginKey();
            if (loginkey != null) {
                info.setLoginKey(loginkey);
            }

        }

        return result;
    }

    public static ILoginModel create(Context context) {
        return new QQLoginModelVkey(context);
    }

    public QQLoginModelVkey(Context context) {
    }

    @Override
    public void stop() {
    }

    @Override
    public int verifyAccountWithPassword(String account, String password) {
        return verifyAccount(account, password, false);
    }

    @Override
    public int verifyAccountWithCode(String account, String password) {
        return verifyAccount(account, password, true);
    }

    /**
     * Sends the same request as verifyAccountWithPassword but skips the account-info update and
     * returns the mapped code directly.
     */
    @Override
    public int loginWithoutVerify(String account, String password) {
        return sendSyncLogin(account, password, false);
    }

    /**
     * The password is sent only as a hex MD5 digest, computed with BelnoNorUtils.getMd5 and
     * Md5Utils.toHexString.
     */
    private byte[] buildCheckPimPwdRequest(String qq, String lc, String imei, String pwd) {
        CheckPimPwdReq request = new CheckPimPwdReq();
        request.account = qq;
        request.lc = lc;
        request.imei = imei;
        request.md5pimpwd = Md5Utils.toHexString(BelnoNorUtils.getMd5(pwd));
        return WupPacketUtil.packRequest(createPacket("wupsync", "CheckPimPwd", request).encode());
    }

    /**
     * Returns 201 when the request cannot be built, and -100 for any HTTP status other than 200 or
     * an empty body. Otherwise it returns the server's raw result, which, unlike the login path,
     * is not passed through mapResultCode.
     */
    @Override
    public int checkPimPassword(String qq, String pwd) {
        byte[] iputStamp = buildCheckPimPwdRequest(qq, BelnoNorUtils.getLc(), BelnoNorUtils.getImei(), pwd);
        if (iputStamp == null) {
            Plog.e(TAG, "constructAuthData null == reqData");
            return (201);
        }
        AtomicInteger state = new AtomicInteger();
        byte[] outputStamp = QQPimHttpUtil.sendHttpData(iputStamp, ConfigDao.getSyncServerUrl(), state);

        if (state.get() != 200 || outputStamp == null) {
            Plog.e(TAG, "QQPimHttpUtil.sendHttpData recv err");
            return (-100);
        }

        return handleCheckPimPwdResponse(outputStamp);
    }

    /**
     * Uses the same error codes as checkPimPassword, 201 and -100; otherwise it returns the mapped
     * login result. Account type 6 is always sent in the request.
     */
    private int sendSyncLogin(String account, String password, boolean isVerifyCode) {
        byte[] iputStamp = buildSyncLoginRequest(6, account, BelnoNorUtils.getLc(), BelnoNorUtils.getImei(),
                password, isVerifyCode);
        if (iputStamp == null) {
            Plog.e(TAG, "constructAuthData null == reqData");
            return (201);
        }
        AtomicInteger state = new AtomicInteger();
        byte[] outputStamp = QQPimHttpUtil.sendHttpData(iputStamp, ConfigDao.getSyncServerUrl(), state);

        if (state.get() != 200 || outputStamp == null) {
            Plog.e(TAG, "QQPimHttpUtil.sendHttpData recv err");
            return (-100);
        }

        return handleSyncLoginResponse(outputStamp);
    }

    private byte[] buildSyncLoginRequest(int accountType, String account, String lc, String imei, String password, boolean isVerifyCode) {
        SyncLoginReq auth = new SyncLoginReq();

        auth.accountType = accountType;
        auth.account = account;
        auth.lc = lc;
        auth.imei = imei;

        // In verify-code mode the password argument carries the code, and the sid from the
        // previous reply is sent with it. Otherwise the password travels as UTF-8 bytes in vkey.
        if (isVerifyCode) {
            auth.verifycode = password;
            auth.sid = sid;
        } else {
            try {
                auth.vkey = password.getBytes("UTF-8");
            } catch (UnsupportedEncodingException ex) {
                Plog.e(TAG, ex.toString());
            }
        }

        return WupPacketUtil.packRequest(createPacket("wupsync", "SyncLogin", auth).encode());
    }

    private int handleSyncLoginResponse(byte[] data) {
        UniPacket packet = null;
        SyncLoginResp resp = null;

        packet = WupPacketUtil.unpackResponse(data);
        if (packet == null) {
            return (-100);
        }

        try {
            resp = (SyncLoginResp) packet.getByClass(responseName, new SyncLoginResp());
        } catch (Exception e) {
            Plog.e(TAG, "handleResp(), " + e.toString());
            resp = null;
        }

        // An unreadable body clears loginKey. If QQPimHttpUtil had flagged a refused connection,
        // that flag is reset, so it is reported once, and -999 is returned instead of -100.
        if (resp == null) {
            loginKey = null;
            Plog.e(TAG, "handleResp resp == null");
            if (QQPimHttpUtil.isNetworkConnectRefuse()) {
                Plog.e(TAG, "isNetworkConnectRefuse is true");
                QQPimHttpUtil.setNetworkConnectRefuse(false);
                return (-999);
            }
            return -100;
        }

        // All three fields are overwritten, possibly with null, before the result is mapped, so
        // even a rejected login replaces the previous sid and picture URL.
        loginKey = resp.loginkey;
        picUrl = resp.picurl;
        sid = resp.sid;

        return mapResultCode(resp.result);
    }

    private int handleCheckPimPwdResponse(byte[] data) {
        UniPacket packet;
        CheckPimPwdResp resp = null;

        packet = WupPacketUtil.unpackResponse(data);
        if (packet == null) {
            return (-100);
        }

        try {
            resp = (CheckPimPwdResp) packet.getByClass(responseName, new CheckPimPwdResp());
        } catch (Exception e) {
            Plog.e(TAG, "handleResp(), " + e.toString());
            resp = null;
        }

        // Unlike the login path, a failed parse here leaves loginKey unchanged.
        if (resp == null) {
            Plog.e(TAG, "handleCheckPimResp resp == null");
            return (-100);
        }

        // The key is stored both in this model and in the shared account info, whatever result the
        // server returned.
        loginKey = resp.loginkey;
        IAccountInfo accountInfo = AccountInfoFactory.getAccountInfo();
        accountInfo.setLoginKey(resp.loginkey);
        return resp.result;
    }

    /**
     * Translates server codes into the set returned to callers, and any unlisted code becomes
     * -101. Several codes collapse into one: 102 and 1003 both give 1003, 107 and 1004 give 1004,
     * and 200 and 255 give 255. Others are renumbered, for example 5 gives 254, 6 gives 209 and
     * 400 gives 207.
     */
    protected int mapResultCode(int result) {
        int resultCode = -101;
        switch (result) {
            case 0:
                resultCode = 0;
                break;
            case 101:
                resultCode = 101;
                break;
            case 102:
            case 1003:
                resultCode = 1003;
                break;
            case 1004:
                resultCode = 1004;
                break;
            case 200:
            case 255:
                resultCode = 255;
                break;
            case 5:
                resultCode = 254;
                break;
            case 6:
                resultCode = 209;
                break;
            case 203:
                resultCode = 203;
                break;
            case 400:
                resultCode = 207;
                break;
            case 107:
                resultCode = 1004;
                break;
            default:
                break;
        }
        Plog.i(TAG, "RESULT_TYPE = " + result + ", accountDef = " + resultCode);
        return resultCode;
    }
}
