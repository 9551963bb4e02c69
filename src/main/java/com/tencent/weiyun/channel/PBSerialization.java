package com.tencent.weiyun.channel;

import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.weiyun.pb.WeiyunPB;

/**
 * Wraps a request body with its command number, and unwraps an answer.
 */
public class PBSerialization {

    public static byte[] serialize(int cmd, WeiyunPB.ReqMsgBody body) {
        WeiyunPB.ReqMsg msg = new WeiyunPB.ReqMsg();
        msg.cmd.set(cmd);
        msg.body.set(body);
        return msg.toByteArray();
    }

    public static WeiyunPB.RspMsg deserialize(byte[] data) throws InvalidProtocolBufferMicroException {
        return new WeiyunPB.RspMsg().mergeFrom(data);
    }
}
