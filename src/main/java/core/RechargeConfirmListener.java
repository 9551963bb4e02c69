/*
 * A dialog button handler that closes the dialog and asks the channel activity to pay through the
 * stored channel, with an empty second argument and the mode "recharge".
 */
package core;

import android.content.DialogInterface;

import com.pay.ui.channel.APChannelActivity;

/**
 * The balance is short: the missing amount is paid with the account's channel first.
 */
public class RechargeConfirmListener implements DialogInterface.OnClickListener {
    private final APChannelActivity activity;
    private final String channel;

    public RechargeConfirmListener(APChannelActivity activity, String channel, int callType) {
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.payByChannel(channel, "", "recharge");
    }
}
