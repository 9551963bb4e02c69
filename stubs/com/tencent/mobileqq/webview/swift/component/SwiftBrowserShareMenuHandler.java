// Stand-in for the host browser's share menu (com.tencent.mobileqq.webview.swift.component.
// SwiftBrowserShareMenuHandler): the page's share goes to the system's share chooser as its title and
// link (the host's own share targets are not here).
package com.tencent.mobileqq.webview.swift.component;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.biz.webviewplugin.Share;

public class SwiftBrowserShareMenuHandler {
    // the screen's menu flags, as it sets them before showing the menu
    public boolean FQM;
    public boolean FQN;

    // Shows the menu for the page's share; the rules say which targets the page allows.
    public boolean a(Share share, long rules) {
        Activity activity = share == null ? null : share.getActivity();
        String url = share == null ? null : share.getShareUrl();
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String title = share.getTitle();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? url : title + " " + url);
        activity.startActivity(Intent.createChooser(send, null));
        return true;
    }
}
