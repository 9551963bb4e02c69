/*
 * The dialog button for "not sent": it closes the dialog and reports the event sdk.hfpop.notsent
 * with the page's current state, changing nothing else.
 */
package core;

import android.content.DialogInterface;

import com.pay.ui.channel.APHFPayActivity;

/** The user says the SMS did not go out: the page stays as it is. */
public class SmsNotSentListener implements DialogInterface.OnClickListener {
    private final APHFPayActivity act;

    public SmsNotSentListener(APHFPayActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        StatReporter.getInstance().report("sdk.hfpop.notsent", APHFPayActivity.getPageState(act));
    }
}
