/*
 * Dialog handler that dismisses the prompt, calls Utils.finishProcess with the activity's
 * processId, and then calls finishWithResult on the activity.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.DialogInterface;

import com.gardatec.android.qqplugin.util.Utils;

/**
 * After paying with a forgotten password: the new password is left for later and the pay screens
 * close.
 */
public class ResetPassCancelListener implements DialogInterface.OnClickListener {
    private final PaySuccessActivity activity;

    public ResetPassCancelListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Utils.finishProcess(activity, activity.processId);
        activity.finishWithResult();
    }
}
