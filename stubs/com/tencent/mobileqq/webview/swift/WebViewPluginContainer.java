// Stand-in for the host's mark of a screen that starts screens for its page plug-ins
// (com.tencent.mobileqq.webview.swift.WebViewPluginContainer): callers only implement it.
package com.tencent.mobileqq.webview.swift;

public interface WebViewPluginContainer {
}
