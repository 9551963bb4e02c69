/*
 * Forwards a recognition result from QrcodeManager back to the bound client. It wraps the original
 * file path and the result, which may be null, in a what 2 Message. The Message is sent through
 * the reply Messenger that QrcodeHandler stored on the service.
 */
package com.tencent.qqmail.utilities.qrcode;

import android.os.Bundle;
import android.os.Message;

import android.util.Log;
import com.tencent.qqmail.utilities.log.QMLog;

final class ServiceResultCallback implements RecognizeCallback {
    final QrcodeHandler handler;
    final QrcodeService service;
    final String filePath;

    ServiceResultCallback(QrcodeHandler handler, QrcodeService service, String filePath) {
        this.handler = handler;
        this.service = service;
        this.filePath = filePath;
    }

    @Override
    public final void onResult(String result) {
        QMLog.log(Log.INFO, "QMQRcodeService", "result callback, result: " + result + ", filePath: " + this.filePath);
        // Message.obtain reuses a pooled Message instead of allocating a new one.
        Message message = Message.obtain();
        message.what = 2;
        Bundle bundle = new Bundle();
        bundle.putString("filepath", this.filePath);
        bundle.putString("result", result);
        message.setData(bundle);
        try {
            // If no what 0 message supplied a Messenger, or the client has died, the exception is
            // caught and only logged.
            this.service.replyMessenger.send(message);
        } catch (Exception ex) {
            QMLog.c(Log.WARN, "QMQRcodeService", "result callback error!! result: " + result + ", filePath: " + this.filePath, ex);
        }
    }
}
