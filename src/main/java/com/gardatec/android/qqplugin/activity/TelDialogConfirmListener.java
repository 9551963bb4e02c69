/*
 * Dismisses the dialog, then starts the dialer with a tel: URI built from the activity's
 * telNumber.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Calls the bank's service number shown in the dialog (the dialer opens with it).
 */
public class TelDialogConfirmListener implements DialogInterface.OnClickListener {
    private final MyBankcardActivity activity;

    public TelDialogConfirmListener(MyBankcardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // ACTION_DIAL only fills in the number, and the user still places the call; telNumber is
        // read at click time, so its current value is used.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.telNumber)));
    }
}
