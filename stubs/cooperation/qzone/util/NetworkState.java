// Stand-in for the feed plug-in's network state (cooperation.qzone.util.NetworkState): the
// connection facts of NetworkUtil, and listeners told of each change through AppNetConnInfo.
package cooperation.qzone.util;

import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;
import com.tencent.mobileqq.msf.sdk.handler.INetEventHandler;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkState {
    private static final List<NetworkStateListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final INetEventHandler FORWARD = new INetEventHandler() {
        @Override
        public void onNetChangeEvent(boolean connected) {
            for (NetworkStateListener listener : LISTENERS) listener.onNetworkConnect(connected);
        }
    };

    public interface NetworkStateListener {
        void onNetworkConnect(boolean connected);
    }

    public static void addListener(NetworkStateListener listener) {
        AppNetConnInfo.registerNetChangeReceiver(BaseApplication.getContext(), FORWARD);
        if (!LISTENERS.contains(listener)) LISTENERS.add(listener);
    }

    public static void removeListener(NetworkStateListener listener) {
        LISTENERS.remove(listener);
    }

    public static boolean isNetSupport() {
        return NetworkUtil.isNetSupport(BaseApplication.getContext());
    }

    public static boolean isWifiConn() {
        return NetworkUtil.isWifiConnected(BaseApplication.getContext());
    }

    /** As NetworkUtil.getNetworkType: 0 none, 1 Wi-Fi, 2-4 mobile, 5 cable. */
    public static int getNetworkType() {
        return NetworkUtil.getNetworkType(BaseApplication.getContext());
    }

    public static boolean isMobile() {
        int type = getNetworkType();
        return type >= 2 && type <= 4;
    }
}
