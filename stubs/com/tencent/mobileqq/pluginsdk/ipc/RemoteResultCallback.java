// Stand-in for the plug-in SDK's IPC answer callback (com.tencent.mobileqq.pluginsdk.ipc.RemoteResultCallback).
package com.tencent.mobileqq.pluginsdk.ipc;

import android.os.Bundle;

public interface RemoteResultCallback {
    void onResult(Bundle result);
}
