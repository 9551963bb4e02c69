// Stand-in for the host browser's page fragment (com.tencent.mobileqq.webview.swift.WebViewFragment):
// the plug-in's page screens run without one.
package com.tencent.mobileqq.webview.swift;

public class WebViewFragment {
}
