/*
 * Ends the app in response to account and process-exit broadcasts. Once started, a private
 * receiver listens for three actions. The account-changed and logout actions exit with a restart.
 * The process-exit action exits without a restart, and only when its signature matches one rebuilt
 * locally from the clock and its process list names this process. The started flag pairs onStart
 * with onStop.
 */
package com.sydatra.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Time;

import androidx.core.content.ContextCompat;

import com.sydatra.app.DingdongAppInterface;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

public class DingdongLifeManager extends DingdongBaseManager {
    private static final String TAG = "DingdongLifeManager";
    private static final String PROCESS_EXIT_ACTION = "com.tencent.tim.process.exit";
    
    /**
     * The receiver dispatches on the action string. Actions it does not recognise, and null
     * intents, are ignored.
     */
    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                QLog.i(TAG, 1, "exiting, action=" + action);
                if ("com.tencent.tim.account.ACCOUNT_CHANGED".equals(action)
                                || "com.tencent.tim.account.LOGOUT".equals(action)) {
                    handleExit(true);
                } else if (PROCESS_EXIT_ACTION.equals(action)) {
                    ArrayList<String> procList = intent.getExtras().getStringArrayList("procNameList");
                    String verify = intent.getExtras().getString("verify");
                    // Both checks must pass. A well-signed broadcast aimed at other processes is
                    // ignored.
                    if (isLegalBroadcast(verify, procList) && isContainsProc(procList)) {
                        handleExit(false);
                    }
                }
            }
        }
    };
    
    public DingdongLifeManager(DingdongAppInterface appInterface) {
        super(appInterface);
    }
    
    @Override
    public void onStart(Bundle args) {
        // The flag keeps the receiver from being registered twice when onStart is called again.
        if (!started) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(PROCESS_EXIT_ACTION);
            filter.addAction("com.tencent.tim.account.ACCOUNT_CHANGED");
            filter.addAction("com.tencent.tim.account.LOGOUT");
            // Both branches register the receiver as not exported, so it does not receive
            // broadcasts sent by other apps. API 33 and above take the flag directly, and older
            // versions go through ContextCompat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appInterface.getApp().registerReceiver(exitReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                ContextCompat.registerReceiver(appInterface.getApp(), exitReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            }
            started = true;
        }
    }
    
    @Override
    public void onStop() {
        if (started) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which the started check avoids.
            appInterface.getApp().unregisterReceiver(exitReceiver);
            started = false;
        }
    }
    
    private void handleExit(boolean restart) {
        appInterface.exitApp(restart);
    }
    
    private String getLocalVerify(ArrayList<String> procList, boolean prevMinute) {
        Time time = new Time();
        time.setToNow();
        StringBuilder sb = new StringBuilder();
        // Time.month is zero-based, hence the +1. Fields are concatenated without separators, so
        // the sender must build the identical string.
        sb.append(PROCESS_EXIT_ACTION).append(time.year).append(time.month + 1).append(time.monthDay)
                        .append(time.hour);
        if (prevMinute) {
            sb.append(time.minute - 1);
        } else {
            sb.append(time.minute);
        }
        // The list's toString form is part of the signed text, so element order matters.
        sb.append(procList == null ? "null" : procList.toString());
        // The hash is computed twice, MD5 of the first hash followed by the plain text.
        return MD5.toMD5(MD5.toMD5(sb.toString()) + sb.toString());
    }
    
    // Accepts a signature built in the current or the previous minute.
    private boolean isLegalBroadcast(String verify, ArrayList<String> procList) {
        // A null or empty signature is rejected without hashing.
        if (verify != null && verify.length() != 0) {
            return verify.equals(getLocalVerify(procList, false))
                            || verify.equals(getLocalVerify(procList, true));
        }
        return false;
    }
    
    private boolean isContainsProc(ArrayList<String> procList) {
        // A null or empty list counts as addressed to every process.
        return procList == null || procList.size() == 0
                        || procList.contains(appInterface.getApplication().getTIMProcessName());
    }
}
