/*
 * A single shared engine turns each WnsRequest into a QZoneTask and runs it on the
 * QZoneBusinessLooper; when the task's response comes back through the listener callback, it calls
 * that request's response().
 */
package com.syteria.requestengine;

import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.task.QZoneTask;
import com.syteria.requestengine.request.WnsRequest;
import com.syteria.util.QZLog;

public class RequestEngine implements IQZoneServiceListener {

    private static final String LOG_TAG = "RequestEngine";

    private static RequestEngine instance = null;

    private RequestEngine() {
    }

    public static RequestEngine getsInstance() {
        if (instance == null) {
            synchronized (RequestEngine.class) {
                // Checked again inside the lock so that two threads which both pass the outer
                // check create only one engine.
                if (instance == null) {
                    instance = new RequestEngine();
                }
            }
        }
        return instance;
    }

    public void addRequest(WnsRequest request) {
        QZoneTask task = new QZoneTask(request, null, this, request.getWhat());
        request.setTask(task);
        QZoneBusinessLooper.getInstance().runTask(task);
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        if (QZLog.isColorLevel()) {
            QZLog.d(LOG_TAG, 2, "RequestEngine\t onTaskResponse() task.mType:" + task.mType);
        }
        // After the optional log line, a task whose request is null or not a WnsRequest gets no
        // response call.
        if (task.mRequest != null && task.mRequest instanceof WnsRequest) {
            ((WnsRequest) task.mRequest).response();
        }
    }
}
