/*
 * Account login, registration and binding operations, each returning an int result code, plus a
 * login token getter and stop.
 */
package com.tencent.qqpim.sdk.accesslayer.interfaces;

public interface ILoginMgr {
    int loginByType(String account, String password, int type);
    int registerByPhone(String phone, String password);
    String getLoginToken();
    int bindPhone(String phone, String verifyCode);
    int registerByEmail(String email, String password);
    int bindEmail(String email, String verifyCode);
    void stop();
}
