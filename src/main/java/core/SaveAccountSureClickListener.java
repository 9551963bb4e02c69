/*
 * A confirm button handler that calls the activity's static handleSureClick, the same entry point
 * the amount field's Done action uses.
 */
package core;

import android.view.View;

import com.pay.ui.saveAccount.APSaveAccountActivity;

/** The confirm button: the amount goes on to the channel choice. */
public class SaveAccountSureClickListener implements View.OnClickListener {
    private final APSaveAccountActivity act;

    public SaveAccountSureClickListener(APSaveAccountActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        APSaveAccountActivity.handleSureClick(act);
    }
}
