// Stand-in for the plug-in SDK's receiver base (com.tencent.mobileqq.pluginsdk.PluginBroadcastReceiver):
// plug-in receivers run as ordinary receivers here.
package com.tencent.mobileqq.pluginsdk;

import android.content.BroadcastReceiver;

import com.tencent.common.app.BaseApplicationImpl;

public abstract class PluginBroadcastReceiver extends BroadcastReceiver {

    /**
     * Delivering a plug-in's receiver loads the plug-in: the host creates its runtime when it makes
     * the receiver. One made while the process's application is not yet the host's (Robolectric
     * makes the manifest's filtered receivers before the application's onCreate) loads nothing.
     */
    protected PluginBroadcastReceiver() {
        String pluginId = PluginRuntime.pluginIdOf(getClass());
        BaseApplicationImpl host = BaseApplicationImpl.getApplication();
        if (pluginId != null && host != null && host == currentApplication()) {
            host.waitAppRuntime(null).getAppRuntime(pluginId);
        }
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
