/*
 * Closes a pay dialog on its cancel button and tells the dialog's callback, if there is one.
 */
package core;

import android.content.DialogInterface;

import com.pay.ui.channel.APChannelActivity;

/**
 * The cancel button of a pay dialog: the dialog's callback hears it; on the channel choice the
 * dialog only closes, and the channel can be chosen again.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    private final DialogCallback callback;

    public CancelClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * The activity is not kept and the callback stays null, so on the channel choice only the
     * dialog closes.
     */
    public CancelClickListener(APChannelActivity activity) {
        this.callback = null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the callback runs.
        dialog.dismiss();
        if (callback != null) {
            callback.onCancel();
        }
    }
}
