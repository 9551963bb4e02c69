/*
 * Keeps one shared instance, bound to the application context, that both carries Android
 * broadcasts inside this package and passes each sent intent's "retData" bundle to the registered
 * ResultReceivers. sendBroadcast delivers the intent first and then calls every receiver with code
 * 0 on the caller's thread.
 */
package com.gardatec.android.qqplugin.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay screens' broadcasts between each other (a payment succeeded, a push came) within
 * the app; the caller's receiver registered here hears each one too.
 */
public class BroadcastHelper {
    private static BroadcastHelper instance;
    private final Context context;
    private final List<ResultReceiver> receivers = new ArrayList<ResultReceiver>();

    private BroadcastHelper(Context context) {
        // Holding the application context lets the singleton outlive whichever activity first
        // asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized BroadcastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastHelper(context);
        }
        return instance;
    }

    public void register(ResultReceiver receiver) {
        // Null and a receiver already in the list are ignored, so each receiver hears each
        // broadcast once.
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from the receiver.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    public void sendBroadcast(Intent intent) {
        // Limiting the intent to this package keeps other apps from receiving it.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        Bundle data = intent.getBundleExtra("retData");
        // Iterates a copy, so a receiver that registers another one during the loop does not break
        // it; an intent without "retData" sends null data.
        for (ResultReceiver receiver : new ArrayList<ResultReceiver>(receivers)) {
            receiver.send(0, data);
        }
    }
}
