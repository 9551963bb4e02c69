/*
 * Holds a request's listener, task and command, set once in the constructor and never changed, so
 * the outbox and whoever handles the answer read the same values.
 */
package com.syteria.outbox.business.protocol;

import com.syteria.common.business.IQZoneServiceListener;
import com.syteria.common.business.task.QZoneTask;

/**
 * One request kept in the outbox: the task to send, its command and who hears the answer.
 */
public class QzoneRequestSession {

    private final IQZoneServiceListener mListener;

    private final QZoneTask mTask;

    private final String mCmd;

    /**
     * Nothing is checked here; Outbox.startSession reads the task, so a session given a null task
     * cannot be started.
     */
    public QzoneRequestSession(IQZoneServiceListener listener, QZoneTask task, String cmd) {
        mListener = listener;
        mTask = task;
        mCmd = cmd;
    }

    public IQZoneServiceListener getListener() {
        return mListener;
    }

    public QZoneTask getTask() {
        return mTask;
    }

    public String getCmd() {
        return mCmd;
    }
}
