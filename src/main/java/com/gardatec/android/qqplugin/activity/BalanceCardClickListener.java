/*
 * Click handler for the balance card that always picks index 0. It forwards to the choice page's
 * BankCardClickListener or the payment-code page's PayTypeClickListener, depending on which
 * constructor built it.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

/**
 * The balance card, first of the pay types (index 0), on the choice page or the payment-code page.
 */
public class BalanceCardClickListener implements View.OnClickListener {
    /**
     * Fixed by the constructor; every click is forwarded to it unchanged.
     */
    private final View.OnClickListener choice;

    public BalanceCardClickListener(ChooseQrPayTypeActivity activity) {
        choice = new BankCardClickListener(activity, 0);
    }

    public BalanceCardClickListener(QrcodePayActivity activity) {
        choice = new PayTypeClickListener(activity, 0);
    }

    @Override
    public void onClick(View v) {
        choice.onClick(v);
    }
}
