// Stand-in for the web view SDK's settings entry (com.tencent.smtt.sdk.QbSdk): the SDK hands on to
// android.webkit.WebView, so its settings are only kept.
package com.tencent.smtt.sdk;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {
    private static final Map<String, Object> SETTINGS = new HashMap<>();

    public static synchronized void initTbsSettings(Map<String, Object> settings) {
        if (settings != null) SETTINGS.putAll(settings);
    }
}
