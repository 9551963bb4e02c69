// Stand-in for the host's page screen interfaces (com.tencent.mobileqq.webviewplugin.WebUiUtils): what a
// screen holding a page tells its plug-ins (its state, page, plug-in identity, bars).
package com.tencent.mobileqq.webviewplugin;

import com.tencent.biz.pubaccount.CustomWebView;
import com.tencent.mobileqq.webview.swift.WebViewFragment;

public class WebUiUtils {
    // A screen whose page may pick and send pictures and media.
    public interface MediaApiPluginInterface {
    }

    // A screen whose page may be shared.
    public interface WebShareInterface {
    }

    // What a page screen tells its plug-ins.
    public interface WebUiMethodInterface {
        boolean isActivityResume();

        boolean isPlugin();

        String getPluginId();

        String getPluginName();

        WebViewFragment getHostFragment();

        boolean isFullScreen();

        CustomWebView getWebView();

        void setBottomBarVisible(boolean visible);
    }
}
