/*
 * Receive-side session logic shared by the receivers. start creates a hotspot named by the
 * subclass's getSsid and starts the JNI and protocol layers; after that, incoming protocol
 * callbacks move mState between 1, 5, 7 and 8. A connect-contact request in state 1 binds
 * connectUin, registers the peer and starts a heartbeat timer. Later requests from that peer reset
 * heartbeatCount, and too many ticks without a reset end the connection. File info moves to state
 * 7. stop reports the session, sends an exit command to a bound peer, tears the layers down and
 * returns to state 0.
 */
package com.tencent.qlink.core;

import android.os.Bundle;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public abstract class QlinkRecvProcessor extends QlinkBaseProcessor {
    private static final String TAG = "QlinkRecvProcessor";
    /**
     * 0 when no peer is bound; set by the first accepted connect request and cleared only when
     * leaving state 5.
     */
    protected long connectUin = 0;
    /**
     * Heartbeat ticks since the bound peer's last connect request; the timer disconnects once it
     * passes sendRetryCount.
     */
    protected int heartbeatCount = 0;
    private Timer heartbeatTimer;

    private long createStartTime = 0l;

    /**
     * Set by onNoStorageSpace and used up by the next stop, which sends exit mode 2 instead of 1.
     */
    private boolean isNoSpaceStop = false;

    public QlinkRecvProcessor(QlinkLogicEngine engine) {
        super(engine);
    }

    abstract protected String getSsid();

    @Override
    public void start() {
        createStartTime = System.currentTimeMillis();
        String ssid = getSsid();
        // A null ssid is reported through onCreateResult with error 21 and empty strings, which
        // leaves state 1 with reason 4; no layer is started.
        if (null == ssid) {
            onCreateResult(false, "", "", 21);
            return;
        }
        getNetworkMgr().createHotspot(ssid);
        getJniProxy().start(getJniNotifier());
        getProtocolProcessor().start();
        // State 1 is the only state in which onRecvConnectContactInfo accepts a new peer.
        mState = 1;
        stateReason = 0;
    }

    @Override
    public void cancelMessage(long sessionId) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "cancelFile, sessionId[" + sessionId + "]");
        // Cancelling only has effect in state 7; in any other state the call is ignored.
        if (7 == mState) {
            getMessageReceiver().cancelRecv(sessionId);
        }
    }

    @Override
    public void cancelAllFiles() {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "cancelAllFile");
        if (7 == mState) {
            getMessageReceiver().cancelAll();
        }
    }

    @Override
    public void stop() {
        // State 0 means stop has already run, so a second call returns before reporting or sending
        // anything again.
        if (this.mState == 0) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "stop, but had stop!");
            return;
        }

        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "reportSession, selfUin["  + getSelfUin() + ", peerUin[" + connectUin
                + "], isSend[" + isSend() + "], state[" + this.mState + "], StateReason[" + stateReason + "], transferedSize["
                + getMessageStore().getSumSize() + "], transferedTime[" + getMessageStore().getTotalTimeSeconds()
                + "], aveSpeed[" + getMessageStore().getAveSpeed() + "]");
        // Reported before teardown, so the final state and reason are what gets recorded.
        QlinkLogicEngine.reportSession(String.valueOf(getSelfUin()), String.valueOf(connectUin), isSend(),
                mState, stateReason, getMessageStore().getSumSize(),
                getMessageStore().getTotalTimeSeconds(), getMessageStore().getAveSpeed());

        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "stop, mState[" + this.mState + "] mIsNoSpaceStop[" + isNoSpaceStop + "]");
        int exitMode = 1;
        if(isNoSpaceStop) {
            isNoSpaceStop = false;
            exitMode = 2;
        }

        // An exit command goes only to a bound peer (state 5 or 7); in state 7, waiting messages
        // are also marked with status 116.
        if (5 == mState) {
            getContactMgr().getPeerIp(connectUin);
            getProtocolProcessor().sendExitCmd(getContactMgr().getPeerIp(connectUin),
                    getContactMgr().getPeerPort(connectUin), exitMode, 0l);
        } else if (7 == mState) {
            getContactMgr().getPeerIp(connectUin);
            getProtocolProcessor().sendExitCmd(getContactMgr().getPeerIp(connectUin),
                    getContactMgr().getPeerPort(connectUin), exitMode, 0l);

            getMessageStore().updateStatusOfWaiting(116);
        }
        // The heartbeat is stopped first so it cannot call onDisconnected while the layers are
        // torn down.
        stopHeartbeatTimer();
        try {
            // Blocks the calling thread for 500 ms between sending the exit command and stopping
            // the protocol processor.
            Thread.sleep(500l);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "stop, has send exitcmd");
        // Teardown runs protocol, then JNI, then network, then restores the saved network
        // settings, and only then marks state 0.
        getProtocolProcessor().stop();
        getJniProxy().stop();
        getNetworkMgr().stop();
        logicEngine.restoreCurNetworkInfo();
        this.mState = 0;
    }

    @Override
    public void onCreateResult(boolean bSuccess, String ssid, String password, int errCode) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onCreateResult, bSuccess[" + bSuccess
                + "], ssid[" + ssid + "], errCode[" + errCode + "]");
        int timeUsed = (int) ((System.currentTimeMillis() - createStartTime) / 1000l);
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "reportCreateAP, selfUin["  + getSelfUin() + ", peerUin[" + connectUin
                + "], created[" + bSuccess + "], errCode[" + errCode + "], timeUsed[" + timeUsed + "], origMobiledataEnabled["
                + logicEngine.isSavedMobileDataEnabled() + "], origWifiEnabled[" + logicEngine.isSavedWifiEnabled() + "]");
        QlinkLogicEngine.reportCreateAP(String.valueOf(getSelfUin()), String.valueOf(connectUin),
                bSuccess, errCode, timeUsed, logicEngine.isSavedMobileDataEnabled(), logicEngine.isSavedWifiEnabled());
        // A failed creation leaves state 1 with reason 4; success keeps the state start set.
        if (!bSuccess) {
            this.mState = 1;
            stateReason = 4;
        }
        logicEngine.notifyConnectResult(bSuccess, ssid, password, errCode);
    }

    @Override
    public void onMobileDataClosed(boolean bSuccess) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onCloseMobileData, bSuccess[" + bSuccess + "]");
        logicEngine.notifyWifiState(bSuccess);
    }

    @Override
    public void onStateChanged(String ssid, int errCode) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onDisabled, ssid[" + ssid + "], errCode[" + errCode + "]");
        // Any state change moves to state 1 with reason 3, whatever the state was before.
        this.mState = 1;
        stateReason = 3;
        logicEngine.notifyFileProgress(ssid, errCode);
    }

    @Override
    public void onRecvScanContactInfo(int fromIp, short fromPort, long fromUin, int pairKey,
                                      String targetMacAddr, short targetPort, int targetAppType, long sessionId) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onRecvScanContactInfo, mState[" + mState
                + "], fromIp[" + QlinkNetworkUtil.intToIp(fromIp) + "], fromPort[" + fromPort + "], pairKey["
                + pairKey + "], appType[" + targetAppType + "]");

        if (pairKey != this.pairKey) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "onRecvScanContactInfo but pairKey is miss match. pairKey=" + this.pairKey);
            return;
        }
        // Any scan with a matching pairKey is answered, in every state, to the sender's own
        // address and port.
        getProtocolProcessor().sendScanContactInfoRsp(fromIp, fromPort, fromUin, getNetworkMgr().getPrivacyToken(),
                pairKey, getProtocolVersion(), 0, sessionId);
    }

    @Override
    public void onRecvConnectContactInfo(int fromIp, short fromPort, long fromUin, String targetMacAddr, int targetPort, int pairKey, int peerMemberLimit, long sessionId) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onRecvConnectContactInfo, mState[" + mState
                + "], fromIp[" + QlinkNetworkUtil.intToIp(fromIp) + "], fromPort[" + fromPort + "], pairKey["
                + pairKey + "]");

        if (pairKey != this.pairKey) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "onRecvConnectContactInfo but pairKey is miss match. pairKey=" + this.pairKey);
            return;
        }

        // In state 1 the sender becomes the bound peer: reply code 0, state 5, contact registered,
        // heartbeat started from zero.
        if (1 == mState) {
            getProtocolProcessor().sendConnectContactInfoRsp(fromIp, fromPort, fromUin, getNetworkMgr().getPrivacyToken(),
                        pairKey, getProtocolVersion(), 0, sessionId);
            connectUin = fromUin;
            mState = 5;
            getContactMgr().addContact(fromUin, fromIp, fromPort, targetMacAddr, (short) targetPort);
            heartbeatCount = 0;
            startHeartbeatTimer();
            logicEngine.notifyFileDone(fromUin);
        } else if (5 == mState || 7 == mState) {
            if (fromUin == connectUin) {
                heartbeatCount = 0;
                getProtocolProcessor().sendConnectContactInfoRsp(fromIp, fromPort, fromUin, getNetworkMgr().getPrivacyToken(),
                        pairKey, getProtocolVersion(), 0, sessionId);
            } else {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "onRecvConnectContactInfo: but has connected with[" + connectUin + "]");
                getProtocolProcessor().sendConnectContactInfoRsp(fromIp, fromPort, fromUin, getNetworkMgr().getPrivacyToken(),
                        pairKey, getProtocolVersion(), 2, sessionId);
            }
        } else if (8 == mState) {
            if (fromUin == connectUin) {
                heartbeatCount = 0;
                getProtocolProcessor().sendConnectContactInfoRsp(fromIp, fromPort, fromUin, getNetworkMgr().getPrivacyToken(),
                        pairKey, getProtocolVersion(), 0, sessionId);
            } else {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "onRecvConnectContactInfo: but has connected with[" + connectUin + "]");
                getProtocolProcessor().sendConnectContactInfoRsp(fromIp, fromPort, fromUin, getNetworkMgr().getPrivacyToken(),
                        pairKey, getProtocolVersion(), 2, sessionId);
            }
        } else {
            if (fromUin == connectUin) {
                heartbeatCount = 0;
                getProtocolProcessor().sendConnectContactInfoRsp(fromIp, fromPort, fromUin, getNetworkMgr().getPrivacyToken(),
                        pairKey, getProtocolVersion(), 0, sessionId);
            }
        }

    }

    /**
     * The first tick runs at once and each tick adds 1; with sendRetryCount 3, ticks at 0, T, 2T
     * and 3T bring the count to 4, so the tick at 3T disconnects unless a connect request resets
     * it first.
     */
    protected synchronized void startHeartbeatTimer() {
        if (null != heartbeatTimer) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "startheartbeatTimer, but mScanTimer is not null");
            return;
        }
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, " startheartbeatTimer");
        heartbeatTimer = new Timer();
        heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                heartbeatCount++;
                // Outside states 5 and 7 the timer cancels itself, so after onDisconnected changes
                // the state the next tick ends it.
                if ((5 == mState) || (7 == mState)) {
                    if (heartbeatCount > QlinkLogicEngine.sendRetryCount) {
                        onDisconnected(2);
                    }
                } else {
                    stopHeartbeatTimer();
                }
            }
        }, 0, QlinkLogicEngine.sendTimeoutMs);
    }

    protected synchronized void stopHeartbeatTimer() {
        if (null != heartbeatTimer) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "stopHeartbeatTimer");
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    @Override
    public void onDisconnected(int stateReason) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onDisconnected, mState[" + mState + "]");
        // From state 5 the session returns to state 1 and unbinds the peer, ready for a new one.
        // From state 7 it moves to 8 and keeps connectUin, so the same peer can still be answered;
        // waiting messages get status 122.
        if (5 == mState) {
            mState = 1;
            this.stateReason = stateReason;
            stopHeartbeatTimer();
            logicEngine.notifyUinRemoved(connectUin);
            connectUin = 0;
        } else if (7 == mState) {
            mState = 8;
            this.stateReason = stateReason;
            stopHeartbeatTimer();
            getMessageStore().updateStatusOfWaiting(122);
            logicEngine.notifyUinRemoved(connectUin);
        }
    }

    @Override
    public void onRecvExitCmd(int fromIp, short fromPort, long fromUin, int opCode) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onRecvExitCmd, mState[" + mState +
                "], mConnectUin[" + connectUin + "], fromIp[" + QlinkNetworkUtil.intToIp(fromIp) + "], fromPort[" + fromPort + "], type[" + opCode + "]");
        // Leaving state 5 needs the sender to match the bound peer; in state 7 the exit is
        // accepted from any sender, and waiting messages get status 123.
        if (5 == mState && (fromUin == connectUin)) {
            mState = 1;
            stateReason = 1;
            stopHeartbeatTimer();
            logicEngine.notifyUinRemoved(connectUin);
            connectUin = 0;
        } else if (7 == mState) {
            mState = 8;
            stateReason = 1;
            stopHeartbeatTimer();
            getMessageStore().updateStatusOfWaiting(123);
            logicEngine.notifyUinRemoved(connectUin);
        }
    }

    @Override
    public void onRecvNearbyFileInfo(int fromIp, short fromPort, long fromUin, ArrayList<QlinkMessage.NBFileSendInfo> fileInfos, long sessionId) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onReceiveFileMsgs");
        // Any file info moves the session to state 7, whatever the sender or earlier state.
        mState = 7;
        getMessageReceiver().saveReceivedFiles(fromIp, fromPort, fromUin, fileInfos);
    }

    @Override
    public void onRecvDone(boolean bSucc, int errCode, String fileMd5, String outPath,
                           int fileType, int bizType, long fileId) {
        // An id found in pendingAvatarUins is an avatar download: it is removed, its head path is
        // set only on success, and the message receiver never sees it.
        if (pendingAvatarUins.contains(fileId)) {
            pendingAvatarUins.remove(fileId);
            if (bSucc) {
                getContactMgr().setHeadPath(fileId, outPath);
                logicEngine.notifyFileCancelled(fileId);
            }
            return;
        }
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onRecvDone: successed[" + bSucc +
                "] errCode[" + errCode + "], path[" + outPath + "], sessionId [" + fileId + "]");
        // The lookup is made before the receiver handles the result.
        boolean recvSession = getMessageStore().getMessageById(fileId) != null;
        getMessageReceiver().onRecvDone(bSucc, errCode, fileMd5, outPath, fileType, bizType, fileId);

        // sessions unknown to the receiver get their result reported to the peer here
        if(!recvSession) {
            // 1 reports success to the peer and 2 failure.
            int result = bSucc ? 1 : 2;
            getProtocolProcessor().sendFileSyncCmd(getContactMgr().getPeerIp(connectUin), getContactMgr().getPeerPort(connectUin),
                    getSelfUin(), fileId, result, errCode, 0l);
        }
    }

    @Override
    public void onNoStorageSpace(Bundle bundle) {
        QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "onNoSpace, "
        +" mIsNoSpaceStop:" + isNoSpaceStop);

        // The flag is set before stop is queued, so when stop runs through postTask it sends exit
        // mode 2.
        isNoSpaceStop = true;
        QlinkLogicEngine.postTask(new Runnable() {
            @Override
            public void run() {
                QlinkRecvProcessor.this.stop();
            }
        });

        if (logicEngine != null) {
            logicEngine.notifyBundle(bundle);
        }
    }

    @Override
    public boolean isSend() {
        // Always false for receivers; stop passes it to reportSession.
        return false;
    }
}
