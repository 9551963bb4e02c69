/*
 * Sends and receives the nearby commands between devices. Each command is one NBNProtocol.MsgBody,
 * encoded and passed to QlinkJniProxy.sendData with its command number. On the way in, onC2cData
 * decodes it, reads the common advert fields once and calls the matching method on every
 * registered callback. Most commands share the advert layout built by advert(); file sync, exit
 * and file info fill their own sub-messages. The send and receive sides must agree on which field
 * carries which value, since several fields are reused for other meanings.
 */
package com.tencent.qlink.core;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.qlink.external.QlinkJniProxy;
import com.tencent.qlink.protocol.c2c.NBNProtocol;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The nearby command channel: each command is an NBNProtocol.MsgBody sent to the peer's command
 * port through the transfer engine, and each one received is handed to the registered callbacks.
 * The sender's uin travels in int64_from_uin, its token in bytes_scan_data, the mode, pair key
 * and port in msg_advert_info.
 */
public class QlinkNearbyCmdChannel {
    private static final String TAG = "QlinkNearbyCmdChannel";

    /**
     * Command numbers on the wire; onC2cData dispatches on these same values.
     */
    public static final int CMD_SCAN_CONTACT_INFO = 1;
    public static final int CMD_SCAN_CONTACT_INFO_RSP = 2;
    public static final int CMD_CONNECT_CONTACT_INFO = 3;
    public static final int CMD_CONNECT_CONTACT_INFO_RSP = 4;
    public static final int CMD_AUTO_DISCOVER_INFO = 5;
    public static final int CMD_AUTO_DISCOVER_INFO_RSP = 6;
    public static final int CMD_DISPOSE_USER = 7;
    public static final int CMD_DISPOSE_USER_RSP = 8;
    public static final int CMD_FILE_SYNC = 9;
    public static final int CMD_EXIT = 10;
    public static final int CMD_FILE_INFO = 11;

    private final QlinkJniProxy jniProxy;
    private final List<QlinkProtocolProcessor.IOnReceiveCallback> callbacks =
            new CopyOnWriteArrayList<QlinkProtocolProcessor.IOnReceiveCallback>();

    public QlinkNearbyCmdChannel(QlinkJniProxy jniProxy) {
        this.jniProxy = jniProxy;
    }

    public void registerCallback(QlinkProtocolProcessor.IOnReceiveCallback callback) {
        // Null and repeated callbacks are ignored, so a callback is called at most once per
        // command.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(QlinkProtocolProcessor.IOnReceiveCallback callback) {
        callbacks.remove(callback);
    }

    // ---------------------------------------------------------------- sending

    private static NBNProtocol.MsgBody advert(long selfUin, String token, int mode, int pairKey, int port) {
        NBNProtocol.MsgBody body = new NBNProtocol.MsgBody();
        body.int64_from_uin.set(selfUin);
        // A null token is sent as an empty string; the receiver then sees "" rather than null.
        body.bytes_scan_data.set(ByteStringMicro.copyFromUtf8(token == null ? "" : token));
        body.msg_advert_info.int32_mode.set(mode);
        body.msg_advert_info.int32_pair_key.set(pairKey);
        body.msg_advert_info.user.int32_web_port.set(port);
        return body;
    }

    private boolean send(int peerIp, short peerPort, int cmd, NBNProtocol.MsgBody body, long cookie) {
        // The result is whatever the proxy's sendData returns.
        return jniProxy.sendData(peerIp, peerPort, cmd, body.toByteArray(), cookie);
    }

    public boolean sendScanContactInfo(int peerIp, short peerPort, long peerUin, long selfUin, String token,
                                       int pairKey, short nbPort, int sessionType, long cookie) {
        // sessionType travels as the advert mode and nbPort as the web port.
        return send(peerIp, peerPort, CMD_SCAN_CONTACT_INFO, advert(selfUin, token, sessionType, pairKey, nbPort), cookie);
    }

    public boolean sendScanContactInfoRsp(int peerIp, short peerPort, long peerUin, long selfUin, String token,
                                          int pairKey, short nbPort, int sessionType, long cookie) {
        return send(peerIp, peerPort, CMD_SCAN_CONTACT_INFO_RSP, advert(selfUin, token, sessionType, pairKey, nbPort), cookie);
    }

    public boolean sendConnectContactInfo(int peerIp, short peerPort, long peerUin, long selfUin, String token,
                                          int pairKey, short nbPort, int sessionType, long cookie) {
        return send(peerIp, peerPort, CMD_CONNECT_CONTACT_INFO, advert(selfUin, token, sessionType, pairKey, nbPort), cookie);
    }

    public boolean sendConnectContactInfoRsp(int peerIp, short peerPort, long peerUin, long selfUin, String token,
                                             int pairKey, short nbPort, int sessionType, long cookie) {
        return send(peerIp, peerPort, CMD_CONNECT_CONTACT_INFO_RSP, advert(selfUin, token, sessionType, pairKey, nbPort), cookie);
    }

    public boolean sendAutoDiscoverInfo(int peerIp, short peerPort, long peerUin, long selfUin, String token,
                                        int mode, int pairKey, long cookie) {
        // Discovery carries no port: 0 is sent, and the receiver reads 0.
        return send(peerIp, peerPort, CMD_AUTO_DISCOVER_INFO, advert(selfUin, token, mode, pairKey, 0), cookie);
    }

    public boolean sendAutoDiscoverInfoRsp(int peerIp, short peerPort, long peerUin, long selfUin, String token,
                                           int mode, int pairKey, long cookie) {
        return send(peerIp, peerPort, CMD_AUTO_DISCOVER_INFO_RSP, advert(selfUin, token, mode, pairKey, 0), cookie);
    }

    public boolean sendDisposeUserCmd(int peerIp, short peerPort, long peerUin, long selfUin, String argv, long cookie) {
        // argv travels in the token field; mode, pair key and port are 0.
        return send(peerIp, peerPort, CMD_DISPOSE_USER, advert(selfUin, argv, 0, 0, 0), cookie);
    }

    public boolean sendDisposeUserCmdRsp(int peerIp, short peerPort, long peerUin, long selfUin, String argv,
                                         int sortedType, long cookie) {
        // sortedType travels as the mode, which the receiver passes on as the last int argument of
        // onDisposeUserCmd.
        return send(peerIp, peerPort, CMD_DISPOSE_USER_RSP, advert(selfUin, argv, sortedType, 0, 0), cookie);
    }

    public boolean sendFileSyncCmd(int peerIp, short peerPort, long selfUin, long fileId, int fromPercent,
                                   int toPercent, long cookie) {
        NBNProtocol.MsgBody body = new NBNProtocol.MsgBody();
        body.int64_from_uin.set(selfUin);
        body.msg_file_sync.uint64_session_id.set(fileId);
        // fromPercent goes in op and toPercent in int32_error_code; onC2cData reads them back in
        // the same order, so onFileSyncCmd gets (fileId, from, to).
        body.msg_file_sync.op.set(fromPercent);
        body.msg_file_sync.int32_error_code.set(toPercent);
        return send(peerIp, peerPort, CMD_FILE_SYNC, body, cookie);
    }

    public boolean sendExitCmd(int peerIp, short peerPort, long selfUin, int action, long cookie) {
        NBNProtocol.MsgBody body = new NBNProtocol.MsgBody();
        body.int64_from_uin.set(selfUin);
        // The exit action travels as the exit info's type.
        body.msg_exit_info.int32_type.set(action);
        return send(peerIp, peerPort, CMD_EXIT, body, cookie);
    }

    /** The files offered to a peer: each with its session id, the file and its thumbnail. */
    public boolean sendNearbyInfoRespSecretly(int peerIp, short peerPort, long peerUin, long selfUin,
                                              ArrayList<QlinkMessage.NBFileSendInfo> files, long cookie) {
        NBNProtocol.MsgBody body = new NBNProtocol.MsgBody();
        body.int64_from_uin.set(selfUin);
        // A null list sends a body with no files, which the receiver delivers as an empty list.
        if (files != null) {
            for (QlinkMessage.NBFileSendInfo info : files) {
                NBNProtocol.NBNFileMessage file = new NBNProtocol.NBNFileMessage();
                file.uint64_session_id.set(info.getMsgId());
                file.msg_org.int64_size.set(info.getFileSize());
                // Null strings are sent as "", so a peer never receives null file fields.
                file.msg_org.str_name.set(nonNull(info.getFileName()));
                file.msg_org.str_md5.set(nonNull(info.getLocalMd5()));
                file.msg_org.str_url.set(nonNull(info.getFileUrl()));
                file.msg_thumb.str_md5.set(nonNull(info.getRemoteMd5()));
                file.msg_thumb.str_url.set(nonNull(info.getRemoteUrl()));
                body.rpt_msg_files.add(file);
            }
        }
        return send(peerIp, peerPort, CMD_FILE_INFO, body, cookie);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    // ---------------------------------------------------------------- receiving

    /** A command from the engine; one that doesn't decode is dropped. */
    public void onC2cData(int peerIp, short peerPort, int cmd, byte[] data, long cookie) {
        NBNProtocol.MsgBody body = new NBNProtocol.MsgBody();
        try {
            // A body that fails to decode is logged and dropped; no callback is called.
            body.mergeFrom(data);
        } catch (Exception e) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "onC2cData: cmd[" + cmd + "] does not decode");
            return;
        }
        long fromUin = body.int64_from_uin.get();
        String token = body.bytes_scan_data.get().toStringUtf8();
        int mode = body.msg_advert_info.int32_mode.get();
        int pairKey = body.msg_advert_info.int32_pair_key.get();
        // Read once for every command; for commands that do not set them, the values are the
        // body's defaults.
        int port = body.msg_advert_info.user.int32_web_port.get();
        for (QlinkProtocolProcessor.IOnReceiveCallback callback : callbacks) {
            // Dispatch runs inside the callback loop, so an unknown command is logged once per
            // callback and not at all when none are registered.
            switch (cmd) {
                case CMD_SCAN_CONTACT_INFO:
                    // Each callback method takes the values in its own order, so a change here
                    // must follow that method's parameter list. The cast keeps the low 16 bits:
                    // port 40000 arrives as -25536.
                    callback.onScanContactInfo(peerIp, peerPort, fromUin, pairKey, token, (short) port, mode, cookie);
                    break;
                case CMD_SCAN_CONTACT_INFO_RSP:
                    callback.onScanContactInfoRsp(peerIp, peerPort, fromUin, token, pairKey, port, mode, cookie);
                    break;
                case CMD_CONNECT_CONTACT_INFO:
                    callback.onConnectContactInfo(peerIp, peerPort, fromUin, token, port, pairKey, mode, cookie);
                    break;
                case CMD_CONNECT_CONTACT_INFO_RSP:
                    callback.onRecvConnectContactInfoRsp(peerIp, peerPort, fromUin, mode, token, (short) port, pairKey, cookie);
                    break;
                case CMD_AUTO_DISCOVER_INFO:
                    callback.onAutoDiscoverInfo(peerIp, peerPort, fromUin, mode, token, pairKey, cookie);
                    break;
                case CMD_AUTO_DISCOVER_INFO_RSP:
                    callback.onRecvContactInfoRsp(peerIp, peerPort, fromUin, mode, token, (short) port, pairKey, cookie);
                    break;
                case CMD_DISPOSE_USER:
                case CMD_DISPOSE_USER_RSP:
                    // A dispose command and its response reach the same callback with the same
                    // arguments, so the receiver cannot tell them apart.
                    callback.onDisposeUserCmd(peerIp, peerPort, fromUin, token, mode, cookie);
                    break;
                case CMD_FILE_SYNC:
                    callback.onFileSyncCmd(peerIp, peerPort, fromUin, body.msg_file_sync.uint64_session_id.get(),
                            body.msg_file_sync.op.get(), body.msg_file_sync.int32_error_code.get());
                    break;
                case CMD_EXIT:
                    callback.onExitCmd(peerIp, peerPort, fromUin, body.msg_exit_info.int32_type.get());
                    break;
                case CMD_FILE_INFO: {
                    ArrayList<QlinkMessage.NBFileSendInfo> files = new ArrayList<QlinkMessage.NBFileSendInfo>();
                    // Rebuilds the files in the layout sendNearbyInfoRespSecretly wrote: original
                    // file in msg_org, thumbnail in msg_thumb. A fresh list is built for each
                    // callback.
                    for (NBNProtocol.NBNFileMessage file : body.rpt_msg_files.get()) {
                        QlinkMessage.NBFileSendInfo info = new QlinkMessage.NBFileSendInfo();
                        info.setMsgId(file.uint64_session_id.get());
                        info.setFileSize(file.msg_org.int64_size.get());
                        info.setFileName(file.msg_org.str_name.get());
                        info.setLocalMd5(file.msg_org.str_md5.get());
                        info.setFileUrl(file.msg_org.str_url.get());
                        info.setRemoteMd5(file.msg_thumb.str_md5.get());
                        info.setRemoteUrl(file.msg_thumb.str_url.get());
                        files.add(info);
                    }
                    callback.onNearbyFileInfo(peerIp, peerPort, fromUin, files, cookie);
                    break;
                }
                default:
                    QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "onC2cData: unknown cmd[" + cmd + "]");
                    break;
            }
        }
    }
}
