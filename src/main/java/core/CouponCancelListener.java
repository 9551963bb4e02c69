/*
 * Coupon dialog callback for the month list in which only the sure button acts, calling the
 * activity's doPay; cancel and a dialog error do nothing and leave the user on the page.
 */
package core;

import com.pay.ui.payCenter.APBuyListNumActivity;

/**
 * The coupon doesn't fit the months: going on pays without it.
 */
public class CouponCancelListener implements DialogCallback {
    private final APBuyListNumActivity activity;

    public CouponCancelListener(APBuyListNumActivity activity) {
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
