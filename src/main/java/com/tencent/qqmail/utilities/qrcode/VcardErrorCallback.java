/*
 * Handles a failed vCard parsing request started by QrCodeResolver.resolve. It queues a
 * ShowNetworkErrorTask, built with this callback, onto the UI thread and then logs the error.
 */
package com.tencent.qqmail.utilities.qrcode;

import android.app.Activity;
import android.util.Log;

import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkRequest;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkResponse;
import com.tencent.qqmail.utilities.qmnetwork.NetworkError;
import com.tencent.qqmail.utilities.qmnetwork.NetworkErrorListener;

import org.chromium.base.ThreadUtils;

final class VcardErrorCallback implements NetworkErrorListener {
    final Activity activity;
    final String rawText;

    VcardErrorCallback(Activity activity, String rawText) {
        this.activity = activity;
        this.rawText = rawText;
    }

    @Override
    public final void run(QMNetworkRequest request,
                          QMNetworkResponse response,
                          NetworkError error) {
        // Posted through runOnUiThread so the UI work runs on the main thread, whichever thread
        // delivers the error.
        ThreadUtils.runOnUiThread(new ShowNetworkErrorTask(this));
        QMLog.log(Log.WARN, QrCodeResolver.TAG, "handleVcard error: " + error.toString());
    }
}
