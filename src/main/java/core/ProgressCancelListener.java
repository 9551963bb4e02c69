/*
 * Any cancel of the dialog reports code 2 with the message "cancel" through ResUtil.callBackError.
 */
package core;

import android.content.DialogInterface;

/**
 * A cancelled progress: the pay flow ends as cancelled.
 */
public class ProgressCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        ResUtil.callBackError(2, "cancel");
    }
}
