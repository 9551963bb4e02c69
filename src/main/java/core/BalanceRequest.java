/*
 * Sends the account's balance query to the pay server on an HttpResponse worker; the
 * APGetAccBalanceAns given through setResponse supplies the server environment and receives the
 * answer.
 */
package core;

import com.pay.network.modle.APGetAccBalanceAns;

import java.util.HashMap;

/**
 * Asks the pay server for the account's Q coin and Q point balance; the answer object reads it.
 */
public class BalanceRequest {
    private APGetAccBalanceAns response;

    /**
     * Must be called before sendRequest, which reads the environment from this object.
     */
    public void setResponse(APGetAccBalanceAns response) {
        this.response = response;
    }

    public void sendRequest(String uin, String accountId, String accountKey, String sessionId, String skey,
            String platformInfo, String nickname) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uin", uin);
        params.put("openid", accountId);
        params.put("openkey", accountKey);
        params.put("session_id", sessionId);
        params.put("skey", skey);
        params.put("pf", platformInfo);
        params.put("nick", nickname);
        params.put("offer_id", ConfigStore.getOfferId());
        // The secret key stored by a successful BalanceQuery is sent along, so that exchange must
        // finish first.
        params.put("secret_key", ConfigStore.getSecretKey());
        new HttpResponse(response.getNetEnv().getUrl("/v1/r/balance"), params, response).start();
    }
}
