/*
 * Turns on a Wi-Fi hotspot through hidden WifiManager methods reached by reflection, then polls in
 * the background to learn whether it came up and whether it stays up. createWifiAp turns off any
 * existing hotspot or the station Wi-Fi, then writes the config, also copying it into a vendor
 * mWifiApProfile field when that field exists. It then calls setWifiApEnabled, and a true return
 * starts the create timer. That timer checks every getCheckPeriod ms until the hotspot is enabled
 * with apSsid, then hands over to a state-check timer, which reports once when the hotspot goes
 * away. Every outcome reaches the caller through ApStateListener with a numeric code, and the
 * three getters at the end set the create polling limits.
 */
package com.tencent.qlink.core;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class QlinkWifiAP {
    /**
     * Callbacks from the polling tasks arrive on a Timer thread; the failures createWifiAp detects
     * at once are reported on the caller's thread before it returns.
     */
    interface ApStateListener {
        void onCreateResult(boolean success, String ssid, String passwd, int createRet);

        void onStateChanged(String ssid, int apState);
    }

    private static final String TAG = "QlinkWifiAP";

    /**
     * Poll period for the create timer, returned by getCheckPeriod; the state-check timer uses its
     * own fixed 500 ms.
     */
    private final int checkIntervalMs = 500;
    /**
     * Counts checks where the hotspot is enabled but its SSID does not match apSsid; it is reset
     * only when a new create timer starts.
     */
    private int retryCount = 0;

    protected Context mContext;
    /**
     * The SSID the polling tasks compare against. createWifiAp starts the create timer before
     * assigning this, and the timer's first check comes one period later.
     */
    protected String apSsid = null;

    private Timer createApTimer = null;
    private Timer stateCheckTimer = null;

    protected ApStateListener apStateListener;

    public static class WifiApIpAddrInfo {
        int ip;
        String mac;

    }

    public QlinkWifiAP(Context context, ApStateListener listener) {
        mContext = context;
        apStateListener = listener;
    }

    /**
     * 创建wifiAp. 调用成功返回true, 创建结果及错误码通过回调通知.
     */
    public boolean createWifiAp(String apSsid, String passwd) {
        QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "create wifiap ssid:" + apSsid);
        boolean succ = false;
        // On the blocked device the listener gets code 22 at once, and apSsid keeps its old value
        // because this path returns before it is assigned.
        if (isWifiApApiExcepPhone()) {
            if (apStateListener != null) {
                apStateListener.onCreateResult(false, apSsid, "", 22);
            }
            return succ;
        } else {
            WifiManager mWifiManager = (WifiManager) mContext
                    .getSystemService(Context.WIFI_SERVICE);
            // An existing hotspot is closed first, which also cancels any polling timers left from
            // an earlier call.
            if (isWifiApEnabled()) {
                this.closeWifiAp();
            } else {
                try {
                    // close wifi. because maybe wifi is running and wifiap is
                    // in state disabled.
                    mWifiManager.setWifiEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = apSsid;
            // WPA-PSK keys must be 8 to 63 characters, so a null or shorter password leaves the
            // configuration open, with no key management bit set.
            if ((null != passwd) && passwd.length() >= 8) {
                config.allowedKeyManagement
                        .set(WifiConfiguration.KeyMgmt.WPA_PSK);
                config.preSharedKey = passwd;
            }

            // Returns the same object. On devices without the mWifiApProfile field the lookup
            // throws inside the helper, and the config passes through unchanged.
            config = setHtcWifiApConfiguration(config);
            try {
                // setWifiApEnabled is not public WifiManager API, so it is looked up by name. If
                // it is missing, getMethod throws NoSuchMethodException, which reaches the last
                // catch and reports code 6.
                Method mMethod = mWifiManager.getClass().getMethod(
                        "setWifiApEnabled", WifiConfiguration.class,
                        boolean.class);
                mMethod.setAccessible(true);
                // try call the method
                succ = (Boolean) mMethod.invoke(mWifiManager, config, true);
                if (succ) {
                    QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "create wifiap. SSID:"
                            + apSsid);
                    // Only a true return starts polling; the listener's success call comes later
                    // from the timer task.
                    startCreateWifiApTimer();
                } else {
                    QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "failure to create wifiap. SSID:"
                            + apSsid + " setWifiApEnabled failed");
                    if (apStateListener != null) {
                        apStateListener.onCreateResult(false, apSsid, "", 9);
                    }
                }
            } catch (SecurityException e) {
                if (apStateListener != null) {
                    apStateListener.onCreateResult(false, apSsid, "", 6);
                }
                e.printStackTrace();
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "setWifiApEnabled SecurityException");
            } catch (InvocationTargetException e) {
                if (apStateListener != null) {
                    apStateListener.onCreateResult(false, apSsid, "", 6);
                }

                e.printStackTrace();
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "setWifiApEnabled InvocationTargetException");
            } catch (Exception e) {
                if (apStateListener != null) {
                    apStateListener.onCreateResult(false, apSsid, "", 6);
                }

                e.printStackTrace();
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "setWifiApEnabled Exception");
            }
        }
        // Stored after every attempt that is not blocked, including failed ones.
        this.apSsid = apSsid;
        return succ;
    }

    /**
     * 关闭wifiAp.
     */
    public void closeWifiAp() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "close WifiAp");
        // The timers are stopped first, so no poll reports a result for the hotspot being closed.
        stopCreateWifiApTimer();
        stopWifiApStateTimer();
        if (isWifiApApiExcepPhone()) {
            return;
        }
        WifiConfiguration config = new WifiConfiguration();
        // After the hotspot is disabled, the saved hotspot configuration is overwritten with an
        // open one named after Build.MODEL, which is also copied into the vendor profile.
        config.SSID = Build.MODEL;
        config = setHtcWifiApConfiguration(config);
        try {
            WifiManager mWifiManager = (WifiManager) mContext
                    .getSystemService(Context.WIFI_SERVICE);
            Method mMethod = mWifiManager.getClass().getMethod(
                    "setWifiApEnabled", WifiConfiguration.class, boolean.class);
            mMethod.setAccessible(true);
            // try call the method
            mMethod.invoke(mWifiManager, null, false);
            mMethod = mWifiManager.getClass().getMethod(
                    "setWifiApConfiguration", WifiConfiguration.class);
            mMethod.setAccessible(true);
            mMethod.invoke(mWifiManager, config);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean isWifiApEnabled() {
        boolean enabled = false;
        // Reads through BaseApplication's context rather than mContext, and returns false whenever
        // the hidden isWifiApEnabled call cannot be made.
        WifiManager mWifiManager = (WifiManager) BaseApplication.getContext()
                .getSystemService(Context.WIFI_SERVICE);
        try {
            Method mMethod = mWifiManager.getClass().getMethod(
                    "isWifiApEnabled");
            mMethod.setAccessible(true);
            enabled = (Boolean) mMethod.invoke(mWifiManager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return enabled;
    }

    protected synchronized void startCreateWifiApTimer() {
        // Does nothing if a create timer already runs; retryCount is reset only when a new one is
        // made.
        if (createApTimer == null) {
            createApTimer = new Timer();
            retryCount = 0;
            // Both delay and period are getCheckPeriod, so the first check comes one full period
            // after the start, 500 ms by default.
            createApTimer.schedule(new TimerTask() {
                // Counts only the checks where the hotspot is off; each new task starts its own
                // count at 0.
                int elapsedChecks = 0;

                @Override
                public void run() {
                    QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "create wifiap check the state of wifiap");
                    WifiManager mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                    if (isWifiApEnabled()) {
                        // wifiap is enabled ,but maybe ssid error. judge
                        // ssid
                        boolean checkSsidOk = false;
                        // An enabled hotspot is not enough: its configured SSID must also match
                        // apSsid under QlinkNetworkUtil.isSameSsid, and a null config counts as a
                        // mismatch.
                        WifiConfiguration config = getWifiApConfiguration();
                        if (config != null) {
                            checkSsidOk = QlinkNetworkUtil.isSameSsid(
                                    apSsid, config.SSID);
                        }
                        // wifiap is enabled ,but maybe ssid error and must
                        // judge the ssid. if null, continue
                        if (checkSsidOk) {
                            // The create timer stops before the state-check timer starts, so only
                            // one of the two polls on this path.
                            stopCreateWifiApTimer();
                            String localIP = "";
                            // The local IP is read only for the log line below.
                            WifiInfo info = mWifiManager.getConnectionInfo();
                            if (info != null) {
                                localIP = QlinkNetworkUtil.intToIp(info.getIpAddress());
                            }
                            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR,
                                    "create wifiap check the state of wifiap. create sucess."
                                            + "SSID:[" + config.SSID
                                            + "] localIP:[" + localIP + "]");
                            // create wifiap sucess. start a timer to query the
                            // state of wifiap.
                            startHotspotStateCheckTimer();
                            if (apStateListener != null) {
                                apStateListener.onCreateResult(true, apSsid, "", 0);
                            }
                        } else {
                            // Because of the post-increment, counts 0 to 10 keep waiting, so
                            // failure code 7 is sent on the 12th mismatching check, about 6 s at
                            // the 500 ms default.
                            if (retryCount++ > 10) {
                                String str;
                                if (config != null) {
                                    str = config.SSID;
                                } else {
                                    str = "unknow";
                                }
                                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR,
                                        "create wifiap check the state of wifiap. ap is enabled but "
                                                + "ssid error and create failed. congfig.ssid:"
                                                + str);
                                stopCreateWifiApTimer();
                                if (apStateListener != null) {
                                    apStateListener.onCreateResult(false, apSsid, "", 7);
                                }
                            }
                        }
                        // An enabled hotspot never reaches the off-state branches below, whatever
                        // the SSID check decided.
                        return;
                    } else {
                        ++elapsedChecks;
                        // An equality test is enough because elapsedChecks rises by one per off
                        // check and the timer stops here. With the defaults, 100 checks at 500 ms
                        // give code 2 after 50 s of the hotspot staying off.
                        if (elapsedChecks == getCreateTimeoutCount()) {
                            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR,
                                    "create wifiap check the state of wifiap "
                                            + "time out and create failed");
                            stopCreateWifiApTimer();
                            if (apStateListener != null) {
                                apStateListener.onCreateResult(false, apSsid, "", 2);
                            }
                        } else if (elapsedChecks > getWifiEnabledThreshold()
                                && mWifiManager.isWifiEnabled()) {
                            // Reached only after more than getWifiEnabledThreshold off checks
                            // (over 20 s by default) while station Wi-Fi reports enabled; the
                            // attempt ends with code 8.
                            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR,
                                    "create wifiap check the state of wifiap. "
                                            + "wifi is enabled and create failed");
                            stopCreateWifiApTimer();
                            if (apStateListener != null) {
                                apStateListener.onCreateResult(false, apSsid, "", 8);
                            }
                        }
                    }

                }
            }, getCheckPeriod(), getCheckPeriod());
        }
    }

    protected synchronized void stopCreateWifiApTimer() {
        if (createApTimer != null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "QuickT, stopCreateWifiApTimer");
            createApTimer.cancel();
            createApTimer = null;
        }
    }

    protected synchronized void startHotspotStateCheckTimer() {
        // Runs every 500 ms, starting after 500 ms, regardless of getCheckPeriod.
        if (stateCheckTimer == null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, " startHotspotStateCheckTimer");
            stateCheckTimer = new Timer();
            stateCheckTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Codes sent to onStateChanged are 13 when the hotspot is off, 15 when its
                    // config cannot be read, 16 when the config has no SSID and 17 when the SSID
                    // differs from apSsid. Nothing is sent while all the checks pass.
                    boolean isApclose = false;
                    int closedReason = 0;
                    if (isWifiApEnabled()) {
                        WifiConfiguration config = getWifiApConfiguration();
                        if (config != null) {
                            if (config.SSID != null) {
                                if (!QlinkNetworkUtil.isSameSsid(apSsid,
                                        config.SSID)) {
                                    QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR,
                                            "look up the state of wifiap. it be closed and current wifi:"
                                                    + config.SSID);
                                    closedReason = 17;
                                    isApclose = true;
                                }
                            } else {
                                QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR,
                                        "look up the state of wifiap. apconfig ssid err. it be closed");
                                closedReason = 16;
                                isApclose = true;
                            }
                        } else {
                            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR,
                                    "look up the state of wifiap. apconfig err. it be closed");
                            closedReason = 15;
                            isApclose = true;
                        }
                    } else {
                        closedReason = 13;
                        isApclose = true;
                        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "look up the state of wifiap. it be closed");

                    }
                    // The timer stops itself before notifying, so the listener hears about a
                    // closed hotspot once.
                    if (isApclose) {
                        stopWifiApStateTimer();
                        if (apStateListener != null) {
                            apStateListener.onStateChanged(apSsid, closedReason);
                        }
                    }

                };
            }, 500, 500);

        }
    }

    protected synchronized void stopWifiApStateTimer() {
        if (stateCheckTimer != null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "stopWifiApStateTimer");
            stateCheckTimer.cancel();
            stateCheckTimer = null;
        }
    }

    /**
     * Returns null if the hidden getWifiApConfiguration is missing, throws or returns null. A null
     * or empty SSID is refilled from the vendor profile when the device has one.
     */
    protected WifiConfiguration getWifiApConfiguration() {
        WifiManager mWifiManager = (WifiManager) BaseApplication.getContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration config = null;
        try {
            Method mMethod = mWifiManager.getClass().getMethod(
                    "getWifiApConfiguration");
            mMethod.setAccessible(true);
            config = (WifiConfiguration) mMethod.invoke(mWifiManager);
            if (config != null) {
                if (config.SSID == null
                        || (config.SSID != null && config.SSID.length() == 0)) {
                    // empty ssid: read it from the HTC profile instead
                    config = getHtcWifiApConfiguration(config);
                }
            } else {
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "getWifiApConfiguration config=null");
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    // Reads SSID, BSSID and key from the HTC-specific mWifiApProfile field.
    protected static WifiConfiguration getHtcWifiApConfiguration(
            WifiConfiguration standard) {
        // The passed object is changed in place and returned. On a reflection failure, the fields
        // copied before it stay copied.
        WifiConfiguration config = standard;
        if (standard != null) {
            try {
                WifiConfiguration stdWifiConfiguration = standard;
                Field mWifiApProfile = standard.getClass()
                        .getDeclaredField("mWifiApProfile");
                mWifiApProfile.setAccessible(true);
                Object mWifiApProfileObj = mWifiApProfile.get(stdWifiConfiguration);
                // A null profile leaves the config unchanged. Otherwise SSID, BSSID and
                // preSharedKey are overwritten with the profile's values, null included.
                if (mWifiApProfileObj != null) {
                    Field HtcSsid = mWifiApProfileObj.getClass()
                            .getDeclaredField("SSID");
                    HtcSsid.setAccessible(true);
                    config.SSID = (String) HtcSsid.get(mWifiApProfileObj);
                    HtcSsid.setAccessible(false);

                    Field HtcBSSID = mWifiApProfileObj.getClass()
                            .getDeclaredField("BSSID");
                    HtcBSSID.setAccessible(true);
                    config.BSSID = (String) HtcBSSID.get(mWifiApProfileObj);
                    HtcBSSID.setAccessible(false);

                    Field psk = mWifiApProfileObj.getClass().getDeclaredField(
                            "key");
                    psk.setAccessible(true);
                    config.preSharedKey = (String) psk.get(mWifiApProfileObj);
                    psk.setAccessible(false);
                }
                mWifiApProfile.setAccessible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "getHtcWifiApConfiguration standard=null");
        }
        return config;
    }

    // Writes the configuration into the HTC-specific mWifiApProfile field.
    public static WifiConfiguration setHtcWifiApConfiguration(
            WifiConfiguration standard) {
        // Writes into the profile object held by standard and returns standard itself. Nothing is
        // written if the profile is null, and an exception stops the remaining writes while the
        // earlier ones stay.
        WifiConfiguration config = standard;
        if (standard != null) {
            try {
                WifiConfiguration stdWifiConfiguration = standard;
                Field mWifiApProfile = WifiConfiguration.class
                        .getDeclaredField("mWifiApProfile");
                mWifiApProfile.setAccessible(true);
                Object htcProfile = mWifiApProfile.get(stdWifiConfiguration);
                mWifiApProfile.setAccessible(false);
                if (htcProfile != null) {
                    Field HtcSsid = htcProfile.getClass().getDeclaredField(
                            "SSID");
                    HtcSsid.set(htcProfile, config.SSID);

                    Field HtcBSSID = htcProfile.getClass().getDeclaredField(
                            "BSSID");
                    HtcBSSID.setAccessible(true);
                    HtcBSSID.set(htcProfile, config.BSSID);
                    HtcBSSID.setAccessible(false);

                    // A null preSharedKey makes the profile open; any non-null key selects
                    // wpa2-psk and copies the key.
                    if (config.preSharedKey == null) {
                        Field secureType = htcProfile.getClass()
                                .getDeclaredField("secureType");
                        secureType.set(htcProfile, "open");
                    } else {
                        Field secureType = htcProfile.getClass()
                                .getDeclaredField("secureType");
                        secureType.set(htcProfile, "wpa2-psk");

                        Field psk = htcProfile.getClass().getDeclaredField(
                                "key");
                        psk.set(htcProfile, config.preSharedKey);
                    }

                    Field dhcp = htcProfile.getClass().getDeclaredField(
                            "dhcpEnable");
                    // DHCP is switched on in the profile for both security types.
                    dhcp.setInt(htcProfile, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "setHtcWifiApConfiguration standard=null");
        }
        return config;
    }

    protected boolean isWifiApApiExcepPhone() {
        // many phone can not open wifiap. block in this method
        boolean iswebos = false;
        // Manufacturer and model are joined with a dash and compared, ignoring case, against one
        // fixed string. Only that string together with API level 15 (ICE_CREAM_SANDWICH_MR1)
        // returns true.
        String productinfo = Build.MANUFACTURER + "-" + Build.MODEL;
        if (productinfo != null
                && productinfo.equalsIgnoreCase("motorola-XT910")
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.USR, "isWifiApApiExcepPhone:" + productinfo + " api-level:"
                    + Build.VERSION.SDK_INT);
            iswebos = true;
        }
        return iswebos;
    }

    /**
     * Number of off checks before failure code 2; subclasses can override this and the two getters
     * below.
     */
    protected int getCreateTimeoutCount() {
        return 100;
    }

    /**
     * Off checks to wait before station Wi-Fi being on counts as failure code 8.
     */
    protected int getWifiEnabledThreshold() {

        return 40;
    }

    protected int getCheckPeriod() {
        return checkIntervalMs;
    }

}
