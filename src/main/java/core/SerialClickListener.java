/*
 * A click handler that hands the card serial field to McardFields.attach, the same call the focus
 * listener makes when the field gains focus.
 */
package core;

import android.view.View;

import com.pay.ui.channel.APMCardInputActivity;

/** Tapping the card serial field opens the pay keyboard on it. */
public class SerialClickListener implements View.OnClickListener {
    private final APMCardInputActivity act;

    public SerialClickListener(APMCardInputActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        McardFields.attach(act, APMCardInputActivity.getSerialField(act));
    }
}
