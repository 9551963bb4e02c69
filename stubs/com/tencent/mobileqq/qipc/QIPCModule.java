// Stand-in for the host's IPC module (com.tencent.mobileqq.qipc.QIPCModule): a named receiver of
// actions; it answers at once by returning a result, or later through callbackResult.
package com.tencent.mobileqq.qipc;

import android.os.Bundle;

import eipc.EIPCResult;

public abstract class QIPCModule {
    private final String name;

    public QIPCModule(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract EIPCResult onCall(String action, Bundle params, int callbackId);

    public void callbackResult(int callbackId, EIPCResult result) {
        QIPCClientHelper.getInstance().deliver(callbackId, result);
    }
}
