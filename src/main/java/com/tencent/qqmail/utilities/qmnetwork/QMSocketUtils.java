/*
 * Encodes and decodes the push connection's binary packets on raw streams, big-endian as
 * DataOutputStream and DataInputStream write and read them. writePacket serialises a SendPacket
 * and flushes. readPacket blocks until one whole ReceivePacket has arrived.
 */
package com.tencent.qqmail.utilities.qmnetwork;

import com.tencent.qqmail.utilities.qmnetwork.service.ReceivePacket;
import com.tencent.qqmail.utilities.qmnetwork.service.SendPacket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The push connection's framing. A client packet: int length of the rest, short cmd, int msgId,
 * long uin, byte flag, short device id length, device id (UTF-8), body. A server packet: int length
 * of the rest, short cmd, int msgId, int retcode, body.
 */
public final class QMSocketUtils {
    /**
     * Upper bound on a server packet's declared length, so a corrupt length cannot trigger a huge
     * allocation.
     */
    private static final int MAX_PACKET = 1024 * 1024;

    private QMSocketUtils() {
    }

    public static void writePacket(SendPacket packet, OutputStream output) throws IOException {
        byte[] device = (packet.deviceId == null ? "" : packet.deviceId).getBytes(StandardCharsets.UTF_8);
        byte[] body = packet.body == null ? new byte[0] : packet.body;
        DataOutputStream out = new DataOutputStream(output);
        // The fixed header after the length field is 17 bytes. Example: device id "abc" (3 bytes)
        // and a 5-byte body give 2+4+8+1+2+3+5 = 25, so 29 bytes go on the wire.
        out.writeInt(2 + 4 + 8 + 1 + 2 + device.length + body.length);
        out.writeShort(packet.cmd);
        out.writeInt(packet.msgId);
        out.writeLong(packet.uin);
        out.writeByte(packet.flag);
        out.writeShort(device.length);
        out.write(device);
        out.write(body);
        out.flush();
    }

    /** Reads one server packet; an end of stream is an IOException. */
    public static ReceivePacket readPacket(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        int length = in.readInt();
        // 10 is cmd (2) + msgId (4) + retcode (4); a declared length of 14 therefore carries a
        // 4-byte body.
        if (length < 10 || length > MAX_PACKET) {
            throw new IOException("bad packet length: " + length);
        }
        ReceivePacket packet = new ReceivePacket();
        // Read unsigned, so commands range from 0 to 65535.
        packet.cmd = in.readUnsignedShort();
        packet.msgId = in.readInt();
        packet.retcode = in.readInt();
        packet.body = new byte[length - 10];
        // readFully blocks until the whole body arrives, or throws EOFException when the stream
        // ends first.
        in.readFully(packet.body);
        return packet;
    }
}
