/*
 * A bound Android service that exposes QR recognition over a Messenger. Requests are handled by
 * QrcodeHandler on a dedicated "Qrcode" HandlerThread. Shutting the service down stops that thread
 * and releases QrcodeManager.
 */
package com.tencent.qqmail.utilities.qrcode;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Messenger;

import android.util.Log;
import com.tencent.qqmail.utilities.log.QMLog;

public class QrcodeService extends Service {
    private HandlerThread mThread = new HandlerThread("Qrcode");
    /**
     * This is set by QrcodeHandler from a what 0 message. ServiceResultCallback then uses it to
     * send what 2 results.
     */
    Messenger replyMessenger;
    private Messenger mMessenger;

    @Override
    public IBinder onBind(Intent intent) {
        return this.mMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        QMLog.log(Log.INFO, "QMQRcodeService", "QrcodeService onCreate");
        super.onCreate();
        // The thread must be started first, because getLooper waits until the started thread has
        // prepared its looper.
        this.mThread.start();
        this.mMessenger = new Messenger(new QrcodeHandler(this.mThread.getLooper(), this));
    }

    @Override
    public void onDestroy() {
        QMLog.log(Log.INFO, "QMQRcodeService", "QrcodeService onDestroy");
        // The thread is quit before QrcodeManager is released, so no new request is handled while
        // recognition resources are torn down.
        this.mThread.quit();
        QrcodeManager.release();
        super.onDestroy();
    }
}
