/*
 * Click listener that lowers the quantity field of the held input screen by one.
 */
package core;

import android.view.View;

import com.pay.ui.payCenter.APBuyInputNumActivity;

/**
 * The minus button of the quantity: one less, down to the allowed least.
 */
public class DecClickListener implements View.OnClickListener {
    private final APBuyInputNumActivity activity;

    public DecClickListener(APBuyInputNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The text is read through NumberUtil.toInt and one is taken off; a result below minNum
        // leaves the field unchanged, so with minNum 1 and a field showing 1 the press does
        // nothing.
        int num = NumberUtil.toInt(activity.numEdit.getText().toString()) - 1;
        if (num >= activity.minNum) {
            activity.numEdit.setText(String.valueOf(num));
        }
    }
}
