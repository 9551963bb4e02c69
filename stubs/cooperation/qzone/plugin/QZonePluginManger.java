// Stand-in for the host's feed plug-in manager (cooperation.qzone.plugin.QZonePluginManger): it knows the live-video
// plug-in, which is not part of this build: it stays uninstalled, and an install fails with code -1 once begun. The
// install requests are kept in order.
package cooperation.qzone.plugin;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QZonePluginManger implements IQZonePluginManager {
    public static final String LIVE_VIDEO_PLUGIN = "qzone_live_video_plugin_hack.apk";
    private static final QZonePluginManger INSTANCE = new QZonePluginManger();

    private final Map<String, PluginRecord> records = new HashMap<>();
    public final List<String> installRequests = new ArrayList<>();

    private QZonePluginManger() {
        records.put(LIVE_VIDEO_PLUGIN, new PluginRecord(LIVE_VIDEO_PLUGIN, 0));
    }

    public static QZonePluginManger getInstance() {
        return INSTANCE;
    }

    // Whether plug-ins may be downloaded now: no download limit here.
    public static boolean hEg() {
        return true;
    }

    public synchronized PluginRecord blf(String pluginId) {
        return records.get(pluginId);
    }

    public synchronized boolean akz(String pluginId) {
        PluginRecord record = records.get(pluginId);
        return record != null && record.state == 4;
    }

    public void a(String pluginId, OnQZonePluginInstallListner listener, int flags) throws RemoteException {
        synchronized (this) {
            installRequests.add(pluginId);
        }
        if (listener != null) {
            listener.onInstallBegin(pluginId);
            listener.onInstallError(pluginId, -1);
        }
    }

    public void a(String pluginId, int flags) {
    }

    public void ble(String pluginId) {
    }
}
