// Stand-in for the host's file-transfer engine (com.tencent.mobileqq.filemanager.app.FileManagerEngine):
// runs while a file screen uses it (prepare/release); reset stops it whatever still uses it.
package com.tencent.mobileqq.filemanager.app;

public class FileManagerEngine {
    private int users;

    public synchronized void prepare() {
        users++;
    }

    public synchronized void release() {
        if (users > 0) {
            users--;
        }
    }

    public synchronized void reset() {
        users = 0;
    }

    public synchronized boolean isRunning() {
        return users > 0;
    }
}
