// Stand-in for the host's web view helpers (com.tencent.mobileqq.webview.swift.utils.SwiftWebViewUtils):
// the image request arguments of the X5 core.
package com.tencent.mobileqq.webview.swift.utils;

import android.os.Bundle;

public class SwiftWebViewUtils {
    /** The X5 core's image domains and arguments: there is no X5 core here, so none. */
    public static Bundle getImageRequestArguments() {
        return null;
    }
}
