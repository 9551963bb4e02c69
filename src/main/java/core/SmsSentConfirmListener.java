/*
 * The dialog button for "sent": it closes the dialog, then calls showPayResult on the phone-bill
 * page to move on to the result.
 */
package core;

import android.content.DialogInterface;

import com.pay.ui.channel.APHFPayActivity;

/** The user says the SMS went out: the result is asked of the server. */
public class SmsSentConfirmListener implements DialogInterface.OnClickListener {
    private final APHFPayActivity act;

    public SmsSentConfirmListener(APHFPayActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        APHFPayActivity.showPayResult(act);
    }
}
