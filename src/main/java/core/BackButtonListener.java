/*
 * Turns a tap on the title bar's back button into a synthetic back-key down event passed to the
 * page's onKeyDown, so the tap and the hardware key go through one handler.
 */
package core;

import android.view.KeyEvent;
import android.view.View;

import com.pay.ui.payCenter.APOpenServiceWebActivity;

/** The title bar's back on the monthly-service page: same as the back key. */
public class BackButtonListener implements View.OnClickListener {
    private final APOpenServiceWebActivity act;

    public BackButtonListener(APOpenServiceWebActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
