/*
 * A click handler that moves input focus to the activity's account field, so the account to pay
 * for is typed there rather than picked from a list.
 */
package core;

import android.view.View;

import com.pay.ui.payCenter.APBuyInputNumActivity;

/**
 * Picks the account to pay for among the friends: the host's friend list can't be had here, so
 * the account is typed.
 */
public class QqSelectClickListener implements View.OnClickListener {
    private final APBuyInputNumActivity activity;

    public QqSelectClickListener(APBuyInputNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.qqEdit.requestFocus();
    }
}
