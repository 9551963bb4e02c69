/*
 * A click hands the activity a made-up back key-down, so the title bar's back does whatever
 * onKeyDown does for that key. No key-up is sent.
 */
package core;

import android.view.KeyEvent;
import android.view.View;

import com.pay.ui.channel.APMCardValueActivity;

/** The title bar's back: same as the back key. */
public class ValueBackClickListener implements View.OnClickListener {
    private final APMCardValueActivity act;

    public ValueBackClickListener(APMCardValueActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
