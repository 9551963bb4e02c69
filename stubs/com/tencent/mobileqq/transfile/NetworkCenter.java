// Stand-in for the host's network watcher (com.tencent.mobileqq.transfile.NetworkCenter): the type
// of the phone's network now, as NetworkUtil tells it.
package com.tencent.mobileqq.transfile;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.utils.NetworkUtil;

public class NetworkCenter {
    private static final NetworkCenter INSTANCE = new NetworkCenter();

    public static NetworkCenter getInstance() {
        return INSTANCE;
    }

    public int getNetType() {
        return NetworkUtil.getNetworkType(BaseApplicationImpl.getContext());
    }
}
