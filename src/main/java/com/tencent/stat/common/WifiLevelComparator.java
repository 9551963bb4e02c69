/*
 * Orders Wi-Fi scan results by the absolute value of their level. Since dBm levels are normally
 * negative, stronger signals sort first, for example -40 before -70.
 */
package com.tencent.stat.common;

import android.net.wifi.ScanResult;

import java.util.Comparator;

final class WifiLevelComparator implements Comparator<ScanResult> {
    @Override
    public int compare(ScanResult lhs, ScanResult rhs) {
        return compareSignal(lhs, rhs);
    }

    public int compareSignal(ScanResult lhs, ScanResult rhs) {
        int i = Math.abs(lhs.level);
        int j = Math.abs(rhs.level);
        if (i > j) {
            return 1;
        }
        if (i == j) {
            return 0;
        }
        return -1;
    }
}
