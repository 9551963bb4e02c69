/*
 * Runs the receiving side of a hotspot-based peer connection as a state machine kept in the
 * inherited mState field. start scans for users over hotspots, and connect joins a chosen peer's
 * hotspot. onConnected starts the native and protocol layers plus a validate timer that keeps
 * sending mode-0 discover info. A mode-1 contact reply from that same peer moves to state 5 and
 * starts a keep timer that sends mode-3 info until replies stop. Packets from any uin other than
 * connectUin are ignored, and leaving a live peer sends it a mode-4 notice followed by a 600 ms
 * pause.
 */
package com.tencent.qlink.core;

import android.os.Bundle;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkAppUtil.Log;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class QlinkAutoDiscoverProcessor extends QlinkBaseProcessor {

    private static final String TAG = "QlinkAutoDiscoverProcessor";

    /**
     * Uin of the peer being connected or kept; 0 means none, and every incoming packet handler
     * drops packets whose sender uin differs from it.
     */
    protected long connectUin = 0;
    /**
     * Set in connect and read by reportConnectWifi to compute whole seconds spent connecting.
     */
    protected long connectStartTime = 0;
    /**
     * First taken from onConnected, then overwritten with the gateway address on every validate
     * tick, so later notices go to the current gateway.
     */
    protected int peerIp = 0;
    protected int peerPort = 0;

    /**
     * Each timer field is null while its timer is not running; the synchronized start and stop
     * methods use that to avoid double scheduling.
     */
    private Timer validateTimer = null;
    private Timer connKeepTimer = null;
    /**
     * Counts keep ticks since the last contact reply from the peer; onRecvContactInfoRsp resets it
     * to 0.
     */
    private int connKeepCount = 0;
    /**
     * Validate sends made since startValidateTimer reset it; at a 2000 ms period, ticks at 0 to 20
     * s send 11 times and the tick at 22 s sees 11 > 10 and calls onError(0).
     */
    private int validateCount = 0;

    public QlinkAutoDiscoverProcessor(QlinkLogicEngine logicEngine) {
        super(logicEngine);
    }

    @Override
    public int getTransferType() {
        return 27;
    }

    @Override
    public boolean isSend() {
        return false;
    }

    @Override
    public void start() {
        getNetworkMgr().scanUserByHotspot();
        mState = 1;
    }

    @Override
    public void stop() {
        QlinkAppUtil.Log.d(TAG, Log.USR, "stop, mState[" + mState + "]");

        stopValidateTimer();
        stopConnKeepTimer();

        // Only states 4 and 5 have a peer to notify; the 600 ms sleep gives the mode-4 notice time
        // to go out before the protocol processor and native proxy are stopped below.
        if (5 == mState || 4 == mState) {
            String ssid = getLocalAddress();
            getProtocolProcessor().sendAutoDiscoverInfo(peerIp, (short) 0, connectUin, ssid, 4, pairKey, 0L);
            try { Thread.sleep(600); } catch(InterruptedException e) { e.printStackTrace(); }
        }

        getProtocolProcessor().stop();
        getJniProxy().stop();

        getNetworkMgr().stop();

        // change status
        mState = 0;

        // Cleared last because the notice above still needs the peer uin.
        connectUin = 0;
    }

    /**
     * Same teardown as stop, except the peer equal to uinToIgnore gets no mode-4 notice and the
     * network manager gets weakStop instead of stop.
     */
    public void stopForNext(long uinToIgnore) {
        QlinkAppUtil.Log.d(TAG, Log.USR, "stopForNext, mState[" + mState + "], peerUin[" + uinToIgnore + "]");

        stopValidateTimer();
        stopConnKeepTimer();

        if((5 == mState || 4 == mState) && (connectUin != uinToIgnore)) {
            String ssid = getLocalAddress();
            getProtocolProcessor().sendAutoDiscoverInfo(peerIp, (short) 0, connectUin, ssid, 4, pairKey, 0L);
            try {
                Thread.sleep(600);
            } catch(InterruptedException e){
                e.printStackTrace();
            }
        }

        getProtocolProcessor().stop();
        getJniProxy().stop();

        getNetworkMgr().weakStop();

        // change status
        mState = 0;

        connectUin = 0;
    }

    @Override
    public void setNameMap(Map<Long, String> uinMap) {
        getContactMgr().syncContacts(uinMap);
    }

    @Override
    public void notifyUinsAdded(Set<Long> availableUins) {
        QlinkAppUtil.Log.d(TAG, Log.USR, "onUserCome, mState["+mState+"], uins num["+availableUins.size()+"]");
        // An empty set is not forwarded, unlike notifyUinsRemoved, which forwards even an empty
        // set.
        if(availableUins.size() == 0)
            return;

        logicEngine.notifyUinsAdded(availableUins);
    }

    @Override
    public void notifyUinsRemoved(Set<Long> goneUins) {
        QlinkAppUtil.Log.d(TAG, Log.USR, "onUserGone, mState["+mState+"], uins num["+goneUins.size()+"]");
        logicEngine.notifyUinsRemoved(goneUins);
    }

    @Override
    public void connect(long uin) {
        QlinkAppUtil.Log.d( TAG, Log.USR, "connect, mState["+mState+"], peerUin["+uin+"]");
        // A repeated request for the peer already in state 2, 4 or 5 is ignored so an attempt in
        // progress is not restarted.
        if (connectUin == uin &&
                (2 == mState  || 4 == mState|| 5 == mState)) {
            QlinkAppUtil.Log.w(TAG, Log.USR, "connecting or connected");
            return;
        }

        // Any previous peer gets a mode-4 notice first; the 600 ms sleep below runs even when
        // nothing was sent, and its exception is swallowed.
        if (0 != connectUin) {
            // disconnect
            String ssid = getLocalAddress();
            getProtocolProcessor().sendAutoDiscoverInfo(peerIp, (short) 0, connectUin, ssid, 4, pairKey, 0L);
        }

        try { Thread.sleep(600); } catch (Exception e) {}

        stopValidateTimer();
        stopConnKeepTimer();

        // State 2 is set before connectHotspot because onConnected acts only in state 2 and
        // onError treats state 2 as a failed attempt.
        mState = 2;
        connectUin = uin;

        // The hotspot name comes from the contact manager's record for this uin.
        String ssid = getContactMgr().getSsid(uin);

        connectStartTime = System.currentTimeMillis();

        getNetworkMgr().connectHotspot(ssid, false);
    }

    @Override
    public void onDisconnected(int ityp) {
        QlinkAppUtil.Log.d(TAG, Log.USR, "onDisconnected, mState["+mState+"]");
        if (2 == mState ||
                5 == mState ||
                4 == mState) {
            logicEngine.notifyUinAdded(this.connectUin);

            mState = 8;
            stateReason = ityp;
            connectUin = 0;
        }
    }

    @Override
    public void onConnected(int peerIP) {
        QlinkAppUtil.Log.d(TAG, Log.USR, "onConnectSuccess, mState["+mState+"], peerIp["+QlinkNetworkUtil.intToIp(peerIP)+"]");
        if (2 == mState) {
            reportConnectWifi(true, 0);

            peerIp = peerIP;
            mState = 4;
            // A fresh random pairKey is drawn for each connection, and every later send to this
            // peer carries it.
            pairKey = QlinkUtil.nextRandomPositiveInt();

            // The native proxy starts before the protocol processor, and both are running before
            // the validate timer's first immediate send.
            getJniProxy().start(getJniNotifier());
            getProtocolProcessor().start();

            startValidateTimer();
        }
    }

    @Override
    public void onError(int errCode) {
        QlinkAppUtil.Log.d( TAG, Log.USR, "onConnectFailed, mState["+mState+"], errCode["+errCode+"]");

        // In state 1 only the peer uin is cleared; states other than 1, 2 and 4 are ignored.
        if(1 == mState) {
            connectUin = 0;

        } else if(2 == mState || 4 == mState) {
            // The validate timer is not cancelled here; moving to state 8 makes its next tick stop
            // it.
            reportConnectWifi(false, errCode);

            stopConnKeepTimer();
            connectUin = 0;

            logicEngine.notifyPairKey(errCode);

            mState = 8;
            stateReason = 5;
        }
    }

    protected synchronized void startValidateTimer() {
        if(validateTimer != null) {
            QlinkAppUtil.Log.e(TAG, Log.USR, "startValidateTimer, but mValidateTimer is not null");
            return;   // if timer is not null, indicate that timer has started
        }

        QlinkAppUtil.Log.i(TAG, Log.USR, " startValidateTimer");

        validateCount = 0;
        validateTimer = new Timer();
        // Delay 0 sends the first mode-0 notice at once, then every 2000 ms while the state stays
        // 4.
        validateTimer.schedule(new TimerTask(){
            @Override
            public void run() {
                if(4 == mState) {
                    String ssid = getLocalAddress();

                    peerIp = QlinkWifiSupplicant.getGatewayIp();

                    if(validateCount > 10) {
                        QlinkAppUtil.Log.w(TAG, Log.USR, "validate try["+validateCount+"], but failed");
                        onError(0);

                    } else {
                        validateCount++;
                        getProtocolProcessor().sendAutoDiscoverInfo(peerIp, (short) 0, connectUin, ssid, 0, pairKey, 0L);

                    }
                } else {
                    QlinkAppUtil.Log.w(TAG, Log.USR, " ValidateTimer, but State["+mState+"] not connecting, so stop ValidateTimer");
                    stopValidateTimer();
                }
            }
        }, 0, 2000);
    }

    protected synchronized void stopValidateTimer() {
        if(validateTimer != null) {
            QlinkAppUtil.Log.i(TAG, Log.USR, "stopValidateTimer");
            validateTimer.cancel();
            validateTimer = null;
        }
    }

    @Override
    public void onRecvAutoDiscoverInfo(int remoteIp, short remotePort, long selfUin, int mode, String ssidRaw, int pairKey, long localUin) {
        QlinkAppUtil.Log.d(TAG, Log.USR, "onRecvAutoDiscoverInfo: mode["+mode+"] mState["+mState+"], mConnectUin["+connectUin+"], peerUin ["+selfUin+"], nick [" + ssidRaw +
                "], fromIp[" + QlinkNetworkUtil.intToIp(remoteIp)+"], fromPort["+remotePort+"], pairKey[" + pairKey + "]");

        if(selfUin != connectUin) {
            if(QLog.isDevelopLevel())
                QlinkAppUtil.Log.w(TAG, Log.DEV, "onRecvAutoDiscoverInfo: peerUin[" + selfUin + "] not equels connect uin[" + connectUin + "]");
            return;

        } else if (2 == mode) {
            stopValidateTimer();
            stopConnKeepTimer();

            mState = 1;
            connectUin = 0;

            logicEngine.notifyScanDone();

        } else if (4 == mode) {
            stopValidateTimer();
            stopConnKeepTimer();

            mState = 1;
            // Saved first because connectUin is cleared before the engine is notified.
            long tmpUin = connectUin;
            connectUin = 0;

            logicEngine.notifyUinAdded(tmpUin);
        }
    }


    @Override
    public void onRecvContactInfoRsp(int remoteIp, short remotePort, long selfUin, int mode, String ssidRaw,
                  short nbPort, int pairKey, long guid) {
        QlinkAppUtil.Log.d(TAG, Log.USR, "onRecvAutoDiscoverInfoRsp: mode["+mode+"] mState["+mState+"], mConnectUin["+connectUin+"], peerUin ["+selfUin+"], nick [" + ssidRaw +
                "], fromIp[" + QlinkNetworkUtil.intToIp(remoteIp)+"], fromPort["+remotePort+"], pairKey[" + pairKey + "]");

        if(selfUin != connectUin) {
            if(QLog.isDevelopLevel())
                QlinkAppUtil.Log.w(TAG, Log.DEV, "onRecvConnectContactInfoRsp: peerUin[" + selfUin + "] not equels connect uin[" + connectUin + "]");
            return;
        }
        // Any reply from the connected peer ends validation, whatever its mode.
        stopValidateTimer();

        // Unlike the mode-2 branch of onRecvAutoDiscoverInfo, this branch keeps connectUin set.
        if(2 == mode) {  // disconnect noticified
            mState = 1;
            stopValidateTimer();
            stopConnKeepTimer();
            logicEngine.notifyScanDone();

        } else if(1 == mode && 4 == mState) {	// ready to come into KEEP
            mState = 5;
            peerPort = remotePort;

            startConnKeepTimer();   // start connection keep timer here

            getContactMgr().addContact(selfUin, remoteIp, remotePort, ssidRaw, (short) 0);
            logicEngine.notifyFileSize(selfUin, ssidRaw);
        }

        // Resetting here makes the keep timer count only ticks without a reply; if
        // restoreRetryCount were 3, ticks 1 to 3 send and tick 4 calls onDisconnected(2).
        connKeepCount = 0;
    }

    @Override
    public void onRecvDisposeUserCmd(int remoteIp, short remotePort, long selfUin, String ssid, int newPairKey, long uin) {
        QlinkAppUtil.Log.d(TAG, Log.USR, "onRecvDisposeUserCmd:  mState["+mState+"], mConnectUin["+connectUin+"], peerUin ["+selfUin+"], nick [" + ssid +
                "], fromIp[" + QlinkNetworkUtil.intToIp(remoteIp)+"], fromPort["+remotePort+"], pairKey[" + pairKey + "]");

        if(selfUin != connectUin) {
            if(QLog.isDevelopLevel())
                QlinkAppUtil.Log.w(TAG, Log.DEV, "onRecvDisposeUserCmd: peerUin[" + selfUin + "] not equels connect uin[" + connectUin + "]");
            return;
        }

        // Handled only in states 4 and 5. The new key is passed to the engine only when it is
        // non-zero and the contact manager knows this uin's ssid; in that case both timers stop
        // first.
        if(5 == mState || 4 == mState) {
            String ssidFromHash = getFileMd5(selfUin);
            if (newPairKey != 0 && ssidFromHash != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("_new_pair_key", newPairKey);
                bundle.putString("_nick_", ssid);
                bundle.putString("_ssid_", ssidFromHash);
                stopValidateTimer();
                stopConnKeepTimer();

                logicEngine.notifyFileInfo(selfUin, 0, bundle);
            }
            else {
                QlinkAppUtil.Log.w(TAG, Log.DEV, "onRecvDisposeUserCmd: err newPairKey["+newPairKey+"] ssid["+ssidFromHash+"]");
            }

            // The response is sent whether or not the bundle was delivered, and it carries the
            // stored pairKey, not newPairKey.
            getProtocolProcessor().sendDisposeUserCmdRsp(remoteIp, remotePort, selfUin, getLocalAddress(), pairKey, uin);
        }
    }

    protected synchronized void startConnKeepTimer() {
        if(connKeepTimer != null) {
            QlinkAppUtil.Log.e(TAG, Log.USR, "startConnKeepTimer, but connKeepTimer is not null");
            return;
        }

        QlinkAppUtil.Log.i(TAG, Log.USR, " startConnKeepTimer");
        connKeepTimer = new Timer();
        // First tick at delay 0, then every restorePeriodMs; each tick in state 5 sends a mode-3
        // notice until the count exceeds restoreRetryCount.
        connKeepTimer.schedule(new TimerTask(){
            @Override
            public void run() {
                // Incremented before the state check, so a tick outside state 5 still counts once
                // before the timer stops itself.
                connKeepCount++;
                if(5 == mState) {
                    if(connKeepCount > QlinkLogicEngine.restoreRetryCount) {
                        onDisconnected(2);

                    } else {
                        String ssid = getLocalAddress();
                        getProtocolProcessor().sendAutoDiscoverInfo(peerIp, (short) 0, connectUin, ssid, 3, pairKey, 0L);

                    }
                } else {
                    QlinkAppUtil.Log.w(TAG, Log.USR, " ConnKeepTimer, but State["+mState+"] not connected, so stop ConnKeepTimer");
                    stopConnKeepTimer();
                }
            }
        }, 0, QlinkLogicEngine.restorePeriodMs);
    }

    protected synchronized void stopConnKeepTimer() {
        if(connKeepTimer != null) {
            QlinkAppUtil.Log.i(TAG, Log.USR, "stopConnKeepTimer");
            connKeepTimer.cancel();
            connKeepTimer = null;
        }
    }

    @Override
    public String getFileMd5(long uin) {
        return getContactMgr().getSsid(uin);
    }

    private void reportConnectWifi(boolean success, int errCode) {
        // Whole seconds through integer division, e.g. 12,500 ms since connect gives 12.
        int timeUsed = (int)((System.currentTimeMillis() - this.connectStartTime) / 1000);

        QlinkAppUtil.Log.d(TAG, Log.USR, "reportConnectWifi, selfUin["+this.getSelfUin()+", peerUIn["+connectUin+"], created["+success+"], errCode["+errCode+"], timeUsed["+timeUsed+"], " +
                "origMobiledataEnabled["+logicEngine.isSavedMobileDataEnabled()+"], origWifiEnabled["+logicEngine.isSavedWifiEnabled()+"]");
        QlinkLogicEngine.reportConnectWifi(String.valueOf(this.getSelfUin()), String.valueOf(connectUin), success, errCode, timeUsed,
                logicEngine.isSavedMobileDataEnabled(), logicEngine.isSavedWifiEnabled());
    }
}
