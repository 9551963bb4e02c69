/*
 * Answers the attachment tasks' and screens' questions about the device's network, using the
 * host's network utilities with the application context. getServerIp returns the file server
 * address set in DingdongSetting, turning a missing one into an empty string.
 */
package com.sydatra.base;

import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

/** The device's network state, as the attachment tasks and screens ask it. */
public class DingdongNetwork {
    public static boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(BaseApplication.getContext());
    }

    public static boolean isWifiConnected() {
        return NetworkUtil.isWifiConnected(BaseApplication.getContext());
    }

    public static boolean isMobileConnected() {
        int type = getNetworkType();
        // Types 2, 3 and 4 count as mobile; none, Wi-Fi and cable do not.
        return type >= 2 && type <= 4;
    }

    /** 0 none, 1 Wi-Fi, 2-4 mobile, 5 cable. */
    public static int getNetworkType() {
        return NetworkUtil.getNetworkType(BaseApplication.getContext());
    }

    /**
     * The file server address for an address list type: the one set in DingdongSetting, or an
     * empty text when none is set (the address the server answered is then used alone).
     */
    public static String getServerIp(int iplistType) {
        String ip = DingdongSetting.getCustomServerIp();
        // Returns an empty string and not null, so callers can test the length without a null
        // check.
        return ip == null ? "" : ip;
    }
}
