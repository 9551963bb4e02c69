/*
 * Tracks battery level, scale and status from the platform's battery-changed broadcasts and passes
 * each change to listeners on the looper given to the constructor. The receiver writes the latest
 * values straight into the monitor's fields. notifyChange then posts a task that reads those
 * fields and calls every listener. Until the first broadcast arrives, the values are 100, 100 and
 * 0.
 */
package com.tencent.weiyun.albumbackup.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class BatteryMonitor
{
    /**
     * Percent below which isLowBattery treats the battery as low.
     */
    public static final int LOW_LEVEL_PERCENT = 15;
    private final Context mContext;
    private BatteryReceiver receiver;
    private CopyOnWriteArrayList<OnBatteryChangeListener> listeners = new CopyOnWriteArrayList();
    private final Handler mHandler;
    private int mLevel = 100;
    private int scale = 100;
    private int mStatus = 0;
    
    public BatteryMonitor(Context context, Looper looper)
    {
        this.mContext = context;
        this.mHandler = new Handler(looper);
    }
    
    public void addListener(OnBatteryChangeListener listener)
    {
        this.listeners.add(listener);
    }
    
    public void removeListener(OnBatteryChangeListener listener)
    {
        this.listeners.remove(listener);
    }
    
    /**
     * A second call while registered does nothing. Because the battery-changed broadcast is
     * sticky, registering normally delivers the current values right away.
     */
    public void register()
    {
        if (this.receiver == null)
        {
            this.receiver = new BatteryReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.BATTERY_CHANGED");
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
    
    public int getLevel()
    {
        return this.mLevel;
    }
    
    public int getScale()
    {
        return this.scale;
    }
    
    public int getStatus()
    {
        return this.mStatus;
    }
    
    public boolean isLowBattery()
    {
        // Integer arithmetic truncates. Level 29 on scale 200 gives 2900 / 200 = 14, below 15, so
        // this reports low unless status is 2. Level 30 gives 15 and is not low.
        int percent = getLevel() * 100 / getScale();
        return percent < 15 && getStatus() != 2;
    }
    
    /**
     * Listeners run on the handler's looper rather than the caller's thread. They see the field
     * values at the moment the posted task runs, not when it was posted.
     */
    public void notifyChange()
    {
        this.mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                for (BatteryMonitor.OnBatteryChangeListener listener : BatteryMonitor.this.listeners)
                {
                    listener.onBatteryChanged(BatteryMonitor.this.mLevel, BatteryMonitor.this.scale, BatteryMonitor.this.mStatus);
                }
            }
        });
    }
    
    public static abstract interface OnBatteryChangeListener
    {
        public abstract void onBatteryChanged(int level, int scale, int status);
    }
    
    static class BatteryReceiver
        extends BroadcastReceiver
    {
        /**
         * Held weakly so the registered receiver does not keep the monitor reachable; once the
         * monitor is collected, broadcasts are ignored.
         */
        private final WeakReference<BatteryMonitor> monitorRef;
        
        public BatteryReceiver(BatteryMonitor monitor)
        {
            this.monitorRef = new WeakReference(monitor);
        }
        
        @Override
        public void onReceive(Context context, Intent intent)
        {
            BatteryMonitor monitor = (BatteryMonitor)this.monitorRef.get();
            if (monitor == null)
            {
                return;
            }
            // Missing extras fall back to the same defaults the fields start with.
            monitor.mLevel = intent.getIntExtra("level", 100);
            monitor.scale = intent.getIntExtra("scale", 100);
            monitor.mStatus = intent.getIntExtra("status", 0);
            
            monitor.notifyChange();
        }
    }
}
