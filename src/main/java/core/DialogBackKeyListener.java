/*
 * Key listener for pay dialogs that dismisses the dialog on back and tells an optional callback.
 */
package core;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on a two-button pay dialog counts as cancel.
 */
public class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    private final DialogCallback callback;

    public DialogBackKeyListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-up of back acts, so one press calls onCancel once instead of on both down
        // and up. Returning true consumes that press, while other keys return false and pass
        // through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            if (callback != null) {
                callback.onCancel();
            }
            return true;
        }
        return false;
    }
}
