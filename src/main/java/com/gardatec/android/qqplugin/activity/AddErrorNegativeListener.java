/*
 * Negative button of the no-enrolled-finger notice. It dismisses the dialog and puts the
 * fingerprint pay switch back to off, since turning it on cannot go on without a finger.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.DialogInterface;

/**
 * No finger is enrolled: closes the notice, the switch stays off.
 */
public class AddErrorNegativeListener implements DialogInterface.OnClickListener {
    private final FingerPaySettingActivity activity;

    public AddErrorNegativeListener(FingerPaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setSwitchChecked(false);
    }
}
