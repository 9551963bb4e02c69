/*
 * On tap, McardFields.attach is given the card activity and its password field, the same call the
 * focus listener makes when the field gains focus.
 */
package core;

import android.view.View;

import com.pay.ui.channel.APMCardInputActivity;

/** Tapping the card password field opens the pay keyboard on it. */
public class PasswordClickListener implements View.OnClickListener {
    private final APMCardInputActivity act;

    public PasswordClickListener(APMCardInputActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        McardFields.attach(act, APMCardInputActivity.getPasswordField(act));
    }
}
