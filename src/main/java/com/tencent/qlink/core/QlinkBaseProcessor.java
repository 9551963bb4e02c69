/*
 * Base handler for the Qlink processor callbacks, through which transfer and peer events pass. It
 * builds its helpers on first use: contact, network and message store managers, a sender, a
 * receiver and a protocol processor. One native proxy is started with a notifier when it is first
 * created and is handed to the helpers that need it. Native transfer callbacks go to the sender or
 * receiver, except those whose id is marked in pendingAvatarUins. Those are skipped until a done
 * callback clears the mark. Many interface callbacks are left empty here.
 */
package com.tencent.qlink.core;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.util.Utils;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.external.QlinkJniNotifier;
import com.tencent.qlink.external.QlinkJniProxy;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.MD5;

import cooperation.qlink.QlAndQQInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class QlinkBaseProcessor implements QlinkLogicProcessor {

    private static final String TAG = "QlinkBaseProcessor";

    /**
     * Supplies the app interface for the account uin, nickname and account string, and receives
     * the message list and network info calls.
     */
    protected QlinkLogicEngine logicEngine;
    private QlinkNetworkMgr networkMgr;
    private QlinkContactMgr contactMgr;
    private QlinkJniNotifier jniNotifier;
    private QlinkMessageStore messageStore;

    private QlinkMessageSender messageSender;
    private QlinkMessageReceiver messageReceiver;
    private QlinkProtocolProcessor protocolProcessor;

    /**
     * Hold the values given to setVersion and setFlags, which getProtocolVersion and getFlags read
     * back; both stay 0 until set.
     */
    private short webPort = 0;
    private short appPort = 0;
    /**
     * Written by setPairKey and also by setMaxRetry.
     */
    protected int pairKey = 0;
    /**
     * Returned by getPendingCount.
     */
    protected int maxRetry = 0;
    /**
     * Session ids whose transfers are avatar exchanges. The progress and done callbacks check this
     * set, so avatar traffic never becomes a file message. Ids are added in getMessagePath and
     * onFileRequest, and removed in onSendDone and onRecvDone.
     */
    protected Set<Long> pendingAvatarUins;
    /**
     * Returned by both getState and getSendState.
     */
    protected int mState;
    protected int pendingCount;
    /**
     * Set by setErrorCode and by stopWithReason, and read by getErrorCode.
     */
    protected int errorCode;
    protected int stateReason;
    protected int sessionSeed;
    protected String ssid;
    protected String apCliperKey;
    protected String wifiPassword;

    private QlinkJniProxy jniProxy;

    protected QlinkBaseProcessor(QlinkLogicEngine logicEngine) {
        this.pendingAvatarUins = new HashSet<Long>();
        this.logicEngine = logicEngine;
    }

    /**
     * Each getter below creates its helper on the first call and returns the same instance
     * afterwards. Helpers that need the store, the protocol processor or the native proxy get them
     * through these getters, so one call can build several objects.
     */
    protected QlinkNetworkMgr getNetworkMgr() {
        if (networkMgr == null)
            networkMgr = new QlinkNetworkMgr(this);
        return networkMgr;
    }

    protected QlinkContactMgr getContactMgr() {
        if (contactMgr == null)
            contactMgr = new QlinkContactMgr(this);
        return contactMgr;
    }

    protected QlinkMessageSender getMessageSender() {
        // Building the sender also builds the store, the protocol processor and the native proxy
        // if they do not exist yet, so the sender and protocol processor share one proxy.
        if (messageSender == null)
            messageSender = new QlinkMessageSender(this, getMessageStore(),
                    getProtocolProcessor(), getJniProxy());
        return messageSender;
    }

    protected QlinkMessageReceiver getMessageReceiver() {
        if (messageReceiver == null)
            messageReceiver = new QlinkMessageReceiver(this, getMessageStore(),
                    getJniProxy());
        return messageReceiver;
    }

    protected QlinkProtocolProcessor getProtocolProcessor() {
        if (protocolProcessor == null)
            protocolProcessor = new QlinkProtocolProcessor(this,
                    getJniProxy());
        return protocolProcessor;
    }

    protected QlinkMessageStore getMessageStore() {
        if (messageStore == null)
            messageStore = new QlinkMessageStore(this);
        return messageStore;
    }

    protected QlinkJniNotifier getJniNotifier() {
        if (jniNotifier == null)
            jniNotifier = new QlinkJniNotifier(this);
        return jniNotifier;
    }

    protected QlinkJniProxy getJniProxy() {
        if (jniProxy == null) {
            // start runs only right after construction, so the proxy is started once, with a
            // notifier that is itself created on demand and bound to this processor.
            jniProxy = new QlinkJniProxy(BaseApplication.getContext());
            jniProxy.start(getJniNotifier());
        }
        return jniProxy;
    }

    @Override
    public void sendBytes(int uin, short seq, int app, byte[] bytes, long sessid) {
        // Outgoing bytes go through the protocol processor, which holds the same native proxy as
        // the sender and receiver.
        getProtocolProcessor().onC2cData(uin, seq, app, bytes, sessid);
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public void onSendData(boolean result, long flag) {
        if (!result) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "onSendData seq[" + flag + "] failed");
        }
    }

    @Override
    public long getSessionId() {
        // This is the logged-in account uin, so every call during one login returns the same
        // value; getTransferId returns it too.
        return logicEngine.getAppInterface().getLongAccountUin();
    }

    @Override
    public String getLocalAddress() {
        QlinkAppInterface app = logicEngine.getAppInterface();
        // Looks up the nickname of the current account by its account string.
        return app.getNickName(app.getAccount());
    }

    @Override
    public void cancelMessage(long sessionId) {

    }

    @Override
    public void notifyUinsAdded(Set<Long> uins) {

    }

    @Override
    public void clearMessage(long sessionId) {

    }

    @Override
    public void deleteMessage(long sessionId) {

    }

    @Override
    public void notifyUinsRemoved(Set<Long> uins) {

    }

    @Override
    public String getMessageName(long sessionId) {
        // Null when the contact manager has no entry for this id.
        return getContactMgr().getNick2(sessionId);
    }

    @Override
    public String getMessagePath(long sessionId) {
        // A path cached on the contact wins. Otherwise the local file path is checked and, when
        // the peer's address is known, a download of its avatar into that path is started. The
        // result is null when there is neither a cached path nor a local file, even if a download
        // has just begun.
        String thePath = getContactMgr().getHeadPath(sessionId);
        if (thePath != null) {
            return thePath;
        }
        String headPath = buildHeadPath(BaseApplication.getContext(), String.valueOf(sessionId));
        File headFile = new File(headPath);
        if (headFile.exists()) {
            // setHeadPath does nothing when the id has no contact, so in that case the path is
            // worked out again on the next call.
            getContactMgr().setHeadPath(sessionId, headPath);
            thePath = headPath;
        }
        int ip = getContactMgr().getPeerIp(sessionId);
        // Without a peer address no download starts; 0 is also what the contact manager returns
        // for an unknown contact.
        if (ip == 0) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "getHeadPath but peerIp is 0");
            return thePath;
        }
        // This local holds the peer's web port from its contact, not the webPort field of this
        // class.
        short webPort = getContactMgr().getWebPort(sessionId);
        if (webPort == 0) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "getHeadPath but peerWebPort is 0");
            return thePath;
        }
        // With a peer web port of 8080 the url ends in ':8080/?t=avatar', the same marker that
        // onFileRequest checks on the serving side.
        String url = "http://" + QlinkNetworkUtil.intToIp(ip) + ":" + webPort + "/?t=avatar";
        // The digest is computed from the target path string and passed with the fetch; if no
        // digest can be made, the path is returned and no download starts.
        byte[] md5 = QlinkNetworkUtil.md5(headPath);
        if (md5 == null) {
            return thePath;
        }
        String digest = QlinkUtil.bytesToHex(md5);
        // The id is marked before the fetch so that progress callbacks for it are filtered from
        // the start. The mark is removed at once if the fetch cannot start, and otherwise in
        // onRecvDone.
        pendingAvatarUins.add(sessionId);
        if (!getJniProxy().fetchPortrait(url, headPath, digest, sessionId, sessionId)) {
            pendingAvatarUins.remove(sessionId);
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR,
                    "[" + sessionId + "] getHeadPath failed.");
        }

        return thePath;
    }

    @Override
    public String getMessageUrl(long sessionId) {
        return null;
    }

    @Override
    public short getProtocolVersion() {
        return webPort;
    }

    @Override
    public void setVersion(short version) {
        webPort = version;
    }

    @Override
    public short getFlags() {
        return appPort;
    }

    @Override
    public void setFlags(short flags) {
        appPort = flags;
    }

    @Override
    public long getStartTime() {
        // transferStartTime is read straight from the store's field.
        QlinkMessageStore messageStore = getMessageStore();
        return messageStore.transferStartTime;
    }

    @Override
    public int getFileCount() {
        QlinkMessageStore messageStore = getMessageStore();
        return messageStore.getMessages().size();
    }

    @Override
    public int getSuccessCount() {
        QlinkMessageStore messageStore = getMessageStore();
        return messageStore.getUnfinishedCount();
    }

    @Override
    public int getFailCount() {
        QlinkMessageStore messageStore = getMessageStore();
        return messageStore.getCancelCount();
    }

    @Override
    public int getTotalCount() {
        QlinkMessageStore messageStore = getMessageStore();
        return messageStore.getLoopProgress();
    }

    @Override
    public List<QlinkMessage> getMessages() {
        QlinkMessageStore messageStore = getMessageStore();
        return messageStore.getMessages();
    }

    @Override
    public void notifyMessageList(boolean clear, ArrayList<QlinkMessage> messages) {
        logicEngine.notifyMessages(clear, messages);
    }

    @Override
    public void onRecvStart(String filename, long webSrc, long status, long sessionId) {
        // Avatar downloads started by getMessagePath report under the peer's id and are skipped
        // here and in onRecvProgress, so they never reach the receiver.
        if (pendingAvatarUins.contains(sessionId))
            return;
        getMessageReceiver().onRecvStart(filename, webSrc, status, sessionId);
    }

    @Override
    public void onRecvProgress(String filename, long progress, long end, int unused,
                               long speed, int flag, int delay, long sessionId) {
        if (pendingAvatarUins.contains(sessionId))
            return;
        getMessageReceiver().onRecvProgress(filename, progress, end, unused,
                speed, flag, delay, sessionId);
    }

    @Override
    public void onRecvDone(final boolean isAvatar, int errorType, String localPath, String filename,
                           final int uin, int app, long sessionId) {
        // Clears the avatar mark for this id whatever the outcome, and makes no receiver call. A
        // later transfer with the same id is then forwarded as a normal message.
        pendingAvatarUins.remove(sessionId);
    }

    /**
     * Builds the local avatar path for a uin and creates the qlinkhead directory if it is missing.
     * The file name is the uin hashed, the uin appended and hashed again, then the uin appended
     * and hashed a third time. findExistingHead derives the same name.
     */
    public static String buildHeadPath(Context context, String uin) {
        File dir = new File(Utils.getAppStoragePath(context) + "qlinkhead/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        uin = MD5.toMD5(MD5.toMD5(MD5.toMD5(uin) + uin) + uin);
        return dir.getAbsolutePath() + File.separator + uin + ".png";
    }

    /**
     * Uses the same triple-hashed name, looking first under AppConstants.prA and then under
     * AppConstants.prZ. Returns the first path whose file exists, or null when neither does.
     */
    private String findExistingHead(String uin) {
        String folderPath;
        String key = MD5.toMD5(MD5.toMD5(MD5.toMD5(uin) + uin) + uin);
        folderPath = AppConstants.prA;
        String filePath = folderPath + key + ".png";
        File headFile = new File(filePath);
        if (headFile.exists()) {
            return filePath;
        } else {
            filePath = AppConstants.prZ + key + ".png";
            headFile = new File(filePath);
            if (headFile.exists()) {
                return filePath;
            }
        }
        return null;
    }

    @Override
    public void onFileRequest(int ip, int port, String url, long sessionId) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onFileRequest: fromIp[" + ip
                + "] fromPort[" + port + "], url[" + url + "], requestId [" + sessionId +"]");

        // a peer asks for our own avatar
        if (url.contains("t=avatar")) {
            // The account uin, not the request id, is what goes into the pending set for this
            // transfer.
            long uin = getSessionId();
            pendingAvatarUins.add(uin);
            String fullPath = findExistingHead(String.valueOf(uin));
            // The request is either answered with the found file or refused with "no exist"; in
            // both cases it is not passed to the message sender.
            if (fullPath != null) {
                jniProxy.acceptFile(sessionId, uin, fullPath, uin);
            } else {
                jniProxy.refuseFile(sessionId, uin, "no exist");
            }
            return;
        }

        // Any other url is a request for a file of a queued message and is handed to the sender.
        getMessageSender().onFileRequest(url, sessionId);
    }

    @Override
    public void onSendProgress(String filename, long sent, long total, int unused1,
                               long speed, int unused2, int delay, long sessionId) {
        // Progress for marked avatar ids is dropped, so it never updates message state.
        if (pendingAvatarUins.contains(sessionId))
            return;
        getMessageSender().onSendProgress(filename, sent, total, unused1, speed, unused2, delay, sessionId);
    }

    @Override
    public void onSendDone(boolean successed, int uErrCode, String message, int transFinishSize, int aveSpeed, long sessionId) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onSendDone: successed[" + successed
                + "] uErrCode[" + uErrCode + "], path[" + message + "], sessionId [" + sessionId +"]");

        // Sent avatar ids leave the pending set here. After removal, a later transfer with
        // the same id is handled as a normal message again.
        if (pendingAvatarUins.contains(sessionId)) {
            pendingAvatarUins.remove(sessionId);
            return;
        }

        // Only unmarked ids reach the sender's completion handling.
        getMessageSender().onSendDone(successed, uErrCode, message, transFinishSize, aveSpeed, sessionId);
    }

    @Override
    public void setMaxRetry(int max) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "setPairKey: " + max);
        pairKey = max;
    }

    @Override
    public void flushMessages() {
        // Stops the network manager first, then has the engine restore the network info that
        // recordUserCurNetworkInfo saved.
        getNetworkMgr().stop();
        logicEngine.restoreCurNetworkInfo();
    }

    @Override
    public int getPendingCount() {
        return maxRetry;
    }

    @Override
    public void notifyAck(int dataType, short flags, long qb_interface, int errCode) {

    }

    @Override
    public void notifyTransferInfo(int dataType, short flags, long qb_interface,
                                   int errCode, String errMsg, int transferType, long fileTotal) {

    }

    @Override
    public void notifyTransferDetail(int dataType, short flags, long qb_interface, int errCode,
                                     String errMsg, short proto_seq, int currFileIndex, int totalFiles, long total) {

    }

    @Override
    public void notifyTransferResult(int dataType, short flags, long qb_interface,
                                     int errCode, String errMsg, short proto_seq, int finalErrCode, long total) {

    }

    @Override
    public void notifyProgressUpdate(int dataType, short flags, long qb_interface, long interval, int nPer, int speed) {

    }

    @Override
    public void notifyMessageText(int dataType, short flags, long qb_interface, String messages, int len, int type, int zero, long sessionId) {

    }

    @Override
    public void notifyMessageInfo(int dataType, short flags, long qb_interface, String peerAddress, int errCode, long peerSessionId) {

    }

    @Override
    public void notifyTransferNotice(int dataType, short flags, long msgId, String fileName, int fileSize, int totalFileSize, int fileType, long time) {

    }

    @Override
    public void notifyTransferError(int dataType, short flags, long qb_interface, int errCode,
                                    String errMsg, short proto_seq, int errSubCode, long interval) {

    }

    @Override
    public void notifyTransferFailure(int dataType, short flags, long msgId, int fileType,
                                      String name, short failType, int errCode, long interval) {

    }

    @Override
    public void restoreState(Bundle bundle) {

    }

    @Override
    public void resetSession() {

    }

    @Override
    public void notifyConnectResult(boolean success, String ssid, String password, int errorCode) {

    }

    @Override
    public void setPeerDevice(String peerName, int peerUin) {
    }

    @Override
    public void setDeviceName(String deviceName) {
    }

    @Override
    public void setDeviceId(String deviceId) {
    }

    @Override
    public void setPeerAddress(String peerName) {
    }

    @Override
    public void restart() {

    }

    @Override
    public void setEncrypted(boolean encrypted) {

    }

    @Override
    public int getDeviceType(String name) {
        return 0;
    }

    @Override
    public void setNameMap(Map<Long, String> nickNameMap) {

    }

    @Override
    public void setSendMode(int model) {

    }

    @Override
    public void setRecvMode(int model) {

    }

    @Override
    public void setErrorCode(int code) {
        errorCode = code;
    }

    @Override
    public void setRetryCount(int count) {

    }

    @Override
    public void setFileNameById(long id, String fn) {
    }

    @Override
    public void sendFiles(QlAndQQInterface.SendFileInfos fileinfos_json) {

    }

    @Override
    public void sendFileList(int dataType, short flags, long sessionId, ArrayList<QlinkMessage.NBFileSendInfo> fileList, long interval) {

    }

    @Override
    public void setPairKey(int pairKey) {
        this.pairKey = pairKey;
    }

    @Override
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public void setApCliperKey(String apCliperKey) {
        this.apCliperKey = apCliperKey;
    }

    @Override
    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    @Override
    public void connect(long uin) {
    }

    @Override
    public void cancelAllFiles() {
        // Loops over a copy, so cancelMessage may change the store's list without breaking the
        // iteration; in this class cancelMessage itself is empty.
        for (QlinkMessage message : new ArrayList<QlinkMessage>(getMessages())) {
            cancelMessage(message.getMsgId());
        }
    }

    @Override
    public void sendFileList(long peerUin, String fileList) {
    }

    @Override
    public long getTransferId() {
        return getSessionId();
    }

    @Override
    public int getProgress() {
        // Reads the same store value as getTotalCount.
        return getMessageStore().getLoopProgress();
    }

    @Override
    public long getTotalSize() {
        return getMessageStore().getSumSize();
    }

    @Override
    public int getAverageSpeed() {
        return getMessageStore().getAveSpeed();
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public void recordUserCurNetworkInfo() {
        logicEngine.storeCurNetworkInfo();
    }

    @Override
    public int getPeerCount() {
        return getContactMgr().getContactCount();
    }

    @Override
    public int getCandidateCount(String peerUin) {
        // Returns 1 for a known contact and 0 otherwise; a null or non-numeric string throws
        // NumberFormatException.
        return getContactMgr().hasContact(Long.parseLong(peerUin)) ? 1 : 0;
    }

    @Override
    public void stopWithReason(long reason) {
        // The code is stored before stop() runs. The long is narrowed to int, so a reason of
        // 4294967297 is stored as 1.
        setErrorCode((int) reason);
        stop();
    }

    @Override
    public String getFileMd5(long id) {
        QlinkMessage message = getMessageStore().getMessageById(id);
        // Null when the store has no message with this id.
        return message == null ? null : message.getFileSendInfo().getLocalMd5();
    }

    @Override
    public long getSelfUin() {
        // Parses the account string, so a non-numeric account throws NumberFormatException.
        return Long.parseLong(logicEngine.getAppInterface().getAccount());
    }

    public void onDisconnected(int reason) {
    }

    @Override
    public void onNoStorageSpace(Bundle bundle) {
    }

    @Override
    public void onHotspotsScanned(Map<Long, String> ssidMap) {
    }

    @Override
    public void onConnected(int result) {
    }

    @Override
    public void onError(int code) {
    }

    @Override
    public void onCreateResult(boolean success, String ssid, String key, int frequency) {
    }

    @Override
    public void onStateChanged(String ssid, int state) {
    }

    @Override
    public void onMobileDataClosed(boolean result) {
    }

    @Override
    public void onRecvContactInfo(int peerIp, short peerPort, long peerUin, int action, String peerToken, short peerNbPort, int pairKey, int peerMemberLimit, long cookie) {
    }

    @Override
    public void onRecvScanContactInfo(int peerIp, short peerPort, long peerUin, int pairKey, String peerToken, short peerNbPort, int sessionType, long cookie) {
    }

    @Override
    public void onRecvContactInfoRsp(int peerIp, short peerPort, long peerUin, int action, String peerToken, short peerNbPort, int pairKey, long cookie) {
    }

    @Override
    public void onRecvConnectContactInfoRsp(int peerIp, short peerPort, long peerUin, int action, String peerToken, short peerNbPort, int pairKey, long cookie) {
    }

    @Override
    public void onRecvFileSyncCmd(int peerIp, short peerPort, long peerUin, long fileId, int fromPercent, int toPercent) {
    }

    @Override
    public void onRecvExitCmd(int peerIp, short peerPort, long peerUin, int action) {
    }

    @Override
    public void onRecvNearbyFileInfo(int peerIp, short peerPort, long peerUin, ArrayList<QlinkMessage.NBFileSendInfo> files, long cookie) {
    }

    @Override
    public void onRecvConnectContactInfo(int peerIp, short peerPort, long peerUin, String peerToken, int peerNbPort, int pairKey, int peerMemberLimit, long cookie) {
    }

    @Override
    public void onRecvAutoDiscoverInfo(int peerIp, short peerPort, long peerUin, int mode, String peerToken, int pairKey, long cookie) {
    }

    @Override
    public void onRecvScanContactInfoRsp(int peerIp, short peerPort, long peerUin, String peerToken, int pairKey, int nbPort, int sessionType, long cookie) {
    }

    @Override
    public void onRecvDisposeUserCmd(int peerIp, short peerPort, long peerUin, String nbArgv, int sortedType, long cookie) {
    }

    @Override
    public int getSendState() {
        return mState;
    }

    @Override
    public void cancelMessages(Set<Long> sessionIds) {
        // Each id goes to the single-id method, which is empty in this class.
        for (Long sessionId : sessionIds) {
            cancelMessage(sessionId);
        }
    }

    @Override
    public void deleteMessages(Set<Long> sessionIds) {
        // Each id goes to deleteMessage, which is empty in this class.
        for (Long sessionId : sessionIds) {
            deleteMessage(sessionId);
        }
    }
}
