/*
 * Positive button of the turn-off confirmation. It dismisses the dialog and calls
 * onCloseFingerPayFinish(true) on the settings page to complete turning fingerprint pay off.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.DialogInterface;

/**
 * Turns fingerprint pay off: the finger kept on this device is forgotten.
 */
public class CloseConfirmPositiveListener implements DialogInterface.OnClickListener {
    private final FingerPaySettingActivity activity;

    public CloseConfirmPositiveListener(FingerPaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.onCloseFingerPayFinish(true);
    }
}
