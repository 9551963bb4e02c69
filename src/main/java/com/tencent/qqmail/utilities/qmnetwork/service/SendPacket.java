/*
 * Mutable packet built by a PushLogin or another sender and serialised by
 * QMSocketUtils.writePacket; only the device id is fixed at construction.
 */
package com.tencent.qqmail.utilities.qmnetwork.service;

/**
 * A packet the client sends on the push connection: the command, its message id, the account
 * (uin), a flag, the device and an optional body.
 */
public class SendPacket {
    public final String deviceId;
    public long uin;
    public int msgId;
    public int cmd;
    public int flag;
    public byte[] body;

    public SendPacket(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        // Leaves out the device id and the body.
        return "[cmd: " + cmd + ", msgId: " + msgId + ", uin: " + uin + ", flag: " + flag + "]";
    }
}
