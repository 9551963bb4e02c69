/*
 * Runs the pay step from the quantity field's editor action, but only once the activity's input
 * check passes.
 */
package core;

import android.view.KeyEvent;
import android.widget.TextView;

import com.pay.ui.payCenter.APBuyInputNumActivity;

/**
 * Done on the quantity pays, as the pay button does.
 */
public class NumEditorActionListener implements TextView.OnEditorActionListener {
    private final APBuyInputNumActivity activity;

    public NumEditorActionListener(APBuyInputNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (activity.checkInput()) {
            APBuyInputNumActivity.prepareDoPay(activity);
        }
        // Returns true for every action, so the action is consumed even when checkInput fails and
        // nothing is paid.
        return true;
    }
}
