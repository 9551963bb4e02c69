/*
 * A button handler for the prepaid-card page that clears the serial and password fields. Each
 * field is checked for null on its own, so a page that lacks one field still clears the other.
 */
package core;

import android.view.View;

import com.pay.ui.channel.APMCardInputActivity;

/** Empties both card fields and puts the cursor back on the serial. */
public class ResetClickListener implements View.OnClickListener {
    private final APMCardInputActivity act;

    public ResetClickListener(APMCardInputActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        if (APMCardInputActivity.getSerialField(act) != null) {
            APMCardInputActivity.getSerialField(act).setText("");
            // Focus returns to the serial so input starts over at the first field.
            APMCardInputActivity.getSerialField(act).requestFocus();
        }
        if (APMCardInputActivity.getPasswordField(act) != null) {
            APMCardInputActivity.getPasswordField(act).setText("");
        }
    }
}
