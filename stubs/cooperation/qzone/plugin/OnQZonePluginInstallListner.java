// Stand-in for the host's plug-in install listener (cooperation.qzone.plugin.OnQZonePluginInstallListner).
package cooperation.qzone.plugin;

import android.os.RemoteException;

public interface OnQZonePluginInstallListner {
    void onInstallBegin(String pluginId) throws RemoteException;

    void onInstallDownloadProgress(String pluginId, float progress, long total) throws RemoteException;

    void onInstallError(String pluginId, int errorCode) throws RemoteException;

    void onInstallFinish(String pluginId) throws RemoteException;

    abstract class Stub implements OnQZonePluginInstallListner {
    }
}
