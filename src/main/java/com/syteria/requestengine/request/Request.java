/*
 * Carries a request through the engine: setters attach the message id, the task, the finish
 * listener and the main-thread callback. response() then builds a WnsResponse from the task's
 * result code and message plus the response struct, and passes the request to the listener. The
 * task must be set before response() is called, or its code is not used.
 */
package com.syteria.requestengine.request;

import com.syteria.common.business.task.QZoneTask;
import com.syteria.common.protocol.request.QZoneRequest;
import com.syteria.requestengine.callbacks.ITransFinished;
import com.syteria.requestengine.callbacks.QZoneServiceCallback;

/**
 * A request sent through the request engine: its message id {@link #getWhat()}, the service
 * that reads the answer ({@link ITransFinished}) and the screen's callback.
 */
public class Request extends QZoneRequest {
    private int what;
    private QZoneTask task;
    private WnsResponse response;
    private ITransFinished transFinishListener;
    private QZoneServiceCallback onResponseMainThread;

    public Request(String cmdString) {
        super(cmdString);
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public QZoneTask getTask() {
        return task;
    }

    public void setTask(QZoneTask task) {
        this.task = task;
    }

    public WnsResponse getResponse() {
        return response;
    }

    public void setTransFinishListener(ITransFinished listener) {
        this.transFinishListener = listener;
    }

    public QZoneServiceCallback getOnResponseMainThread() {
        return onResponseMainThread;
    }

    public void setOnResponseMainThread(QZoneServiceCallback callback) {
        this.onResponseMainThread = callback;
    }

    /** Called once the request is answered: keeps the answer and hands the request on. */
    public void response() {
        // Without a task the answer reads as code -1 with no message; rsp is whatever response
        // struct the request holds at this moment.
        response = task == null ? new WnsResponse(-1, null, rsp) : new WnsResponse(task.mResultCode, task.msg, rsp);
        // With no listener the answer is only stored, for getResponse.
        if (transFinishListener != null) {
            transFinishListener.transFinished(this);
        }
    }
}
