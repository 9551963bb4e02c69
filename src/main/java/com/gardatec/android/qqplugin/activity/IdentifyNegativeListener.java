/*
 * Dialog click handler that dismisses the identity-check prompt and then sets the settings
 * activity's switch to unchecked; it keeps no state beyond the activity reference.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.DialogInterface;

/**
 * Declines the identity check: fingerprint pay stays off.
 */
public class IdentifyNegativeListener implements DialogInterface.OnClickListener {
    private final FingerPaySettingActivity activity;

    public IdentifyNegativeListener(FingerPaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setSwitchChecked(false);
    }
}
