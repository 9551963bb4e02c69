/*
 * Positive button of the no-enrolled-finger notice. It dismisses the dialog and reports an "add"
 * event under the add-error prefix. It then hands off to the system fingerprint settings through
 * HwFingerprintAuth so a finger can be enrolled, and leaves the switch alone.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.DialogInterface;

import com.huawei.securitymgr.HwFingerprintAuth;

/**
 * No finger is enrolled: opens the system's fingerprint settings to add one.
 */
public class AddErrorPositiveListener implements DialogInterface.OnClickListener {
    private final FingerPaySettingActivity activity;

    public AddErrorPositiveListener(FingerPaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.reportFingerEvent("fingerprint.add-error.", "add");
        HwFingerprintAuth.openFingerprintSettings(activity);
    }
}
