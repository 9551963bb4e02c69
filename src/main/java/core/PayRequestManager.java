/*
 * Every call goes through post. post adds the account identity and offer id, sends the request on
 * a new thread, and always reports back on the main looper with ret, msg and the parsed JSON.
 */
package core;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The phone-bill pay calls of the pay server (send the code SMS, check the operator, pay, query
 * the result); each answer goes to its callback on the main thread.
 */
public class PayRequestManager {
    /** Hears one call: ret 0 is success. */
    public interface Callback {
        /**
         * After any exception, ret is -1 and data is null. A parsed answer without ret also gives
         * -1, but with data set.
         */
        void onResult(int ret, String msg, JSONObject data);
    }

    private static final PayRequestManager INSTANCE = new PayRequestManager();

    public static PayRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * cmd names the call, and the path is /v1/r/ plus cmd.
     */
    public void request(String cmd, String channel, String session, String phone, String verCode, String extra, Callback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("channel", channel);
        params.put("session_id", session);
        params.put("phone", phone);
        params.put("ver_code", verCode);
        params.put("extra", extra);
        post("/v1/r/" + cmd, params, callback);
    }

    public void queryPayResult(String orderNo, Callback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("order_no", orderNo);
        post("/v1/r/query_pay_result", params, callback);
    }

    /**
     * params is changed in place, and openid, openkey and offer_id overwrite any same keys the
     * caller set.
     */
    void post(final String cgi, final HashMap<String, String> params, final Callback callback) {
        params.put("openid", AccountSession.getOpenId());
        params.put("openkey", AccountSession.openKey);
        params.put("offer_id", ConfigStore.getOfferId());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int ret = -1;
                // These defaults stay when the post or the parse throws: ret -1 with the fixed
                // network-error message.
                String msg = "网络错误";
                JSONObject data = null;
                try {
                    data = new JSONObject(new String(HttpResponse.post(ServerConfig.getInstance().getUrl(cgi), params), "UTF-8"));
                    ret = data.optInt("ret", -1);
                    msg = data.optString("msg");
                } catch (Exception e) {
                    AppLogger.error("PayRequestManager", e.toString());
                }
                // Copied into finals so the main-thread Runnable can capture them.
                final int result = ret;
                final String message = msg;
                final JSONObject resultData = data;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result, message, resultData);
                    }
                });
            }
        }, "pay-request").start();
    }
}
