/*
 * Points the activity's custom keyboard at the quantity field and then makes it visible. The
 * keyboard is targeted before it shows.
 */
package core;

import android.view.View;

import com.pay.ui.payCenter.APBuyInputNumActivity;

/**
 * A tap on the quantity shows the number keyboard for it.
 */
public class NumEditClickListener implements View.OnClickListener {
    private final APBuyInputNumActivity activity;

    public NumEditClickListener(APBuyInputNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keyboard.setInputEditText(activity.numEdit);
        activity.keyboard.setVisibility(View.VISIBLE);
    }
}
