// Stand-in for the host's plug-in helpers (cooperation.qzone.plugin.QZonePluginUtils): which live-video plug-in file
// this host uses (the one the feed's own plug-in manager handles) and whether that manager is ready.
package cooperation.qzone.plugin;

import android.content.Context;

public class QZonePluginUtils {
    // Whether the plug-in manager client is ready: it lives in this process.
    public static boolean rN(Context context) {
        return true;
    }

    // The live-video plug-in's file name.
    public static String hEk() {
        return QZonePluginManger.LIVE_VIDEO_PLUGIN;
    }
}
