// Stand-in for the host web view's JS-call handle (com.tencent.mobileqq.webview.swift.JsBridgeListener): what a page's call is answered through; the plug-ins here answer with callJs.
package com.tencent.mobileqq.webview.swift;

public class JsBridgeListener {
}
