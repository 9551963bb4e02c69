package com.sydatra.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.sydatra.app.DingdongAppInterface;

/**
 * Hands the host's notices to the plug-in (the results of the host screens it asked for, changes
 * of the friend list): each broadcast intent goes to the observers that match its reqCode.
 */
public class DingdongBroadcastManager extends DingdongObservableManager {
    public static final String ACTION_DINGDONG_NOTIFY = "com.tencent.tim.dingdong.notify";

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Observers pick the notices of their request by its code (reqCode).
            notifyObserversPair(Integer.valueOf(intent.getIntExtra("reqCode", 0)), intent);
        }
    };

    public DingdongBroadcastManager(DingdongAppInterface appInterface) {
        super(appInterface);
    }

    @Override
    public void onStart(Bundle extraData) {
        if (!started) {
            appInterface.getApp().registerReceiver(receiver, new IntentFilter(ACTION_DINGDONG_NOTIFY), Context.RECEIVER_NOT_EXPORTED);
            started = true;
        }
    }

    @Override
    public void onStop() {
        if (started) {
            appInterface.getApp().unregisterReceiver(receiver);
            deleteObservers();
            started = false;
        }
    }
}
