// Stand-in for the host's INetInfoHandler (com.tencent.mobileqq.msf.sdk.handler.INetInfoHandler).
package com.tencent.mobileqq.msf.sdk.handler;

public interface INetInfoHandler {
}
