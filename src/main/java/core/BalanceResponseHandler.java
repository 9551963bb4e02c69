/*
 * Receives the balance query's outcome for the balance page. Every outcome first stops the page's
 * loading animation. Success fills in the balance, and a server error or network failure shows a
 * toast.
 */
package core;

import com.pay.account.APBalanceSaveSuccActivity;
import com.pay.http.APBaseHttpAns;
import com.pay.http.IAPHttpAnsObserver;
import com.pay.ui.common.APUICommonMethod;

/**
 * Shows the balance the query brought on the balance page, or says it failed.
 */
public class BalanceResponseHandler implements IAPHttpAnsObserver {
    private final APBalanceSaveSuccActivity activity;

    public BalanceResponseHandler(APBalanceSaveSuccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(APBaseHttpAns ans) {
        APBalanceSaveSuccActivity.getHead(activity).stopAnimation();
        // Result code 0 means success; setAccountBalance then fills the page from the answer.
        if (ans.getResultCode() == 0) {
            APBalanceSaveSuccActivity.setAccountBalance(activity);
        } else {
            // An empty server message falls back to a fixed failure text.
            APUICommonMethod.showToast(activity, ans.getResultMsg().isEmpty() ? "查询余额失败" : ans.getResultMsg());
        }
    }

    @Override
    public void onError(APBaseHttpAns ans) {
        APBalanceSaveSuccActivity.getHead(activity).stopAnimation();
        APUICommonMethod.showToast(activity, "网络错误，查询余额失败");
    }

    @Override
    public void onStop(APBaseHttpAns ans) {
        // A stopped request only ends the animation and shows no message.
        APBalanceSaveSuccActivity.getHead(activity).stopAnimation();
    }
}
