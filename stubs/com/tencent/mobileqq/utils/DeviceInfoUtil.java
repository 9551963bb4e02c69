// Stand-in for the host's device facts (com.tencent.mobileqq.utils.DeviceInfoUtil): read from Build, the display and the system.
package com.tencent.mobileqq.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.File;

import mqq.app.MobileQQ;

public class DeviceInfoUtil {
    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static long getScreenWidth() {
        return metrics().widthPixels;
    }

    public static long getScreenHeight() {
        return metrics().heightPixels;
    }

    public static long getDisplayWidth() {
        return Math.min(metrics().widthPixels, metrics().heightPixels);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getQQVersion() {
        return getAppVersion(MobileQQ.sMobileQQ);
    }

    public static String getQQVersion(Context context) {
        return getAppVersion(context);
    }

    public static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static long getSystemAvaialbeMemory() {
        ActivityManager.MemoryInfo info = memoryInfo();
        return info == null ? 0 : info.availMem;
    }

    // Total memory in bytes.
    public static long eJH() {
        ActivityManager.MemoryInfo info = memoryInfo();
        return info == null ? Runtime.getRuntime().maxMemory() : info.totalMem;
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        if (MobileQQ.sMobileQQ == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) MobileQQ.sMobileQQ.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    // Number of CPU cores.
    public static int cDa() {
        return Runtime.getRuntime().availableProcessors();
    }

    // Highest CPU frequency in MHz, from the cpufreq files; 0 when they can't be read.
    public static long getCpuFrequency() {
        File f = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        try {
            String s = new String(java.nio.file.Files.readAllBytes(f.toPath())).trim();
            return Long.parseLong(s) / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    // Screen diagonal in inches.
    public static double eJB() {
        DisplayMetrics m = metrics();
        double w = m.widthPixels / (double) m.xdpi;
        double h = m.heightPixels / (double) m.ydpi;
        return Math.sqrt(w * w + h * h);
    }

    // SIM card serial: none is read here (no phone permission), so empty.
    public static String eJC() {
        return "";
    }

    // Device id: none is read here (no phone permission), so empty.
    public static String eJA() {
        return "";
    }

    // Wi-Fi MAC address: Android hands apps none, so empty.
    public static String kd(Context context) {
        return "";
    }

    public static String eJE() {
        return Build.VERSION.RELEASE;
    }

    public static int eJR() {
        return metrics().widthPixels;
    }

    public static int eJS() {
        return metrics().heightPixels;
    }

    public static String eJJ() {
        return Build.HARDWARE;
    }

    public static float eJO() {
        return metrics().density;
    }
}
