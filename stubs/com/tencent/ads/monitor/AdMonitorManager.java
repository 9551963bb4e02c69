// Stand-in for the video ad SDK's monitor registry (com.tencent.ads.monitor.AdMonitorManager): one monitor per request id, until all are dumped.
package com.tencent.ads.monitor;

import java.util.HashMap;
import java.util.Map;

public class AdMonitorManager {
    private static final Map<String, AdMonitor> sMonitors = new HashMap<String, AdMonitor>();

    // The monitor of a request, made on first use.
    public static synchronized AdMonitor lY(String requestId) {
        AdMonitor monitor = sMonitors.get(requestId);
        if (monitor == null) {
            monitor = new AdMonitor(requestId);
            sMonitors.put(requestId, monitor);
        }
        return monitor;
    }

    // Forgets every monitor.
    public static synchronized void alv() {
        sMonitors.clear();
    }
}
