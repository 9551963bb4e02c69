/*
 * Integer constants for account operations: result codes for login, register, bind and password
 * changes, login kinds, verification kinds, steps of a multi-step flow, and negative local error
 * codes.
 */
package com.tencent.qqpim.sdk.accesslayer.def;

public interface IAccountDef
{
    /**
     * Zero means success; the login failures are in the 100s and the register, bind and password
     * failures are in the 200s.
     */
    int ACCOUNT_RESULT_OK = 0;

    int LOGIN_WRONG_PASSWORD = 101;
    int LOGIN_ACCOUNT_NOT_EXIST = 102;
    int LOGIN_ACCOUNT_LOCKED = 103;
    int LOGIN_NEED_VERIFY = 105;

    int REGISTER_ACCOUNT_EXISTS = 201;
    int REGISTER_INVALID_ACCOUNT = 202;
    int REGISTER_INVALID_PASSWORD = 203;
    int REGISTER_FAILED = 204;
    int REGISTER_NEED_VERIFY = 205;

    int BIND_ALREADY_BOUND = 206;
    int BIND_FAILED = 207;
    int UNBIND_FAILED = 208;
    int MODIFY_PASSWORD_FAILED = 209;

    int RESULT_UNSUPPORTED = 254;
    int RESULT_UNKNOWN = 255;

    int PHONE_LOGIN = 18;
    int QQ_LOGIN = 19;
    int WX_LOGIN = 20;
    int EMAIL_LOGIN = 21;

    int SMS_VERIFY = 32;
    int PIC_VERIFY = 33;
    int SECURITY_QUESTION = 37;
    int DEVICE_LOCK = 40;
    int FREEZE_ACCOUNT = 41;

    /**
     * 0x3e9 is 1001, so the four steps run in sequence from 1001 to 1004.
     */
    int STEP_SEND_CODE = 0x3e9;
    int STEP_CHECK_CODE = 1002;
    int STEP_SET_PASSWORD = 1003;
    int STEP_FINISH = 1004;

    /**
     * These are all negative, so they can never equal any of the non-negative codes above.
     */
    int ACCOUNT_ERR_PARAM = -100;
    int ACCOUNT_ERR_NOT_LOGINED = -101;
    int ACCOUNT_ERR_TIMEOUT = -102;
    int ACCOUNT_ERR_NETWORK = -999;
    int ACCOUNT_ERR_INTERNAL = -1000;

}
