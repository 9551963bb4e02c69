/*
 * Subclasses call createPacket to get a UTF-8 WUP packet already addressed to a servant and
 * function, with the request stored under "req"; subclasses may change responseKey.
 */
package com.tencent.qqpim.sdk.login.base;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;

/**
 * 登录模型的基类：组 WUP 请求包，请求放在 "req" 下，应答从 "resp" 读取
 */
public abstract class BaseLoginModel {
    protected String responseKey = "resp";

    protected UniPacket createPacket(String servantName, String funcName, JceStruct req) {
        UniPacket packet = new UniPacket();
        packet.setEncodeName("UTF-8");
        packet.setServantName(servantName);
        packet.setFuncName(funcName);
        packet.put("req", req);
        return packet;
    }
}
