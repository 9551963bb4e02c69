/*
 * When qqEdit gains focus, the custom keyboard is pointed at it and shown. Losing focus neither
 * hides the keyboard nor changes its target.
 */
package core;

import android.view.View;

import com.pay.ui.payCenter.APBuyInputNumActivity;

/**
 * The account to pay for in focus takes the number keyboard.
 */
public class QqFocusChangeListener implements View.OnFocusChangeListener {
    private final APBuyInputNumActivity activity;

    public QqFocusChangeListener(APBuyInputNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.keyboard.setInputEditText(activity.qqEdit);
            activity.keyboard.setVisibility(View.VISIBLE);
        }
    }
}
