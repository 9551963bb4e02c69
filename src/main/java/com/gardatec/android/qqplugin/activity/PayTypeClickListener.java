/*
 * Click handler created for each pay-type card with a fixed index. A tap passes that index to the
 * activity's setPayTypeIndex, which makes the selection.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

/**
 * A pay type card of the payment-code page: selects it (0 the balance, 1 and up the bound cards).
 */
public class PayTypeClickListener implements View.OnClickListener {
    private final QrcodePayActivity activity;
    private final int index;

    public PayTypeClickListener(QrcodePayActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.setPayTypeIndex(index);
    }
}
