/*
 * Joins a hotspot the peer already runs and then finds the peer over the protocol layer. start
 * connects to the stored ssid with the stored password. onConnected starts the JNI and protocol
 * layers and a repeating scan timer. Each tick sends a scan-contact request to the peer IP until a
 * matching connect-contact response arrives or the poll limit is passed. A private sub-state
 * tracks progress while mState is 1, and each callback checks it, so late or repeated network
 * events are ignored. setSsid and setWifiPassword must come before start; stop clears the ssid, so
 * starting again without setSsid fails at once.
 */
package com.tencent.qlink.core;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class QlinkRecvFromAndroidProcessor extends QlinkRecvProcessor {

    private static final String TAG = "QlinkRecvFromAndroidProcessor";

    /**
     * Progress of the join-and-scan sequence; the value only means something while mState is 1,
     * and every callback and timer tick checks both.
     */
    private static final int SUB_STATE_IDLE = 0;
    private static final int SUB_STATE_CONNECTING = 2;
    private static final int SUB_STATE_CONNECTED = 3;
    private static final int SUB_STATE_FAILED = 4;
    private static final int SUB_STATE_CONTACT_RECEIVED = 5;
    private static final int SUB_STATE_SCAN_TIMED_OUT = 6;

    private String password;

    /**
     * 0 means not yet known; scanTick then falls back to the gateway address.
     */
    private int peerIp = 0;
    private String ssid;

    /**
     * Null whenever no scan timer is running; only the synchronized start/stop methods create or
     * clear it.
     */
    private Timer validateTimer = null;
    /**
     * Counts scan requests already sent; it is reset each time a new timer is started.
     */
    private int scanCount = 0;
    /**
     * Set in start and used by reportConnectWifi to measure how long joining took.
     */
    private long connectStartTime = 0l;

    private int discoverSubState = SUB_STATE_IDLE;

    public QlinkRecvFromAndroidProcessor(QlinkLogicEngine engine) {
        super(engine);
    }

    @Override
    protected String getSsid() {
        return ssid;
    }

    @Override
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public void setWifiPassword(String password) {
        this.password = password;
    }

    @Override
    public void start() {
        // A fresh seed is drawn for every session before anything else happens.
        sessionSeed = Math.abs(new Random().nextInt());
        connectStartTime = System.currentTimeMillis();
        // Without an ssid, nothing is attempted: the engine is told -101, the state goes to 8 with
        // reason 7, and the sub-state to failed.
        if (null == ssid) {
            logicEngine.notifyStateChanged(-101);
            mState = 8;
            stateReason = 7;
            discoverSubState = SUB_STATE_FAILED;
            return;
        }
        // Both values must be set before connecting, because onConnected and onError act only on
        // state 1 with sub-state CONNECTING.
        mState = 1;
        discoverSubState = SUB_STATE_CONNECTING;
        stateReason = 0;
        getNetworkMgr().connectHotspotDirectly(ssid, password);
    }

    @Override
    public void stop() {
        // The base stop sets mState to 0, and the sub-state becomes IDLE; the next scan tick then
        // fails its check and cancels the validate timer itself.
        super.stop();
        discoverSubState = SUB_STATE_IDLE;
        ssid = null;
    }

    @Override
    public void onConnected(int ip) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onConnectSuccess, mState[" + mState + "], peerIp[" + QlinkNetworkUtil.intToIp(ip) + "], mDiscovringSubState[" + discoverSubState + "]");
        // Only the first successful join of this attempt goes on; a repeat callback finds
        // sub-state CONNECTED and does nothing.
        if (1 == mState && SUB_STATE_CONNECTING == discoverSubState) {
            reportConnectWifi(true, 0);

            // Unlike the base start, the JNI and protocol layers are started only after joining,
            // not before.
            getJniProxy().start(getJniNotifier());
            getProtocolProcessor().start();
            peerIp = ip;
            // The sub-state must be CONNECTED before the timer starts, because its first tick runs
            // with no delay and would otherwise cancel the timer.
            discoverSubState = SUB_STATE_CONNECTED;
            //开启定时扫描对方uin
            startValidateTimer();
        }
    }

    @Override
    public void onError(int errCode) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onConnectFailed, mState[" + mState + "], errCode[" + errCode + "], mDiscovringSubState[" + discoverSubState + "]");
        // Errors count only while still connecting; once joined, later network errors do not
        // change state here.
        if (1 == mState && SUB_STATE_CONNECTING == discoverSubState) {
            reportConnectWifi(false, errCode);
            mState = 8;
            stateReason = 5;
            discoverSubState = SUB_STATE_FAILED;
            logicEngine.notifyStateChanged(errCode);
        }
    }

    @Override
    public void onRecvConnectContactInfoRsp(int fromIp, short fromPort, long fromUin, int opCode,
                                            String targetMacAddr, short targetPort, int pairKey, long sessionId) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onRecvConnectContactInfoRsp: mode[" + opCode + "] mState[" + mState + "], mConnectUin["
                + connectUin + "], peerUin [" + fromUin + "], fromIp[" + QlinkNetworkUtil.intToIp(fromIp) + "], fromPort[" + fromPort
                + "], pairKey[" + pairKey + "], mDiscovringSubState[" + discoverSubState + "]");
        if (pairKey != this.pairKey) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "onRecvConnectContactInfoRsp but pairKey is miss match. pairKey=" + this.pairKey);
            return;
        }
        if (fromUin != connectUin) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.DEV, "onRecvConnectContactInfoRsp: peerUin[" + fromUin + "] not equels connect uin[" + connectUin + "]");
            return;
        }

        // Leaving CONNECTED also makes any tick already in flight stop the timer; mState itself
        // stays 1.
        discoverSubState = SUB_STATE_CONTACT_RECEIVED;
        stopValidateTimer();
    }

    @Override
    public void onRecvDisposeUserCmd(int fromIp, short fromPort, long fromUin, String targetMacAddr, int pairKey, long sessionId) {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onRecvDisposeUserCmd:  mState[" + mState + "], mConnectUin[" + connectUin
                + "], peerUin [" + fromUin + "], fromIp[" + QlinkNetworkUtil.intToIp(fromIp) + "], fromPort[" + fromPort
                + "], pairKey[" + pairKey + "]");
        if (pairKey != this.pairKey) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "onRecvDisposeUserCmd but pairKey is miss match. pairKey=" + this.pairKey);
            return;
        }
    }

    //定时扫描对方uin
    protected synchronized void startValidateTimer() {
        // Guards against two timers; in that case scanCount is not reset either.
        if (null != validateTimer) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "startValidateTimer, but mValidateTimer is not null");
            return;
        }
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, " startScanTimer");
        scanCount = 0;
        validateTimer = new Timer();
        // Runs on the Timer's own thread: first tick at once, then every wifiPollIntervalMs.
        validateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                scanTick();
            }
        }, 0, QlinkLogicEngine.wifiPollIntervalMs);
    }

    protected synchronized void stopValidateTimer() {
        if (null != validateTimer) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "stopScanTimer");
            validateTimer.cancel();
            validateTimer = null;
        }
    }

    /**
     * Runs on the timer thread, so the state it reads can change at the same time on other
     * threads.
     */
    protected void scanTick() {
        if (1 == mState && SUB_STATE_CONNECTED == discoverSubState) {
            String contact = getNetworkMgr().getPrivacyToken();
            // If onConnected reported address 0, the gateway address is used as the peer.
            if(0 == peerIp){
                peerIp = QlinkWifiSupplicant.getGatewayIp();
            }
            // scanCount is counted after each send, so limit + 1 requests go out; with a limit of
            // 3, ticks 1 to 4 send (count 0 to 3) and tick 5 sees 4 > 3 and times out.
            if (scanCount > QlinkLogicEngine.wifiPollLimit) {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "scan try[" + scanCount + "], but failed");
                onScanContactTimerOut();
            } else {
                scanCount++;
                getProtocolProcessor().sendScanContactInfo(peerIp, (short) 0, connectUin,
                        contact, pairKey, getProtocolVersion(), 0, 0l);
            }
        } else {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, " scan, but State[" + mState + "] not connecting, so stop scanTimer");
            stopValidateTimer();
        }
    }

    private void onScanContactTimerOut() {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onScanContactTimerOut, mState[" + mState + "], mDiscovringSubState["
                + discoverSubState + "]");
        // Checked again because a contact response can change the sub-state between the tick's
        // check and this call.
        if (1 == mState && SUB_STATE_CONNECTED == discoverSubState) {
            stopValidateTimer();
            reportConnectWifi(false, 0);
            mState = 8;
            stateReason = 8;
            discoverSubState = SUB_STATE_SCAN_TIMED_OUT;
            logicEngine.notifyStateChanged(0);
        }
    }

    private void reportConnectWifi(boolean bCreated, int errCode) {
        // Whole seconds, truncated: 2900 ms since start gives 2.
        int timeUsed = (int) ((System.currentTimeMillis() - connectStartTime) / 1000l);
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "reportConnectWifi, selfUin[" + getSelfUin() + ", peerUIn[" + connectUin
                + "], created[" + bCreated + "], errCode[" + errCode + "], timeUsed[" + timeUsed + "], origMobiledataEnabled["
                + logicEngine.isSavedMobileDataEnabled() + "], origWifiEnabled[" + logicEngine.isSavedWifiEnabled() + "]");
        QlinkLogicEngine.reportConnectWifi(String.valueOf(getSelfUin()), String.valueOf(connectUin),
                bCreated, errCode, timeUsed, logicEngine.isSavedMobileDataEnabled(), logicEngine.isSavedWifiEnabled());
    }

    @Override
    public int getTransferType() {
        // Fixed transfer type for this receiver; the iOS receiver returns 29.
        return 27;
    }
}
