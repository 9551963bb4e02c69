/*
 * Shows the "no network" toast and then falls back to displaying the raw scanned text. It logs a
 * text-recognition event on the way.
 */
package com.tencent.qqmail.utilities.qrcode;

import android.widget.Toast;

import com.tencent.androidqqmail.R;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.protocol.DataCollector;

final class ShowNetworkErrorTask implements Runnable {
    final VcardErrorCallback callback;

    ShowNetworkErrorTask(VcardErrorCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Toast.makeText(QMApplicationContext.sharedInstance(), QMApplicationContext.sharedInstance().getString(R.string.qrcode_not_network_fail), Toast.LENGTH_SHORT).show();
        // The activity and text come from the VcardErrorCallback, so the raw result is still shown
        // when network handling fails.
        QrCodeResolver.showResultInfo(this.callback.activity, this.callback.rawText);
        DataCollector.logEvent("Event_Bar_Recognize_Text");
    }
}
