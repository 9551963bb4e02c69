/*
 * Adds a constructor that sets the request struct, message id, finish listener and main-thread
 * callback in one step, so the request is ready to send.
 */
package com.syteria.requestengine.request;

import com.qq.taf.jce.JceStruct;
import com.syteria.requestengine.callbacks.ITransFinished;
import com.syteria.requestengine.callbacks.QZoneServiceCallback;

/**
 * A request of the request engine with its request struct already built.
 */
public class WnsRequest extends Request {
    public WnsRequest(String cmdString) {
        super(cmdString);
    }

    public WnsRequest(String cmdString, JceStruct req, int what, ITransFinished listener, QZoneServiceCallback callback) {
        super(cmdString);
        // The struct is taken as given and set directly as req.
        this.req = req;
        setWhat(what);
        setTransFinishListener(listener);
        setOnResponseMainThread(callback);
    }
}
