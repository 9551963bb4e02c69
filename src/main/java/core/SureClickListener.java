/*
 * A dialog button that dismisses the dialog before calling onConfirm on the given DialogCallback;
 * a null callback only closes the dialog.
 */
package core;

import android.content.DialogInterface;

/**
 * The sure button of a two-button pay dialog.
 */
public class SureClickListener implements DialogInterface.OnClickListener {
    private final DialogCallback callback;

    public SureClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
