/*
 * Adapts a QZoneTask to the feed component's TaskWrapper interface by forwarding each call to the
 * wrapped task; instances are made only through obtain, which stores the task every other method
 * uses.
 */
package com.syteria.proxy.feedcomponent.adapter;

import android.os.Handler;

import com.syteria.adapter.feedcomponent.ResultWrapper;
import com.syteria.adapter.feedcomponent.ServiceCallbackWrapper;
import com.syteria.common.business.task.QZoneTask;

public class TaskWrapper implements com.syteria.adapter.feedcomponent.TaskWrapper {
    private QZoneTask mRealTask;

    private TaskWrapper() {
    }

    /**
     * The task should be non-null, because each forwarding method dereferences it.
     */
    public static TaskWrapper obtain(QZoneTask qZoneTask) {
        TaskWrapper taskWrapper = new TaskWrapper();
        taskWrapper.mRealTask = qZoneTask;
        return taskWrapper;
    }

    @Override // com.syteria.adapter.feedcomponent.TaskWrapper
    public void addServiceCallback(ServiceCallbackWrapper serviceCallbackWrapper) {
        // Hands the callback's underlying object to the task as its handler.
        this.mRealTask.setHandler(serviceCallbackWrapper.getRealCallback());
    }

    @Override // com.syteria.adapter.feedcomponent.TaskWrapper
    public void sendResult(ResultWrapper resultWrapper) {
        // The result must be a QZoneResult, or this cast throws ClassCastException.
        this.mRealTask.sendResultMsg((com.syteria.common.business.result.QZoneResult) resultWrapper.getResult());
    }

    @Override // com.syteria.adapter.feedcomponent.TaskWrapper
    public Object getParameter(String key) {
        return this.mRealTask.getParameter(key);
    }

    public QZoneTask getRealTask() {
        return this.mRealTask;
    }

    public Handler getHandler() {
        return this.mRealTask.getHandler();
    }
}
