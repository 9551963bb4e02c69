/*
 * Declares what a transfer logic object offers its caller, with signatures only and no behaviour.
 * The caller drives it through setters and commands such as sendFileList, sendFiles, connect,
 * start and stop, and reads it back through getters. Results come in through the notify* and on*
 * methods: transfer and message reports, send and receive progress, hotspot and Wi-Fi outcomes,
 * and nearby commands from a peer. Messages are exchanged as QlinkMessage objects, and file lists
 * as QlinkMessage.NBFileSendInfo entries.
 */
package com.tencent.qlink.core;

import android.os.Bundle;

import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Contract between the transfer logic and its caller. Messages are addressed by sessionId
 * throughout: cancel, delete, clear and the name, path and URL lookups all take the same key.
 */
public interface QlinkLogicProcessor {

    /**
     * Values passed as dataType. MSG_TYPE_NONE (0) means no payload type.
     */
    int MSG_TYPE_NONE = 0;
    /**
     * Only three dataType values are named in this interface, and they are not contiguous, so
     * compare them by equality.
     */
    int MSG_TYPE_DATA = 27;
    int MSG_TYPE_FILE = 29;

    void setEncrypted(boolean encryped);

    /**
     * The signature does not tie dataSize to dataBuf.length, so a caller can pass them
     * independently.
     */
    void sendBytes(int encryptType, short flags, int dataSize, byte[] dataBuf, long sessionId);

    void notifyAck(int dataType, short flags, long qb_interface, int errCode);

    void notifyTransferInfo(int dataType, short flags, long qb_interface, int errCode, String errMsg, int transferType, long fileTotal);

    void notifyTransferDetail(int dataType, short flags, long qb_interface, int errCode, String errMsg, short proto_seq, int currFileIndex, int totalFiles, long total);

    void notifyTransferResult(int dataType, short flags, long qb_interface, int errCode, String errMsg, short proto_seq, int finalErrCode, long total);

    void notifyProgressUpdate(int dataType, short flags, long qb_interface, long interval, int nPer, int speed);

    /**
     * fileSize and totalFileSize are int, which caps them at 2147483647 bytes, while getTotalSize
     * returns a long.
     */
    void notifyTransferNotice(int dataType, short flags, long msgId, String fileName, int fileSize, int totalFileSize, int fileType, long time);

    void notifyMessageInfo(int dataType, short flags, long qb_interface, String peerAddress, int errCode, long peerSessionId);

    /**
     * The string is passed together with a separate int len, so both values reach the
     * implementation as given.
     */
    void notifyMessageText(int dataType, short flags, long qb_interface, String messages, int len, int type, int zero, long sessionId);

    /**
     * fileList entries carry their own msgId, which is independent of sessionId.
     */
    void sendFileList(int dataType, short flags, long sessionId, ArrayList<QlinkMessage.NBFileSendInfo> fileList, long interval);

    void sendFiles(QlAndQQInterface.SendFileInfos sendFileInfos);

    void setDeviceName(String name);

    void setDeviceId(String id);

    void setPeerAddress(String peerAddress);

    int getDeviceType(String name);

    /**
     * Keys are Long and values are String, so a lookup with an int key autoboxes to Integer and
     * finds nothing.
     */
    void setNameMap(Map<Long, String> nameTypeMap);

    void setSendMode(int mode);

    void setRecvMode(int mode);

    void setErrorCode(int code);

    void setRetryCount(int retry);

    void setMaxRetry(int maxRetry);

    /**
     * Takes a sessionId, the same key type that getMessageName, getMessagePath and getMessageUrl
     * take.
     */
    void setFileNameById(long sessionId,String name);

    void notifyTransferError(int dataType, short flags, long qb_interface, int errCode, String errMsg, short proto_seq, int errSubCode, long interval);

    void notifyTransferFailure(int dataType, short flags, long msgId, int fileType, String name, short failType, int errCode, long interval);

    void restoreState(Bundle savedInstanceState);

    /**
     * This is a separate query from getState at 483, and both return a plain int.
     */
    int getSendState();

    void resetSession();

    long getSessionId();

    String getLocalAddress();

    short getProtocolVersion();

    short getFlags();

    long getStartTime();

    int getFileCount();

    int getSuccessCount();

    int getFailCount();

    int getTotalCount();

    List<QlinkMessage> getMessages();

    void flushMessages();

    int getPendingCount();

    int getState();

    /**
     * errMsg is an int code here, despite its name.
     */
    void notifyConnectResult(boolean success, String ssid, String password, int errorCode);

    void setPeerDevice(String Address, int zero);

    boolean isSend();

    /**
     * init distinguishes a full initial list from an incremental update.
     */
    void notifyMessageList(boolean init, ArrayList<QlinkMessage> messages);

    void onFileRequest(int ip, int port, String url, long sessionId);

    /**
     * aliveSec is an int here but a long in onRecvProgress, so passing a value between them needs
     * a cast.
     */
    void onRecvDone(boolean retry, int aliveSec, String urlReplyHead, String urlReplyBody, int dataType, int errCode, long sessionId);

    void onRecvProgress(String summary, long aliveSec, long spendSec, int designSpeed, long recvDataLen, int rate, int fileType, long id);

    void onRecvStart(String from, long sessionId, long total, long time);

    void onSendData(boolean success, long sessionId);

    /**
     * transFinishSize is an int, so it has the same 2147483647-byte ceiling as the sizes in
     * notifyTransferNotice.
     */
    void onSendDone(boolean success, int errorCode, String path, int transFinishSize, int aveSpeed, long sessionId);

    void onSendProgress(String summary, long aliveSec, long spendSec, int designSpeed, long offSet, int leftSec, int errCode, long sessionId);

    void restart();

    void cancelMessage(long sessionId);

    void deleteMessage(long sessionId);

    String getMessageName(long sessionId);

    void clearMessage(long sessionId);

    String getMessagePath(long sessionId);

    String getMessageUrl(long sessionId);

    void start();

    void stop();

    /**
     * Batch forms of cancelMessage and deleteMessage. Because a Set is passed, each sessionId is
     * handled once.
     */
    void cancelMessages(Set<Long> sessionIds);

    void deleteMessages(Set<Long> sessionIds);

    void setVersion(short version);

    void setFlags(short proto_flags);

    long getSelfUin();

    /**
     * The peer's system, as the transfer reports name it.
     */
    int getTransferType();

    void onNoStorageSpace(Bundle bundle);

    void notifyUinsAdded(Set<Long> uins);

    void notifyUinsRemoved(Set<Long> uins);

    /**
     * What the network manager reports: hotspots of peers found (uin -> SSID), the Wi-Fi joined,
     * an error, the own hotspot made or changed, mobile data switched off.
     */
    void onHotspotsScanned(Map<Long, String> ssidMap);

    void onConnected(int result);

    void onError(int code);

    /**
     * This does not share a signature with QlinkLocalOnlyHotspotService.Callback.onCreateResult,
     * which passes errCode and reason. A bridge between the two has to choose what goes into
     * frequency.
     */
    void onCreateResult(boolean success, String ssid, String key, int frequency);

    void onStateChanged(String ssid, int state);

    void onMobileDataClosed(boolean result);

    /**
     * The nearby commands a peer sent, as the protocol processor hands them on.
     */
    void onRecvContactInfo(int peerIp, short peerPort, long peerUin, int action, String peerToken, short peerNbPort, int pairKey, int peerMemberLimit, long cookie);

    /**
     * peerPort and peerNbPort are Java short here, and short is signed, so a port above 32767
     * reads as negative. Mask it with 0xFFFF to get the unsigned value.
     */
    void onRecvScanContactInfo(int peerIp, short peerPort, long peerUin, int pairKey, String peerToken, short peerNbPort, int sessionType, long cookie);

    void onRecvContactInfoRsp(int peerIp, short peerPort, long peerUin, int action, String peerToken, short peerNbPort, int pairKey, long cookie);

    void onRecvConnectContactInfoRsp(int peerIp, short peerPort, long peerUin, int action, String peerToken, short peerNbPort, int pairKey, long cookie);

    void onRecvFileSyncCmd(int peerIp, short peerPort, long peerUin, long fileId, int fromPercent, int toPercent);

    void onRecvExitCmd(int peerIp, short peerPort, long peerUin, int action);

    void onRecvNearbyFileInfo(int peerIp, short peerPort, long peerUin, ArrayList<QlinkMessage.NBFileSendInfo> files, long cookie);

    /**
     * peerNbPort is an int here but a short in onRecvContactInfo, and nbPort in
     * onRecvScanContactInfoRsp is also an int.
     */
    void onRecvConnectContactInfo(int peerIp, short peerPort, long peerUin, String peerToken, int peerNbPort, int pairKey, int peerMemberLimit, long cookie);

    void onRecvAutoDiscoverInfo(int peerIp, short peerPort, long peerUin, int mode, String peerToken, int pairKey, long cookie);

    void onRecvScanContactInfoRsp(int peerIp, short peerPort, long peerUin, String peerToken, int pairKey, int nbPort, int sessionType, long cookie);

    void onRecvDisposeUserCmd(int peerIp, short peerPort, long peerUin, String nbArgv, int sortedType, long cookie);

    void setPairKey(int pairKey);

    void setSsid(String ssid);

    void setApCliperKey(String apCliperKey);

    void setWifiPassword(String wifiPassword);

    /**
     * connect takes the peer uin as a long, the same type the onRecv* methods use for peerUin.
     */
    void connect(long uin);

    void cancelAllFiles();

    /**
     * This overloads the five-argument sendFileList. Here the peer is a uin and the list is one
     * String, so Java picks the form by argument count.
     */
    void sendFileList(long peerUin, String fileList);

    long getTransferId();

    int getProgress();

    long getTotalSize();

    int getAverageSpeed();

    int getErrorCode();

    void recordUserCurNetworkInfo();

    int getPeerCount();

    /**
     * Unlike connect and the onRecv* methods, the peer uin is passed as a String here.
     */
    int getCandidateCount(String peerUin);

    /**
     * This is a separate entry point from the no-argument stop and takes a long reason.
     */
    void stopWithReason(long reason);

    /**
     * NBFileSendInfo keeps separate local and remote md5 values, and this signature does not say
     * which of them is returned.
     */
    String getFileMd5(long id);
}
