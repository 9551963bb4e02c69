// Stand-in for the web view SDK's X5 extension (com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension):
// the core's extra calls by name; no X5 core runs here, so WebView gives none.
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle args);
}
