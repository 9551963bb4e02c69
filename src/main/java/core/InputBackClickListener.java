/*
 * Click listener for the prepaid-card input page's title-bar back; it sends a synthetic back
 * key-down to onKeyDown, so both back paths share one handling.
 */
package core;

import android.view.KeyEvent;
import android.view.View;

import com.pay.ui.channel.APMCardInputActivity;

/** The title bar's back: same as the back key. */
public class InputBackClickListener implements View.OnClickListener {
    private final APMCardInputActivity act;

    public InputBackClickListener(APMCardInputActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
