/*
 * Carries one request from a service through the business looper and back. The constructor binds
 * the request, the handler that gets the result, the listener service and the service's type tag.
 * When the answer comes, onResponse records the code and message, then calls the listener. The
 * listener builds a QZoneResult with getResult, fills it, and passes it to sendResultMsg for the
 * handler. The parameter map and extraData hold extra values for each task.
 */
package com.syteria.common.business.task;

import android.os.Handler;

import com.qq.jce.wup.UniAttribute;
import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.result.QZoneResult;
import com.syteria.common.protocol.request.QZoneRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A request on its way: the request, the screen's handler, the service that reads the answer
 * ({@link IQZoneServiceListener#onTaskResponse}) and the service's task type {@link #mType}.
 */
public class QZoneTask {
    /**
     * The result code of success; any other code makes succeeded false, and getResult then reports
     * a failure.
     */
    public static final int RESULT_OK = 0;

    public QZoneRequest mRequest;
    public int mType;
    /**
     * Set by onResponse, which also copies the same code into mFailCode.
     */
    public int mResultCode;
    public int mFailCode;
    public String msg;
    public UniAttribute mUniAttr;
    public HashMap<Object, Object> extraData = new HashMap<Object, Object>();
    private Handler mHandler;
    private final IQZoneServiceListener mListener;
    /**
     * addParameter takes a key of any type, but getParameter looks up by String, so a value stored
     * under a key of another type cannot be read back here.
     */
    private final Map<Object, Object> mParameters = new HashMap<Object, Object>();

    public QZoneTask(QZoneRequest request, Handler handler, IQZoneServiceListener listener, int type) {
        this.mRequest = request;
        this.mHandler = handler;
        this.mListener = listener;
        this.mType = type;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public IQZoneServiceListener getListener() {
        return mListener;
    }

    public void addParameter(Object key, Object value) {
        mParameters.put(key, value);
    }

    public Object getParameter(String key) {
        return mParameters.get(key);
    }

    public boolean succeeded() {
        return mResultCode == RESULT_OK;
    }

    /** A result for message {@code what}, carrying the task's outcome. */
    public QZoneResult getResult(int what) {
        QZoneResult result = new QZoneResult(what);
        result.setSucceed(succeeded());
        result.setReturnCode(mResultCode);
        result.setMessage(msg);
        return result;
    }

    /** Hands the result to the screen's handler, if the task has one. */
    public void sendResultMsg(QZoneResult result) {
        if (result != null) {
            result.sendToHandler(mHandler);
        }
    }

    /** Called by the looper with the answer; hands the task to its service. */
    public void onResponse(int resultCode, String message) {
        // The code and message are stored before the listener runs, because the listener's call to
        // getResult reads them.
        mResultCode = resultCode;
        mFailCode = resultCode;
        msg = message;
        // Without a listener the answer is only recorded, and no result message is sent from here.
        if (mListener != null) {
            mListener.onTaskResponse(this);
        }
    }
}
