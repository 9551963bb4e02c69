/*
 * Reads the device's current network from system services reached through the application context.
 * activeNetwork is the single source for the active connection, and both isNetworkConnected and
 * getNetworkType start from it. getNetworkName combines the type's short name with the network's
 * extra info. getOperator asks the telephony service separately. Each call queries the system
 * afresh, so results reflect the moment of the call.
 */
package com.tencent.qqmail.utilities.qmnetwork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.qqmail.QMApplicationContext;

/**
 * The phone's network: connected or not, its kind and name, and the operator.
 */
public final class QMNetworkUtils {
    public enum NetworkType {
        DISCONNECTED("disconnected"), WIFI("wifi"), MOBILE("mobile"), MOBILE_2G("2g"), MOBILE_3G("3g"),
        MOBILE_4G("4g");

        /**
         * Short lowercase name used as the prefix of getNetworkName's result.
         */
        private final String typeName;

        NetworkType(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeName() {
            return typeName;
        }
    }

    private QMNetworkUtils() {
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) QMApplicationContext.sharedInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the connectivity service is unavailable or no network is active; callers treat
        // both cases as disconnected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    @SuppressWarnings("deprecation")
    public static NetworkType getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return NetworkType.DISCONNECTED;
        }
        // Wi-Fi is decided by the network's type; every other connected network falls through to
        // the subtype switch below.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        // Subtypes not listed, including those of non-mobile networks, land on the generic MOBILE
        // value.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return NetworkType.MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return NetworkType.MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.MOBILE_4G;
            default:
                return NetworkType.MOBILE;
        }
    }

    /** The kind of network with its extra name (the Wi-Fi's or the mobile network's). */
    @SuppressWarnings("deprecation")
    public static String getNetworkName() {
        NetworkInfo info = activeNetwork();
        // getNetworkType queries the active network again on its own, so the two reads may see
        // different networks if it changes in between.
        NetworkType type = getNetworkType();
        String extra = info == null ? null : info.getExtraInfo();
        // Example: on an LTE network whose extra info is "net", the result is "4g:net"; with no
        // extra info it is just "4g".
        return extra == null ? type.getTypeName() : type.getTypeName() + ":" + extra;
    }

    public static String getOperator() {
        TelephonyManager manager = (TelephonyManager) QMApplicationContext.sharedInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Returns an empty string, not null, when there is no telephony service.
        return manager == null ? "" : manager.getNetworkOperatorName();
    }
}
