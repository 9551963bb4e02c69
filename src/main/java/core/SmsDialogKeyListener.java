/*
 * The key handler for the SMS confirmation dialog: releasing the back key dismisses the dialog and
 * consumes the key, and every other key passes on.
 */
package core;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pay.ui.channel.APHFPayActivity;

/** Back on the "was it sent" dialog closes only the dialog. */
public class SmsDialogKeyListener implements DialogInterface.OnKeyListener {
    public SmsDialogKeyListener(APHFPayActivity act) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acting only on ACTION_UP keeps the down and up of one press from both counting.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
