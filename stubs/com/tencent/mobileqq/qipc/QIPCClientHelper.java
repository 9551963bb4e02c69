// Stand-in for the host's IPC client (com.tencent.mobileqq.qipc.QIPCClientHelper): everything
// runs in one process here, so a call goes straight to the module registered under its name.
package com.tencent.mobileqq.qipc;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import eipc.EIPCResult;
import eipc.EIPCResultCallback;

public class QIPCClientHelper {
    private static final QIPCClientHelper INSTANCE = new QIPCClientHelper();

    private final Map<String, QIPCModule> modules = new ConcurrentHashMap<>();
    private final Map<Integer, EIPCResultCallback> pending = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    public static QIPCClientHelper getInstance() {
        return INSTANCE;
    }

    public void register(QIPCModule module) {
        modules.put(module.getName(), module);
    }

    public void callServer(String moduleName, String action, Bundle params, EIPCResultCallback callback) {
        QIPCModule module = modules.get(moduleName);
        if (module == null) return;
        int id = nextId.getAndIncrement();
        if (callback != null) pending.put(id, callback);
        EIPCResult result = module.onCall(action, params, id);
        if (result != null) deliver(id, result);
    }

    void deliver(int callbackId, EIPCResult result) {
        EIPCResultCallback callback = pending.remove(callbackId);
        if (callback != null) callback.onCallback(result);
    }
}
