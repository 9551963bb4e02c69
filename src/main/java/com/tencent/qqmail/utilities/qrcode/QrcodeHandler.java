/*
 * Receives Messenger requests for QrcodeService on the service's HandlerThread looper. Message 0
 * stores the client's reply Messenger. Message 1 starts recognition of the file under "filepath",
 * and the result goes back through ServiceResultCallback.
 */
package com.tencent.qqmail.utilities.qrcode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class QrcodeHandler extends Handler {
    /**
     * The service is held weakly, so a queued message does not keep a destroyed service alive.
     */
    WeakReference<QrcodeService> serviceRef;

    QrcodeHandler(Looper looper, QrcodeService service) {
        super(looper);
        this.serviceRef = new WeakReference<>(service);
    }

    @Override
    public final void handleMessage(Message msg) {
        QrcodeService service = this.serviceRef.get();
        // Once the service has been collected, every message is silently dropped.
        if (service != null && msg != null) {
            switch (msg.what) {
                case 0:
                    // A client must send this before any what 1 request; otherwise the result
                    // callback has no Messenger to reply to.
                    service.replyMessenger = msg.replyTo;
                    return;
                case 1:
                    String filePath = msg.getData().getString("filepath");
                    QrcodeManager.recognize(filePath, new ServiceResultCallback(this, service, filePath));
                    return;
                default:
                    return;
            }
        }
    }
}
