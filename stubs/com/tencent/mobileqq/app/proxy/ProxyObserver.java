// Stand-in for the host's database-proxy observer (com.tencent.mobileqq.app.proxy.ProxyObserver).
package com.tencent.mobileqq.app.proxy;

public class ProxyObserver {
}
