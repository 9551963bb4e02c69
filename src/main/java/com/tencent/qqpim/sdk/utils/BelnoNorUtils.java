/*
 * Static helpers the sync SDK calls for the app context, device and build facts, feature switches
 * and byte conversions. Methods that read the system through appContext return an empty string or
 * false while it is null, so real values need the plugin runtime to have set it first. The
 * conversion helpers come in pairs: bytesToHex and hexToBytes (and their aliases bytesToString and
 * stringToBytes) go between bytes and hex text, and encodeToString and decodeToBytes go between
 * bytes and single-line Base64.
 */
package com.tencent.qqpim.sdk.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import com.tencent.qqpim.sdk.core.config.ConfigDao;

import java.nio.charset.StandardCharsets;

/**
 * SDK 公共工具：应用上下文、设备信息与编码转换
 */
public class BelnoNorUtils {

    /**
     * 插件运行时创建时设置
     */
    public static Context appContext;

    /**
     * 当前是否在主线程
     */
    public static boolean gQI() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        // Without a context, and when the setting is absent, the result is an empty string rather
        // than null.
        if (appContext == null) {
            return "";
        }
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Returns the same Android id as getDeviceId, not a telephony identifier.
     */
    public static String getImei() {
        return getDeviceId();
    }

    public static String getImsi() {
        return "";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * Joins manufacturer, model and release with single spaces, e.g. "Maker Phone 10".
     */
    public static String getDeviceInfo() {
        return getManufacturer() + " " + getModel() + " " + getSystemVersion();
    }

    public static String getProductVersion() {
        if (appContext == null) {
            return "";
        }
        // Any lookup failure, such as the package not being found, yields an empty string, as does
        // a missing version name.
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 渠道号
     */
    public static String getLc() {
        return ConfigDao.getInstance().getLC();
    }

    public static String getLoginServerUrl() {
        return ConfigDao.getServerUrl();
    }

    public static boolean isBigMemory() {
        if (appContext == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass is the per-app heap limit in megabytes, so 64 or more counts as big; a
        // missing service counts as not big.
        return am != null && am.getMemoryClass() >= 64;
    }

    /**
     * 插件内不走旧版同步流程
     */
    public static boolean isLegacyMode() {
        return false;
    }

    public static boolean isRecordDisabled() {
        return false;
    }

    public static boolean shouldSkipAccountReport() {
        return false;
    }

    public static byte[] getMd5(String s) {
        return Md5Utils.digest(s);
    }

    public static byte[] hexToBytes(String hex) {
        // Odd length or any non-hex char gives null; letters of either case are read, so "0aFF"
        // gives {0x0a, (byte) 0xff}.
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            // The first char of each pair supplies the high four bits: "a5" gives 0xa5.
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    public static String bytesToHex(byte[] bytes) {
        return Md5Utils.toHexString(bytes);
    }

    public static String bytesToString(byte[] bytes) {
        return bytesToHex(bytes);
    }

    public static byte[] stringToBytes(String s) {
        return hexToBytes(s);
    }

    public static byte[] passwordToBytes(String password) {
        // Plain UTF-8 bytes of the password, not hex.
        return password == null ? null : password.getBytes(StandardCharsets.UTF_8);
    }

    public static String encodeToString(byte[] bytes) {
        // NO_WRAP keeps the text on one line; decodeToBytes reads it back with the same flag and
        // returns null for malformed text.
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decodeToBytes(String s) {
        if (s == null) {
            return null;
        }
        try {
            return Base64.decode(s, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
