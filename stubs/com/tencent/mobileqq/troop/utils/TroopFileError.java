// Stand-in for the host's group-file error notices (com.tencent.mobileqq.troop.utils.TroopFileError): an observer a screen registers, which shows each error as a toast.
package com.tencent.mobileqq.troop.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import mqq.app.AppRuntime;

public class TroopFileError {
    private static final Set<TroopFileErrorObserver> OBSERVERS = new CopyOnWriteArraySet<>();

    public static class TroopFileErrorObserver {
        private final Context context;
        private final long troopUin;

        public TroopFileErrorObserver(Context context, long troopUin, AppRuntime app) {
            this.context = context;
            this.troopUin = troopUin;
        }

        // An error of this group (or of any group for uin 0) shows as a toast.
        public void onError(long troopUin, String message) {
            if (this.troopUin == 0 || this.troopUin == troopUin) {
                cS(context, message);
            }
        }
    }

    public static void registerErrorObserver(AppRuntime app, TroopFileErrorObserver observer) {
        if (observer != null) {
            OBSERVERS.add(observer);
        }
    }

    public static void unregisterErrorObserver(AppRuntime app, TroopFileErrorObserver observer) {
        OBSERVERS.remove(observer);
    }

    // Hands a group's file error to every registered observer.
    public static void reportError(long troopUin, String message) {
        for (TroopFileErrorObserver o : OBSERVERS) {
            o.onError(troopUin, message);
        }
    }

    // Shows the notice as a short toast.
    public static void cS(Context context, String message) {
        if (context != null && message != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
