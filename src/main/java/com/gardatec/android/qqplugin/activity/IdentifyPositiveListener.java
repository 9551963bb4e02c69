/*
 * Dialog click handler that dismisses the identity-check prompt and switches the fingerprint
 * settings activity to its AUTH_VIEW, the same view the open button leads to.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.DialogInterface;

/**
 * Agrees to the identity check: it is the pay password view.
 */
public class IdentifyPositiveListener implements DialogInterface.OnClickListener {
    private final FingerPaySettingActivity activity;

    public IdentifyPositiveListener(FingerPaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.switchView(FingerPayView.AUTH_VIEW);
    }
}
