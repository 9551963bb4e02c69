// Stand-in for the host's feed plug-in manager interface (cooperation.qzone.plugin.IQZonePluginManager): looks up,
// installs, cancels and starts the feed's own plug-ins (the live-video plug-in) by their file name.
package cooperation.qzone.plugin;

import android.os.RemoteException;

public interface IQZonePluginManager {
    // The plug-in's record, or null for a plug-in the host doesn't know.
    PluginRecord blf(String pluginId);

    // Whether the plug-in is installed.
    boolean akz(String pluginId) throws RemoteException;

    // Downloads and installs the plug-in; the listener hears how it went.
    void a(String pluginId, OnQZonePluginInstallListner listener, int flags) throws RemoteException;

    // Starts the installed plug-ins' process ahead of use (null: every plug-in).
    void a(String pluginId, int flags) throws RemoteException;

    // Cancels the plug-in's unfinished download.
    void ble(String pluginId) throws RemoteException;
}
