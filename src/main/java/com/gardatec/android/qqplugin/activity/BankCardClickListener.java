/*
 * Ends the pay type choice with RESULT_OK and the tapped card's index in a result intent, then
 * closes the choice page.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.Intent;
import android.view.View;

/**
 * A card of the pay type choice: the choice ends with its index (0 the balance, 1 and up the
 * bound cards in their order).
 */
public class BankCardClickListener implements View.OnClickListener {
    private final ChooseQrPayTypeActivity activity;
    private final int index;

    public BankCardClickListener(ChooseQrPayTypeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        // The index is stored as a long, so the caller must read pay_type_index with a long
        // getter; index 2, for example, arrives as 2L.
        data.putExtra("pay_type_index", (long) index);
        activity.setResult(ChooseQrPayTypeActivity.RESULT_OK, data);
        activity.finish();
    }
}
