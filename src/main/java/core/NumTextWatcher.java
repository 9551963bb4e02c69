/*
 * Caps the typed quantity at the activity's maxNum and refreshes the shown amount after each edit.
 */
package core;

import android.text.Editable;
import android.text.TextWatcher;

import com.pay.ui.payCenter.APBuyInputNumActivity;

/**
 * The quantity changed: a quantity above the allowed most is cut to it, and the amount follows.
 */
public class NumTextWatcher implements TextWatcher {
    private final APBuyInputNumActivity activity;

    public NumTextWatcher(APBuyInputNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int num = NumberUtil.toInt(s.toString());
        if (num > activity.maxNum) {
            // Rewriting the Editable fires afterTextChanged again. The second pass sees maxNum,
            // passes the check and updates the amount, so this pass returns early. For example,
            // with maxNum 99 a typed 150 becomes 99.
            s.replace(0, s.length(), String.valueOf(activity.maxNum));
            return;
        }
        activity.updateAmount();
    }
}
