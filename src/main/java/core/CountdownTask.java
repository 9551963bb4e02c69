/*
 * A TimerTask that counts the result page down on each run and reports through its resultHandler:
 * message 3 carries the seconds left in arg1, and message 4 means the wait is over.
 */
package core;

import java.util.TimerTask;

import com.pay.ui.common.APInternalResultActivity;

/** One second of the wait before the result may be queried again. */
public class CountdownTask extends TimerTask {
    private final APInternalResultActivity act;

    public CountdownTask(APInternalResultActivity act) {
        this.act = act;
    }

    @Override
    public void run() {
        int left = APInternalResultActivity.decrementCountdown(act);
        // At zero or below the task cancels itself and resets the countdown before sending 4, so
        // no further tick follows; for example, left 1 sends message 3 with arg1 1, and the next
        // run reaching 0 sends 4.
        if (left <= 0) {
            cancel();
            APInternalResultActivity.resetCountdown(act);
            act.resultHandler.sendEmptyMessage(4);
        } else {
            act.resultHandler.obtainMessage(3, left, 0).sendToTarget();
        }
    }
}
