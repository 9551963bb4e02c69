/*
 * Click handler for the open button. It first logs a "fingerprint.open." click event through the
 * activity, then switches to the AUTH_VIEW, where the password is entered.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

/**
 * The open button of the settings: asks the pay password before fingerprint pay is turned on.
 */
public class OpenButtonClickListener implements View.OnClickListener {
    private final FingerPaySettingActivity activity;

    public OpenButtonClickListener(FingerPaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reportFingerEvent("fingerprint.open.", "click");
        activity.switchView(FingerPayView.AUTH_VIEW);
    }
}
