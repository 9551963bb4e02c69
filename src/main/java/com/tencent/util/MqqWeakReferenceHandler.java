package com.tencent.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import mqq.os.MqqHandler;

// The host handler (MqqHandler) that hands each message to its callback while the callback is still alive.
public class MqqWeakReferenceHandler extends MqqHandler {
    private final WeakReference<Handler.Callback> callbackRef;

    public MqqWeakReferenceHandler(Handler.Callback callback) {
        this(Looper.getMainLooper(), callback, true);
    }

    public MqqWeakReferenceHandler(Looper looper, Handler.Callback callback, boolean weak) {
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
