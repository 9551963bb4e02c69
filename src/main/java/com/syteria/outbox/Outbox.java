/*
 * A single outbox that starts a request session by running its task on the shared business looper;
 * startSession returns without waiting for the answer.
 */
package com.syteria.outbox;

import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.outbox.business.protocol.QzoneRequestSession;

/**
 * Sends requests whose answer nobody waits for: each session's task goes out through the
 * business looper, whose task hands the answer to the session's listener.
 */
public class Outbox {

    private static final Outbox sInstance = new Outbox();

    public static Outbox get() {
        return sInstance;
    }

    public void startSession(QzoneRequestSession session) {
        // The session must carry a task, since only the task is handed to the looper here.
        QZoneBusinessLooper.getInstance().runTask(session.getTask());
    }
}
