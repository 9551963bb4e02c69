/*
 * Plain holder for one decoded push packet, with public mutable fields. QMSocketUtils.readPacket
 * fills it. QMNotifyService reads it after it crosses the process boundary as a Parcelable.
 */
package com.tencent.qqmail.utilities.qmnetwork.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;

/**
 * A packet the push server sends: the command, the message id it answers (or its own), a return
 * code and a body. Parcelable, to be handed to the notify service.
 */
public class ReceivePacket implements Parcelable {
    public int cmd;
    public int msgId;
    public int retcode;
    public byte[] body;

    public ReceivePacket() {
    }

    public String getBodyString() {
        // Decodes the body as UTF-8 on each call; a null body gives null.
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "[cmd: " + cmd + ", msgId: " + msgId + ", retcode: " + retcode + ", body: " + getBodyString() + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order cmd, msgId, retcode, body must match the reads in createFromParcel,
        // because a Parcel holds values only by position.
        dest.writeInt(cmd);
        dest.writeInt(msgId);
        dest.writeInt(retcode);
        // A null body is written as a length of -1 and comes back as null from createByteArray.
        dest.writeByteArray(body);
    }

    public static final Creator<ReceivePacket> CREATOR = new Creator<ReceivePacket>() {
        @Override
        public ReceivePacket createFromParcel(Parcel source) {
            ReceivePacket packet = new ReceivePacket();
            packet.cmd = source.readInt();
            packet.msgId = source.readInt();
            packet.retcode = source.readInt();
            packet.body = source.createByteArray();
            return packet;
        }

        @Override
        public ReceivePacket[] newArray(int size) {
            return new ReceivePacket[size];
        }
    };
}
