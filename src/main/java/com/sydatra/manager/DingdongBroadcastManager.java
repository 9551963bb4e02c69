/*
 * Passes the host's notify broadcasts to observers. onStart registers a receiver for
 * ACTION_DINGDONG_NOTIFY, not exported, and the started flag keeps it from being registered twice.
 * Each intent received is handed to observers as a pair: the boxed notifyType and the whole
 * intent. onStop unregisters the receiver and drops the observers.
 */
package com.sydatra.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.sydatra.app.DingdongAppInterface;

/**
 * Hands the host's notices to the plug-in (the results of the host screens it asked for, changes
 * of the friend list): each broadcast intent goes to the observers that match its notice type
 * ("notifyType": 10 a discussion made, 11 a discussion changed, 12 a group's members); the
 * observers then read the request's result code (reqCode) from the intent.
 */
public class DingdongBroadcastManager extends DingdongObservableManager {
    public static final String ACTION_DINGDONG_NOTIFY = "com.tencent.tim.dingdong.notify";

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without notifyType goes out as type 0.
            notifyObserversPair(Integer.valueOf(intent.getIntExtra("notifyType", 0)), intent);
        }
    };

    public DingdongBroadcastManager(DingdongAppInterface appInterface) {
        super(appInterface);
    }

    @Override
    public void onStart(Bundle extraData) {
        // Guards against registering the same receiver twice when onStart runs again.
        if (!started) {
            appInterface.getApp().registerReceiver(receiver, new IntentFilter(ACTION_DINGDONG_NOTIFY), Context.RECEIVER_NOT_EXPORTED);
            started = true;
        }
    }

    @Override
    public void onStop() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException on
        // Android, so this only runs after a successful start.
        if (started) {
            appInterface.getApp().unregisterReceiver(receiver);
            deleteObservers();
            started = false;
        }
    }
}
