package com.tencent.qqmail.model.mail.callback;

/**
 * Task body in execute, with an optional onBegin hook that is empty by default.
 */
public abstract class TaskCallback {

    public void onBegin() {
    }

    public abstract void execute();

}
