/*
 * Holds the names used for the mobile servant's packets, static account, area code and password
 * strings for the registration and binding screens, and builders for the ReqHeader sent with each
 * request. Both builders set request type 1 and fill lc, IMEI, IMSI and app version from ConfigDao
 * and BelnoNorUtils, turning null values into empty strings. The login header also carries the
 * mobile number and the network type, and it is what MobileLoginModel puts into each LoginReq.
 */
package com.tencent.qqpim.sdk.apps.account.mobile;

import BELNONOR.ReqHeader;

import android.content.Context;

import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.utils.NetworkUtil;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.StringUtil2;

public class MobileUtil {

    public static final String SERVANT_NAME = "mobile";
    public static final byte TYPE_REG = 1;
    public static final byte TYPE_LOGIN = 2;
    public static final byte MODE_SMS = 1;
    public static final int RET_CODE_101 = 101;
    public static final int RET_CODE_102 = 102;
    public static final int RET_CODE_103 = 103;
    public static final int RET_CODE_104 = 104;
    public static final int RET_CODE_105 = 105;
    public static final int RET_CODE_106 = 106;
    public static final int RET_CODE_107 = 107;
    public static final int RET_CODE_108 = 108;
    public static final int RET_CODE_109 = 109;
    public static final int RET_CODE_110 = 110;
    public static final int RET_CODE_111 = 111;
    public static final String FUNC_VALIDATE_MOBILE = "validateMobile";
    public static final String FUNC_GET_REG_STATUS = "getRegStatus";
    public static final String FUNC_MOBILE_LOGIN = "mobileLogin";
    public static final String FUNC_GET_COUNTRY_CODE = "getCountryCode";
    public static final String FUNC_CHECK_VERIFY_CODE = "checkVerifyCode";
    public static final String REQ_KEY = "cinfo";
    public static final String RESP_KEY = "sinfo";
    public static final String DEFAULT_COUNTRY_CODE = "+86";
    public static final String SUPPORT_MODE_KEY = "support_mode_key";
    public static final String RETCODE_SMS_SENT_KEY = "retcode_sms_sened_key";

    // 用于注册绑定页面
    public static String areaCode = "";
    /**
     * These statics are shared by the whole process without synchronization, and clearCredentials
     * resets them to empty strings.
     */
    public static String account = "";
    public static String password = "";
    public static final String AREA_CODE_KEY = "mobile_login_areacode_key";
    public static final String ACCOUNT_KEY = "mobile_login_account_key";
    public static final String PWD_KEY = "mobile_login_pwd_key";
    
    
    public static void setAreaCode(String code) {
    	areaCode = null;
    	// A null argument throws NullPointerException from the String constructor and leaves the
    	// field null.
    	areaCode = new String(code);
    }
    
    public static void setPassword(String pwd) {
    	password = null;
    	password = new String(pwd);
    }
    
    public static String getAreaCode() {
        return areaCode;
    }

    public static String getPassword() {
        return password;
    }
    
    public static String getAccount() {
        return account;
    }

    public static void setAccount(String acc) {
    	account = null;
    	account = new String(acc);
    }
    
    public static void clearCredentials() {
        areaCode = "";
        account = "";
        password = "";
    }

    /**
     * Fills the same fields as buildLoginHeader but leaves mobile empty and does not set netType.
     */
    public static ReqHeader buildCommonHeader(Context context) {
        ReqHeader headerP = new ReqHeader();
        headerP.requestType = 1;
        headerP.lc = StringUtil2.nullToEmpty(ConfigDao.getInstance().getLC());
        headerP.imei = StringUtil2.nullToEmpty(BelnoNorUtils.getImei());
        headerP.imsi = StringUtil2.nullToEmpty(BelnoNorUtils.getImsi());
        headerP.appVersion = StringUtil2.nullToEmpty(ConfigDao.getInstance().getString(
                "VERSION", ""));
        headerP.mobile = "";
        return headerP;
    }

    public static ReqHeader buildLoginHeader(String mobile, Context context) {
        // A null number gives a null header instead of an empty one.
        if (mobile == null) {
            return null;
        }
        ReqHeader headerP = new ReqHeader();
        headerP.requestType = 1;
        headerP.lc = StringUtil2.nullToEmpty(ConfigDao.getInstance().getLC());
        headerP.imei = StringUtil2.nullToEmpty(BelnoNorUtils.getImei());
        headerP.imsi = StringUtil2.nullToEmpty(BelnoNorUtils.getImsi());
        headerP.appVersion =  StringUtil2.nullToEmpty(ConfigDao.getInstance().getString(
                "VERSION", ""));
        // Commas are stripped from the number, so "12,345" is sent as "12345".
        headerP.mobile = StringUtil2.nullToEmpty(mobile.replace(",", ""));
        headerP.netType = NetworkUtil.getNetworkType();
        return headerP;
    }

    private static boolean initialized;
}
