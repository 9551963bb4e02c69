// Stand-in for the host's transfer network helper (com.dataline.util.DBNetworkUtil): the type of
// the phone's network now, as NetworkUtil tells it; an IPv4 address from its number.
package com.dataline.util;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.utils.NetworkUtil;

public class DBNetworkUtil {
    public static int getNetworkType() {
        return NetworkUtil.getNetworkType(BaseApplicationImpl.getContext());
    }

    /** The address the number holds, its lowest byte first. */
    public static String longToIp(long ip) {
        return DatalineMathUtil.ipToString(ip);
    }
}
