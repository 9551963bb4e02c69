// Stand-in for the host's page pre-fetch service (com.tencent.mobileqq.webview.webso.WebSoService): remembers which pages were asked for ahead of time; no page is fetched from the hosts the code names.
package com.tencent.mobileqq.webview.webso;

import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

public class WebSoService {
    private static final WebSoService sInstance = new WebSoService();
    private final Set<String> mRequested = new HashSet<String>();

    public static WebSoService eSz() {
        return sInstance;
    }

    // Whether the page was asked for already.
    public synchronized boolean aDe(String url) {
        return url != null && mRequested.contains(url);
    }

    // Asks for the page ahead of time; the handler would hear of its arrival.
    public synchronized void a(String url, Handler handler) {
        if (url != null) {
            mRequested.add(url);
        }
    }

    // Asks for the page unless it was asked for already.
    public void startWebSoRequestWithCheck(String url, Handler handler) {
        if (!aDe(url)) {
            a(url, handler);
        }
    }
}
