// Stand-in for the host's file-manager notify center (com.tencent.mobileqq.filemanager.app.FileManagerNotifyCenter):
// the observers of the file manager, told of each change.
package com.tencent.mobileqq.filemanager.app;

import java.util.Observable;

public class FileManagerNotifyCenter extends Observable {
    public void notifyFileChanged(Object data) {
        setChanged();
        notifyObservers(data);
    }

    private boolean listening = true;

    /** Changes are no longer passed on. */
    public void stopListening() {
        listening = false;
    }

    public void destroy() {
        deleteObservers();
    }

    @Override
    public void notifyObservers(Object data) {
        if (listening) super.notifyObservers(data);
    }
}
