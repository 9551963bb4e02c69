/*
 * Dialog button listener that dismisses the face-value dialog, records the pay figures in
 * AccountSession and then starts the prepaid-card input page.
 */
package core;

import android.content.DialogInterface;
import android.content.Intent;

import com.pay.ui.channel.APMCardInputActivity;
import com.pay.ui.channel.APMCardValueActivity;

/** The face value is confirmed: it becomes the card price and the card input page opens. */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final APMCardValueActivity act;
    private final String value;

    public ConfirmClickListener(APMCardValueActivity act, String value) {
        this.act = act;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The confirmed value is parsed by NumberUtil.parseAmount into the balance, while the
        // amount text comes from the activity's payAmount; both are stored before the input page
        // starts.
        AccountSession.setBalance(NumberUtil.parseAmount(value));
        AccountSession.setAmountText(String.valueOf(act.payAmount));
        act.startActivity(new Intent(act, APMCardInputActivity.class));
    }
}
