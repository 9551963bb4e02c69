/*
 * Base of every wallet command sent through DorraRioServlet. Subclasses supply the command name,
 * request attributes, packet contents, decoder and a JSON form for the cache. request may first
 * deliver a cached answer and then always sends; DorraRioServlet later calls onResponse, which
 * decodes, saves and delivers again. All protocols share one SharedPreferences file, keyed by each
 * subclass's account key, so two protocols with the same key overwrite each other. Delivery is
 * posted to the UI handler and dropped if the observer was unregistered meanwhile.
 */
package com.dorrario.activity.sso;

import NearbyGroup.LBSInfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorrario.activity.DorraRioAppInterface;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;
import java.util.Map;

import mqq.app.Packet;

import org.json.JSONObject;

/**
 * One wallet command over the host channel. A cacheable command first answers from the response
 * saved under its account key (fromCache true), unless the caller forces the network; every
 * answer from the server is decoded, saved when cacheable, and handed to the requesting observer
 * on the UI thread, as long as that observer is still registered.
 */
public abstract class DorraRioBaseProtocol {
    private static final String TAG = "DorraRioBaseProtocol";
    static final String CACHE_PREFS = "dorrario_protocol_cache";

    protected DorraRioAppInterface appInterface;

    public DorraRioBaseProtocol(DorraRioAppInterface appInterface) {
        this.appInterface = appInterface;
    }

    public abstract HashMap<String, Object> buildRequestMap(LBSInfo lbsInfo, Object... params);

    public abstract void fillServicePacket(ToServiceMsg msg, Packet packet);

    public abstract Object decodeResponse(FromServiceMsg msg);

    public abstract JSONObject toJson(Object rsp) throws Exception;

    public abstract Object fromJson(JSONObject json) throws Exception;

    public abstract String getCmd();

    public abstract String getAccountKey();

    public abstract boolean isLoginRequired();

    public int getMaxRetry() {
        return getPriority();
    }

    public abstract int getPriority();

    /** The type under which DorraRioAppInterface keeps this protocol, equal to its priority. */
    public int getProtocolType() {
        return getPriority();
    }

    public int getRequestId() {
        return 0;
    }

    public boolean isCacheable() {
        return false;
    }

    /**
     * Sends req; force skips the cached answer. The tag names the caller in the log only.
     */
    public void request(final DorraRioUIObserver observer, boolean force, String tag, Object req) {
        if (QLog.isColorLevel()) {
            QLog.i(TAG, 2, "request " + getCmd() + " force:" + force + " tag:" + tag);
        }
        // With force false, a cacheable protocol may call the observer twice: first with fromCache
        // true and the saved answer, then with the server's answer. A missing or unreadable cache
        // gives no first call. The request is sent in every case.
        if (!force && isCacheable()) {
            Object cached = loadCache();
            if (cached != null) {
                deliver(observer, true, true, cached);
            }
        }
        ToServiceMsg msg = new ToServiceMsg("mobileqq.service", appInterface.getAccount(), getCmd());
        // The request object goes in as the only param with lbsInfo null, so buildRequestMap sees
        // params[0] == req. The map's keys become message attributes that fillServicePacket later
        // reads back under the same names.
        for (Map.Entry<String, Object> e : buildRequestMap(null, req).entrySet()) {
            msg.addAttribute(e.getKey(), e.getValue());
        }
        DorraRioServlet.send(this, msg, observer);
    }

    /** Called by DorraRioServlet with the server's answer, or null when none came. */
    void onResponse(DorraRioUIObserver observer, FromServiceMsg res) {
        Object rsp = null;
        // All of these end as success false with data null: a null res, a failed transport result,
        // a decoder RuntimeException or a null decode. Only RuntimeException is caught here.
        if (res != null && res.isSuccess()) {
            try {
                rsp = decodeResponse(res);
            } catch (RuntimeException e) {
                QLog.e(TAG, 1, "decode " + getCmd() + " failed", e);
            }
        }
        // Only a decoded answer is saved, so a failed call never overwrites the last good cache
        // entry.
        if (rsp != null && isCacheable()) {
            saveCache(rsp);
        }
        deliver(observer, rsp != null, false, rsp);
    }

    private void deliver(final DorraRioUIObserver observer, final boolean success, final boolean fromCache, final Object data) {
        if (observer == null) {
            return;
        }
        appInterface.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                // The check runs on the UI thread when the post executes, not when the answer
                // arrived, so an observer removed in between gets nothing. The type passed is this
                // protocol's own type.
                if (appInterface.hasUIObserver(observer)) {
                    observer.onProtocolResult(getProtocolType(), success, fromCache, data);
                }
            }
        });
    }

    private SharedPreferences cachePrefs() {
        return appInterface.getApplication().getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE);
    }

    private Object loadCache() {
        String key = getAccountKey();
        // A null or empty key turns caching off in both directions, whatever isCacheable returns.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String text = cachePrefs().getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            // A JSON parse error or a fromJson exception is logged and treated as no cache; the
            // unreadable entry stays until the next good answer replaces it.
            return fromJson(new JSONObject(text));
        } catch (Exception e) {
            QLog.e(TAG, 1, "cache of " + getCmd() + " unreadable", e);
            return null;
        }
    }

    private void saveCache(Object rsp) {
        String key = getAccountKey();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            JSONObject json = toJson(rsp);
            // If toJson gives null, nothing is written and the old entry stays. apply writes in
            // the background.
            if (json != null) {
                cachePrefs().edit().putString(key, json.toString()).apply();
            }
        } catch (Exception e) {
            QLog.e(TAG, 1, "cache of " + getCmd() + " not saved", e);
        }
    }
}
