// Stand-in for the host's file-permission requests dialog (com.tencent.mobileqq.activity.timfiletab.dialog.FileApplicationDialog).
package com.tencent.mobileqq.activity.timfiletab.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.mobileqq.webview.swift.WebViewPlugin;

public class FileApplicationDialog extends Dialog {
    public FileApplicationDialog(Activity activity, WebViewPlugin.PluginRuntime runtime) {
        super(activity);
    }
}
