/*
 * A click handler on the amount field that makes the activity's pay keyboard window visible again;
 * if the activity has no keyboard window, the click does nothing.
 */
package core;

import android.view.View;

import com.pay.ui.saveAccount.APSaveAccountActivity;

/** Tapping the amount shows the pay keyboard again. */
public class SaveAccountEditClickListener implements View.OnClickListener {
    private final APSaveAccountActivity act;

    public SaveAccountEditClickListener(APSaveAccountActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        if (APSaveAccountActivity.getKeyboardWindow(act) != null) {
            APSaveAccountActivity.getKeyboardWindow(act).setVisibility(View.VISIBLE);
        }
    }
}
