package core;

import android.app.Activity;
import android.content.Intent;

import com.pay.ui.channel.APChannelActivity;
import com.pay.ui.payCenter.APBuyInputNumActivity;
import com.pay.ui.payCenter.APBuyListNumActivity;
import com.pay.ui.saveAccount.APSaveAccountActivity;

/**
 * Opens the first pay screen of a launch: the channel choice for goods (1), the quantity for game
 * coins (2), the amount for a balance top-up (3), and for a monthly service (4) the month list,
 * or the channel choice when the months are fixed.
 */
public class PayLauncher {
    private final Activity activity;
    private final AppState.LaunchType launchType;

    public PayLauncher(Activity activity, AppState.LaunchType launchType) {
        this.activity = activity;
        this.launchType = launchType;
    }

    public void launch(int saveType, String value) {
        Class<?> screen;
        if (saveType == 2) {
            screen = APBuyInputNumActivity.class;
        } else if (saveType == 3) {
            screen = APSaveAccountActivity.class;
        } else if (saveType == 4 && launchType != AppState.LaunchType.SUBSCRIBE_FIXED) {
            screen = APBuyListNumActivity.class;
        } else {
            screen = APChannelActivity.class;
        }
        Intent intent = new Intent(activity, screen);
        intent.putExtra("saveType", saveType);
        intent.putExtra("value", value == null ? "" : value);
        activity.startActivity(intent);
    }
}
