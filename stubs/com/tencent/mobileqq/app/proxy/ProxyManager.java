// Stand-in for the host's data proxies (com.tencent.mobileqq.app.proxy.ProxyManager): here only the
// recent-conversation list.
package com.tencent.mobileqq.app.proxy;

public class ProxyManager {
    private final RecentUserProxy recentUserProxy = new RecentUserProxy();

    public RecentUserProxy getRecentUserProxy() {
        return recentUserProxy;
    }
}
