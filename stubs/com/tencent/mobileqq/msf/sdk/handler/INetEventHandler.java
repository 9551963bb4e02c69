// Stand-in for the host's network event listener (com.tencent.mobileqq.msf.sdk.handler.INetEventHandler):
// told, on each connectivity change, whether a network is up.
package com.tencent.mobileqq.msf.sdk.handler;

public interface INetEventHandler {
    void onNetChangeEvent(boolean connected);
}
