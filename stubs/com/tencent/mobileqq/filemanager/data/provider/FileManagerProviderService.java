// Stand-in for the host's file-manager provider (com.tencent.mobileqq.filemanager.data.provider.FileManagerProviderService):
// the binder the WPS screen reaches the account's files through.
package com.tencent.mobileqq.filemanager.data.provider;

import android.os.Binder;
import android.os.IBinder;

public class FileManagerProviderService extends Binder {
    private final String uin;

    public FileManagerProviderService(String uin) {
        this.uin = uin;
    }

    public IBinder asBinder() {
        return this;
    }
}
