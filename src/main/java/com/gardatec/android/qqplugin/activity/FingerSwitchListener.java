/*
 * Listens to the fingerprint pay switch. Turning it on reports a click and opens the password
 * view; turning it off is held back until the user confirms.
 */
package com.gardatec.android.qqplugin.activity;

import android.widget.CompoundButton;

/**
 * The fingerprint pay switch: turning it on asks the pay password first, turning it off asks to
 * confirm.
 */
public class FingerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final FingerPaySettingActivity activity;

    public FingerSwitchListener(FingerPaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            activity.reportFingerEvent("fingerprint.open.", "click");
            activity.switchView(FingerPayView.AUTH_VIEW);
        } else {
            // The switch goes straight back to on, so fingerprint pay stays on until the
            // confirmation dialog's positive button completes the change.
            activity.setSwitchChecked(true);
            activity.showCloseConfirm();
        }
    }
}
