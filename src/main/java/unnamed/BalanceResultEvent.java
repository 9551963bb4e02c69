/*
 * Waits on the key step for a caller that brought its own observer. A ready key sends a
 * BalanceRequest whose answer object reports to that observer, and an error reports failure to the
 * observer directly.
 */
package unnamed;

import com.pay.api.request.APAccountRequest;
import com.pay.http.IAPHttpAnsObserver;
import com.pay.network.modle.APGetAccBalanceAns;

import core.BalanceQuery;
import core.BalanceRequest;
import core.ServerConfig;

import java.util.HashMap;

/**
 * The balance query of a caller with its own observer: once the session keys are there the
 * balance is asked for, and the observer hears the answer or the failure.
 */
public class BalanceResultEvent implements BalanceQuery.Callback {
    private final IAPHttpAnsObserver observer;
    private final APAccountRequest request;

    public BalanceResultEvent(IAPHttpAnsObserver observer, APAccountRequest request) {
        this.observer = observer;
        this.request = request;
    }

    private APGetAccBalanceAns newAnswer() {
        // A fresh answer object is built for each use, with an empty map and the name
        // "getAccBalance".
        return new APGetAccBalanceAns(ServerConfig.getInstance(), observer, new HashMap(), "getAccBalance");
    }

    @Override
    public void onKeyReady() {
        BalanceRequest balance = new BalanceRequest();
        balance.setResponse(newAnswer());
        balance.sendRequest(request.openId, request.openId, request.openKey, request.sessionId, request.openKey, request.pf, "");
    }

    @Override
    public void onError(int code, String msg) {
        // The error's code and message are not passed on; the observer only hears
        // notifyObserver(false, false).
        newAnswer().notifyObserver(false, false);
    }
}
