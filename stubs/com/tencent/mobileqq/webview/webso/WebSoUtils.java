// Stand-in for the host's page pre-fetch helpers (com.tencent.mobileqq.webview.webso.WebSoUtils): which pages may be fetched ahead of time.
package com.tencent.mobileqq.webview.webso;

import android.text.TextUtils;

public class WebSoUtils {
    // Whether the page may be fetched ahead of time: an http or https page.
    public static boolean aDh(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
