package com.tencent.qqpim.sdk.accesslayer.interfaces;

/**
 * Registration flow: start with account, password and byte type, then cancel, reset or send a
 * verify code.
 */
public interface IRegisterMgr {
    void register(String account, String pass, byte type);

    void cancelRegister();
    void resetRegister();
    void sendVerifyCode(String phone, String verifyCode);
}
