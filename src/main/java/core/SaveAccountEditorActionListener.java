/*
 * An editor action handler that sends any action on the amount field, whatever its actionId, to
 * the activity's static handleSureClick.
 */
package core;

import android.view.KeyEvent;
import android.widget.TextView;

import com.pay.ui.saveAccount.APSaveAccountActivity;

/** "Done" on the amount is the same as the confirm button. */
public class SaveAccountEditorActionListener implements TextView.OnEditorActionListener {
    private final APSaveAccountActivity act;

    public SaveAccountEditorActionListener(APSaveAccountActivity act) {
        this.act = act;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        APSaveAccountActivity.handleSureClick(act);
        // Returning true marks the action as consumed, so no default action runs after it.
        return true;
    }
}
