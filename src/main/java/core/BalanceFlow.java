/*
 * Starts the balance detail launch by opening the balance page; ChangeKeyCallback calls launch
 * once the session keys are there.
 */
package core;

import android.app.Activity;
import android.content.Intent;

import com.pay.account.APBalanceSaveSuccActivity;
import com.pay.ui.common.APUICommonMethod;

/**
 * The balance detail launch: opens the balance page, which queries the balance itself.
 */
public class BalanceFlow {
    public final Activity activity;

    public BalanceFlow(Activity activity) {
        this.activity = activity;
    }

    public void launch() {
        // Closes any progress dialog shown during the key exchange before the new page opens.
        APUICommonMethod.dismissProgressDialogs();
        activity.startActivity(new Intent(activity, APBalanceSaveSuccActivity.class));
    }
}
