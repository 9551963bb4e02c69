/*
 * Reads the return code ret from a UTF-8 JSON reply.
 */
package com.tencent.qqmail.protocol.UMA;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The account server's base answer: its return code (ret; -10005 is an expired session).
 */
public class RspBase {
    public int ret;

    /**
     * ret keeps its old value when the body parses to null or lacks a ret key; on a fresh object
     * that value is 0.
     */
    public void parseFrom(byte[] data) {
        JSONObject json = JSON.parseObject(new String(data, StandardCharsets.UTF_8));
        if (json != null && json.containsKey("ret")) {
            ret = json.getIntValue("ret");
        }
    }
}
