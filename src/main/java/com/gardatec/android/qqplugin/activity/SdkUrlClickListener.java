/*
 * Dialog button handler that always dismisses the dialog first and only then looks at the link it
 * was built with.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.DialogInterface;

/**
 * The error dialog's button that leads into the plug-in ("tenpaysdk" links): the screen named
 * by the link opens; the pay password reset is the only one the plug-in offers here.
 */
public class SdkUrlClickListener implements DialogInterface.OnClickListener {
    private final NetBaseActivity activity;
    private final String url;

    public SdkUrlClickListener(NetBaseActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (url.contains("forget") || url.contains("reset")) {
            android.content.Intent intent = new android.content.Intent(activity, ResetPassBridgeActivity.class);
            intent.putExtra("forget_pass", true);
            activity.startActivity(intent);
        }
    }
}
