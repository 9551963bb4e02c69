// Stand-in for the host's transfer network helper (com.dataline.util.DBNetworkUtil): the type of
// the phone's network now, as NetworkUtil tells it.
package com.dataline.util;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.utils.NetworkUtil;

public class DBNetworkUtil {
    public static int getNetworkType() {
        return NetworkUtil.getNetworkType(BaseApplicationImpl.getContext());
    }
}
