/*
 * Sends one pay-server call on its own thread and reports the outcome to a NetCallbackAdapter.
 */
package core;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts one call (reqType) with its params to the pay server on a worker thread; the adapter
 * hears the body or the failure.
 */
public class NetTask {
    private final ServerConfig config;
    private final NetCallbackAdapter observer;
    private final HashMap<String, String> params;
    private final String reqType;

    public NetTask(ServerConfig config, NetCallbackAdapter observer, HashMap<String, String> params, String reqType) {
        this.config = config;
        this.observer = observer;
        this.params = params;
        this.reqType = reqType;
    }

    void run(Map<String, String> identity) {
        // Copies params so the caller's map is left untouched; identity keys then overwrite
        // same-named params, and offer_id is set last, so it always wins.
        final HashMap<String, String> all = new HashMap<String, String>(params);
        all.putAll(identity);
        all.put("offer_id", ConfigStore.getOfferId());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The path is /v1/r/ plus reqType, e.g. "mp" posts to /v1/r/mp; the body is
                    // decoded as UTF-8.
                    observer.onResponse(reqType, new String(HttpResponse.post(config.getUrl("/v1/r/" + reqType), all), "UTF-8"));
                } catch (Exception e) {
                    // Any exception, from the network or the decoding, goes to onFailure instead
                    // of onResponse.
                    observer.onFailure(reqType, e.toString());
                }
            }
        }, "pay-net").start();
    }
}
