/*
 * Runs the sender side of a Wi-Fi transfer session as numbered states, driven by scan, network and
 * protocol callbacks through the managers inherited from QlinkSendProcessor. start or restart
 * builds a hotspot with the SSID from setSsid and enters state 1. connect joins the chosen peer's
 * hotspot (state 2), and onConnected starts the protocol and validation (state 4). validateSession
 * resends contact info until onRecvConnectContactInfoRsp accepts it (state 5), starting the
 * heartbeat and cached file sends. mState, peerUin and preConnectUin are shared by every callback,
 * and errors, disconnects and exit commands end the session and mark waiting messages.
 */
package com.tencent.qlink.core;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Sender-side session state machine. The states seen here are 1 (hotspot up, waiting), 2 (joining
 * the peer's Wi-Fi), 4 (joined, validating), 5 (validated session with heartbeat) and 8 (stopped,
 * with the cause in stateReason). Most callbacks check mState first, so late or repeated events
 * from other states are ignored.
 */
public class QlinkNormalSendProcessor extends QlinkSendProcessor {
    private static final String TAG = "QlinkNormalSendProcessor";
    
    private String pendingSsid;               // 建立热点时使用的SSID
    private long preConnectUin = 0;         // 预连接的uin，用于上报是否命中
    private long connectStartTime = 0;      // 开始连接WIFI的时间，用于计算耗时

    public QlinkNormalSendProcessor(QlinkLogicEngine engine) {
        super(engine);
    }
    
    @Override
    public void start() {
        // A new random seed is drawn on every start; restart keeps the seed of the previous
        // session.
        sessionSeed = Math.abs(new Random().nextInt());
        getNetworkMgr().createHotspot(pendingSsid);  // 建立WIFI热点
        mState = 1;
        stateReason = 0;
    }
    
    @Override
    public void restart() {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "restart, mState[" + mState + "]");
        // Only state 5 has the peer registered through addContact, so only then can its IP and
        // port be looked up to send the exit command.
        if (5 == mState) {
            // 当已经连接上面，发送disconnect
            getContactMgr().getPeerIp(peerUin);
            getProtocolProcessor().sendExitCmd(getContactMgr().getPeerIp(peerUin), getContactMgr().getPeerPort(peerUin), 1, 0);
        }
        // Teardown runs first: session data, both timers, Wi-Fi, protocol and NAT. Only then is
        // the hotspot rebuilt, so a new session never starts on top of old timers. Unlike start(),
        // stateReason is left unchanged.
        getContactMgr().reset();
        stopValidateTimer();
        stopHeartbeatTimer();
        getNetworkMgr().stop();
        getProtocolProcessor().stop();
        getJniProxy().stop();
        getNetworkMgr().createHotspot(pendingSsid);  // 建立WIFI热点
        mState = 1;
    }
    
    @Override
    public void onHotspotsScanned(Map<Long, String> newUsers) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onUserScanned, newUsers num[" + newUsers.size() + "]");
        // Scan results update the contact list in every state; only the add and remove
        // notifications below are gated by state.
        getContactMgr().syncContacts(newUsers);
    }
    
    @Override
    public void notifyUinsAdded(Set<Long> newUsers) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onUserCome, mState[" + mState + "], uins num[" + newUsers.size() + "]");
        // An empty set returns before the state check, so nothing reaches the engine.
        if (newUsers.size() == 0)
            return;
        if (1 == mState) {
            // 只在准备阶段才能准备连接WIFI
            logicEngine.notifyUinsAdded(newUsers);
        }
    }
    
    @Override
    public void notifyUinsRemoved(Set<Long> goneUsers) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onUserGone, mState[" + mState + "], uins num[" + goneUsers.size() + "]");
        if (1 == mState) {
            logicEngine.notifyUinsRemoved(goneUsers);
            // Dropping a vanished pre-connect candidate means a later connect to it reports no
            // hit, e.g. preConnectUin 1001 in goneUsers becomes 0, so connect(1001) reports hit
            // false.
            if (goneUsers.contains(preConnectUin)) {
                preConnectUin = 0;
            }
        }
    }

    @Override
    public void connect(long connectUin) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "connect, mState[" + mState + "], peerUin[" + connectUin + "]");
        getJniProxy().start(getJniNotifier());
        // The hit is computed before preConnectUin is cleared further down, so each connect
        // reports against the candidate held at that moment.
        boolean hitPreConnect = (preConnectUin == connectUin);
        int candidates = getContactMgr().getContactCount();
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "reportPreConnectHit, selfUin[" + getSelfUin() + ", connectUin[" + connectUin + "], hit[" + hitPreConnect + "], mPreConnectUin[" + preConnectUin + "], candidatesNum[" + candidates + "]");
        QlinkLogicEngine.reportPreConnectHit(String.valueOf(getSelfUin()), String.valueOf(peerUin), hitPreConnect, String.valueOf(preConnectUin), candidates);
        // The state is set before connectHotspot is called, so onConnected or onError arriving for
        // this attempt find state 2.
        mState = 2;
        peerUin = connectUin;
        preConnectUin = 0;
        String ssid = getContactMgr().getSsid(connectUin);
        // Taken right before joining, so reportConnectWifi measures only the Wi-Fi join time.
        connectStartTime = System.currentTimeMillis();
        getNetworkMgr().connectHotspot(ssid, true);
    }
    
    @Override
    public void onConnected(int peerIp) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onConnectSuccess, mState[" + mState + "], peerIp[" + QlinkNetworkUtil.intToIp(peerIp) + "]");
        // Connection callbacks outside state 2 are ignored, so a repeated callback after
        // validation does not restart the protocol.
        if (2 == mState) {
            reportConnectWifi(true, 0);
            getProtocolProcessor().start();
            // sessionType holds the peer IP only until validateSession replaces it with the
            // gateway IP.
            sessionType = peerIp;
            mState = 4;
            // From here validateSession keeps sending contact info on the validate timer until a
            // response or the retry limit stops it.
            startValidateTimer();
        }
    }
    
    @Override
    public void onError(int errCode) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onConnectFailed, mState[" + mState + "], errCode[" + errCode + "]");
        // While waiting in state 1 a failure only drops the pre-connect candidate; nothing is
        // reported and the state stays 1.
        if (1 == mState) {
            preConnectUin = 0;
        } else if (2 == mState || 4 == mState) {
            // A failure while joining or validating is reported, ends the session in state 8 with
            // reason 5 and stops both timers so no further ticks arrive.
            reportConnectWifi(false, errCode);
            getMessageStore().updateStatusOfWaiting(122);
            logicEngine.notifyStateChanged(errCode);
            stopValidateTimer();
            stopHeartbeatTimer();
            mState = 8;
            stateReason = 5;
        }
    }
    
    private void reportConnectWifi(boolean isSuccess, int errCode) {
        // Integer division gives whole seconds, e.g. 7900 ms elapsed gives 7.
        int timeUsed = (int) ((System.currentTimeMillis() - connectStartTime) / 1000);
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "reportConnectWifi, selfUin[" + getSelfUin() + ", peerUIn[" + peerUin + "], created[" + isSuccess + "], errCode[" + errCode + "], timeUsed[" + timeUsed + "], origMobiledataEnabled[" + logicEngine.isSavedMobileDataEnabled() + "], origWifiEnabled[" + logicEngine.isSavedWifiEnabled() + "]");
        QlinkLogicEngine.reportConnectWifi(String.valueOf(getSelfUin()), String.valueOf(peerUin), isSuccess, errCode, timeUsed, logicEngine.isSavedMobileDataEnabled(), logicEngine.isSavedWifiEnabled());
    }

    @Override
    protected void validateSession() {
        if (4 == mState) {
            String secret = getNetworkMgr().getPrivacyToken();
            sessionType = QlinkWifiSupplicant.getGatewayIp();
            // The count is checked before it is raised: starting from 0 with a limit of 3, ticks
            // send at counts 0 to 3 and the fifth tick calls onError(0), which in state 4 moves to
            // state 8.
            if (validateCount > QlinkLogicEngine.wifiEnableLimit) {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "validate try[" + validateCount + "], but failed");
                onError(0);
            } else {
                validateCount++;
                getProtocolProcessor().sendConnectContactInfo(sessionType, (short) 0, peerUin, secret,
                        pairKey, getProtocolVersion(), 1, 0L);
            }
        } else {
            // A tick outside state 4 means validation is over, so the timer stops itself.
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, " ValidateTimer, but State[" + mState + "] not connecting, so stop ValidateTimer");
            stopValidateTimer();
        }
    }

    @Override
    public void onRecvExitCmd(int peerIp, short peerPort, long uin, int mode) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onRecvExitCmd, mState[" + mState + "], mConnectUin[" + peerUin + "]");
        // An exit is honoured only from the validated current peer; the session returns to waiting
        // state 1 with reason 1.
        if (5 == mState && uin == peerUin) {
            mState = 1;
            stateReason = 1;
            stopValidateTimer();
            stopHeartbeatTimer();
            getMessageStore().updateStatusOfWaiting(123);
            logicEngine.notifyFileCancelled(peerUin);
            // peerUin is cleared only after notifyFileCancelled has used it.
            peerUin = 0;
        }
       
    }
    
    @Override
    public void onDisconnected(int networkStatus) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onDisconnected, mState[" + mState + "]");
        // The session ends in state 8 with the network status passed in as its reason, and both
        // peer ids are cleared.
        if (2 == mState || 5 == mState) {
            getMessageStore().updateStatusOfWaiting(122);
            logicEngine.notifyFileCancelled(peerUin);
            mState = 8;
            stateReason = networkStatus;
            preConnectUin = 0;
            peerUin = 0;
        }
    }

    @Override
    public void onRecvConnectContactInfoRsp(final int peerIp, final short peerPort, final long uin, final int mode, String secret, short flags, int pairKey, long cookie) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onRecvConnectContactInfoRsp: mode[" + mode + "] mState[" + mState + "], mConnectUin[" + peerUin + "], peerUin [" + uin + "], fromIp[" + QlinkNetworkUtil.intToIp(peerIp) + "], fromPort[" + peerPort + "], pairKey[" + pairKey + "]");
        // Mismatched pair keys or uins return before the timer is stopped, so a stray response
        // does not halt validation.
        if (pairKey != this.pairKey) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "onRecvConnectContactInfoRsp but pairKey is miss match. pairKey=" + this.pairKey);
            return;
        }
        if (uin != peerUin) {
            if (QLog.isDevelopLevel())
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEV, "onRecvConnectContactInfoRsp: peerUin[" + uin + "] not equels connect uin[" + peerUin + "]");
            return;
        }
        stopValidateTimer();
        // Mode 2 is a rejection: the session goes back to waiting state 1 and the engine is told
        // the session ended.
        if (2 == mode) {
            // 校验失败
            mState = 1;
            logicEngine.notifySessionEnd();
        } else if (mode == 0) {
            // 校验成功
            if (4 == mState) {
                // First acceptance: the peer is registered with its address and secret so later
                // exit and restart calls can reach it.
                mState = 5;
                flag = peerPort;
                getContactMgr().addContact(uin, peerIp, peerPort, secret, flags);
                logicEngine.notifySessionStart();
                heartbeatCount = 0;
                startHeartbeatTimer();
                // Cached files are sent from a posted task rather than inside this response
                // callback.
                QlinkLogicEngine.postTask(new Runnable() {
                    @Override
                    public void run() {
                        getMessageSender().sendCacheFiles(peerIp, peerPort);
                    }
                });
            } else if (5 == mState) {
                // A repeated acceptance in state 5 resets the heartbeat count, acting as a
                // keep-alive.
                heartbeatCount = 0;
            }
        } else {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEV, "onRecvConnectContactInfoRsp: mode[" + mode + "] is incorrect");
        }
    }

    @Override
    public void setSsid(String ssid) {
        // Must be called before start or restart, since both build the hotspot from pendingSsid.
        pendingSsid = ssid;
    }

    @Override
    public int getTransferType() {
        return 27;
    }

}
