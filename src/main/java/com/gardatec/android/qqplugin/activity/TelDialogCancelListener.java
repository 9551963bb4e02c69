/*
 * Button handler whose only action is dismissing the dialog it belongs to.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.DialogInterface;

/**
 * Closes the bank's service number dialog.
 */
public class TelDialogCancelListener implements DialogInterface.OnClickListener {
    public TelDialogCancelListener(MyBankcardActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
