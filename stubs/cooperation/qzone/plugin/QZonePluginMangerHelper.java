// Stand-in for the host's plug-in manager client lookup (cooperation.qzone.plugin.QZonePluginMangerHelper): the
// manager lives in this process, so the listener gets it at once.
package cooperation.qzone.plugin;

import android.content.Context;

public class QZonePluginMangerHelper {
    public interface OnQzonePluginClientReadyListner {
        void onQzonePluginClientReady(IQZonePluginManager manager);
    }

    public static void a(Context context, OnQzonePluginClientReadyListner listener) {
        listener.onQzonePluginClientReady(QZonePluginManger.getInstance());
    }
}
