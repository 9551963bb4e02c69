/*
 * Empties the activity's qqEdit field on tap. Text watchers on that field see the change as a
 * normal edit.
 */
package core;

import android.view.View;

import com.pay.ui.payCenter.APBuyInputNumActivity;

/**
 * Clears the account to pay for.
 */
public class QqDeleteClickListener implements View.OnClickListener {
    private final APBuyInputNumActivity activity;

    public QqDeleteClickListener(APBuyInputNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.qqEdit.setText("");
    }
}
