/*
 * OK button of the bind-a-card prompt. It dismisses the prompt and starts BindBankActivity,
 * leaving the payment-code page open beneath it.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The payment code needs a bank card: opens the card binding.
 */
public class BindCardOkListener implements DialogInterface.OnClickListener {
    private final QrcodePayActivity activity;

    public BindCardOkListener(QrcodePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, BindBankActivity.class);
        // Every extra of the payment-code page's own intent is copied, so the binding step gets
        // the same inputs.
        intent.putExtras(activity.getIntent());
        activity.startActivity(intent);
    }
}
