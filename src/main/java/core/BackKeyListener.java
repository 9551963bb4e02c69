/*
 * Lets the back key on a result dialog close the dialog and every pay screen, then report the
 * result code given at construction with an empty message.
 */
package core;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.pay.ui.common.APUICommonMethod;

/**
 * Back after a payment returns as the return button does.
 */
public class BackKeyListener implements DialogInterface.OnKeyListener {
    private final int resultCode;

    public BackKeyListener(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-up of back is handled, so one press runs this once; the down event and
        // other keys return false and the dialog treats them as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            APUICommonMethod.finishAllActivities();
            ResUtil.callBackError(resultCode, "");
            return true;
        }
        return false;
    }
}
