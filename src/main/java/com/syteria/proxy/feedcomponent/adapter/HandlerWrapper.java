/*
 * Handler subclass that adds no behaviour; each constructor forwards so messages run on the given
 * Looper's thread, and an optional Callback sees each message first.
 */
package com.syteria.proxy.feedcomponent.adapter;

import android.os.Handler;
import android.os.Looper;

public class HandlerWrapper extends Handler {
    public HandlerWrapper(Looper looper) {
        super(looper);
    }

    public HandlerWrapper(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
