// Stand-in for the host's device facts helper (com.tencent.open.business.base.MobileInfoUtil): the device id and mac address; neither is read from the device here.
package com.tencent.open.business.base;

public class MobileInfoUtil {
    public static String getImei() {
        return "";
    }

    // The mac address.
    public static String bht() {
        return "";
    }
}
