// Stand-in for the host's protocol handler base (com.tencent.mobileqq.app.BusinessHandler): a
// request goes in process to the server replacement that owns its command (ServerRegistry), the
// answer comes back to onReceive, and notifyUI tells the runtime's observers of observerClass()
// on the main thread.
package com.tencent.mobileqq.app;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ServerRegistry;
import com.tencent.qphone.base.remote.ToServiceMsg;

public abstract class BusinessHandler {
    protected QQAppInterface app;
    protected QQAppInterface mApp;

    public BusinessHandler(QQAppInterface app) {
        this.app = app;
        this.mApp = app;
    }

    protected Class<? extends BusinessObserver> observerClass() {
        return null;
    }

    public abstract void onReceive(ToServiceMsg request, FromServiceMsg response, Object data);

    public void onDestroy() {
    }

    public ToServiceMsg createToServiceMsg(String serviceCmd) {
        return new ToServiceMsg("mobileqq.service", app.getCurrentAccountUin(), serviceCmd);
    }

    /**
     * A request sent while an answer is being handled is answered after that handling returns, as
     * the real channel's answers come later; a request sent from outside is answered at once.
     */
    public void send(ToServiceMsg request) {
        FromServiceMsg response = ServerRegistry.send(request);
        if (!request.isNeedCallback()) return;
        pending.add(new Object[]{request, response});
        if (delivering) return;
        delivering = true;
        try {
            for (Object[] answer; (answer = pending.poll()) != null; ) {
                FromServiceMsg from = (FromServiceMsg) answer[1];
                onReceive((ToServiceMsg) answer[0], from, from.getAttribute(ServerRegistry.KEY_DATA));
            }
        } finally {
            delivering = false;
        }
    }

    private final java.util.ArrayDeque<Object[]> pending = new java.util.ArrayDeque<>();
    private boolean delivering;

    public void sendMsg(ToServiceMsg request) {
        send(request);
    }

    public void sendRequest(ToServiceMsg request) {
        send(request);
    }

    public void notifyUI(final int type, final boolean isSuccess, final Object data) {
        Class<? extends BusinessObserver> wanted = observerClass();
        if (wanted == null) return;
        for (final BusinessObserver observer : app.getObservers()) {
            if (!wanted.isInstance(observer)) continue;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    observer.onUpdate(type, isSuccess, data);
                }
            });
        }
    }
}
