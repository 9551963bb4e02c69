/*
 * Broadcast receiver bound to one QR pay activity. Every broadcast it receives calls
 * requestPayStatus on that activity, whatever the intent carries, unless the activity is
 * finishing.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The host's push about the payment code (a payment happened): the status poll runs now.
 */
public class PushReceiver extends BroadcastReceiver {
    private final QrcodePayActivity activity;

    public PushReceiver(QrcodePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.isFinishing()) {
            activity.requestPayStatus();
        }
    }
}
