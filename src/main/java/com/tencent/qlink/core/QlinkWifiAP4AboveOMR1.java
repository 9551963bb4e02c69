/*
 * Replaces QlinkWifiAP's reflective setWifiApEnabled path with the singleton
 * QlinkLocalOnlyHotspotService. Create and close are delegated to it, and its callback results are
 * forwarded to the inherited ApStateListener. The hotspot state is read through a hidden
 * getWifiApEnabledState call on WifiManager's internal mService field.
 */
package com.tencent.qlink.core;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.tencent.qlink.util.QlinkAppUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class QlinkWifiAP4AboveOMR1 extends QlinkWifiAP {

    private static final String TAG = "QlinkWifiAP4AboveOMR1";

    /**
     * This field hides QlinkWifiAP.apSsid: the callbacks here write and read this one, while
     * inherited code keeps reading the base field.
     */
    protected String apSsid = null;

    public QlinkWifiAP4AboveOMR1(Context context,QlinkWifiAP.ApStateListener listener) {
        super(context,listener);
    }

    @Override
    public boolean createWifiAp(String apSsid, String passwd) {
        // The SSID and password arguments are not used; the service chooses them and reports them
        // back. Returning true only means the request was handed to the service.
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "create WifiAp");

        QlinkLocalOnlyHotspotService.Callback callback = new QlinkLocalOnlyHotspotService.Callback() {
            @Override
            public void onCreateResult(boolean success, String ssid, String pwd, int retCode,int cmdId) {
                if (success) {
                    QlinkWifiAP4AboveOMR1.this.apSsid = ssid;
                    apStateListener.onCreateResult(true, ssid, pwd, 0);
                } else {
                    // Every failure reports code 6 with an empty SSID and password, whatever
                    // retCode the service gave.
                    apStateListener.onCreateResult(false, "", "", 6);
                }
            }

            @Override
            public void onDisable() {
                // Reports code 13 with the SSID saved from the last successful create.
                apStateListener.onStateChanged(QlinkWifiAP4AboveOMR1.this.apSsid, 13);
            }
        };

        QlinkLocalOnlyHotspotService.getInstance().create(callback);

        return true;
    }

    @Override
    public void closeWifiAp() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.USR, "close WifiAp");
        QlinkLocalOnlyHotspotService.getInstance().close();
    }

    @Override
    protected boolean isWifiApEnabled() {
        return isWifiApEnabledState(mContext);
    }

    public static boolean isWifiApEnabledState(Context context) {
        boolean enabled = false;
        WifiManager mWifiManager =
                (WifiManager) context.getSystemService(
                        Context.WIFI_SERVICE);
        try {
            Field mService = mWifiManager.getClass().getDeclaredField("mService");
            mService.setAccessible(true);
            Object objIWifiManager = mService.get(mWifiManager);
            Method getWifiApEnabledState = objIWifiManager.getClass().getDeclaredMethod("getWifiApEnabledState");
            getWifiApEnabledState.setAccessible(true);
            // WIFI_AP_STATE_ENABLING=12;
            // WIFI_AP_STATE_ENABLED = 13;
            int state = (int) getWifiApEnabledState.invoke(objIWifiManager);
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.CLR, "current wifiApState=" + state);
            // Only state 13 counts as enabled. State 12 and every other value give false, and so
            // does any reflection failure.
            enabled = (state == 13) ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
            enabled = false;
        }
        return enabled;
    }
}
