/*
 * Coupon dialog callback for the quantity screen in which only the sure button acts, calling the
 * activity's doPay; cancel and a dialog error leave the screen unchanged.
 */
package core;

import com.pay.ui.payCenter.APBuyInputNumActivity;

/**
 * The coupon doesn't fit the amount: going on pays without it.
 */
public class CouponDialogListener implements DialogCallback {
    private final APBuyInputNumActivity activity;

    public CouponDialogListener(APBuyInputNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.doPay();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError() {
    }
}
