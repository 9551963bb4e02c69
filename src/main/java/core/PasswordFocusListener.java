/*
 * Links the password field to McardFields when the field gains focus, and sets the clear button on
 * every focus change.
 */
package core;

import android.view.View;

import com.pay.ui.channel.APMCardInputActivity;

/** The card password field got or lost focus: the keyboard and the clear button follow. */
public class PasswordFocusListener implements View.OnFocusChangeListener {
    private final APMCardInputActivity act;

    public PasswordFocusListener(APMCardInputActivity act) {
        this.act = act;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            McardFields.attach(act, APMCardInputActivity.getPasswordField(act));
        }
        // This runs for both gaining and losing focus, so losing focus passes false.
        McardFields.clearButton(APMCardInputActivity.getPasswordInput(act), hasFocus);
    }
}
