// Stand-in for the host's RemoteResultCallback (com.tencent.mobileqq.pluginsdk.ipc.RemoteResultCallback).
package com.tencent.mobileqq.pluginsdk.ipc;

public interface RemoteResultCallback {
}
