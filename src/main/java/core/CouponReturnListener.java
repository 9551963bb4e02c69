/*
 * Coupon dialog callback for the channel page that keeps the item chosen when the dialog opened;
 * confirming passes that same item back to APChannelActivity.clickChannel, and the other two
 * outcomes do nothing.
 */
package core;

import com.pay.ui.channel.APChannelActivity;

/**
 * The coupon doesn't go with the channel: going on pays with the channel without it.
 */
public class CouponReturnListener implements DialogCallback {
    private final APChannelActivity activity;
    private final ChannelItem item;

    public CouponReturnListener(APChannelActivity activity, ChannelItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        APChannelActivity.clickChannel(activity, item);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError() {
    }
}
