// Stand-in for the host's plug-in manager lookup (com.tencent.mobileqq.pluginsdk.PluginManagerHelper): the app's
// own plug-in manager holds no live-video plug-in here, so the listener gets no client.
package com.tencent.mobileqq.pluginsdk;

import android.content.Context;

public class PluginManagerHelper {
    public interface OnPluginManagerLoadedListener {
        void onPluginManagerLoaded(PluginManagerClient client);
    }

    public static void a(Context context, OnPluginManagerLoadedListener listener) {
        listener.onPluginManagerLoaded(null);
    }
}
