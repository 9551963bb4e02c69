/*
 * Controls a Wi-Fi hotspot for one family of OS versions by overriding parts of QlinkWifiAP.
 * Creating only records the SSID and starts the parent's create timer. Closing stops the timers,
 * then turns Wi-Fi back on and resets the hotspot SSID to the device model through the hidden
 * setWifiApConfiguration method, called by reflection. setWifiApName uses the same reflective call
 * to rename the hotspot.
 */
package com.tencent.qlink.core;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.tencent.qlink.util.QlinkAppUtil;

import java.lang.reflect.Method;

public class QlinkWifiAP_71AboveOS extends QlinkWifiAP {

    private static final String TAG = "QlinkWifiAP_71AboveOS";

    public QlinkWifiAP_71AboveOS(Context context, ApStateListener apListener) {
        super(context, apListener);
    }

    @Override
    public boolean createWifiAp(final String ssid, String password) {
        // Nothing here turns the hotspot on, so the true result only means the timer was started.
        apSsid = ssid;
        QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "create wifiap. SSID:" + apSsid);
        startCreateWifiApTimer();
        return true;
    }

    @Override
    public void closeWifiAp() {
        // On the model QlinkAppUtil checks for, the parent's close logic runs in full instead of
        // the steps below.
        if(QlinkAppUtil.isXiaomiMi6()) {
            super.closeWifiAp();
            return;
        }
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "close WifiAp");
        // Both timers stop before the early return, so checking also ends on phones where the
        // hotspot API is treated as an exception.
        stopCreateWifiApTimer();
        stopWifiApStateTimer();
        if(isWifiApApiExcepPhone()){
            return;
        }
        // 热点名称恢复为机型名称
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.SSID = Build.MODEL;
        configuration = setHtcWifiApConfiguration(configuration);
        try {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            // Any failure in enabling Wi-Fi or the reflective call is only printed, not reported.
            wifiManager.setWifiEnabled(true);
            Method method = wifiManager.getClass().getMethod("setWifiApConfiguration", WifiConfiguration.class);
            method.setAccessible(true);
            method.invoke(wifiManager, configuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 通过反射设置热点配置中的SSID
    public static boolean setWifiApName(Context context, String SSID) {
        boolean bRet = false;
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.SSID = SSID;
        // The helper's return value replaces the configuration, so its changes are what get
        // applied.
        configuration = setHtcWifiApConfiguration(configuration);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            Method method = wifiManager.getClass().getMethod("setWifiApConfiguration", WifiConfiguration.class);
            method.setAccessible(true);
            // A missing method or a throwing invoke leaves bRet false.
            bRet = (Boolean) method.invoke(wifiManager, configuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.USR, "setWifiApName. SSID:" + SSID + " result:" + bRet);
        return bRet;
    }

    @Override
    protected int getCreateTimeoutCount() {
        // Uses 120 in place of the parent's create timeout count.
        return 120;
    }

    @Override
    protected int getCheckPeriod() {
        return super.getCheckPeriod();
    }

    @Override
    protected boolean isWifiApEnabled() {
        return super.isWifiApEnabled();
    }

    @Override
    protected int getWifiEnabledThreshold() {
        // Uses 40 in place of the parent's Wi-Fi enabled threshold.
        return 40;
    }

    @Override
    protected WifiConfiguration getWifiApConfiguration() {
        return super.getWifiApConfiguration();
    }
}
