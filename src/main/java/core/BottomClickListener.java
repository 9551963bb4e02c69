/*
 * Drives the result page's bottom button. When it reads the leave label, the page's back handling
 * runs. Otherwise it shows a progress dialog, starts the page's countdown and asks
 * PayRequestManager about the session's current order. The answer goes to the page's resultHandler
 * as message 1, carrying the order state, or message 2 on failure.
 */
package core;

import org.json.JSONObject;

import android.view.View;

import com.pay.ui.common.APInternalResultActivity;
import com.pay.ui.common.APUICommonMethod;

/**
 * The bottom button: "我知道了" leaves; "查询结果" asks the pay server about the order, then waits
 * a minute before it may ask again.
 */
public class BottomClickListener implements View.OnClickListener {
    private final APInternalResultActivity act;

    public BottomClickListener(APInternalResultActivity act) {
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        // The button's label decides the action, so the page must set the leave text once querying
        // is no longer wanted.
        if (APInternalResultActivity.getBottomBtn(act) != null
                && "我知道了".contentEquals(APInternalResultActivity.getBottomBtn(act).getText())) {
            act.onBackClicked();
            return;
        }
        APUICommonMethod.showProgressDialog(act, "正在为您查询支付结果");
        // The countdown starts before the query so the button waits whatever the outcome.
        APInternalResultActivity.startCountdown(act);
        PayRequestManager.getInstance().queryPayResult(AccountSession.getOrderNo(), new PayRequestManager.Callback() {
            @Override
            public void onResult(int ret, String msg, JSONObject data) {
                // A nonzero ret and a missing data object are both treated as a failed query.
                if (ret != 0 || data == null) {
                    act.resultHandler.sendEmptyMessage(2);
                } else {
                    // A reply without a state field is reported as state "1".
                    act.resultHandler.obtainMessage(1, data.optString("state", "1")).sendToTarget();
                }
            }
        });
    }
}
