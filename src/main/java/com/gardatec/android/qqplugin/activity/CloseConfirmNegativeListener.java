/*
 * Negative button of the turn-off confirmation. It dismisses the dialog and puts the switch back
 * to on, undoing the change the user started.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.DialogInterface;

/**
 * Keeps fingerprint pay on.
 */
public class CloseConfirmNegativeListener implements DialogInterface.OnClickListener {
    private final FingerPaySettingActivity activity;

    public CloseConfirmNegativeListener(FingerPaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setSwitchChecked(true);
    }
}
