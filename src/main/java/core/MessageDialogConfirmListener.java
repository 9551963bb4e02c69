/*
 * Dialog button listener whose only action is dismiss, whatever button was pressed.
 */
package core;

import android.content.DialogInterface;

import com.pay.ui.channel.APHFPayActivity;

/** Closes the message dialog. */
public class MessageDialogConfirmListener implements DialogInterface.OnClickListener {
    public MessageDialogConfirmListener(APHFPayActivity act) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
