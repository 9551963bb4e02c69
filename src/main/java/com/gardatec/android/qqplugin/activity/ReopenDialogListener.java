/*
 * Dialog button handler that dismisses the notice, clears the stored finger open id and then
 * unchecks the switch. Clearing that id is what sets it apart from the other decline handlers.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.DialogInterface;

/**
 * The finger or certificate of fingerprint pay is gone: after the notice the switch is off and
 * the stored finger is forgotten, so it can be turned on again.
 */
public class ReopenDialogListener implements DialogInterface.OnClickListener {
    private final FingerPaySettingActivity activity;

    public ReopenDialogListener(FingerPaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.clearFingerOpenId();
        activity.setSwitchChecked(false);
    }
}
