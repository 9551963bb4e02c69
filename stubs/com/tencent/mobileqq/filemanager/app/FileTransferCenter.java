// Stand-in for the host's file-transfer center (com.tencent.mobileqq.filemanager.app.FileTransferCenter):
// the time of the user's last file action, which holds back background transfers.
package com.tencent.mobileqq.filemanager.app;

import android.os.SystemClock;

public class FileTransferCenter {
    private long lastUserOperation;

    public synchronized void notifyUserOperation() {
        lastUserOperation = SystemClock.uptimeMillis();
    }

    public synchronized long getLastUserOperation() {
        return lastUserOperation;
    }
}
