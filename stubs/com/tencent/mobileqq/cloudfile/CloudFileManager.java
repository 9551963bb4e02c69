// Stand-in for the host's cloud-file manager (com.tencent.mobileqq.cloudfile.CloudFileManager, manager
// 184): the account's own cloud folder key.
package com.tencent.mobileqq.cloudfile;

import java.nio.charset.StandardCharsets;

import mqq.app.AppRuntime;
import mqq.manager.Manager;

public class CloudFileManager implements Manager {
    private final AppRuntime app;

    public CloudFileManager(AppRuntime app) {
        this.app = app;
    }

    /** The key of "my folder", one per account. */
    public byte[] getMyFolderDirKey() {
        return ("my_folder_" + app.getAccount()).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void onDestroy() {
    }

    /** Whether the cloud folder must be set up first: it is always ready here. */
    public boolean cYH() {
        return false;
    }

    /** Sets the cloud folder up; nothing to do here. */
    public void cYn() {
    }
}
