/*
 * On tap, points the activity's custom keyboard at qqEdit and then shows it, the same steps the
 * quantity field uses with numEdit.
 */
package core;

import android.view.View;

import com.pay.ui.payCenter.APBuyInputNumActivity;

/**
 * A tap on the account to pay for shows the number keyboard for it.
 */
public class QqEditClickListener implements View.OnClickListener {
    private final APBuyInputNumActivity activity;

    public QqEditClickListener(APBuyInputNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.keyboard.setInputEditText(activity.qqEdit);
        activity.keyboard.setVisibility(View.VISIBLE);
    }
}
