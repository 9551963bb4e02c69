/*
 * The focus handler for the card serial field: gaining focus attaches the keyboard through
 * McardFields, and either way the serial input's clear button is set from hasFocus.
 */
package core;

import android.view.View;

import com.pay.ui.channel.APMCardInputActivity;

/** The card serial field got or lost focus: the keyboard and the clear button follow. */
public class SerialFocusListener implements View.OnFocusChangeListener {
    private final APMCardInputActivity act;

    public SerialFocusListener(APMCardInputActivity act) {
        this.act = act;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            McardFields.attach(act, APMCardInputActivity.getSerialField(act));
        }
        McardFields.clearButton(APMCardInputActivity.getSerialInput(act), hasFocus);
    }
}
