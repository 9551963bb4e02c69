/*
 * Sets the held screen's quantity field to the empty string; no bound is checked and nothing else
 * is reset.
 */
package core;

import android.view.View;

import com.pay.ui.payCenter.APBuyInputNumActivity;

/**
 * Clears the quantity.
 */
public class DeleteClickListener implements View.OnClickListener {
    private final APBuyInputNumActivity activity;

    public DeleteClickListener(APBuyInputNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.numEdit.setText("");
    }
}
