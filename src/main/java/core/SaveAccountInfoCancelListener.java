/*
 * Works like the other save-account cancel handlers: any pay keyboard window is hidden first, then
 * a back-key down event is passed to onKeyDown, so the activity's own back handling decides how to
 * leave.
 */
package core;

import android.view.KeyEvent;
import android.view.View;

import com.pay.ui.saveAccount.APSaveAccountActivity;

/** "Cancel" in the title bar: leaves like the back key does in this mode. */
public class SaveAccountInfoCancelListener implements View.OnClickListener {
    private final APSaveAccountActivity act;

    public SaveAccountInfoCancelListener(APSaveAccountActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        if (APSaveAccountActivity.getKeyboardWindow(act) != null) {
            APSaveAccountActivity.getKeyboardWindow(act).setVisibility(View.GONE);
        }
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
