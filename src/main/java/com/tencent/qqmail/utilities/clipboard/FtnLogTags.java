/*
 * Puts the given text on the system clipboard as a plain-text clip labelled "text", replacing what
 * it held; the application context supplies the clipboard service.
 */
package com.tencent.qqmail.utilities.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.tencent.qqmail.QMApplicationContext;

/**
 * Clipboard helper.
 */
public final class FtnLogTags {
    private FtnLogTags() {
    }

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) QMApplicationContext.sharedInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
