// Stand-in for the host's data proxies (com.tencent.mobileqq.app.proxy.ProxyManager): the
// recent-conversation list, and the observers of its write-behind queue, which the stand-in does
// not have.
package com.tencent.mobileqq.app.proxy;

import java.util.ArrayList;
import java.util.List;

public class ProxyManager {
    private final List<ProxyObserver> observers = new ArrayList<>();
    private final RecentUserProxy recentUserProxy = new RecentUserProxy();

    public void addProxyObserver(ProxyObserver observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    public void removeProxyObserver(ProxyObserver observer) {
        observers.remove(observer);
    }

    public RecentUserProxy getRecentUserProxy() {
        return recentUserProxy;
    }
}
