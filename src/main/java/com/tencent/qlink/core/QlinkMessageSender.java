/*
 * Handles the sending side of file transfers. It turns files picked for a peer into stored
 * messages, announces them to the peer on a dedicated background thread, and serves the peer's
 * download requests. Each file and thumbnail gets an http URL that carries its session id,
 * encrypted with a fixed key and Base64-encoded, behind a {fromip} token the receiver fills in;
 * decodeUrl reverses this when a request arrives. onFileRequest hands accepted files to the native
 * layer, which reports back through onSendProgress and onSendDone. Thumbnail uploads use the
 * session id plus an offset, kept in thumbIds, and skip message bookkeeping; byte totals are kept
 * as in the receiver.
 */
package com.tencent.qlink.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.utils.Base64Util;
import com.tencent.qlink.external.QlinkJniProxy;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.Cryptor;

import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QlinkMessageSender {
    /**
     * Added to a message's session id to form the id of its thumbnail upload, e.g. 7 becomes 107,
     * so progress and done callbacks for thumbnails can be told apart.
     */
    private static int thumbIdOffset = 100;
    private static final String TAG = "QlinkMessageSender";
    private QlinkLogicProcessor logicProcessor;
    private QlinkProtocolProcessor protocolProcessor;
    private QlinkMessageStore messageStore;
    private QlinkJniProxy jniProxy;

    // transfer ids of thumbnail uploads
    private Set<Long> thumbIds = new HashSet<>();

    // last reported transferred size per session
    private Map<Long, Long> lastProgress = new HashMap<>();

    /**
     * A single background thread runs each announce batch posted by sendFileMsgSync. This keeps
     * md5 and thumbnail work off the caller's thread, and batches run one after another in posting
     * order.
     */
    private HandlerThread sendThread;
    private Handler sendHandler;

    public QlinkMessageSender(QlinkLogicProcessor logicProcessor, QlinkMessageStore messageStore,
                              QlinkProtocolProcessor protocolProc,
                              QlinkJniProxy jniProxy) {
        this.logicProcessor = logicProcessor;
        this.protocolProcessor = protocolProc;
        this.messageStore = messageStore;
        this.jniProxy = jniProxy;

        sendThread = new HandlerThread("QlinkSendMsgThread");
        sendThread.start();
        sendHandler = new Handler(sendThread.getLooper());
    }

    /**
     * Symmetric key shared by buildFileUrl, buildThumbUrl and decodeUrl; a URL only decodes with
     * the key it was built with.
     */
    private static final String cryptKey = "PLACEHOLDER_KEY_";

    public static String buildFileUrl(long sessionid, short port) {
        byte[] data = String.valueOf(sessionid).getBytes();

        Cryptor cryptor = new Cryptor();
        data = cryptor.encrypt(data, cryptKey.getBytes());

        return "http://" + "{fromip}" + ":" + port + "/?" + Base64Util.encodeToString(data, 0);
    }

    /**
     * Same scheme, but the plain text is the id followed by #t=thumb, e.g. "42#t=thumb", which is
     * what decodeUrl uses to mark a thumbnail request.
     */
    public static String buildThumbUrl(long sessionid, short port) {
        String strChat = String.valueOf(sessionid) + "#t=thumb";
        byte[] data = strChat.getBytes();

        Cryptor cryptor = new Cryptor();
        data = cryptor.encrypt(data, cryptKey.getBytes());
        return "http://" + "{fromip}" + ":" + port + "/?" + Base64Util.encodeToString(data, 0);
    }

    /**
     * Result of decodeUrl: the session id and whether the request asked for the thumbnail.
     */
    static class DecodedUrl {
        public long sessionid;
        public boolean thumb;

        private DecodedUrl() {}
    }

    /**
     * Takes everything after the first /?, Base64-decodes and decrypts it, then parses the session
     * id. It returns null on a null url, a missing /?, or a failed decode or decrypt. Non-numeric
     * text makes Long.valueOf throw NumberFormatException, which is not caught here.
     */
    private static DecodedUrl decodeUrl(String url) {
        long sid = 0;

        if (url == null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "decodeUrl failed. url = null");
            return null;
        }

        int start = 0;
        int len = url.length();
        int end = len;

        int pos = url.indexOf("/?", start);
        if (pos < 0) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "decodeUrl failed. format error. not find ?");
            return null;
        }

        start = pos + 2;

        String urldata = url.substring(start, end);
        if (urldata == null) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "decodeUrl failed. no urlData");
            return null;
        }

        byte[] datadecode = Base64Util.decode(urldata, 0);
        if (datadecode == null) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "decodeUrl failed. base64 decode err");
            return null;
        }

        Cryptor cryptor = new Cryptor();
        byte[] data = cryptor.decrypt(datadecode, cryptKey.getBytes());
        if (data == null) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "decodeUrl failed. decrypt err");
            return null;
        }

        String dataStr = new String(data);

        DecodedUrl decodedUrl = new DecodedUrl();

        len = dataStr.length();
        pos = 0;
        // For "42#t=thumb", pos becomes 3 (index of # plus one) and the id is the text before the
        // #, 42. Any text containing t=thumb takes this branch.
        if (dataStr.contains("t=thumb")) {
            pos = dataStr.indexOf('#') + 1;
            if (pos < 0) {
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "decode thrumbUrl failed. format error");
                return null;
            }
            sid = Long.valueOf(dataStr.substring(0, pos - 1));
            decodedUrl.thumb = true;
        } else {

            // Without the marker, the whole plain text must be the id.
            sid = Long.valueOf(dataStr.substring(0, len));

            decodedUrl.thumb = false;
        }

        decodedUrl.sessionid = sid;

        return decodedUrl;
    }

    private QlinkMessage.NBFileSendInfo generateFileSendInfo(long sessionId, String filePath, long fileSize) {

        byte[] md5 = FileManagerUtil.getFileMd5(filePath);
        if (md5 == null) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR,
                    "[" + sessionId + "] generateFileSendInfo. can not get md5");
            return null;
        }

        String md5Str = QlinkUtil.bytesToHex(md5);

        String fileurl = buildFileUrl(sessionId, logicProcessor.getProtocolVersion());

        String thumbFile = QlinkUtil.createThumbnail(BaseApplication.getContext(), filePath);
        String thumbmd5 = null;
        if (thumbFile != null) {
            md5 = FileManagerUtil.getFileMd5(thumbFile);
            if (md5 != null) {
                thumbmd5 = QlinkUtil.bytesToHex(md5);
            }
        }

        String thumbUrl = buildThumbUrl(sessionId, logicProcessor.getProtocolVersion());

        QlinkMessage.NBFileSendInfo info = new QlinkMessage.NBFileSendInfo();
        info.setMsgId(sessionId);
        info.setFilePath(filePath);
        info.setFileName(QlinkUtil.getFileName(filePath));
        info.setFileSize(fileSize);
        info.setLocalMd5(md5Str);
        info.setFileUrl(fileurl);

        if (thumbmd5 != null) {
            info.setRemoteMd5(thumbmd5);
        }

        info.setRemotePath(thumbFile);
        info.setRemoteUrl(thumbUrl);

        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR,
                "[" + sessionId + "] generateFileInfo. url:" + fileurl + " thumbUrl:" + thumbUrl);

        return info;
    }

    /**
     * Passes peer ip 0, so the messages are stored but sendFileMsgSync returns false without
     * announcing them; sendCacheFiles can announce them later to a known address.
     */
    public boolean sendFiles(long peerUin, QlAndQQInterface.SendFileInfos infos) {
        return sendFilesInternal(peerUin, 0, (short) 0, infos, false);
    }

    /**
     * Sets every non-null stored message to status 104 and announces them all to the given address
     * in one sendFileMsgSync call. The result of that call is discarded.
     */
    public void sendCacheFiles(int ip, short port) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "sendCacheFiles. peerIp:" + ip + " peerPort:" + port);
        List<QlinkMessage> dataList = new LinkedList<>();
        QlinkMessage msg;

        for (QlinkMessage qmsg : messageStore.getMessages()) {
            msg = qmsg;
            if (msg == null) {
                continue;
            }

            msg.setStatus(104);
            dataList.add(msg);
        }

        sendFileMsgSync(ip, port, dataList);
        return;
    }

    public boolean sendFilesConnected(long peerUin, int peerIp, short peerPort, QlAndQQInterface.SendFileInfos
            infos) {

        return sendFilesInternal(peerUin, peerIp, peerPort, infos, true);
    }

    /**
     * Only updates the stored status to 116; an unknown id is ignored, and no native call is made
     * here.
     */
    public void cancelSend(long sessionid) {
        QlinkMessage msg = messageStore.getMessageById(sessionid);
        if (msg == null) {
            return;
        }

        messageStore.updateMessageStatus(sessionid, 116);
    }

    public void cancelAll() {
        messageStore.updateStatusOfWaiting(116);
    }

    /**
     * Called for each incoming request URL with its native buffer id. A URL that fails to decode
     * is dropped with no reply, an unknown session is refused through the native layer, and
     * otherwise the file or thumbnail path goes to acceptFile.
     */
    public void onFileRequest(String request, long bufId) {
        // format is 'http://{fromip}:port/?<encrypted sessionid>'
        DecodedUrl decodedUrl = decodeUrl(request);
        if (decodedUrl == null) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR,
                    "onFileRequest. decode url failed url:" + request);
            return;
        }

        QlinkMessage msg = messageStore.getMessageById(decodedUrl.sessionid);
        if (msg == null) {
            jniProxy.refuseFile(bufId, decodedUrl.sessionid, "not find msg");
            return;
        }

        boolean accepted = false;
        if (decodedUrl.thumb) {
            // The thumbnail id is registered before acceptFile is called, so that callbacks for it
            // are already filtered out of message bookkeeping.
            long thumbId = decodedUrl.sessionid + thumbIdOffset;
            thumbIds.add(thumbId);
            accepted = jniProxy.acceptFile(bufId, thumbId, msg.getFileSendInfo().getRemotePath(), thumbId);
        } else {
            // Only full-file requests change message status and start the store's transfer count:
            // status 111 when the native layer accepts, 122 when it does not.
            accepted = jniProxy.acceptFile(bufId, decodedUrl.sessionid, msg.getFileSendInfo().getFilePath(), decodedUrl.sessionid);
            if (accepted) {
                messageStore.updateMessageStatus(decodedUrl.sessionid, 111);
                messageStore.onTransferStarted();
            } else {
                messageStore.updateMessageStatus(decodedUrl.sessionid, 122);
            }
        }
    }

    public void onSendProgress(String filePath, long transferredSize, long fileSize, int rate, long bufId,
                               int transFinishSize, int aveSpeed, long sessionId) {
        if (thumbIds.contains(sessionId)) {
            return;
        }

        // Swaps this session's previous byte count for the new one: a total of 900, last 100, now
        // 300 becomes 1100.
        long adjustSumSize = messageStore.getSumSize();
        if (lastProgress.containsKey(sessionId)) {
            adjustSumSize -= lastProgress.get(sessionId);
        }
        adjustSumSize += transferredSize;
        lastProgress.put(sessionId, transferredSize);

        messageStore.setSumSize(adjustSumSize);
        messageStore.setAveSpeed(transFinishSize + aveSpeed);

        // A fileSize of 0 or less skips the percentage update, whereas the receiver reports 100 in
        // that case.
        if (fileSize > 0) {
            int percentage = (int) (transferredSize * 100L / fileSize);
            messageStore.updateProgress(sessionId, percentage);
        }
    }

    /**
     * A peer-reported status of 1 maps to message status 103 and any other value to 122; result is
     * not consulted, and an unknown id is ignored.
     */
    public void updateSendResult(long sessionid, int status, int result) {
        QlinkMessage msg = messageStore.getMessageById(sessionid);
        if (msg == null) {
            return;
        }

        if (1 == status) {
            messageStore.updateMessageStatus(sessionid, 103);
        } else {
            messageStore.updateMessageStatus(sessionid, 122);
        }
    }

    /**
     * Thumbnail completions only clear their id. For files, the total swaps the last partial count
     * for the full size, e.g. a total of 1100 with 300 last reported for a 1000-byte file becomes
     * 1800; status 105 or 122 is then set from isTransFinish.
     */
    public void onSendDone(boolean isTransFinish, int nodeRspTime, String filePath, int transFinishSize, int aveSpeed, long sessionId) {
        if (thumbIds.contains(sessionId)) {
            // thumb send finished
            thumbIds.remove(sessionId);
            return;
        }

        QlinkMessage msg = messageStore.getMessageById(sessionId);
        if (msg == null) {
            return;
        }
        long adjustSumSize = messageStore.getSumSize();
        if (lastProgress.containsKey(sessionId)) {
            adjustSumSize -= lastProgress.get(sessionId);
            lastProgress.remove(sessionId);
        }
        adjustSumSize += msg.getFileSendInfo().getFileSize();

        messageStore.onTransferStopped();
        messageStore.setSumSize(adjustSumSize);
        messageStore.setAveSpeed(transFinishSize + aveSpeed);

        if (isTransFinish) {
            messageStore.updateMessageStatus(sessionId, 105);

            // only when send it finishes suc, insert data into database
            messageStore.insertFileInfo(msg, true);
        } else {
            messageStore.updateMessageStatus(sessionId, 122);
        }
    }

    /**
     * Checks the list, builds one message per file, stores the messages in groups of 10 and then
     * announces them all. Without a connection each message starts at status 101. A null or empty
     * list returns false before anything is stored.
     */
    public boolean sendFilesInternal(long peerUin, int peerIp, short peerPort, QlAndQQInterface.SendFileInfos
            infos, boolean bConnected) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "sendFiles peerUin:" + peerUin + " peerIp:" + peerIp
                + " peerPort:" + peerPort + " bConnected:" + bConnected);

        if (infos == null || infos.infos == null) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "sendFiles param error");
            return false;
        }

        if (infos.infos.size() <= 0) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "sendFiles. no any file");
            return false;
        }

        ArrayList<QlinkMessage> result = new ArrayList<>();

        ArrayList<QlinkMessage> perGroup = new ArrayList<>(10);

        for (QlAndQQInterface.SendFileInfo info : infos.infos) {

            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "[" + info.sessionid + "] sendFiles -> contact:" +
                    peerUin + " filePath:" + info.filePath + " fileSize:" + info.fileSize);

            QlinkMessage.NBFileSendInfo fileInfo = new QlinkMessage.NBFileSendInfo();
            fileInfo.setMsgId(info.sessionid);
            fileInfo.setFilePath(info.filePath);
            fileInfo.setFileName(QlinkUtil.getFileName(info.filePath));
            fileInfo.setFileSize(info.fileSize);
            QlinkMessage qm = new QlinkMessage(info.sessionid, peerUin, fileInfo, logicProcessor.getSelfUin());
            if (!bConnected) {
                qm.setStatus(101);
            }

            perGroup.add(qm);
            result.add(qm);

            // persist messages in batches
            if (perGroup.size() >= 10) {
                messageStore.addMessages(perGroup);
                perGroup = new ArrayList<>(10);
            }

        }

        if (perGroup.size() > 0) {
            messageStore.addMessages(perGroup);
        }

        return sendFileMsgSync(peerIp, peerPort, result);

    }

    /**
     * Returns false for an empty list or a peer ip of 0. Otherwise the result only says whether
     * the batch was posted to the send thread, not whether announcing worked, and the given list
     * is read later on that thread.
     */
    private boolean sendFileMsgSync(final int peerIp, final short peerPort, final List<QlinkMessage> msgs) {
        if (msgs == null || msgs.size() == 0) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "sendFileMsgSync. no any msg");
            return false;
        }
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "sendFileMsgSync  peerIp:" + peerIp
                + " peerPort:" + peerPort + " msgsize:" + msgs.size());

        if (peerIp == 0) {
            return false;
        }

        return sendHandler.post(new Runnable() {
            @Override
            public void run() {
                long oldMsgTime = System.currentTimeMillis();
                ArrayList<QlinkMessage.NBFileSendInfo> infos = new ArrayList<>(5);
                QlinkMessage.NBFileSendInfo info;
                String filePath;
                long newMsgTime, sess;
                long uin = 0;
                for (Object msgObj : msgs) {
                    QlinkMessage msg = (QlinkMessage) msgObj;
                    if (msg == null) {
                        continue;
                    }

                    filePath = msg.getFileSendInfo().getFilePath();
                    sess = msg.getSessionId();

                    info = msg.getFileSendInfo();
                    uin = msg.getSessionId();

                    // Messages created by sendFilesInternal have no md5 yet, so the md5, file URL
                    // and thumbnail are worked out here on the send thread. A file whose md5
                    // cannot be read is skipped and is not announced in this batch.
                    if (info.getLocalMd5() == null) {
                        // generate fileMd5
                        long begtime = System.currentTimeMillis();
                        byte[] md5 = FileManagerUtil.getFileMd5(filePath);
                        if (md5 == null) {
                            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR,
                                    "[" + sess + "] generateFileSendInfo. can not get md5");
                            continue;
                        }
                        String md5Str = QlinkUtil.bytesToHex(md5);
                        info.setLocalMd5(md5Str);
                        // file url
                        String fileurl = QlinkMessageSender.buildFileUrl(sess, logicProcessor.getProtocolVersion());
                        info.setFileUrl(fileurl);

                        String thumbFile = QlinkUtil.createThumbnail(BaseApplication.getContext(), filePath);
                        String thumbmd5 = null;
                        if (thumbFile != null) {
                            md5 = FileManagerUtil.getFileMd5(thumbFile);
                            if (md5 != null) {
                                thumbmd5 = QlinkUtil.bytesToHex(md5);
                            }
                        }

                        // The remote md5 stays unset when no thumbnail could be made, but the
                        // thumbnail path and URL are still set.
                        if (thumbmd5 != null) {
                            info.setRemoteMd5(thumbmd5);
                        }

                        info.setRemotePath(thumbFile);

                        String thumbUrl = QlinkMessageSender.buildThumbUrl(sess, logicProcessor.getProtocolVersion());
                        info.setRemoteUrl(thumbUrl);
                        long nowtime = System.currentTimeMillis();
                        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "[" + sess + "] generateFileInfo. url:" +
                                fileurl + " thumbUrl:" + thumbUrl + " taketime:" + (nowtime - begtime) + "(ms)");

                    }

                    newMsgTime = System.currentTimeMillis();
                    infos.add(info);
                    // flush every 5 infos or after 5 seconds
                    if (infos.size() >= 5 || (newMsgTime - oldMsgTime) > 5000L) {
                        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR,
                                "sendFileMsg...." + infos.size());
                        protocolProcessor.sendNearbyInfoRespSecretly(peerIp, peerPort, uin,
                                infos, 0L);

                        // The list is cleared and reused for the next group, and the timer
                        // restarts from this send.
                        infos.clear();

                        oldMsgTime = newMsgTime;
                    }
                }

                // Sends whatever remains after the loop, so 7 infos go out as 5 and then 2.
                if (infos.size() > 0) {
                    protocolProcessor.sendNearbyInfoRespSecretly(peerIp, peerPort, uin,
                            infos, 0L);
                }
            }
        });
    }

}
