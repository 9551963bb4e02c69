// Stand-in for the host's answer message (com.tencent.qphone.base.remote.FromServiceMsg): the
// result code, body and attributes that a server replacement answered a command with.
package com.tencent.qphone.base.remote;

import java.util.HashMap;

public class FromServiceMsg {
    public static final int RESULT_SUCCESS = 1000;

    private final HashMap<String, Object> attributes = new HashMap<>();
    private final String uin;
    private final String serviceCmd;
    private int resultCode = RESULT_SUCCESS;
    private String businessFailMsg;
    private byte[] wupBuffer = new byte[0];

    public FromServiceMsg(String uin, String serviceCmd) {
        this.uin = uin;
        this.serviceCmd = serviceCmd;
    }

    public String getUin() {
        return uin;
    }

    public String getServiceCmd() {
        return serviceCmd;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean isSuccess() {
        return resultCode == RESULT_SUCCESS;
    }

    public void setMsgSuccess() {
        resultCode = RESULT_SUCCESS;
        businessFailMsg = null;
    }

    public void setBusinessFail(int code, String msg) {
        resultCode = code;
        businessFailMsg = msg;
    }

    public String getBusinessFailMsg() {
        return businessFailMsg;
    }

    public byte[] getWupBuffer() {
        return wupBuffer;
    }

    public void putWupBuffer(byte[] buffer) {
        wupBuffer = buffer;
    }

    public Object addAttribute(String key, Object value) {
        return attributes.put(key, value);
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getAttribute(String key, T defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : (T) value;
    }
}
