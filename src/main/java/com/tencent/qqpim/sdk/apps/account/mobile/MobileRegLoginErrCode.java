/*
 * Result codes for mobile registration and login; MobileLoginModel.mapLoginRet passes 18, 202 and
 * 203 through, maps 1 to 105 and turns unlisted codes into ERR_UNKNOWN.
 */
package com.tencent.qqpim.sdk.apps.account.mobile;

/**
 * 手机注册/登陆返回结果码
 *
 */
public interface MobileRegLoginErrCode {
	public static final int RESULT_SUCCESS = 0;
	
	public static final int RESULT_FAILED = 1;
	
	public static final int ERR_RETRY = 18;
    
    public static final int ERR_ACCOUNT_NOT_FOUND = 202;
    public static final int ERR_PASSWORD_WRONG = 203;
    public static final int ERR_ACCOUNT_LOCKED = 206;
    public static final int ERR_TOO_FREQUENT = 209;
	public static final int ERR_UNKNOWN = 255;
	public static final int ERR_NOT_FOUND = 404;
}
