/*
 * Opens the link through the activity first, then hands the same dialog and button to the next
 * listener, which decides whether the dialog closes.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.DialogInterface;

/**
 * The error dialog's link button: opens the link, then runs the dialog's own listener.
 */
public class UrlClickListener implements DialogInterface.OnClickListener {
    private final NetBaseActivity activity;
    private final DialogInterface.OnClickListener next;
    private final String url;

    public UrlClickListener(NetBaseActivity activity, DialogInterface.OnClickListener next, String url) {
        this.activity = activity;
        this.next = next;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openUrl(url);
        // Without a next listener, this one dismisses the dialog itself.
        if (next != null) {
            next.onClick(dialog, which);
        } else {
            dialog.dismiss();
        }
    }
}
