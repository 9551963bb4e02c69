/*
 * Counts down 60000 ms in 1000 ms steps for the pay screen. Each tick writes the seconds left to
 * the wait text, and at the end the wait area is swapped for the code button.
 */
package core;

import android.os.CountDownTimer;
import android.view.View;

import com.pay.ui.channel.APHFPayActivity;

/** Sixty seconds before a new code may be asked for; the wait is shown in seconds. */
public class VerCodeCountDownTimer extends CountDownTimer {
    private final APHFPayActivity act;

    public VerCodeCountDownTimer(APHFPayActivity act) {
        super(60000, 1000);
        this.act = act;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Each view getter is checked for null, so a missing view is skipped instead of failing.
        if (APHFPayActivity.getWaitTimeTv(act) != null) {
            // Integer division truncates, so 59400 ms left shows 59.
            APHFPayActivity.getWaitTimeTv(act).setText((millisUntilFinished / 1000) + "秒后重新获取");
        }
    }

    @Override
    public void onFinish() {
        if (APHFPayActivity.getWaitVerCodeArea(act) != null) {
            APHFPayActivity.getWaitVerCodeArea(act).setVisibility(View.GONE);
        }
        if (APHFPayActivity.getVerCodeBtn(act) != null) {
            APHFPayActivity.getVerCodeBtn(act).setVisibility(View.VISIBLE);
        }
    }
}
