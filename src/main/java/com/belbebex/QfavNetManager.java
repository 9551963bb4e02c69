/*
 * Turns AppNetConnInfo connection changes into (old, new) pairs of NET_WIFI, NET_MOBILE and
 * NET_NONE and hands them to registered listeners, always on the main thread.
 */
package com.belbebex;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;
import com.tencent.mobileqq.msf.sdk.handler.INetInfoHandler;

import java.util.ArrayList;
import java.util.List;

public class QfavNetManager {
    public static final int NET_MOBILE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_NONE = -1;
    private QfavAppInterface appInterface;
    private List<NetChangedListener> listeners;

    /**
     * Field initialisers run before this body, so netInfoHandler is already set when it is
     * registered.
     */
    public QfavNetManager(QfavAppInterface appInterface) {
        this.appInterface = appInterface;
        this.listeners = new ArrayList();

        AppNetConnInfo.registerConnectionChangeReceiver(
                this.appInterface.getApplication(), this.netInfoHandler);
    }

    /**
     * Duplicates are refused: adding a listener twice returns false, and the listener is still
     * called only once.
     */
    public boolean addListener(NetChangedListener listener) {
        if (!this.listeners.contains(listener)) {
            return this.listeners.add(listener);
        }
        return false;
    }

    public boolean removeListener(NetChangedListener listener) {
        if (this.listeners.contains(listener)) {
            return this.listeners.remove(listener);
        }
        return false;
    }

    /**
     * Calls from other threads are re-posted to the main looper and run again there. For example,
     * a wifi-to-none event from a worker thread reaches listeners as (1, -1) on the main thread.
     */
    private void notifyNetChanged(int oldState, int newState) {
        Looper looper = Looper.getMainLooper();
        if (looper != Looper.myLooper()) {
            new Handler(looper).post(new Runnable() {
                public void run() {
                    notifyNetChanged(oldState, newState);
                }
            });
            return;
        }

        synchronized (this.listeners) {
            for (NetChangedListener listener : this.listeners) {
                listener.onNetStateChanged(oldState, newState);
            }
        }
    }

    public static abstract interface NetChangedListener {
        public abstract void onNetStateChanged(int paramInt1, int paramInt2);
    }

    /**
     * Each transition passes its old and new states as the literal values of the NET_ constants;
     * the extra strings are dropped.
     */
    private INetInfoHandler netInfoHandler = new INetInfoHandler() {
        public void onNetWifi2None() {
            notifyNetChanged(1, -1);
        }

        public void onNetWifi2Mobile(String extra) {
            notifyNetChanged(1, 0);
        }

        public void onNetNone2Wifi(String extra) {
            notifyNetChanged(-1, 1);
        }

        public void onNetNone2Mobile(String extra) {
            notifyNetChanged(-1, 0);
        }

        public void onNetMobile2Wifi(String extra) {
            notifyNetChanged(0, 1);
        }

        public void onNetMobile2None() {
            notifyNetChanged(0, -1);
        }
    };
}
