/*
 * Runs the sending side as a hotspot host: start creates a hotspot named by setSsid, and
 * onCreateResult reports timing and starts the JNI proxy and protocol processor. Peers that
 * announce themselves with auto-discover packets are held in mSessions and aged by a repeating
 * timer. sendFileList then commits to one of them, tells the rest it is busy, and waits up to 15
 * seconds for that peer to appear before sendFiles will forward files to it. A second path,
 * connect, validateSession and the connect response, drives the inherited mState from 2 to 5 (or 8
 * on failure) with validate and heartbeat timers. Network callbacks, the java.util.Timer thread
 * and the work handler all read and change the same state fields; only the session-map and timer
 * helpers are synchronized.
 */
package com.tencent.qlink.core;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlAndQQInterface;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 以AP的方式发送文件的具体执行类
 *
 */
public class QlinkCreateAPSendProcessor extends QlinkSendProcessor {
    private static final String TAG = "QlinkCreateAPSendProcessor";
    
    /**
     * Hotspot name that start and restart pass to createHotspot; setSsid must run before either,
     * or they pass null.
     */
    private String mSsid;

    /**
     * Set just before each createHotspot call so onCreateResult can report how long hotspot
     * creation took.
     */
    private long mStartTime = 0;

    /**
     * Decimal text of the peer uin chosen in sendFileList, or null until then; sendFiles and
     * notifyUinsAdded match incoming uins against it.
     */
    private String mReadyUin;

    /**
     * Only written by onRecvScanContactInfo, which always stores 0.
     */
    private int mAppType = 0;
    
    /**
     * Discovered peers keyed by uin; a non-empty map keeps mConnKeepTimer running, and
     * removeSession and clearSessions stop it when the map empties.
     */
    private HashMap<Long, PeerSession> mSessions = new HashMap<Long, PeerSession>();
    
    /**
     * Non-null only while the aging task is scheduled, which guards startConnKeepTimer against
     * scheduling a second task.
     */
    private Timer mConnKeepTimer = null;

    /**
     * addSession drops a new peer once the map already holds more than this many entries.
     */
    private static final int MAX_SESSIONS = 6;

    /**
     * Set by sendFileList; cleared by restart and stop. While it is true, discover packets are
     * answered with code 2 and the aging task empties the session map.
     */
    private boolean mReadyTransfer = false; // 已经确定对方，进入文件传输模式，不再接听新的对端. 

    /**
     * Last discovery data seen from one peer: address, nick, pairKey and token are echoed back in
     * every reply to it, and idleCount counts aging ticks since its last discover or idle packet.
     */
    class PeerSession {
        public long peerUin = 0;
        public int fromIp = 0;
        public short fromPort = 0;
        public String nick = null;
        public int pairKey = 0;
        public long token = 0;
        public boolean flag = false;
        public int idleCount = 0;
        public int appType = 0;
    }

    public QlinkCreateAPSendProcessor(QlinkLogicEngine engine) {
        super(engine);
    }

    public int getAppType() {
        return mAppType;
    }

    /**
     * Creation is asynchronous: the protocol processor is not started here but in onCreateResult,
     * once the network manager reports the hotspot.
     */
    @Override
    public void start() {
        sessionSeed = Math.abs(new SecureRandom().nextInt()); // 产生随机数
        mStartTime = System.currentTimeMillis();
        getNetworkMgr().createHotspot(mSsid);
        mState = 1;
        stateReason = 0;
        stopWaitComeTimer();
    }

    /**
     * Tears down any active link and rebuilds the hotspot in place; unlike stop, it leaves
     * mSessions untouched and starts the protocol processor directly instead of waiting for
     * onCreateResult.
     */
    @Override
    public void restart() {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "restart, mState[" + mState + "]");
        // In state 5 a peer is linked, so it is sent an exit command at its stored address and
        // port before the contact list is wiped below.
        if (mState == 5) {
            getContactMgr().getPeerIp(peerUin);
            getProtocolProcessor().sendExitCmd(
                    getContactMgr().getPeerIp(peerUin), getContactMgr()
                            .getPeerPort(peerUin), 1, 0);
        }

        getContactMgr().reset(); // 清空Peer列表;
        stopValidateTimer();
        stopHeartbeatTimer();
        stopWaitComeTimer();

        // Half-second pause between sending the exit command and stopping the protocol processor,
        // so the packet is not dropped by the shutdown.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        getProtocolProcessor().stop();
        getNetworkMgr().stop();

        // Restarting the clock here means the next onCreateResult measures only the recreated
        // hotspot.
        mStartTime = System.currentTimeMillis();
        getNetworkMgr().createHotspot(mSsid);
        getProtocolProcessor().start();

        mState = 1;
        mReadyTransfer = false;
    }

    /**
     * In state 1 every discovered peer first gets a mode-4 reply, the same code the discover
     * handler treats as exit; the 500 ms sleep lets those packets leave before super.stop shuts
     * things down.
     */
    @Override
    public void stop() {
        if (mState == 1 && mSessions.size() > 0){
            Set<Entry<Long, PeerSession>> peers = mSessions.entrySet();
            for (Entry<Long, PeerSession> e : peers) {
                PeerSession peer = e.getValue();
                getProtocolProcessor().sendAutoDiscoverInfoRsp(peer.fromIp, peer.fromPort, peer.peerUin, peer.nick,
                        4, peer.pairKey, peer.token);
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Emptying the map also cancels the aging timer, so no tick runs against a stopped
        // processor.
        clearSessions();
        
        mReadyTransfer = false;
        stopWaitComeTimer();
        super.stop();
    }

    public void onSsidReset(String ssid) {
    }

    /**
     * Called back after createHotspot; it reports and then starts the JNI proxy and the protocol
     * processor whether or not creation succeeded, and forwards the result to the engine.
     */
    @Override
    public void onCreateResult(boolean bSuccess, String ssid, String password, int errCode) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onCreateResult, bSuccess[" + bSuccess
                + "], ssid[" + ssid + "], errCode[" + errCode + "]");
        // Whole seconds by integer division: 2500 ms after mStartTime gives 2.
        int usedSeconds = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR,
                "reportCreateAP, selfUin[" + getSelfUin() + ", peerUIn[" + peerUin + "], created["
                        + bSuccess + "], errCode[" + errCode + "], timeUsed[" + usedSeconds
                        + "], origMobiledataEnabled[" + logicEngine.isSavedMobileDataEnabled()
                        + "], origWifiEnabled[" + logicEngine.isSavedWifiEnabled() + "]");
        QlinkLogicEngine.reportCreateAP(String.valueOf(getSelfUin()), String.valueOf(peerUin),
                bSuccess, errCode, usedSeconds, logicEngine.isSavedMobileDataEnabled(), logicEngine.isSavedWifiEnabled());

        // On failure mState stays discoverable (1) with stateReason 4 recorded; on success mState
        // is left as start set it.
        if (!bSuccess) {
            mState = 1;
            stateReason = 4;
        }
        getJniProxy().start(getJniNotifier());
        getProtocolProcessor().start();
        logicEngine.notifyConnectResult(bSuccess, ssid, password, errCode);
    }

    @Override
    public void onMobileDataClosed(boolean bSuccess) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR,
                "onCloseMobileData, bSuccess[" + bSuccess + "]");
        logicEngine.notifyWifiState(bSuccess);
    }

    /**
     * Any report from the network manager here drops back to state 1 with stateReason 3 and passes
     * ssid and error code on to the engine.
     */
    @Override
    public void onStateChanged(String ssid, int errCode) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onDisabled, ssid[" + ssid + "], errCode["
                + errCode + "]");
        mState = 1;
        stateReason = 3;
        logicEngine.notifyFileProgress(ssid, errCode);
    }

    /**
     * Acts only while connecting (state 2): waiting messages are marked 122, timers stop and the
     * state becomes 8. validateSession calls it with 0 when retries run out; in any other state
     * the call is ignored.
     */
    @Override
    public void onError(int errCode) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onConnectFailed, mState[" + mState
                + "], errCode[" + errCode + "]");
        if (mState == 2) {
            getMessageStore().updateStatusOfWaiting(122);
            logicEngine.notifyStateChanged(errCode);
            stopValidateTimer();
            stopHeartbeatTimer();
            mState = 8;
        }
    }

    /**
     * Only a live link (state 5) is ended here: the reason is kept in stateReason, waiting
     * messages are marked 122, the engine hears of the cancellation and peerUin is cleared.
     */
    @Override
    public void onDisconnected(int reason) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onDisconnected, mState[" + mState + "]");

        if (mState == 5) {
            mState = 8;
            stateReason = reason;
            stopValidateTimer();
            stopHeartbeatTimer();

            getMessageStore().updateStatusOfWaiting(122);
            logicEngine.notifyFileCancelled(peerUin);
            peerUin = 0;
        }
    }

    /**
     * Additions are passed to the engine only in state 1.
     */
    @Override
    public void notifyUinsAdded(Set<Long> uins) {
        if (mState == 1) {
            // mReadyUin always holds digits from String.valueOf, so Long.valueOf cannot throw;
            // seeing the chosen peer arrive cancels the 15-second wait timeout started by
            // sendFileList.
            if (mReadyUin != null && uins.contains(Long.valueOf(mReadyUin))) {
                stopWaitComeTimer();
            }
            logicEngine.notifyUinsAdded(uins);
        }
    }

    @Override
    public void notifyUinsRemoved(Set<Long> uins) {
        if (mState == 1) {
            logicEngine.notifyUinsRemoved(uins);
        }
    }

    /**
     * Starts the handshake with one known contact: state 2, a connect packet, and the validate
     * timer that resends it until a response or onError ends the attempt.
     */
    @Override
    public void connect(long uin) {
        mState = 2;
        peerUin = uin;
        // sessionType and flag receive the contact's IP and port here; validateSession reuses them
        // for every resend.
        sessionType = getContactMgr().getPeerIp(peerUin);
        flag = getContactMgr().getPeerPort(peerUin);
        startValidateTimer();
        getProtocolProcessor().sendConnectContactInfo(sessionType, flag, peerUin, getNetworkMgr().getPrivacyToken(),
                pairKey, getProtocolVersion(), 1, 0);

        // 通知其余对端本端已被占用
        for (PeerSession peer : mSessions.values()) {
            if (peer.peerUin != peerUin) {
                getProtocolProcessor().sendAutoDiscoverInfoRsp(peer.fromIp, peer.fromPort, peer.peerUin, peer.nick,
                        2, peer.pairKey, peer.token);
            }
        }
        // Once one peer is chosen, every other discovered peer was just sent code 2 and the map is
        // emptied, which also stops the aging timer.
        clearSessions();
    }

    /**
     * Handles scan queries: a pairKey different from this side's drops the packet, and only mode 0
     * is answered.
     */
    @Override
    public void onRecvScanContactInfo(int fromIp, short fromPort, long uin, int pairKey, String nick,
            short flag, int mode, long token) {
        int appType = 0; // the nearby message carries no app type
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onRecvScanEndPoint, mState[" + mState
                + "], fromIp[" + QlinkNetworkUtil.intToIp(fromIp) + "], fromPort[" + fromPort
                + "], pairKey[" + pairKey + "], appType[" + appType + "]");
        // pairKey is the shared pairing value, so packets from devices paired under a different
        // value are dropped before any state changes.
        if (this.pairKey != pairKey) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR,
                    "onRecvScanContactInfo but pairKey is miss match. pairKey=" + pairKey);
            return;
        }

        if (mode == 0) {   // 对方向自己发送queryinfo
            if (1 == mState) { // 正在自己发现,虽然搜索到该用户，但不自动连接
                // In state 1 the sender is recorded or updated in the contact list before the
                // reply is sent.
                mAppType = appType;
                getContactMgr().upsertContact(uin, fromIp, fromPort, nick, flag);
                getProtocolProcessor().sendScanContactInfoRsp(fromIp, fromPort, uin, getNetworkMgr().getPrivacyToken(),
                        pairKey, getProtocolVersion(), 0, token);
            } else if (getContactMgr().hasContact(uin)) { // 自己已经连接，但对端是否更换pairkey
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR,
                        "onRecvScanContactInfo is no discovering state. but resp it");
                // Outside state 1 only an already-known contact is answered; an unknown sender
                // gets no reply.
                getProtocolProcessor().sendScanContactInfoRsp(fromIp, fromPort, uin, getNetworkMgr().getPrivacyToken(),
                        pairKey, getProtocolVersion(), 0, token); // 对端还没断开
            }
        } else {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR,
                    "onRecvScanContactInfo mode is miss match. mode:" + mode);
        }
    }

    /**
     * Response to the connect packet; it is accepted only if pairKey matches and the sender is the
     * uin passed to connect.
     */
    @Override
    public void onRecvConnectContactInfoRsp(int fromIp, short fromPort, long uin, int result,
            String nick, short flag, int pairKey, long token) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onRecvConnectContactInfoRsp, mState["
                + mState + "], fromIp[" + QlinkNetworkUtil.intToIp(fromIp) + "], fromPort["
                + fromPort + "], pairKey[" + pairKey + "]");
        if (this.pairKey != pairKey) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR,
                    "onRecvConnectContactInfoRsp but pairKey is miss match. pairKey=" + pairKey);
            return;
        }

        if (uin != peerUin) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "onRecvConnectContactInfoRsp: peerUin["
                    + uin + "] not equels connect uin[" + peerUin + "]");
            return;
        }

        if (2 == result) { // 对端正忙
            // Code 2 is handled in any state: validation stops, the state returns to 1 and the
            // engine is told the session ended.
            stopValidateTimer();
            mState = 1;
            logicEngine.notifySessionEnd();
        } else if (result == 0) {
            if (2 == mState) { // 对端不忙，连接成功
                mState = 5;
                getContactMgr().addContact(uin, fromIp, fromPort, nick, flag);
                stopValidateTimer();
                heartbeatCount = 0;
                startHeartbeatTimer();
                logicEngine.notifySessionStart();
                // Cached files are sent on the engine's task queue rather than in this callback;
                // fromIp and fromPort are captured from this response.
                QlinkLogicEngine.postTask(new Runnable() {
                    @Override
                    public void run() {
                        getMessageSender().sendCacheFiles(fromIp, fromPort);
                    }
                });
                
            } else if (5 == mState) {
                heartbeatCount = 0; //重连且容许进一步断开的处理
            }

        }
    }

    /**
     * Driven by the validate timer: while connecting, each tick either resends the connect packet
     * or gives up via onError; in any other state the timer stops itself.
     */
    @Override
    protected void validateSession() {
        if (mState == 2) {
            // Each tick at or below the limit increments the count and resends; with
            // restoreRetryCount 3, counts 0 through 3 each resend and the tick that sees 4 fails.
            if (validateCount > QlinkLogicEngine.restoreRetryCount) {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "validate try[" + validateCount
                        + "], but failed");
                this.onError(0);
            } else {
                validateCount++;
                getProtocolProcessor().sendConnectContactInfo(sessionType, flag, peerUin, getNetworkMgr().getPrivacyToken(),
                pairKey, getProtocolVersion(), 1, 0);
            }
        } else {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, " ValidateTimer, but State[" + mState
                    + "] not connecting, so stop ValidateTimer");
            stopValidateTimer();
        }
    }

    /**
     * In state 1 an exit only removes that contact; in state 5 it ends the link only when it comes
     * from the linked peer, and it is ignored in every other state.
     */
    @Override
    public void onRecvExitCmd(int fromIp, short fromPort, long uin, int type) {

        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onRecvExitCmd, mState[" + mState
                + "], mConnectUin[" + peerUin + "], fromIp[" + QlinkNetworkUtil.intToIp(fromIp)
                + "], fromPort[" + fromPort + "], type[" + type + "]");
        if (mState == 1) {
            getContactMgr().removeContactNotify(uin);
        } else if (mState == 5 && uin == peerUin) {
            // Unlike onDisconnected, which moves to state 8 and marks waiting messages 122, a
            // peer's exit returns to state 1 and marks them 123.
            mState = 1;
            stateReason = 1;
            stopValidateTimer();
            stopHeartbeatTimer();

            getMessageStore().updateStatusOfWaiting(123);
            // Type 2 additionally records error code -1 before the engine is notified.
            if (2 == type) {
                setErrorCode(-1);
            }
            logicEngine.notifyFileCancelled(peerUin);
            peerUin = 0;
        }
    }

    /**
     * Returns 0 for an unknown uin and also for text that fails to parse, since Long.valueOf
     * throws NumberFormatException on null or non-digits and the catch swallows it.
     */
    public int getSessionAppType(String uin) {
        long peerUin = 0;
        try {
            peerUin = Long.valueOf(uin);
            PeerSession session = mSessions.get(peerUin);
            if ( session != null) {
                return session.appType;
            }
        } catch (Exception e) {
        }
        return 0;
    }

	/**
	 * super.sendFiles runs first, even for null input; the local forwarding below then needs state
	 * 1, a committed peer and a case-insensitive uin match.
	 */
	@Override
	public void sendFiles(QlAndQQInterface.SendFileInfos strFilePath) {
		super.sendFiles(strFilePath);
		if (strFilePath == null) {
	        QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "SendFile,null value");
			return;
		}

		QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "SendFile, mReadyTransfer:"+mReadyTransfer + " mReadyUin:" + mReadyUin + " strUin:" + strFilePath.strUin);
		if (mState == 1 && mReadyTransfer && mReadyUin != null && mReadyUin.equalsIgnoreCase(strFilePath.strUin)) {
			long lUin = 0;
			if (strFilePath.strUin != null) {
			    try {
			        // If parsing fails, lUin stays 0 and the files are still passed to the message
			        // sender.
			        lUin = Long.valueOf(strFilePath.strUin);
			    } catch(Exception e){};
			}
			
			getMessageSender().sendFiles(lUin, strFilePath);
		}
	}

	/**
	 * Only stores the name; the hotspot is created later, by start or restart.
	 */
	@Override
	public void setSsid(String ssid) {
		mSsid = ssid;
	}

    /**
     * Only logs the command; no state changes.
     */
    @Override
    public void onRecvDisposeUserCmd(int fromIp, short fromPort, long peerUin, String nick,
            int pairKey, long token) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onRecvDisposeUserCmdRsp: mState[" + mState + "], peerUin ["
                + peerUin + "], nick [" + nick + "], fromIp[" + QlinkNetworkUtil.intToIp(fromIp)
                + "], fromPort[" + fromPort + "], ReadyTransfer[" + mReadyTransfer + "], pairKey[" + pairKey + "]");
    }

    /**
     * Discovery handshake with peers joining the hotspot: mode 0 announces a peer, mode 4
     * announces that it is leaving, and any other mode is an idle keep-alive. Each accepted packet
     * is answered with the peer's pairKey and token.
     */
    @Override
    public void onRecvAutoDiscoverInfo(int fromIp, short fromPort, long peerUin, int mode, String nick, int pairKey, long token) {
        int appType = 0; // the nearby message carries no app type
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onRecvAutoDiscoverInfo: mode[" + mode + "] mState[" + mState + "], peerUin ["
                + peerUin + "], nick [" + nick + "], fromIp[" + QlinkNetworkUtil.intToIp(fromIp)
                + "], fromPort[" + fromPort + "], ReadyTransfer[" + mReadyTransfer + "], pairKey[" + pairKey + "], appType[" + appType + "]");

        if (mode == 0) {
            // Once a peer is committed or the state left 1, a newcomer is removed from both maps
            // and told code 2.
            if (mState != 1 || mReadyTransfer) {
                removeSession(peerUin);
                getContactMgr().removeContact(peerUin);
                getProtocolProcessor().sendAutoDiscoverInfoRsp(fromIp, fromPort, peerUin, getLocalAddress(),
                        2, pairKey, token);
            } else {
                // A repeated announcement refreshes the stored address and token and resets
                // idleCount, so the peer does not age out; only a first announcement reaches the
                // contact list and the engine.
                PeerSession peer = mSessions.get(peerUin);
                if (peer == null) {
                    peer = new PeerSession();
                    peer.peerUin = peerUin;
                    peer.fromIp = fromIp;
                    peer.fromPort = fromPort;
                    peer.nick = nick;
                    peer.pairKey = pairKey;
                    peer.token = token;
                    peer.idleCount = 0;
                    peer.appType = appType;

                    // addSession is what starts the aging timer when this is the first peer in the
                    // map.
                    addSession(peerUin, peer);
                    getContactMgr().addContact(peerUin, fromIp, fromPort, nick, (short) 0);
                    logicEngine.notifyFileName(peerUin, nick);
                } else {
                    peer.peerUin = peerUin;
                    peer.fromIp = fromIp;
                    peer.fromPort = fromPort;
                    peer.nick = nick;
                    peer.pairKey = pairKey;
                    peer.token = token;
                    peer.idleCount = 0;
                    peer.appType = appType;
                }

                // Both new and refreshed peers get reply code 1, the accepting answer.
                getProtocolProcessor().sendAutoDiscoverInfoRsp(fromIp, fromPort, peerUin, getLocalAddress(),
                        1, pairKey, token);
            }
            
        } else if (4 == mode) { // 退出连接
            // Leave and idle packets are answered only while discovering and uncommitted;
            // otherwise they get no reply.
            if (mState == 1 && !mReadyTransfer) {
                PeerSession peer = mSessions.get(peerUin);
                if (peer != null) {
                    removeSession(peerUin);
                    getContactMgr().removeContact(peerUin);
                    // The engine is notified only when the leaving peer was actually in the map;
                    // the reply echoes mode 4 either way.
                    logicEngine.notifyFilePath(peerUin, nick);
                }
                getProtocolProcessor().sendAutoDiscoverInfoRsp(fromIp, fromPort, peerUin, getLocalAddress(),
                        mode, pairKey, token);
            }
        } else { // idle
            // Idle packets just reset the peer's aging count and are echoed with the same mode; an
            // idle packet from an unknown uin is still answered.
            if (mState == 1 && !mReadyTransfer) {
                PeerSession peer = mSessions.get(peerUin);
                if (peer != null) {
                    peer.idleCount = 0;
                }
                getProtocolProcessor().sendAutoDiscoverInfoRsp(fromIp, fromPort, peerUin, getLocalAddress(),
                        mode, pairKey, token);
            }
        }
    }
    
    /**
     * Ignores null sessions and uin 0. Reaching an empty map starts the aging timer before the
     * first insert, and put replaces any existing entry for the same uin.
     */
    private synchronized void addSession(long peerUin, PeerSession s) {
        if (s == null || 0 == peerUin) {
            return;
        };
        // With MAX_SESSIONS 6, a map holding 6 still accepts one more and reaches 7; only at 7 or
        // more is the new peer dropped.
        int count = mSessions.size();
        if (count == 0) {
            startConnKeepTimer();
        } else if(count > MAX_SESSIONS) {
            return;
        }
        
        mSessions.put(peerUin, s);
    } 
    
    /**
     * Returns the removed session or null; the timer stops whenever the map ends up empty, even if
     * nothing was removed.
     */
    private synchronized PeerSession removeSession(long peerUin) {
        PeerSession peer = mSessions.remove(peerUin);
        
        if (mSessions.size() == 0) {
            stopConnKeepTimer();
        }
        
        return peer;
    }
    
    /**
     * Used whenever this side stops accepting peers: after committing to one, on connect, on stop,
     * and by the aging task itself.
     */
    private synchronized void clearSessions() {
        mSessions.clear();
        stopConnKeepTimer();
    }
    
    /**
     * The task runs first with delay 0, then every restorePeriodMs on the Timer thread, so the
     * first tick ages a freshly added peer at once.
     */
    private synchronized void startConnKeepTimer() {
        if (mConnKeepTimer != null) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "startConnKeepTimer, but ConnKeepTimer is not null");
            return;
        }
        
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, " startConnKeepTimer");
        mConnKeepTimer = new Timer();
        mConnKeepTimer.schedule(new TimerTask() {
            
            // Owned by this task instance and cleared at the start of each tick, so it holds only
            // that tick's expired uins.
            ArrayList<Long> timeoutUins = new ArrayList<Long>(); 

            @Override
            public void run() {
                
                timeoutUins.clear();
                // Once the state leaves 1 or a peer is committed, the tick empties the map, and
                // the size check below then stops the timer.
                if (mState != 1 || mReadyTransfer) {
                    clearSessions(); 
                }
                
                if (mSessions.size() == 0) {
                    stopConnKeepTimer();
                    return;
                }
                
                Set<Entry<Long, PeerSession>> items = mSessions.entrySet();
                // Each tick ages every peer by one; a peer whose idleCount exceeds
                // restoreRetryCount is collected first and removed afterwards, because removing
                // inside the entrySet loop would break the iteration.
                for (Entry<Long, PeerSession> item : items) {
                    PeerSession peer = item.getValue();
                    peer.idleCount++;
                    // With restorePeriodMs as the period, a peer expires after restoreRetryCount +
                    // 1 ticks without an idle or discover packet resetting its count.
                    if (peer.idleCount > QlinkLogicEngine.restoreRetryCount) {
                        timeoutUins.add(peer.peerUin);                         
                    }
                }
                
                // removeSession may stop the timer when the last peer expires; the current tick
                // still finishes notifying the engine.
                for (Long peerUin : timeoutUins){
                    PeerSession peer = removeSession(peerUin);
                    if (null != peer) {
                        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, " hello timeout. uin:" + peer.peerUin);
                        logicEngine.notifyFilePath(peer.peerUin, peer.nick);
                    }
                }
                
            }
            
        }, 0, QlinkLogicEngine.restorePeriodMs);
    }
    
    /**
     * Timer.cancel discards pending runs; a tick already executing still completes.
     */
    private synchronized void stopConnKeepTimer() {
        if (mConnKeepTimer != null) {
            
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "stopConnKeepTimer");
            mConnKeepTimer.cancel();
            mConnKeepTimer = null;
        }
    }

    /**
     * Commits this side to one discovered peer: that peer gets the dispose-user command with
     * srcType and its token, and every other peer is refused.
     */
    @Override
    public void sendFileList(long peerUin, String srcType) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "startSendFiles uin:" + peerUin);
        PeerSession peer = mSessions.get(peerUin);
        
        // If the peer has aged out or was never found, waiting messages are marked 122 and the
        // engine is given mReadyUin, which is still the previous value or null.
        if (null == peer) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "startSendFiles no sessiion info");
            getMessageStore().updateStatusOfWaiting(122);
            logicEngine.notifyStatusText(mReadyUin);
            return ;
        }
        
        // Sessions are stored under their own uin, so a peer found by this key normally passes;
        // the else branch fails the same way as a missing peer.
        if (peerUin == peer.peerUin) {
            mReadyTransfer = true;
            mReadyUin = String.valueOf(peer.peerUin);
            getProtocolProcessor().sendDisposeUserCmd(peer.fromIp, peer.fromPort, peer.peerUin, srcType, peer.token);
            
            // Every other peer gets code 2, matching what connect and the discover handler send
            // when busy.
            Set<Entry<Long, PeerSession>> items = mSessions.entrySet();
            for (Entry<Long, PeerSession> item : items) {
                peer = item.getValue();
                if (peer.peerUin != peerUin) {
                    getProtocolProcessor().sendAutoDiscoverInfoRsp(peer.fromIp, peer.fromPort, peer.peerUin, peer.nick,
                        2, peer.pairKey, peer.token);
                }
            }
            
            // After the map is cleared, startWaitComeTimer(15) below arms a 15-second timeout for
            // the chosen peer to appear; notifyUinsAdded cancels it when that uin shows up.
            clearSessions();

            /**
             * 启动发送超时
             */
            startWaitComeTimer(15);
        } else {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "startSendFiles  failed. but no uin:"+peerUin);
            getMessageStore().updateStatusOfWaiting(122);
            logicEngine.notifyStatusText(mReadyUin);
        }
    }
    
    /**
     * Pending timeout posted to the engine's work handler, or null when none is pending; at most
     * one is outstanding.
     */
    private Runnable mWaitComeTimer = null;

    /**
     * A request made while one is already pending is ignored, including its interval; seconds
     * convert to milliseconds, so 15 becomes 15000 ms.
     */
    private synchronized void startWaitComeTimer(int intervalSeconds) {
        if (mWaitComeTimer == null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, " startWaitComeTimer");
            mWaitComeTimer = new Runnable() {
                
                @Override
                public void run() {
                    QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "WaitComeTimer runing...mReadyTransfer:"+mReadyTransfer+" mState"+mState);
                    if (mReadyTransfer && mState == 1) { // 对端长时间没有响应，认为已断开
                        // Only a still-committed, still-discovering side treats the silence as
                        // failure: waiting messages are marked 122 and the engine is given the
                        // chosen uin.
                        getMessageStore().updateStatusOfWaiting(122);
                        logicEngine.notifyStatusText(mReadyUin);
                    }
                    // Clearing the field after running lets a later startWaitComeTimer post a
                    // fresh timeout.
                    mWaitComeTimer = null;
                }
            };
            
            QlinkLogicEngine.getWorkHandler().postDelayed(mWaitComeTimer, intervalSeconds*1000);
        }
    }
    
    /**
     * removeCallbacks drops the timeout only if it has not already run; afterwards the field is
     * null either way.
     */
    private synchronized void stopWaitComeTimer() {
        if (mWaitComeTimer != null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, " stopWaitComeTimer");
            QlinkLogicEngine.getWorkHandler().removeCallbacks(mWaitComeTimer);
            mWaitComeTimer = null;
        }
    }
}
