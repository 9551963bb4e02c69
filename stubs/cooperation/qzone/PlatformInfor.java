// Stand-in for the host's platform facts (cooperation.qzone.PlatformInfor): the kind of network the device is on.
package cooperation.qzone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.common.app.BaseApplicationImpl;

public class PlatformInfor {
    private static final PlatformInfor sInstance = new PlatformInfor();

    public static PlatformInfor hBF() {
        return sInstance;
    }

    // "wifi", "mobile" or "none".
    public String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplicationImpl.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
