/*
 * Cancel button of the bind-a-card prompt. It dismisses the prompt, then leaves the payment-code
 * page through its goBack.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.DialogInterface;

/**
 * The payment code needs a bank card and none is bound: the page closes.
 */
public class BindCardCancelListener implements DialogInterface.OnClickListener {
    private final QrcodePayActivity activity;

    public BindCardCancelListener(QrcodePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.goBack();
    }
}
