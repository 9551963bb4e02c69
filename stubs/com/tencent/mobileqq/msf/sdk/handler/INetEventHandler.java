// Stand-in for the host's INetEventHandler (com.tencent.mobileqq.msf.sdk.handler.INetEventHandler).
package com.tencent.mobileqq.msf.sdk.handler;

public interface INetEventHandler {
}
