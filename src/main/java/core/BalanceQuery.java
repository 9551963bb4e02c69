/*
 * Exchanges the account's session for keys from the pay server, the step before every balance and
 * order call. start reads the session values from AccountSession and ConfigStore on the calling
 * thread and posts them on a background thread named "pay-key". It stores the returned keys in
 * ConfigStore only when ret is 0, then reports on the main thread: onKeyReady on success, onError
 * with the code and message otherwise. Callers must wait for onKeyReady before making any request
 * that reads the secret key.
 */
package core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Gets the session keys of the account from the pay server, the step before every balance and
 * order call; the callback then goes on, or hears why it can't.
 */
public class BalanceQuery {
    /** What follows the key exchange. */
    public interface Callback {
        /**
         * Called on the main thread after the keys are stored in ConfigStore.
         */
        void onKeyReady();

        /**
         * Gets the server's ret and msg, or -1 with a network error text when the call or its
         * parsing throws.
         */
        void onError(int code, String msg);
    }

    final Context context;

    public BalanceQuery(Context context) {
        this.context = context;
    }

    public void start(final Callback callback) {
        // The parameters are read on the calling thread, so a session changed after start() is not
        // sent.
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("openid", AccountSession.getOpenId());
        params.put("openkey", AccountSession.openKey);
        params.put("session_id", AccountSession.sessionId);
        params.put("session_type", AccountSession.sessionType);
        params.put("offer_id", ConfigStore.getOfferId());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String msg;
                try {
                    JSONObject json = new JSONObject(new String(HttpResponse.post(ServerConfig.getInstance().getUrl("/v1/r/get_key"), params), "UTF-8"));
                    // A reply without a ret field counts as -1, a failure.
                    code = json.optInt("ret", -1);
                    msg = json.optString("msg");
                    if (code == 0) {
                        ConfigStore.setSecretKey(json.optString("secret_key"));
                        ConfigStore.setCryptoKey(json.optString("crypto_key"));
                    }
                } catch (Exception e) {
                    code = -1;
                    msg = "网络错误";
                }
                final int result = code;
                final String message = msg;
                // The result is posted to the main looper, so callbacks may touch views directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == 0) {
                            callback.onKeyReady();
                        } else {
                            callback.onError(result, message);
                        }
                    }
                });
            }
        }, "pay-key").start();
    }
}
