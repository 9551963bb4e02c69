package com.tencent.stat.common;

import android.net.wifi.ScanResult;

import java.util.Comparator;

final class WifiLevelComparator implements Comparator<ScanResult> {
    @Override
    public int compare(ScanResult paramScanResult1, ScanResult paramScanResult2) {
        return compareSignal(paramScanResult1, paramScanResult2);
    }

    public int compareSignal(ScanResult paramScanResult1, ScanResult paramScanResult2) {
        int i = Math.abs(paramScanResult1.level);
        int j = Math.abs(paramScanResult2.level);
        if (i > j) {
            return 1;
        }
        if (i == j) {
            return 0;
        }
        return -1;
    }
}
