/*
 * Gives the custom keyboard to the quantity field when it gains focus. Losing focus leaves the
 * keyboard as it is.
 */
package core;

import android.view.View;

import com.pay.ui.payCenter.APBuyInputNumActivity;

/**
 * The quantity in focus takes the number keyboard.
 */
public class NumFocusChangeListener implements View.OnFocusChangeListener {
    private final APBuyInputNumActivity activity;

    public NumFocusChangeListener(APBuyInputNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.keyboard.setInputEditText(activity.numEdit);
            activity.keyboard.setVisibility(View.VISIBLE);
        }
    }
}
