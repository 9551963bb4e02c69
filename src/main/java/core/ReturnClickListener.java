/*
 * A dialog button that ends the whole pay flow with the result code given at construction.
 */
package core;

import android.content.DialogInterface;

import com.pay.ui.common.APUICommonMethod;

/**
 * The return button after a payment: the pay screens close and the caller hears the result.
 */
public class ReturnClickListener implements DialogInterface.OnClickListener {
    private final int resultCode;

    public ReturnClickListener(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // All pay screens close before the caller is told of the result, with an empty message,
        // through ResUtil.
        APUICommonMethod.finishAllActivities();
        ResUtil.callBackError(resultCode, "");
    }
}
