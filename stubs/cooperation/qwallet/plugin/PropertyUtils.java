// Stand-in for the host's wallet screen properties (cooperation.qwallet.plugin.PropertyUtils): bar
// heights that place toasts below the title, and the network type name.
package cooperation.qwallet.plugin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PropertyUtils {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The status bar and a 48dp title bar. */
    public static int getTitleBarHeight(Context context) {
        return getStatusBarHeight(context) + (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public static int getToastOffset(Context context) {
        return getTitleBarHeight(context);
    }

    /** "wifi", "mobile", or "" without a network. */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
