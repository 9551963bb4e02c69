// Stand-in for the host's file-manager observer (com.tencent.mobileqq.filemanager.app.FMObserver): told
// through the notify center when the kept files change.
package com.tencent.mobileqq.filemanager.app;

import java.util.Observable;
import java.util.Observer;

public class FMObserver implements Observer {
    @Override
    public void update(Observable observable, Object data) {
        onFileChanged(data);
    }

    /** data: the changed file, or null. */
    protected void onFileChanged(Object data) {
    }

    /** The cloud folder is ready (isBusy: it was still syncing). */
    public void kp(boolean isBusy) {
    }

    /** An error of kind errType, with its text. */
    public void aF(int errType, String content) {
    }
}
