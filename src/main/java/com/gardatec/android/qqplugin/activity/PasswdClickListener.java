/*
 * Click handler that only makes the QR pay activity's keyboard window visible. It never hides the
 * window again and does not read the entered digits.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

/**
 * A tap on the pay password of the payment-code page shows the plug-in's keyboard.
 */
public class PasswdClickListener implements View.OnClickListener {
    private final QrcodePayActivity activity;

    public PasswdClickListener(QrcodePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keyboardWindow.setVisibility(View.VISIBLE);
    }
}
