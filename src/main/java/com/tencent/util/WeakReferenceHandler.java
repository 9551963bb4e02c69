package com.tencent.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

// A handler that hands each message to its callback while the callback is still alive.
public class WeakReferenceHandler extends Handler {
    private final WeakReference<Handler.Callback> callbackRef;

    public WeakReferenceHandler(Handler.Callback callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    public WeakReferenceHandler(Looper looper, Handler.Callback callback) {
        super(looper);
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Handler.Callback callback = callbackRef.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
