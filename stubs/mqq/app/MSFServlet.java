// Stand-in for the host's servlet base (mqq.app.MSFServlet): AppRuntime.startServlet runs
// onSend; sendToMSF hands a request to the server replacement that owns its command and brings
// the answer back to onReceive (or to the request's actionListener); notifyObserver tells the
// intent's observer on the main thread.
package mqq.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ServerRegistry;
import com.tencent.qphone.base.remote.ToServiceMsg;

import mqq.observer.BusinessObserver;

/**
 * sendToMSF answers at once on the caller's thread, and drops the answer when the request needs no
 * callback. notifyObserver reaches only the observer set on a NewIntent.
 */
public abstract class MSFServlet {
    private AppRuntime runtime;

    void init(AppRuntime runtime) {
        this.runtime = runtime;
    }

    public AppRuntime getAppRuntime() {
        return runtime;
    }

    public abstract void onReceive(Intent intent, FromServiceMsg response);

    public abstract void onSend(Intent intent, Packet packet);

    public void sendToMSF(Intent intent, ToServiceMsg request) {
        FromServiceMsg response = ServerRegistry.send(request);
        if (!request.isNeedCallback()) return;
        if (request.actionListener != null) request.actionListener.onRecvResp(request, response);
        else onReceive(intent, response);
    }

    public void notifyObserver(Intent intent, final int type, final boolean isSuccess, final Bundle bundle,
            Class<?> observerClass) {
        final BusinessObserver observer = intent instanceof NewIntent ? ((NewIntent) intent).getObserver() : null;
        if (observer == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                observer.onReceive(type, isSuccess, bundle);
            }
        });
    }
}
