// Stand-in for the host's connectivity watcher (com.tencent.mobileqq.msf.sdk.AppNetConnInfo): one
// receiver of the system's connectivity broadcast tells the registered handlers of each change
// between none, Wi-Fi and mobile.
package com.tencent.mobileqq.msf.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.mobileqq.msf.sdk.handler.INetEventHandler;
import com.tencent.mobileqq.msf.sdk.handler.INetInfoHandler;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppNetConnInfo {
    private static final int NONE = 0, WIFI = 1, MOBILE = 2;
    private static final List<INetEventHandler> EVENT_HANDLERS = new CopyOnWriteArrayList<>();
    private static final List<INetInfoHandler> INFO_HANDLERS = new CopyOnWriteArrayList<>();
    private static Context appContext;
    private static int state = NONE;

    public static void registerNetChangeReceiver(Context context, INetEventHandler handler) {
        watch(context);
        if (!EVENT_HANDLERS.contains(handler)) EVENT_HANDLERS.add(handler);
    }

    public static void registerConnectionChangeReceiver(Context context, INetInfoHandler handler) {
        watch(context);
        if (!INFO_HANDLERS.contains(handler)) INFO_HANDLERS.add(handler);
    }

    public static void unregisterNetEventHandler(INetEventHandler handler) {
        EVENT_HANDLERS.remove(handler);
    }

    public static void unregisterNetInfoHandler(INetInfoHandler handler) {
        INFO_HANDLERS.remove(handler);
    }

    public static boolean isWifiConn() {
        return current(BaseApplication.getContext()) == WIFI;
    }

    public static boolean isMobileConn() {
        return current(BaseApplication.getContext()) == MOBILE;
    }

    private static synchronized void watch(Context context) {
        if (appContext != null) return;
        appContext = context.getApplicationContext();
        state = current(appContext);
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                changed(current(c));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static void changed(int now) {
        int before;
        synchronized (AppNetConnInfo.class) {
            before = state;
            state = now;
        }
        if (before == now) return;
        for (INetEventHandler handler : EVENT_HANDLERS) handler.onNetChangeEvent(now != NONE);
        String extra = now == NONE ? null : name(appContext);
        for (INetInfoHandler handler : INFO_HANDLERS) {
            if (before == MOBILE && now == NONE) handler.onNetMobile2None();
            else if (before == MOBILE) handler.onNetMobile2Wifi(extra);
            else if (before == WIFI && now == NONE) handler.onNetWifi2None();
            else if (before == WIFI) handler.onNetWifi2Mobile(extra);
            else if (now == WIFI) handler.onNetNone2Wifi(extra);
            else handler.onNetNone2Mobile(extra);
        }
    }

    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static int current(Context context) {
        NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) return NONE;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }

    private static String name(Context context) {
        NetworkInfo info = active(context);
        return info == null ? null : info.getExtraInfo();
    }
}
