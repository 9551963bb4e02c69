/*
 * Dialog button handler that dismisses the unsupported-phone notice and unchecks the settings
 * switch, acting the same way as declining the identity check.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.DialogInterface;

/**
 * Closes the notice that this phone can't use fingerprint pay.
 */
public class PhoneErrorListener implements DialogInterface.OnClickListener {
    private final FingerPaySettingActivity activity;

    public PhoneErrorListener(FingerPaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setSwitchChecked(false);
    }
}
