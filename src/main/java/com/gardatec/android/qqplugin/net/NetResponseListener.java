/*
 * NetRequest calls these on its own worker thread, so an implementation that touches views must
 * post to the main looper.
 */
package com.gardatec.android.qqplugin.net;

import org.json.JSONObject;

/**
 * Hears one pay server call: the answer with retcode "0" (onSuccess), any other answer or no
 * answer (onFailure, reply null then), and the end of the call (onEnd).
 */
public interface NetResponseListener {
    void onSuccess(String url, int cmd, JSONObject reply);

    void onFailure(String url, int cmd, JSONObject reply);

    void onEnd(String url, int cmd, JSONObject reply);
}
