/*
 * Sends taps on the red packet screen's root layout through the close button's own click handling,
 * so both ways out follow the same path.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

/**
 * A tap outside the red packet closes it, as the close button does.
 */
public class RootLayoutClickListener implements View.OnClickListener {
    private final NfcHbActivity activity;

    public RootLayoutClickListener(NfcHbActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeButton.performClick();
    }
}
