// Stand-in for the plug-in SDK's receiver base (com.tencent.mobileqq.pluginsdk.PluginBroadcastReceiver):
// plug-in receivers run as ordinary receivers here.
package com.tencent.mobileqq.pluginsdk;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.common.app.BaseApplicationImpl;

public abstract class PluginBroadcastReceiver extends BroadcastReceiver {

    /**
     * Delivering a plug-in's receiver loads the plug-in: the host creates its runtime when it makes
     * the receiver. One made while the process's application is not yet the host's (Robolectric
     * makes the manifest's receivers before the application's onCreate) loads it when a broadcast
     * is handled, on the handler the host registers it with (handlerOf).
     */
    protected PluginBroadcastReceiver() {
        String pluginId = PluginRuntime.pluginIdOf(getClass());
        BaseApplicationImpl host = BaseApplicationImpl.getApplication();
        if (pluginId != null && host != null && host == currentApplication()) {
            host.waitAppRuntime(null).getAppRuntime(pluginId);
        }
    }

    /** The handler a plug-in receiver's broadcasts are handled on: it loads the plug-in first. Null for other receivers. */
    public static Handler handlerOf(BroadcastReceiver receiver) {
        final String pluginId = receiver instanceof PluginBroadcastReceiver ? PluginRuntime.pluginIdOf(receiver.getClass()) : null;
        if (pluginId == null) return null;
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                BaseApplicationImpl.getApplication().waitAppRuntime(null).getAppRuntime(pluginId);
                super.dispatchMessage(msg);
            }
        };
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
