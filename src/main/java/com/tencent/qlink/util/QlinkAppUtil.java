/*
 * Gathers small static helpers for the qlink module: a Log wrapper that adds a fixed prefix to
 * each message and maps its own three levels onto QLog levels, two trivial conversions, Android
 * version checks that decide which hotspot, Wi-Fi and mobile-data operations to skip, and checks
 * for particular devices. The only shared state is the Log level fields and the prefix string.
 */
package com.tencent.qlink.util;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;

import com.tencent.common.config.AppSetting;
import com.tencent.qphone.base.util.QLog;

public class QlinkAppUtil {

    public static class Log {
        /**
         * USR has no initializer, so it is 0. All three level values are public and mutable, and
         * mapLevel compares against whatever they hold at call time.
         */
        public static int USR;
        public static int CLR = 1;
        public static int DEV = 2;
        public static String logPrefix = "QLINKLOGIC ";
        public static boolean isDevelopLevel() {
            return QLog.isDevelopLevel();
        }

        /**
         * Checks USR, CLR and DEV in that order and returns QLog level 1, 2 or 4. Any other value
         * falls back to 2, so mapLevel(7) gives 2.
         */
        private static int mapLevel(int curlevel) {
            int maplevel = 2;
            if (USR == curlevel) {
                maplevel = 1;
            } else if (CLR == curlevel){
                maplevel = 2;
            } else if (DEV == curlevel) {
                maplevel = 4;
            }
            return maplevel;
        }

        /**
         * Each of the four methods below prepends logPrefix. For example, e("X", DEV, "fail") logs
         * "QLINKLOGIC fail" at QLog level 4.
         */
        public static void e(final String tag, final int level, final String msg) {
            QLog.e(tag, mapLevel(level), logPrefix + msg);
        }

        public static void w(final String tag, final int level, final String msg) {
            QLog.w(tag, mapLevel(level), logPrefix + msg);
        }

        public static void i(final String tag, final int level, final String msg) {
            QLog.i(tag, mapLevel(level), logPrefix + msg);
        }

        public static void d(final String tag, final int level, final String msg) {
            QLog.d(tag, mapLevel(level), logPrefix + msg);
        }
    }

    public static String identity(final String src) {
        return src;
    }

    public static String longToString(long lValue) {
        return String.valueOf(lValue);
    }

    /**
     * Android 8.1 (API 27) or newer: hotspots only through LocalOnlyHotspot.
     */
    public static boolean isAndroidOMR1OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    }

    /**
     * Android 5.0 (API 21) or newer: apps can no longer switch mobile data.
     */
    public static boolean skipMobileDataSwitch() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Android 10 (API 29) or newer: apps can no longer turn Wi-Fi on or reconnect it.
     */
    public static boolean skipWifiReconnect() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Whether Bluetooth is on; false on a device without it.
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Android 7.1 (API 25) or newer.
     */
    public static boolean isAndroid71OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }

    /**
     * The comparison is strictly greater than API 25, so this means API 26 and newer, whereas
     * isAndroid71OrAbove also includes 25 itself.
     */
    public static boolean isAboveNougat(){

        return Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1;
    }

    /**
     * True only on exactly API 25.
     */
    public static boolean isAndroidNougat(){

        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
    }

    public static boolean isXiaomiMi6() {

        // With the literal on the left, a null devicesInfo gives false instead of throwing. Case
        // is ignored.
        if ("Xiaomi-MI 6".equalsIgnoreCase(AppSetting.devicesInfo)) {
            return true;
        }
        return false;
    }

    public static boolean isGionee() {
        String devicesInfo = AppSetting.devicesInfo;
        // This only logs the device string. The contains check is case-sensitive and has no effect
        // on the result.
        if (devicesInfo.contains("GIONEE")) {
            Log.i("QlinkAppUtil", 1, "devicesInfo:" + devicesInfo);
        }
        boolean isGionee = false;
        // The result depends only on Build.MANUFACTURER, compared ignoring case.
        if ("GIONEE".equalsIgnoreCase(Build.MANUFACTURER)) {
            isGionee = true;
        }
        return isGionee;
    }
}
