/*
 * Dismisses the dialog, releases the fingerprint authentication and then tells the activity that
 * turning fingerprint pay on failed, in that order.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.DialogInterface;

/**
 * Cancels the fingerprint check while turning fingerprint pay on.
 */
public class VerifyDialogListener implements DialogInterface.OnClickListener {
    private final FingerPaySettingActivity activity;

    public VerifyDialogListener(FingerPaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.releaseFingerAuth();
        activity.onOpenFingerPayFinish(false);
    }
}
