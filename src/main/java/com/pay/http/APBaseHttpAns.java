/*
 * Shared by the answers of pay server calls. Subclasses handle start, cancel, progress and error,
 * and parse the body after onResponse has dropped the call from the pending map. notifyObserver
 * then reports the end to the observer, always through the main looper. The map is shared with
 * whoever made the call and is keyed by funName.
 */
package com.pay.http;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import core.HttpResponse;
import core.ServerConfig;

/**
 * The answer side of one pay server call (funName): a subclass reads the body into retCode,
 * retMsg and its own fields; the observer hears the end on the main thread.
 */
public abstract class APBaseHttpAns {
    /**
     * retCode stays -1 unless a subclass sets it from the body.
     */
    protected int retCode = -1;
    protected String retMsg = "";
    protected final ServerConfig netEnv;
    protected final IAPHttpAnsObserver ansObserver;
    protected final HashMap<String, HttpResponse> requestMap;
    protected final String funName;

    public APBaseHttpAns(ServerConfig netEnv, IAPHttpAnsObserver ansObserver, HashMap<String, HttpResponse> requestMap, String funName) {
        this.netEnv = netEnv;
        this.ansObserver = ansObserver;
        this.requestMap = requestMap;
        this.funName = funName;
    }

    public ServerConfig getNetEnv() {
        return netEnv;
    }

    public String getFunName() {
        return funName;
    }

    public int getResultCode() {
        return retCode;
    }

    public String getResultMsg() {
        return retMsg;
    }

    public abstract void onStart(HttpResponse httpHandler);

    public abstract void onCancel(HttpResponse httpHandler);

    public abstract void onProgress(byte[] data, int progress, long total, HttpResponse httpHandler);

    public abstract void onError(HttpResponse httpHandler);

    /** The body arrived; the call is no longer pending. */
    public void onResponse(byte[] data, HttpResponse httpHandler) {
        // The map may be null; only the entry under this call's funName goes, so other pending
        // calls stay.
        if (requestMap != null) {
            requestMap.remove(funName);
        }
    }

    /** Tells the observer on the main thread: finished when a body came, else failed or stopped. */
    public void notifyObserver(final boolean answered, final boolean cancelled) {
        if (ansObserver == null) {
            return;
        }
        // Posting returns at once; the observer runs later on the main thread, so it may touch
        // views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // cancelled wins: a call marked both cancelled and answered is reported through
                // onStop.
                if (cancelled) {
                    ansObserver.onStop(APBaseHttpAns.this);
                } else if (answered) {
                    ansObserver.onFinish(APBaseHttpAns.this);
                } else {
                    ansObserver.onError(APBaseHttpAns.this);
                }
            }
        });
    }
}
