/*
 * Reports Wi-Fi connection state to listeners once connectivity broadcasts settle. The receiver
 * only schedules a message one second ahead, cancelling any pending one. When the message runs on
 * the given looper, the handler asks NetworkUtils for the current Wi-Fi state and passes it to
 * every listener. A burst of broadcasts therefore yields one check, and listeners may get the same
 * value on consecutive calls.
 */
package com.tencent.weiyun.albumbackup.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velnelia.sdk.util.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class WifiMonitor
{
    private final Context mContext;
    private final WifiHandler handler;
    private WifiReceiver receiver;
    /**
     * Copy-on-write, so listeners can change during a notification; adding the same listener twice
     * makes it called twice.
     */
    private CopyOnWriteArrayList<OnWifiChangeListener> listeners = new CopyOnWriteArrayList();
    
    public WifiMonitor(Context context, Looper looper)
    {
        this.mContext = context;
        this.handler = new WifiHandler(this, looper);
    }
    
    /**
     * A second call while registered does nothing. After unregister, a later register creates a
     * fresh receiver.
     */
    public void register()
    {
        if (this.receiver == null)
        {
            this.receiver = new WifiReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            this.mContext.registerReceiver(this.receiver, filter);
        }
    }
    
    public void unregister()
    {
        if (this.receiver != null)
        {
            this.mContext.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }
    
    public void addListener(OnWifiChangeListener listener)
    {
        this.listeners.add(listener);
    }
    
    public void removeListener(OnWifiChangeListener listener)
    {
        this.listeners.remove(listener);
    }
    
    /**
     * Queries the state directly on each call, without relying on broadcasts or the handler.
     */
    public boolean isWifiConnected()
    {
        return NetworkUtils.isWifiConnected(this.mContext);
    }
    
    /**
     * Runs listeners on the calling thread; only the handler's call places them on the looper.
     */
    public void notifyChange(boolean wifiConnected)
    {
        for (OnWifiChangeListener listener : this.listeners)
        {
            listener.onWifiChanged(wifiConnected);
        }
    }
    
    public static abstract interface OnWifiChangeListener
    {
        public abstract void onWifiChanged(boolean isWifiConnected);
    }
    
    static class WifiHandler
        extends Handler
    {
        private static final int MSG_WIFI_CHANGE = 1;
        private final WeakReference<WifiMonitor> monitorRef;
        
        public WifiHandler(WifiMonitor monitor, Looper looper)
        {
            super(looper);
            this.monitorRef = new WeakReference(monitor);
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            WifiMonitor monitor = (WifiMonitor)this.monitorRef.get();
            if (monitor == null)
            {
                return;
            }
            if (msg.what == MSG_WIFI_CHANGE)
            {
                // The state is read when the message runs, not taken from the broadcast, so it
                // reflects the network after the delay.
                boolean wifiConnected = NetworkUtils.isWifiConnected(monitor.mContext);
                monitor.notifyChange(wifiConnected);
            }
        }
    }
    
    static class WifiReceiver
        extends BroadcastReceiver
    {
        private static final int DELAY_MS = 1000;
        private final WeakReference<WifiMonitor> monitorRef;
        
        public WifiReceiver(WifiMonitor monitor)
        {
            this.monitorRef = new WeakReference(monitor);
        }
        
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action))
            {
                WifiMonitor monitor = (WifiMonitor)this.monitorRef.get();
                if (monitor == null)
                {
                    return;
                }
                // Dropping the pending message before posting restarts the delay, so broadcasts at
                // 0 ms and 600 ms lead to a single check at 1600 ms.
                monitor.handler.removeMessages(WifiHandler.MSG_WIFI_CHANGE);
                monitor.handler.sendEmptyMessageDelayed(WifiHandler.MSG_WIFI_CHANGE, DELAY_MS);
            }
        }
    }
}
