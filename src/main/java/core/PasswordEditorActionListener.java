/*
 * Hides the card keyboard and submits the card on the password field's editor action.
 */
package core;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pay.ui.channel.APMCardInputActivity;

/** "Done" on the card password hides the keyboard and submits the card. */
public class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    private final APMCardInputActivity act;

    public PasswordEditorActionListener(APMCardInputActivity act) {
        this.act = act;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // With a key event, only ACTION_DOWN goes on, so a key's down and up do not submit twice.
        // A null event, which comes from a soft-keyboard action, always goes on.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        // The keyboard getter can return null, so it is checked before the keyboard is hidden.
        if (APMCardInputActivity.getKeyboard(act) != null) {
            APMCardInputActivity.getKeyboard(act).setVisibility(View.GONE);
        }
        act.submit();
        return true;
    }
}
