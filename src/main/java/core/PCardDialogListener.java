/*
 * Closes the dialog for every button alike; the click does nothing else.
 */
package core;

import android.content.DialogInterface;

import com.pay.ui.channel.APChannelActivity;

/**
 * Prepaid phone cards can't pay this purchase: the notice closes and another channel is chosen.
 */
public class PCardDialogListener implements DialogInterface.OnClickListener {
    public PCardDialogListener(APChannelActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
