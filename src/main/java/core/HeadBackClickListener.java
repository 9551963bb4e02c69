/*
 * Click listener for the phone-bill page's title-bar back button.
 */
package core;

import android.view.KeyEvent;
import android.view.View;

import com.pay.ui.channel.APHFPayActivity;

/** The title bar's back: hides the keyboard and goes back like the back key. */
public class HeadBackClickListener implements View.OnClickListener {
    private final APHFPayActivity act;

    public HeadBackClickListener(APHFPayActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        // A page may have no keyboard window; when one is present it is set to GONE, so it also
        // gives up its layout space.
        if (APHFPayActivity.getKeyboardWindow(act) != null) {
            APHFPayActivity.getKeyboardWindow(act).setVisibility(View.GONE);
        }
        // A synthetic back key-down goes to onKeyDown, so the title button follows the same back
        // handling as the hardware key.
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
