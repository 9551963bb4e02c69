/*
 * Raises the quantity field by one per click, and writes the new value only when
 * APBuyInputNumActivity.isNumAllowed accepts it; otherwise the field keeps its old text.
 */
package core;

import android.view.View;

import com.pay.ui.payCenter.APBuyInputNumActivity;

/**
 * The plus button of the quantity: one more, up to the allowed most.
 */
public class AddClickListener implements View.OnClickListener {
    private final APBuyInputNumActivity activity;

    public AddClickListener(APBuyInputNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Starts from the field's current text, so "4" becomes 5 before the check.
        int num = NumberUtil.toInt(activity.numEdit.getText().toString()) + 1;
        if (APBuyInputNumActivity.isNumAllowed(activity, num)) {
            activity.numEdit.setText(String.valueOf(num));
        }
    }
}
