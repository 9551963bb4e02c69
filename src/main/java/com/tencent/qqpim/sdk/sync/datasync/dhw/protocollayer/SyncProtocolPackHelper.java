/*
 * Holds the outer packet layer: SyncPacket objects are serialized and encrypted with CryptoUtil's
 * default key for sending, and received bytes are decrypted with that key and read back into a
 * SyncPacket. The constructor fills a list of command ids from the DATA_PACK_TYPES table, which
 * isDataPackCmd and isDataPackage then check to tell data packets from signaling packets.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer;

import QQMPS.CommandType;
import QQMPS.PackageHead;
import QQMPS.SyncPacket;

import com.qq.taf.jce.JceInputStream;
import com.tencent.qqpim.sdk.libs.CryptoUtil;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;

public class SyncProtocolPackHelper {

    public SyncProtocolPackHelper() {
        init();
    }

    // 属于数据包的命令类型
    static private final CommandType[] DATA_PACK_TYPES = new CommandType[]{
        CommandType.CS_STREAM_DATA,
        CommandType.SC_STREAM_DATA,
        CommandType.CS_STREAM_DATA_END,
        CommandType.CS_STUFF_DATA,
        CommandType.SC_STUFF_DATA,
        CommandType.CS_MAP_DATA,
        CommandType.SC_MAP_DATA,
        CommandType.CS_MAP_DATA_END,
        CommandType.CS_PHOTO_DATA,
        CommandType.SC_PHOTO_DATA
    };

    /**
     * Holds boxed Integer ids, so contains on an int argument autoboxes and compares by value.
     */
    private final List dataPackCmdIds = new ArrayList();

    private void init() {
        // Null entries in the table are skipped, so only present command types are added.
        for (CommandType type : DATA_PACK_TYPES) {
            if (type != null) {
                dataPackCmdIds.add(type.getValue());
            }
        }
    }

    public boolean isDataPackCmd(int aInCommandid) {
        // Returns true only when the id matches one of the data command types.
        if (dataPackCmdIds.contains(aInCommandid)) {
            Plog.v("SyncProtocolPackHelper", "isDataPack true");
            return true;
        }
        Plog.v("SyncProtocolPackHelper", "isDataPack false");
        return false;
    }

    /**
     * JCE 转字节数组, 再加密
     */
    public byte[] packToBytes(final SyncPacket in) {
        // 转为bytes, 做通讯加密用
        byte[] bytesData = in.toByteArray();
        // A null serialization result returns null without attempting encryption.
        if (bytesData == null) {
            return null;
        }
        return CryptoUtil.encrypt(bytesData, CryptoUtil.getDefaultKey());
    }

    /**
     * 判断是否数据包
     */
    public boolean isDataPackage(final SyncPacket pack) {
        PackageHead head = pack.head;
        Plog.v("SyncProtocolPackHelper", (head == null ? "isDataPack cmd is null" : "isDataPack cmd=" + head.cmd));
        // A packet with no head counts as a non-data packet rather than failing.
        if (head != null && dataPackCmdIds.contains(head.cmd)) {
            Plog.v("SyncProtocolPackHelper", "isDataPack true");
            return true;
        }
        Plog.v("SyncProtocolPackHelper", "isDataPack false");
        return false;
    }

    /**
     * 解密字节数组, 再解码为 JCE 包
     */
    public SyncPacket unpackFromBytes(final byte[] bytesData) {
        // 解密
        byte[] decryptData = CryptoUtil.decrypt(bytesData, CryptoUtil.getDefaultKey());
        // Returns null when decryption yields nothing; otherwise the bytes are read into a fresh
        // SyncPacket.
        if (decryptData == null) {
            return null;
        }
        JceInputStream is = new JceInputStream(decryptData);
        SyncPacket m = new SyncPacket();
        m.readFrom(is);
        return m;
    }
}
