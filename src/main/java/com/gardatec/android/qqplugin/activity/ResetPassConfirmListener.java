/*
 * Dialog handler that dismisses the prompt and starts the reset step for a result with request
 * code 100. It passes forget_pass true and the activity's uin, and the outcome returns to the
 * payment-success activity's result callback.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * After paying with a forgotten password: goes on to set a new pay password.
 */
public class ResetPassConfirmListener implements DialogInterface.OnClickListener {
    private final PaySuccessActivity activity;

    public ResetPassConfirmListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(activity, ResetPassBridgeActivity.class);
        intent.putExtra("forget_pass", true);
        intent.putExtra("uin", activity.uin);
        activity.startActivityForResult(intent, 100);
    }
}
