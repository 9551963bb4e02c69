// Stand-in for the plug-in SDK's channel to the host (com.tencent.mobileqq.pluginsdk.PluginInterface):
// a plug-in sends a named command with its parameters; PluginInterfaceHelper answers it in process.
package com.tencent.mobileqq.pluginsdk;

import android.os.Bundle;

import com.tencent.mobileqq.pluginsdk.ipc.RemoteResultCallback;

public interface PluginInterface {
    Bundle transfer(String cmd, Bundle params);

    void transferAsync(String cmd, Bundle params, RemoteResultCallback callback);
}
