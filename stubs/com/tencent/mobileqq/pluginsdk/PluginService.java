// Stand-in for the plug-in SDK's service base (com.tencent.mobileqq.pluginsdk.PluginService):
// plug-in services run as ordinary services here.
package com.tencent.mobileqq.pluginsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class PluginService extends Service {

    /** Starting a plug-in's service loads the plug-in: the host creates its runtime first. */
    @Override
    public void onCreate() {
        super.onCreate();
        String pluginId = com.tencent.mobileqq.pluginsdk.PluginRuntime.pluginIdOf(getClass());
        if (pluginId != null) {
            com.tencent.common.app.BaseApplicationImpl.getApplication().waitAppRuntime(null).getAppRuntime(pluginId);
        }
    }

    /** The host talks to plug-in services through QIPC, not by binding. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
