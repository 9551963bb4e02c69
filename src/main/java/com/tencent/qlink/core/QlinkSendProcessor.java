/*
 * Runs the sending side of a qlink session. It forwards file sends and cancels to the message
 * sender, runs two periodic timers and tears the session down in stop. The validate timer calls
 * the subclass's validateSession at once and then every preScanPeriodMs. The heartbeat timer
 * resends contact info while mState is 5 and calls onDisconnected(2) once its tick count passes
 * QlinkLogicEngine.sendRetryCount. mState comes from the base processor; it picks the send path in
 * sendFiles and decides whether stop sends an exit command first.
 */
package com.tencent.qlink.core;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlAndQQInterface;

import java.util.Timer;
import java.util.TimerTask;

public abstract class QlinkSendProcessor extends QlinkBaseProcessor {
    private final static String TAG = "QlinkSendProcessor";

    /**
     * Each timer is non-null only while it runs; the synchronized start methods use null to refuse
     * a second timer, and the stop methods clear it after cancel.
     */
    private Timer heartbeatTimer;
    private Timer validateTimer;

    /**
     * These are read by the heartbeat, sendFiles and stop to address the peer; they stay 0 until
     * something sets them.
     */
    protected long peerUin = 0;
    protected int sessionType = 0;
    protected short flag = 0;
    /**
     * Counts heartbeat ticks and is compared against QlinkLogicEngine.sendRetryCount on each tick.
     */
    protected int heartbeatCount = 0;
    /**
     * Set to 0 each time startValidateTimer actually creates a timer.
     */
    protected int validateCount;

    public QlinkSendProcessor(QlinkLogicEngine engine) {
        super(engine);
    }

    @Override
    public boolean isSend() {
        return true;
    }

    @Override
    public int getTransferType() {
        return 27;
    }

    @Override
    public void cancelMessage(long sessionId) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "cancelFile, sessionId[" + sessionId + "]");
        // Cancelling is left to the message sender; no state in this class changes.
        getMessageSender().cancelSend(sessionId);
    }

    @Override
    public void cancelAllFiles() {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "cancelAllFile");
        getMessageSender().cancelAll();
    }

    protected synchronized void startValidateTimer() {
        if (validateTimer != null) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "startValidateTimer, but mValidateTimer is not null");
            return;
        }
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, " startValidateTimer");

        // Reset before scheduling, so the first validateSession call, which runs with no delay,
        // sees a count of 0.
        validateCount = 0;
        validateTimer = new Timer();
        // java.util.Timer runs the task on its own background thread, so validateSession runs off
        // the caller's thread, with a fixed delay between runs.
        validateTimer.schedule(new TimerTask(){
            @Override
            public void run()
            {
                validateSession();
            }
        }, 0, QlinkLogicEngine.preScanPeriodMs);
    }

    protected synchronized void stopValidateTimer() {
        if (validateTimer != null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "stopValidateTimer");
            validateTimer.cancel();
            validateTimer = null;
        }
    }

    protected abstract void validateSession();

    protected synchronized void startHeartbeatTimer() {
        if (heartbeatTimer != null) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "startHeartbeatTimer, but mHeartbeatTimer is not null");
            return;
        }
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, " startHeartbeatTimer");

        heartbeatTimer = new Timer();
        // The task runs at once, then every sendTimeoutMs. For example, with sendRetryCount 3,
        // ticks 1 to 3 resend contact info and tick 4 calls onDisconnected(2).
        heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                heartbeatCount++;
                // Any state other than 5 stops the heartbeat from inside its own task.
                // Timer.cancel lets the current run finish, and stopHeartbeatTimer takes the same
                // lock on this as the start method.
                if (5 == mState) {
                    if (heartbeatCount > QlinkLogicEngine.sendRetryCount) {
                        // 超时了，发送失败
                        onDisconnected(2);
                    } else {
                        getProtocolProcessor().sendConnectContactInfo(getContactMgr().getPeerIp(peerUin), getContactMgr().getPeerPort(peerUin),
                                peerUin, getNetworkMgr().getPrivacyToken(), pairKey, getProtocolVersion(), sessionType, 0);
                    }
                } else {
                    QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, " HeartbeatTimer, but State[" + mState + "] not connected, so stop HeartBeatTimer");
                    stopHeartbeatTimer();
                }
            }
        }, 0, QlinkLogicEngine.sendTimeoutMs);
    }

    protected synchronized void stopHeartbeatTimer() {
        if (heartbeatTimer != null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "stopHeartbeatTimer");
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    @Override
    public void sendFiles(QlAndQQInterface.SendFileInfos fileItems) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "SendFile, State[" + mState + "]");
        // State 5 sends straight to the peer's known IP and port. States 2 and 4 give only the
        // peer uin to the message sender. Any other state drops the files after logging.
        if (5 == mState) {
            getMessageSender().sendFilesConnected(peerUin, getContactMgr().getPeerIp(peerUin), getContactMgr().getPeerPort(peerUin), fileItems);
        } else if (2 == mState || 4 == mState) {
            getMessageSender().sendFiles(peerUin, fileItems);
        } else {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "sendFiles: but State[" + mState + "] is not connected or connecting");
        }
    }

    @Override
    public void stop() {
        // State 0 marks a stopped session, and the end of this method sets it, so a second stop
        // returns here without reporting twice.
        if (mState == 0) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "stop, but had stop!");
            return;
        }
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "reportSession, selfUin[" + getSelfUin() + ", " +
                "peerUin[" + peerUin + "], isSend[" + isSend() + "], state[" + mState + "], " +
                "StateReason[" + stateReason + "], transferedSize[" + getMessageStore().getSumSize() + "], " +
                "transferedTime[" + getMessageStore().getTotalTimeSeconds() + "], aveSpeed[" + getMessageStore().getAveSpeed() + "]");

        // Reported before any teardown, so mState and the message store totals still hold the live
        // session's values.
        QlinkLogicEngine.reportSession(String.valueOf(getSelfUin()), String.valueOf(peerUin), isSend(), mState, stateReason, getMessageStore().getSumSize(), getMessageStore().getTotalTimeSeconds(), getMessageStore().getAveSpeed());
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "stop, mState[" + mState + "]");
        if (5 == mState) {
            getContactMgr().getPeerIp(peerUin);
            // Only a session in state 5 sends the exit command; other states go straight to the
            // teardown below.
            getProtocolProcessor().sendExitCmd(getContactMgr().getPeerIp(peerUin), getContactMgr().getPeerPort(peerUin), 1, 0);

            // Messages still waiting are given status 116 before teardown.
            getMessageStore().updateStatusOfWaiting(116);
            try {
                // Blocks the calling thread for 500 ms before the protocol and network layers
                // stop; an interrupt is printed and teardown goes on.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The timers are cancelled before the protocol processor and network stop, so no new tick
        // is scheduled after those components are down.
        stopValidateTimer();
        stopHeartbeatTimer();
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "stop, has send exitcmd");
        getProtocolProcessor().stop();
        getJniProxy().stop();
        getNetworkMgr().stop();
        // mState becomes 0 only after every stop call above returns.
        logicEngine.restoreCurNetworkInfo();
        mState = 0;
    }

    @Override
    public void onRecvDone(boolean successed, int errCode, String errMsg, String filePath, int sessionType, int fileType, long sessionId) {
        // Only sessions listed in pendingAvatarUins are handled; unknown ids are logged and
        // ignored. A failed receive is removed from the list without notifying the peer manager.
        if (pendingAvatarUins.contains(sessionId)) {
            pendingAvatarUins.remove(sessionId);
            if (successed) {
                getContactMgr().setHeadPath(sessionId, filePath);
                logicEngine.notifyUinRemoved(sessionId);
            }
        } else {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "onRecvDone: successed[" + successed + "] errCode[" + errCode + "], path[" + filePath + "], sessionId [" + sessionId + "]");
        }
    }

    /**
     * Progress is kept as a percent of the message's file size; a file of size 0 reads as 100.
     */
    public void onFileProgress(int cmd, short connectId, long transId, long transedSize, int fileType, int fileCount) {
        // A missing message counts as size 0, so the update writes 100. For example, 512 of 2048
        // bytes gives 512*100/2048 = 25; the product is taken in long before the divide, and the
        // result is truncated.
        QlinkMessage message = getMessageStore().getMessageById(transId);
        long fileSize = (message == null) ? 0 : message.getFileSendInfo().getFileSize();
        int percentage = fileSize > 0 ? (int) (transedSize * 100L / fileSize) : 100;
        getMessageStore().updateProgress(transId, percentage);
    }
}
