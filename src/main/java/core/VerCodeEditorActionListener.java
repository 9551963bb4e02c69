/*
 * Any editor action on the field, whatever its actionId, hides the pay keyboard window if that
 * window exists.
 */
package core;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pay.ui.channel.APHFPayActivity;

/** "Done" on the field hides the pay keyboard. */
public class VerCodeEditorActionListener implements TextView.OnEditorActionListener {
    private final APHFPayActivity act;

    public VerCodeEditorActionListener(APHFPayActivity act) {
        this.act = act;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (APHFPayActivity.getKeyboardWindow(act) != null) {
            APHFPayActivity.getKeyboardWindow(act).setVisibility(View.GONE);
        }
        // Returning false leaves the action unconsumed, so the field's default handling still
        // runs.
        return false;
    }
}
