/*
 * Cancel listener for a wait dialog that passes code 2 and "cancel" to ResUtil.callBackError.
 */
package core;

import android.content.DialogInterface;

/**
 * A cancelled wait: the pay flow ends as cancelled.
 */
public class LoadingCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        ResUtil.callBackError(2, "cancel");
    }
}
