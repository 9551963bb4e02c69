/*
 * Forwards the outcome of a result query to the page's resultHandler, which maps the code to a
 * state; a stopped request sends nothing.
 */
package core;

import com.pay.http.APBaseHttpAns;
import com.pay.http.IAPHttpAnsObserver;
import com.pay.ui.common.APInternalResultActivity;

/** A result query answered: its code goes to the result page's handler (1), a failure is 2. */
public class ResultObserver implements IAPHttpAnsObserver {
    private final APInternalResultActivity act;

    public ResultObserver(APInternalResultActivity act) {
        this.act = act;
    }

    @Override
    public void onError(APBaseHttpAns ans) {
        act.resultHandler.sendEmptyMessage(2);
    }

    @Override
    public void onFinish(APBaseHttpAns ans) {
        // The result code is sent as text: code 0 arrives as obj "0".
        act.resultHandler.obtainMessage(1, String.valueOf(ans.getResultCode())).sendToTarget();
    }

    @Override
    public void onStop(APBaseHttpAns ans) {
    }
}
