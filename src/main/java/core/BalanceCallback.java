/*
 * Runs after BalanceQuery has fetched the session keys. It builds a BalanceRequest whose answer
 * object reports to a BalanceResponseHandler for the same balance page, then sends the account
 * details captured at construction. If the key exchange fails, it stops the page's loading
 * animation and shows a toast instead.
 */
package core;

import com.pay.account.APBalanceSaveSuccActivity;
import com.pay.network.modle.APGetAccBalanceAns;
import com.pay.ui.common.APUICommonMethod;

import java.util.HashMap;

/**
 * Queries the balance for the balance page once the session keys are there.
 */
public class BalanceCallback implements BalanceQuery.Callback {
    private final APBalanceSaveSuccActivity activity;
    private final String[] session;

    public BalanceCallback(APBalanceSaveSuccActivity activity, String uin, String accountId, String accountKey,
            String sessionId, String skey, String platformInfo, String nickname) {
        this.activity = activity;
        // The array order must match sendRequest's parameter order, since the values are read back
        // by index.
        this.session = new String[] { uin, accountId, accountKey, sessionId, skey, platformInfo, nickname };
    }

    @Override
    public void onKeyReady() {
        BalanceRequest request = new BalanceRequest();
        // The answer object must be attached before sendRequest, which reads the server
        // environment from it.
        request.setResponse(new APGetAccBalanceAns(ServerConfig.getInstance(), new BalanceResponseHandler(activity),
                new HashMap(), "getAccBalance"));
        request.sendRequest(session[0], session[1], session[2], session[3], session[4], session[5], session[6]);
    }

    @Override
    public void onError(int code, String msg) {
        APBalanceSaveSuccActivity.getHead(activity).stopAnimation();
        // A null or empty server message falls back to a fixed failure text.
        APUICommonMethod.showToast(activity, msg == null || msg.isEmpty() ? "查询余额失败" : msg);
    }
}
