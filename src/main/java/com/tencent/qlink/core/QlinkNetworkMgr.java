/*
 * Handles the Wi-Fi side of a transfer session in two ways: creating a hotspot on this device
 * through a QlinkWifiAP picked by Android version, or scanning for and joining another device's
 * hotspot through a QlinkWifiSupplicant. Callbacks from both are relayed back to the
 * QlinkLogicProcessor. Each starting method tears down a leftover supplicant or hotspot first.
 * When a specific network is targeted (focusSsid set), scan results drive the connection attempt,
 * and a 30-second timer reports error -100 if it never connects. With no target, scan results are
 * filtered by name prefix and decoded into an id-to-SSID map for the processor. Static helpers
 * switch mobile data by reflection, and the hotspot-creation callback uses them on releases before
 * OMR1.
 */
package com.tencent.qlink.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.mobileqq.filemanager.util.PrivacyInfoUtil;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class QlinkNetworkMgr implements QlinkWifiAP.ApStateListener, QlinkWifiSupplicant.WifiStateListener {

    private static final String TAG = "QlinkNetworkMgr";

    /**
     * Set by connectHotspot. stop removes the saved network configuration for this SSID, and
     * connectHotspot may remove it on the next join.
     */
    private String hotspotSsid; // 最后连接的热点ssid
    /**
     * Non-null only from connectHotspotDirectly until the next connectHotspot, stop or weakStop.
     * While set, it switches onScanResults from discovery to targeted-connect mode.
     */
    private String focusSsid;
    private String focusPassword;
    private QlinkWifiAP hotspot;    // hotspot为手机创建的热点
    private QlinkWifiSupplicant supplicant;     // supplicant为连接热点的操作类
    /**
     * The timer task runs on the Timer's own thread, so creating and cancelling the timer go
     * through the synchronized start and cancel methods.
     */
    private Timer scanFocusApTimer = null;
    /**
     * Passed to PrivacyInfoUtil before each privacy lookup and before each discovery pass.
     */
    private String localUin;

    private PrivacyInfoUtil privacyInfoUtil;    // 隐私业务标识的获取在此类进行
    private QlinkLogicProcessor processor = null;

    public QlinkNetworkMgr(QlinkLogicProcessor processor) {
        this.processor = processor;
    }

    /**
     * Starts a fresh supplicant scan with no target. Results arrive in onScanResults, which
     * reports discovered peers while focusSsid is null.
     */
    public void scanUserByHotspot() {
        if(null != supplicant) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "scanUserByHotspot: " +
                    "but mQlinkWifiSupplicant is not null, did not close last?");
            stop();
        }

        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR,
                "scanUserByHotspot : FocusSsid:" + focusSsid);
        supplicant = new QlinkWifiSupplicant(BaseApplication.getContext(), this);
        supplicant.startWifiApScan();
    }

    /**
     * Stops scanning only; the supplicant, any focus target and the focus timer are kept.
     */
    public void pauseScan() {
        if(null != supplicant) {
            supplicant.stopWifiApScan();
        }
    }

    /*
     * 连接指定Ap
     */
    public void connectHotspotDirectly(String targetSsid, String password) {
        if(null != supplicant) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "connectHotspotDirectly: " +
                    "but mQlinkWifiSupplicant is not null, did not close last?");
            stop();
        }

        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR,
                "connectHotspotDirectly : beforeFocusSsid:" + focusSsid + " FocusSsid:" + targetSsid);

        // A null or empty SSID reports -103 to the processor after any leftover supplicant is
        // stopped, and leaves focusSsid unchanged.
        if(null == targetSsid || 0 == targetSsid.length()) {
            processor.onError(-103);
            return;
        }

        focusSsid = targetSsid;
        focusPassword = password;
        supplicant = new QlinkWifiSupplicant(BaseApplication.getContext(), this);
        supplicant.startWifiApScan();

        // If connectWhenEnabled returns true, scanning stops at once. Otherwise scanning continues
        // and onScanResults retries on each batch, up to the 30-second focus timer.
        if(supplicant.connectWhenEnabled(targetSsid, password, QlinkLogicEngine.WIFI_CONNECT_TIMEOUT)) {
            supplicant.stopWifiApScan();
        } else {
            startScanFocusTimer();
        }
    }

    /**
     * Created lazily and reused for every lookup.
     */
    private PrivacyInfoUtil getPrivacyInfoUtil() {
        if(null == privacyInfoUtil) {
            privacyInfoUtil = new PrivacyInfoUtil();
        }
        return privacyInfoUtil;
    }

    /**
     * Sets localUin on the shared util on each call, so a changed localUin is used, then asks for
     * the token of the processor's own uin.
     */
    public String getPrivacyToken() {
        long userid = processor.getSelfUin();
        getPrivacyInfoUtil().setCurrentUin(localUin);
        return getPrivacyInfoUtil().getPrivacyUin(userid);
    }

    /**
     * Builds the fixed prefix, then the first three characters of the privacy token and an
     * underscore when a token exists, then the device model. For example, token "abcdef" and model
     * "Pixel" give the prefix followed by "abc_Pixel".
     */
    public String getHotspotSsidName() {
        String privacyTokenUserid = getPrivacyToken();
        String tempSsid = "QQ_";
        if (privacyTokenUserid != null) {
            tempSsid = tempSsid + privacyTokenUserid.substring(0, 3) + "_";
        }
        tempSsid += Build.MODEL;
        return tempSsid;
    }

    public void createHotspot(String targetSsid) {
        if(null != hotspot) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "createHotspot: " +
                    "but mQlinkWifiAP is not null, did not close last?");
            // stop() here also tears down any supplicant and the focus timer, not only the old
            // hotspot.
            stop();
        }

        // The newer version is checked first, so a device that passes both checks gets the OMR1
        // class. The result comes back through onCreateResult.
        if(QlinkAppUtil.isAndroidOMR1OrAbove()) {
            hotspot = new QlinkWifiAP4AboveOMR1(BaseApplication.getContext(), this);
        } else if(QlinkAppUtil.isAndroid71OrAbove()) {
            hotspot = new QlinkWifiAP_71AboveOS(BaseApplication.getContext(), this);
        } else {
            hotspot = new QlinkWifiAP(BaseApplication.getContext(), this);
        }

        hotspot.createWifiAp(targetSsid, null);
    }

    public void connectHotspot(String targetSsid, boolean skipScan) {

        if(null != supplicant) {
            supplicant.stopWifiApScan();
            supplicant.stop();

            boolean isCurConned = QlinkWifiSupplicant.isWifiConnected();
            String curConnSsid = QlinkWifiSupplicant.getWifiSSID();
            int gateway = 0;
            if(QlinkWifiSupplicant.getDhcpInfo() != null){
                gateway = QlinkWifiSupplicant.getDhcpInfo().gateway;
            }

            QlinkAppUtil.Log.i(TAG,QlinkAppUtil.Log.USR, "connectHotspot ssid:"+targetSsid +" and have wifisupplicant" +
                    " and ssid:"+hotspotSsid+" isCurConned:"+isCurConned+" curConnSSid:"+curConnSsid +" gateway:"+QlinkNetworkUtil.intToIp(gateway));

            // The old saved network is removed unless the device is connected right now to a
            // network matching both the new target and the previous hotspotSsid; in that case the
            // saved entry is kept.
            if (!isCurConned || !QlinkNetworkUtil.isSameSsid(targetSsid, curConnSsid) || !QlinkNetworkUtil.isSameSsid(curConnSsid, hotspotSsid)) {
                QlinkAppUtil.Log.i(TAG,QlinkAppUtil.Log.USR, "connectHotspot removessid:"+hotspotSsid);
                supplicant.removeSavedNetwork(hotspotSsid);
            }
            supplicant = null;
        }

        // Any hotspot this device created is closed, and focus mode and its timer are cleared,
        // before the new join starts.
        if (null != hotspot) {
            hotspot.closeWifiAp();
            hotspot = null;
        }

        focusSsid = null;
        cancelScanFocusTimer();

        // Reached after all teardown, so an empty target leaves nothing running.
        if (null == targetSsid || 0 == targetSsid.length()) {
            processor.onError(-103);
            return;
        }

        supplicant = new QlinkWifiSupplicant(BaseApplication.getContext(), this);
        // hotspotSsid is recorded before connecting, so a later stop or connectHotspot can remove
        // this network's saved entry. skipScan only decides whether a scan runs alongside the
        // connect.
        hotspotSsid = targetSsid;
        supplicant.connect(targetSsid, null, QlinkLogicEngine.WIFI_CONNECT_TIMEOUT);
        if (!skipScan) {
            supplicant.startWifiApScan();
        }
    }

    /**
     * Returns the supplicant's gateway address as a packed int (see QlinkNetworkUtil.intToIp), or
     * 0 when no supplicant exists.
     */
    public int getSupplicantStatus() {
        return null != supplicant ? supplicant.getGatewayIp() : 0;
    }

    /**
     * Full teardown: also removes the saved network for hotspotSsid and calls closeWifiAp before
     * dropping the hotspot.
     */
    public void stop() {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "stop");

        if (null != supplicant) {
            supplicant.stopWifiApScan();
            supplicant.stop();
            supplicant.removeSavedNetwork(hotspotSsid);
            supplicant = null;
        }

        if (null != hotspot) {
            hotspot.closeWifiAp();
            hotspot = null;
        }

        focusSsid = null;
        cancelScanFocusTimer();
    }

    /**
     * Like stop, but calls neither removeSavedNetwork nor closeWifiAp; the hotspot reference is
     * only cleared.
     */
    public void weakStop() {
        QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.USR, "weakStop");

        if (null != supplicant) {
            supplicant.stopWifiApScan();
            supplicant.stop();
            supplicant = null;
        }

        if (null != hotspot) {
            hotspot = null;
        }

        focusSsid = null;
        cancelScanFocusTimer();
    }

    @Override
    public void onSsidSet(String ssid) {

    }

    public static boolean isMobileDataEnabled(Context context) {
        boolean enabled = false; //默认为false

        // 如果有SIM卡，则判断设置
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        // With no SIM, or an unknown SIM state, the result is false without querying. Otherwise
        // the setting is read through the reflective getMobileDataEnabled, and any failure leaves
        // false.
        if(simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN){
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                final Method method = connManager.getClass().getMethod("getMobileDataEnabled");
                method.setAccessible(true);
                enabled = (Boolean) method.invoke(connManager);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return enabled;
    }

    /**
     * 通过反射调用ConnectivityManager的方法设置移动网络
     * 设置成功返回true，失败返回false
     */
    private static boolean setMobileDataByMethod(Context context, boolean enabled) {
        if (null == context) {
            return false;
        }
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Any reflection failure is caught and yields false.
            Method method = connManager.getClass().getMethod("setMobileDataEnabled", boolean.class);
            method.setAccessible(true);
            method.invoke(connManager, enabled);
            return true;
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 通过读取内部域mService来设置移动网络
     */
    private static boolean setMobileDataByField(Context context, boolean enabled) {
        if (null == context) {
            return false;
        }

        final ConnectivityManager conman = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            final Field iConnectivityManagerField = conman.getClass().getDeclaredField("mService");
            if(iConnectivityManagerField == null) {
                return false;
            }
            iConnectivityManagerField.setAccessible(true);
            final Object iConnectivityManager = iConnectivityManagerField.get(conman);
            // The flag goes to the object held in ConnectivityManager's mService field. Only the
            // five exception types below are caught; any other exception reaches the caller.
            final Method setMobileDataEnabledMethod = iConnectivityManager.getClass().getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            if(setMobileDataEnabledMethod == null) {
                return false;
            }
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
        } catch(NoSuchFieldException e) {
            e.printStackTrace();
            return false;
        } catch(IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        } catch(IllegalAccessException e) {
            e.printStackTrace();
            return false;
        } catch(NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        } catch(InvocationTargetException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /*
     * 设置是否使用手机的移动网络 返回值：true表示设置成功，false表示设置失败
     */
    public static boolean setMobileDataEnabled(Context context, boolean enabled) {
        // The field route is tried first; the method route runs only if the field route returned
        // false.
        if(setMobileDataByField(context, enabled)) {
            return true;
        }
        return setMobileDataByMethod(context, enabled);
    }

    @Override
    public void onScanResults(List<ScanResult> results) {
        // Focus mode: results are searched for the target with the loose SSID match.
        if(null != focusSsid){
            boolean has = false;
            for(ScanResult result : results){
                if(QlinkNetworkUtil.isSameSsid(focusSsid, result.SSID)){
                    has = true;
                    break;
                }
            }
            if(has) {
                // Target seen: the timeout is cancelled and the stored credentials are used to
                // connect.
                cancelScanFocusTimer();
                if(null != supplicant) {
                    supplicant.stopWifiApScan();
                    supplicant.connect(focusSsid,focusPassword, QlinkLogicEngine.WIFI_CONNECT_TIMEOUT);
                } else {
                    QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "----onScanned:  had stop has=true");
                }
            } else {
                if(null != supplicant) {
                    // Target not in this batch: connectWhenEnabled is tried anyway. Scanning and
                    // the timer stop only when it returns true; otherwise the next batch retries.
                    if (supplicant.connectWhenEnabled(focusSsid,focusPassword, QlinkLogicEngine.WIFI_CONNECT_TIMEOUT)) {
                        supplicant.stopWifiApScan();
                        cancelScanFocusTimer();
                    }
                } else {
                    QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "----onScanned:  had stop has=false");
                }
            }

            // In focus mode no discovery map is ever reported.
            return;
        }

        Map<Long, String> ssidMap = new HashMap<Long, String>();
        getPrivacyInfoUtil().setCurrentUin(localUin);
        for(ScanResult result : results) {
            // Only results whose SSID has the prefix and is longer than 6 characters are kept. The
            // part from index 6 is decoded to an id, and ids of 0 are dropped; a later SSID with
            // the same id overwrites the earlier one.
            if (result == null ||
                result.SSID == null ||
                !result.SSID.startsWith("QQ_") || result.SSID.length() <= 6) {
                continue;
            }

            final long curTargetId = QlinkUtil.decodeStringToLong(result.SSID.substring(6, result.SSID.length()));
            if (0 == curTargetId) {
                continue;
            }
            ssidMap.put(curTargetId, result.SSID);
        }

        processor.onHotspotsScanned(ssidMap);
    }

    @Override
    public void onConnected(int result) {
        processor.onConnected(result);
    }

    @Override
    public void onError(int code) {
        processor.onError(code);
    }

    @Override
    public void onCreateResult(boolean succ, String ssid, String key, int frequency) {
        // Only before OMR1, and only after a successful creation with mobile data on, mobile data
        // is switched off and the outcome is reported. The creation result is forwarded in every
        // case, after that report.
        if(!QlinkAppUtil.isAndroidOMR1OrAbove() && succ && isMobileDataEnabled(BaseApplication.getContext())) {
            boolean result = setMobileDataEnabled(BaseApplication.getContext(), false);
            processor.onMobileDataClosed(result);
        }

        processor.onCreateResult(succ, ssid, key, frequency);
    }

    @Override
    public void onStateChanged(String ssid, int state) {
        processor.onStateChanged(ssid, state);
    }

    public void setLocalUin(String localUin) {
        this.localUin = localUin;
    }

    // 30秒内未连接到指定热点则停止扫描并报错
    protected synchronized void startScanFocusTimer(){
        // Only one timer at a time; a second start keeps the existing deadline.
        if(scanFocusApTimer != null){
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "setScanFocusApTimer, but ScanFocusApTimer is not null");
            return;
        }

        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, " setScanFocusApTimer");
        scanFocusApTimer = new Timer();
        scanFocusApTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer is cancelled and cleared first so a later start can schedule anew.
                // supplicant is then copied to a local because other threads may null the field,
                // and -100 goes to the processor through onError.
                cancelScanFocusTimer();
                QlinkWifiSupplicant current = supplicant;
                if (null != current) {
                    current.stopWifiApScan();
                }
                onError(-100);
            }
        }, 30 * 1000);
    }

    protected synchronized void cancelScanFocusTimer(){
        if(scanFocusApTimer != null){
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "cancelScanFocusApTimer");
            scanFocusApTimer.cancel();
            scanFocusApTimer = null;
        }
    }
}
