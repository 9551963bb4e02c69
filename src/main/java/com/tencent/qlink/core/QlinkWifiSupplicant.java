/*
 * Drives Android Wi-Fi for a caller that receives results through WifiStateListener: it runs
 * repeated access-point scans, and it connects to one target SSID with an optional WPA-PSK
 * password. connect stores the target, registers a broadcast receiver and then either adds and
 * enables the network with a timeout, or first turns Wi-Fi on and waits for the enabled broadcast
 * or a 5-second fallback. Broadcast callbacks hand their work to the logic engine thread through
 * runOnEngineThread, and pendingTasks records those posts so that stop can withdraw any that have
 * not yet run. stop tears down all connect state: the receiver, the timers, the target and the
 * state. Scanning is separate and is guarded by scanStopped.
 */
package com.tencent.qlink.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each instance holds one connect target at a time, in ssid, password and timeoutSeconds; each
 * connect call replaces it and stop clears it. The static helpers go through the BaseApplication
 * context's WifiManager rather than mContext.
 */
public class QlinkWifiSupplicant {
    private static final String TAG = "QlinkWifiSupplicant";
    private Context mContext = null;
    /**
     * Callbacks: onSsidSet when a target is set; onError with 10 when the network cannot be added
     * or enabled and with 4 on connect timeout; onConnected with the DHCP gateway, or 0 when none
     * is available; onScanResults with each non-null result list while scanning runs.
     */
    interface WifiStateListener {
        void onSsidSet(String ssid);
        void onError(final int errCode);
        void onConnected(final int gwIp);
        void onScanResults(final List<ScanResult> scanResult);
    }
    private WifiStateListener listener = null;
    private BroadcastReceiver scanReceiver = null;

    private Timer scanTimer = null;
    /**
     * Starts as true so the first startWifiApScan goes ahead. The scan receiver and
     * fetchScanResults also read it, so results that arrive after stopWifiApScan are dropped.
     */
    private boolean scanStopped = true;

    private String ssid = null;
    private String password = null;
    private int timeoutSeconds = 0;

    private BroadcastReceiver networkChangedReceiver = null;
    /**
     * Guards only registration and unregistration of scanReceiver. The timers use the instance
     * monitor through the synchronized methods.
     */
    private Object lock = new Object();

    private Timer connectTimeoutTimer = null;
    private Timer enableTimeoutTimer = null;
    private Timer reTryGetIpTimer = null;

    /**
     * Connection states. Of the shown code, only onWifiEnable reads connState, to avoid calling
     * tryConnect again while connecting or connected.
     */
    private final int stateIdle = 0;
    private final int stateEnabling = 1;
    private final int stateConnecting = 2;
    private final int stateConnected = 3;
    private int connState = stateIdle;

    /**
     * True when the hidden active scan was started. The scan timer then skips its own fetch and
     * leaves result delivery to the SCAN_RESULTS_AVAILABLE broadcast.
     */
    private boolean activeScan = false;

    /**
     * Runnables posted to the engine that have not started yet. Each one removes itself when it
     * begins, and cancelPendingTasks withdraws the rest.
     */
    private ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();
    public QlinkWifiSupplicant(Context context, final WifiStateListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Any exception from setWifiEnabled is printed and swallowed, so the caller cannot tell
     * whether Wi-Fi was turned off.
     */
    public static void disableWifi() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "disableWifi");
        final WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);

        try {
            wifiManager.setWifiEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns Wi-Fi on, then, if an SSID is given, enables every saved configuration whose SSID
     * matches, with exclusive attempt-to-connect. The last matching enableNetwork result is
     * returned. A null or empty SSID returns true; a null config list or no match returns false.
     */
    public static boolean enableWifi(String ssid) {
        final WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        try {
            wifiManager.setWifiEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean ret = false;
        if(ssid == null || ssid.length() == 0) {
            ret = true;
        } else {
            List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
            if (configs == null) {
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "getConfiguredNetworks failed. enableWifi SSID[" + ssid + "] failed:");
            } else {
                // find the ssid
                for (WifiConfiguration currentConfig : configs) {
                    // 对于SSID，有可能有双引号，也有可能没有，需要注意
                    if (QlinkNetworkUtil.isSameSsid(ssid, currentConfig.SSID)) {
                        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "enableWifi networkId[" + currentConfig.networkId + "]");
                        ret = wifiManager.enableNetwork(currentConfig.networkId, true);
                    }
                }
            }
        }

        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "enableWifi SSID[" + ssid + "] result:" + ret);
        return ret;
    }

    public void startWifiApScan() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "startWifiApScan");
        // Calling it again while scanning is running does nothing.
        if(!scanStopped) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "startWifiApScan but had start");
            return;
        }
        scanStopped = false;

        // 1、注册WIFI扫描结果广播接收器
        registerScanReceiver();

        // 2、开始扫描WIFI
        final WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        try{
            if(!wifiManager.isWifiEnabled()){
                wifiManager.setWifiEnabled(true);
            }
        } catch (Exception e ) {
            e.printStackTrace();
        }

        // Example: startScanActive returns true, so doScan returns 2 and the timer ticks every 500
        // ms with results coming only by broadcast. A return of 1 (or -1) gives 1000 ms ticks, and
        // each tick also posts a fetch.
        int doScanRet = startWifiScan();
        long scanTaskPeriod = 1000;
        if(2 == doScanRet) {
            scanTaskPeriod = 500;
            activeScan = true;
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "startWifiApScan use ActiveScan");
        } else {
            activeScan = false;
        }
        // 3、启动定时器定时扫描WIFI
        startScanTimer(scanTaskPeriod);

        // Fetches once at once, so the listener gets whatever results the platform already holds
        // without waiting for the first scan or tick.
        runOnEngineThread(new Runnable() {
            @Override
            public void run() {
                removePendingTask(this);
                fetchScanResults();
            }
        });
    }

    private int startWifiScan() {
        final WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        return doScan(wifiManager);
    }

    /**
     * @return -1 表示出错, 1表示startScan, 2表示startScanActive
     */
    private static int doScan(final WifiManager wifiMgr) {
        boolean doActiveScan = false;
        if (wifiMgr == null) {
            return -1;
        }

        try {
            Method startScanActive = WifiManager.class.getDeclaredMethod("startScanActive");
            if (startScanActive != null) {
                startScanActive.setAccessible(true);
                Object result = startScanActive.invoke(wifiMgr);
                if (null != result && result instanceof Boolean) {
                    doActiveScan = (Boolean) result;
                }
            }
        } catch (Exception e) {
        }

        if (!doActiveScan) {
            wifiMgr.startScan();
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Fire-and-forget scan for other callers; the result code is ignored and no instance state is
     * touched.
     */
    public static void startScan(Context context) {
        if (context == null) {
            return;
        }
        final WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        doScan(wifiMgr);
    }

    public void stopWifiApScan() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "stopWifiApScan");
        // 停止扫描定时器
        scanStopped = true;
        stopScanTimer();

        // 取消注册WIFI扫描结果广播接收器
        unregisterScanReceiver();
    }

    private void registerScanReceiver(){
        synchronized (lock) {
            // A second call while a receiver exists registers nothing, so at most one scan
            // receiver is active per instance.
            if(null == scanReceiver) {
                QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "registerScanWifiApReceiver : mbStopScan[" + scanStopped + "]");
                scanReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(final Context context, final Intent intent) {
                        String action = intent.getAction();
                        if(action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                            QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "onReceive scan result: mbStopScan[" + scanStopped + "]");
                            if(scanStopped) {
                                return;
                            }
                            // Moves the result read off the broadcast thread onto the engine
                            // thread, where fetchScanResults runs for every other path too.
                            runOnEngineThread(new Runnable() {
                                @Override
                                public void run() {
                                    removePendingTask(this);
                                    fetchScanResults();
                                }
                            });
                        }
                    }
                };
                mContext.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            }
        }
    }

    /**
     * 取消注册WIFIAP接收器
     */
    private void unregisterScanReceiver() {
        synchronized (lock) {
            if(null != scanReceiver) {
                QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "unRegisterScanWifiApReceiver : mbStopScan[" + scanStopped + "]");
                mContext.unregisterReceiver(scanReceiver);
                scanReceiver = null;
            }
        }
    }

    /** 启动自动扫描定时器 */
    private synchronized void startScanTimer(final long interval) {
        if (null != scanTimer) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "startScanTimer, but mScanTimer is not null");
        }

        // If scanning was stopped between startWifiApScan and this call, no timer is created.
        if(scanStopped) {
            return;
        }

        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, " startScanTimer. interval:" + interval);
        scanTimer = new Timer();
        // The first delay and the period are both interval. Each tick starts a new scan, and in
        // passive mode it posts a fetch of whatever results are available at that moment.
        scanTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                startWifiScan();
                if (false == activeScan) {
                    runOnEngineThread(new Runnable() {
                        @Override
                        public void run() {
                            removePendingTask(this);
                            fetchScanResults();
                        }
                    });
                }
            }
        }, interval, interval);
    }

    /** 停止定时器 */
    private synchronized void stopScanTimer() {
        if (null != scanTimer) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "stopScanTimer");
            // Timer.cancel lets a tick that is already running finish, so one last scan or fetch
            // post can still happen after this call.
            scanTimer.cancel();
            scanTimer = null;
        }
    }
    /**
     * 获取扫描结果
     */
    private void fetchScanResults() {
        List<ScanResult> results = null;
        if(scanStopped) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "getScanResults but had stoped");
        } else {
            try {
                final WifiManager wifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                results = wifiMgr.getScanResults();
            } catch (Throwable t) {
            }
            if(null != results) {
                listener.onScanResults(results);
            }
        }
    }

    /**
     * 从WifiManager中删除暂存的网络配置
     */
    public void removeSavedNetwork(final String ssidToRemove) {
        if(ssidToRemove==null || ssidToRemove.length() == 0) {
            return;
        }
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs == null) {
            return;
        }

        for (WifiConfiguration currentConfig: configs) {
            if (QlinkNetworkUtil.isSameSsid(ssidToRemove, currentConfig.SSID)) {
                if (!wifiManager.removeNetwork(currentConfig.networkId)) {
                    QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "removessid fail:" + ssidToRemove);
                }
                break;
            }
        }
    }

    /**
     * Always returns true; connection failures are reported later through listener.onError. The
     * fields are set first because checkWifiConnected compares against this.ssid.
     */
    public boolean connect(final String ssid, final String password, final int timeoutSeconds) {
        this.ssid = ssid;
        this.password = password;
        this.timeoutSeconds = timeoutSeconds;
        if(null != listener) {
            listener.onSsidSet(ssid);
        }
        // 如果WIFI已经是连接上该ssid的WIFI，则返回true
        if(checkWifiConnected()) {
            return true;
        }

        // startConnectTimeoutTimer creates a timer only when none exists, so a timer left over
        // from an earlier target must be cancelled here, or it would keep the old deadline.
        stopConnectTimeoutTimer();
        registerNetworkChangedReceiver();

        final WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "wifi is enable. start connect ssid:" + this.ssid);
            setConnState(stateConnecting);
            tryConnect();
        } else {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "wifi is not enable. first enable wifi" + ssid);
            try {
                wifiManager.setWifiEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With Wi-Fi off, connecting waits for the WIFI_STATE_ENABLED broadcast
            // (onWifiEnable). The 5-second timer calls tryConnect anyway if that broadcast is
            // late.
            setConnState(stateEnabling);
            startWifiEnableTimeoutTimer();
        }
        return true;
    }

    /**
     * Unlike connect, this returns false and stores nothing when Wi-Fi is off. It adds and enables
     * the network at once and returns that result; on failure it neither calls onError nor stops.
     */
    public boolean connectWhenEnabled(final String ssid, final String password, final int timeoutSeconds) {
        boolean ret = false;
        final WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            this.ssid = ssid;
            this.password = password;
            this.timeoutSeconds = timeoutSeconds;
            // 如果WIFI已经是连接上该ssid的WIFI，则返回true
            if (checkWifiConnected()) {
                return true;
            }

            ret = addAndEnableNetwork(ssid, password);
            if(ret) {
                if(null != listener) {
                    listener.onSsidSet(this.ssid);
                }
                setConnState(stateConnecting);
                registerNetworkChangedReceiver();
                // Cancels any earlier deadline so the new one counts from this call.
                stopConnectTimeoutTimer();
                startConnectTimeoutTimer(this.timeoutSeconds);
            }
        } else {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "wifi is not enable. first enable wifi" + this.ssid);
        }
        return ret;
    }

    private void registerNetworkChangedReceiver() {
        // Only one network receiver is kept; stop unregisters it through
        // unregisterNetworkChangedReceiver.
        if(networkChangedReceiver != null) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "networkChangedReceiver has registered");
            return;
        }
        // 监听wifi是打开还是关闭还是异常的状态
        final IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        networkChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                final String action = intent.getAction();
                if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                    switch(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,WifiManager.WIFI_STATE_UNKNOWN)){
                        case WifiManager.WIFI_STATE_DISABLED://WIFI无线网络已关闭
                            QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.DEV, "networkChangedReceiver: WIFI_STATE_CHANGED_ACTION disabled");
                            break;
                        case WifiManager.WIFI_STATE_DISABLING://正在关闭WIFI无线网络
                            QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.DEV, "networkChangedReceiver: WIFI_STATE_CHANGED_ACTION disabling");
                            break;
                        case WifiManager.WIFI_STATE_ENABLED://WIFI无线网络已打开
                            QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.DEV, "networkChangedReceiver: WIFI_STATE_CHANGED_ACTION enabled");
                            // If posting to the engine fails, onWifiEnable runs inline on the
                            // receiver's thread so connecting still goes ahead.
                            if(!runOnEngineThread(new Runnable() {
                                @Override
                                public void run() {
                                    removePendingTask(this);
                                    onWifiEnable();
                                }
                            })){
                                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "WIFI_STATE_CHANGED_ACTION enabled. runOnQlinkEngineThread failed");
                                onWifiEnable();
                            }
                            break;
                        case WifiManager.WIFI_STATE_ENABLING://正在打开WIFI无线网络
                            QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.DEV, "networkChangedReceiver: WIFI_STATE_CHANGED_ACTION enabling");
                            break;
                        default:
                            break;
                    }
                } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                    // 监听wifi的连接状态即是否连上了一个有效无线路由
                    final NetworkInfo networkInfo = intent
                            .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (QLog.isColorLevel()) {
                        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.CLR,
                                "networkChangedReceiver: state["+ networkInfo.getState() + "]");
                    }

                    // Only CONNECTED matters here. checkWifiConnected ignores a connection to a
                    // different SSID, so waiting goes on until the timeout.
                    if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR,"networkChangedReceiver: connected");
                        // Same fallback as above: if the engine rejects the task, the check runs
                        // directly.
                        if(!runOnEngineThread(new Runnable() {
                            @Override
                            public void run() {
                                removePendingTask(this);
                                checkWifiConnected();
                            }
                        })){
                            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "networkChangedReceiver: connected. runOnQlinkEngineThread failed");
                            checkWifiConnected();
                        }

                    }
                }
            }
        };
        // 注册网络通知
        mContext.registerReceiver(networkChangedReceiver, filter);
    }

    /**
     * 反注册广播
     */
    private void unregisterNetworkChangedReceiver(final Context context) {
        if (null != networkChangedReceiver) {
            context.unregisterReceiver(networkChangedReceiver);
            networkChangedReceiver = null;
        }
    }

    /**
     * Cancels the 5-second fallback first, so tryConnect is not run a second time by the timer
     * after the broadcast has already started it.
     */
    private void onWifiEnable() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "WifiSupplicant-onWifiEnable. ssid:" + ssid);
        stopWifiEnableTimeoutTimer();
        // Skips tryConnect when connect already took the enabled path (stateConnecting) or the
        // target is already reached.
        if(stateConnected != connState && stateConnecting != connState) {
            tryConnect();
        }
    }

    /**
     * Runs tryConnect once, 5000 ms later, whatever the Wi-Fi state is then. A timer that is
     * already pending is kept rather than restarted.
     */
    private synchronized void startWifiEnableTimeoutTimer() {
        if (null == enableTimeoutTimer) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, " startWifiEnableTimeoutTimer");
            enableTimeoutTimer = new Timer();
            enableTimeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "WifiEnableTimeoutTimer runing...");
                    tryConnect();
                }
            }, 5000L);
        }
    }

    private synchronized void stopWifiEnableTimeoutTimer() {
        if (null != enableTimeoutTimer) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, " stopWifiEnableTimeoutTimer");
            enableTimeoutTimer.cancel();
            enableTimeoutTimer = null;
        }
    }

    /**
     * Builds a config for the target and enables it with exclusive attempt-to-connect. It returns
     * whether enableNetwork succeeded and does not wait for the connection itself.
     */
    private boolean addAndEnableNetwork(final String ssid, final String password) {
        int addNetworkId = -1;
        WifiConfiguration conf = new WifiConfiguration();
        // Quoting also lets isSameSsid match it against saved entries whose SSID is stored quoted.
        conf.SSID = "\"" + ssid + "\""; // Please note the quotes. String should contain ssid in quotes

        final Boolean noInternetAccessExpected = true;
        // Example: "1234567" (7 characters) or null gives an open network with KeyMgmt.NONE, while
        // "12345678" gives WPA_PSK with the quoted key. Shorter keys cannot be WPA-PSK
        // passphrases, which need 8 to 63 characters.
        if(null == password || password.length() < 8) {
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            conf.preSharedKey = "\"" + password + "\"";
        }

        try {
            // noInternetAccessExpected is a hidden field and can be absent, so it is set through
            // reflection. Any failure is printed and ignored, and the network is added without it.
            Field fld = conf.getClass().getDeclaredField("noInternetAccessExpected");
            fld.setAccessible(true);
            fld.set(conf, noInternetAccessExpected);
        } catch (Exception e) {
            e.printStackTrace();
        }

        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

        final List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            // find the ssid
            for (WifiConfiguration currentConfig: configs) {
                // 对于SSID，有可能有双引号，也有可能没有，需要注意
                if (QlinkNetworkUtil.isSameSsid(conf.SSID, currentConfig.SSID)) {
                    addNetworkId = currentConfig.networkId;
                    try {
                        Field fld = currentConfig.getClass().getDeclaredField("noInternetAccessExpected");
                        fld.setAccessible(true);
                        fld.set(currentConfig, noInternetAccessExpected);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (-1 == addNetworkId) {
            // 增加网络
            addNetworkId = wifiManager.addNetwork(conf);
        }
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "enableNetwork. netId["+addNetworkId+"]. ssid:" + ssid);

        // Enable the new network
        if(wifiManager.enableNetwork(addNetworkId, true)) {
            // Persists the configuration list. Its result is only logged and does not change the
            // return value.
            boolean saveconfigResult = wifiManager.saveConfiguration();
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "enableNetwork. connecting it.... ssid:"+ ssid
                    + " saveConfigRet:" + saveconfigResult + " wcgID:" + addNetworkId);
            return true;
        } else {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "enableNetwork. connect failed. ssid:"+ ssid);
            return false;
        }
    }

    /**
     * Called from connect's enabled path, from onWifiEnable and from the enable fallback timer.
     * Success arms the connect timeout; failure calls stop, which clears the target, and then
     * reports error 10.
     */
    private boolean tryConnect() {
        // 连接指定的WIFI
        if(addAndEnableNetwork(this.ssid, this.password)) {
            startConnectTimeoutTimer(this.timeoutSeconds);
            return true;
        } else {
            stop();
            if (null != listener) {
                listener.onError(10);
            }
            return false;
        }
    }

    /**
     * The delay is timeoutSeconds * 1000 ms, so 30 gives 30000 ms and 0 fires as soon as the timer
     * thread runs. A negative value makes Timer.schedule throw IllegalArgumentException. On expiry
     * it calls stop and then reports error 4.
     */
    private synchronized void startConnectTimeoutTimer(final int timeoutSeconds) {
        if (null == connectTimeoutTimer) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, " startConnectTimeoutTimer");
            connectTimeoutTimer = new Timer();
            connectTimeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "connectTimeoutTimer runing...");
                    stop();
                    if (null != listener) {
                        listener.onError(4);
                    }
                }
            }, timeoutSeconds * 1000);
        }
    }

    private synchronized void stopConnectTimeoutTimer() {
        if (null != connectTimeoutTimer) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, " stopConnectTimeoutTimer");
            connectTimeoutTimer.cancel();
            connectTimeoutTimer = null;
        }
    }

    /**
     * Wi-Fi counts as connected when WifiInfo has a network id other than -1, and the current
     * SSID, which may be quoted, is then compared with the target. Returns false when not
     * connected or on another SSID, and calls no callback in that case.
     */
    private boolean checkWifiConnected() {
        boolean ret = false;
        if(isWifiConnected()) {
            String currentSsid = getWifiSSID();
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "checkWifiConnected. wifi is connected ssid:" + currentSsid);
            if (QlinkNetworkUtil.isSameSsid(ssid, currentSsid)) {
                // stop runs before the state is set: stop sets stateIdle, so the reverse order
                // would leave connState idle after a success. stop also cancels the connect
                // timeout and clears ssid.
                stop();
                int gwIp = 0;
                setConnState(stateConnected);
                final DhcpInfo dhcpInfo = QlinkWifiSupplicant.getDhcpInfo();
                if(null != dhcpInfo) {
                    gwIp = dhcpInfo.gateway;
                }
                if(null != listener) {
                    listener.onConnected(gwIp);
                }
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Cancels and clears reTryGetIpTimer if it is set; stop calls it along with the other timers.
     */
    private void stopReTryGetIpTimer() {
        if (null != reTryGetIpTimer) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, " stopConectedReTryGetIPTimer");
            reTryGetIpTimer.cancel();
            reTryGetIpTimer = null;
        }
    }

    /**
     * Returns the gateway int exactly as DhcpInfo reports it, or 0 when no DhcpInfo is available.
     */
    public static int getGatewayIp() {
        int gwIp = 0;
        final DhcpInfo dhcpInfo = QlinkWifiSupplicant.getDhcpInfo();
        if(null != dhcpInfo) {
            gwIp = dhcpInfo.gateway;
        }
        return gwIp;
    }

    /**
     * Resets only the connect side; the scan receiver and scan timer keep running. Clearing
     * activeScan means a scan timer still running starts posting its own fetch on each tick.
     */
    public void stop() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "WifiSupplicant stop ssid:" + ssid);
        this.unregisterNetworkChangedReceiver(this.mContext);
        stopWifiEnableTimeoutTimer();
        stopConnectTimeoutTimer();
        stopReTryGetIpTimer();
        setConnState(stateIdle);
        this.ssid = null;
        this.password = null;
        this.timeoutSeconds = 0;
        activeScan = false;
        // Withdraws engine tasks that have not started, so a queued onWifiEnable or
        // checkWifiConnected does not act after the target is gone.
        cancelPendingTasks();
    }

    // 判断WIFI是否可用
    public static boolean isWifiEnabled() {
        WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    public static void setWifiEnabled(final boolean isEnabled) {
        final WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        try {
            wifiManager.setWifiEnabled(isEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**是否已连接上路由 */
    public static boolean isWifiConnected() {
        final WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return (null != wifiInfo && (-1 != wifiInfo.getNetworkId())) ;
    }

    /** 获取已连接无线网络的ssid */
    public static String getWifiSSID() {
        String ssid = null;
        final WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if(null != wifiInfo) {
            ssid = wifiInfo.getSSID();
        }
        return ssid;
    }

    /**
     * 获取ip相关
     */
    public static DhcpInfo getDhcpInfo() {
        final WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getDhcpInfo();
    }

    /**
     * A plain field write with no synchronization, reached from the timer, receiver and engine
     * threads.
     */
    private void setConnState(final int state) {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "setConnSate mConnState:"+connState + "->" + state);
        connState = state;
    }

    /**
     * 向QLink引擎投递一个消息
     */
    private boolean runOnEngineThread(final Runnable task){
        if(null == task){
            return false;
        } else {
            synchronized (this) {
                pendingTasks.add(task);
            }
            return QlinkLogicEngine.postTask(task);
        }
    }

    /**
     * Copies and clears the list under the monitor, then calls removeTask outside it, so the
     * engine is never called while this object's monitor is held.
     */
    private void cancelPendingTasks() {
        final ArrayList<Runnable> tasks = new ArrayList<Runnable>();
        synchronized (this){
            if(pendingTasks.size() > 0){
                tasks.addAll(pendingTasks);
                pendingTasks.clear();
            }
        }
        for (Runnable task : tasks) {
            QlinkLogicEngine.removeTask(task);
        }
    }
    /**
     * Each posted Runnable calls this with itself as its first step, so pendingTasks holds only
     * tasks that have not started.
     */
    private void removePendingTask(final Runnable task){
        if(null != task){
            synchronized (this){
                pendingTasks.remove(task);
            }
        }
    }
}
