/*
 * Watches the external image store and, once changes settle, tells listeners that tasks changed
 * and starts a picture collection for the configured albums. A content observer compares a fresh
 * fingerprint of the collected albums with the stored one. When they differ, it schedules a
 * debounced message, and the handler then notifies onTaskChanged listeners and calls collect on
 * the current collector. Each collected item raises changeCount, and a completed collection with
 * new items passes that count to listeners. Changing the collected-albums setting swaps in a new
 * collector and zeroes the count.
 */
package com.tencent.weiyun.albumbackup.monitor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.collector.CollectItem;
import com.tencent.weiyun.albumbackup.collector.DefaultPicCollector;
import com.tencent.weiyun.albumbackup.collector.FingerPrintCreator;
import com.tencent.weiyun.albumbackup.collector.PicCollectorListener;
import com.tencent.weiyun.albumbackup.store.AlbumBackupConfig;
import com.tencent.weiyun.albumbackup.store.AlbumBackupConfigStore;
import com.tencent.weiyun.albumbackup.store.AlbumBackupInfo;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaStoreMonitor
    implements PicCollectorListener, AlbumBackupConfig.OnConfigChangeListener
{
    /**
     * Copy-on-write, so listeners may be added or removed while a notification loop runs.
     */
    private final CopyOnWriteArrayList<OnTaskChangeListener> listeners = new CopyOnWriteArrayList();
    private final AlbumBackupPluginContext pluginContext;
    /**
     * Replaced whenever the collect_albums setting changes, so code must read this field each time
     * rather than keep its own reference.
     */
    private DefaultPicCollector collector;
    private final ContentResolver contentResolver;
    private final Handler mHandler;
    private MediaChangeObserver observer;
    /**
     * Items collected since the last reset or album change; completing a collection does not clear
     * it.
     */
    private int changeCount;
    
    public MediaStoreMonitor(AlbumBackupPluginContext pluginContext, Looper looper)
    {
        this.pluginContext = pluginContext;
        Context context = pluginContext.mContext;
        this.mHandler = new MonitorHandler(this, looper);
        this.contentResolver = context.getContentResolver();
        this.collector = new DefaultPicCollector(this.pluginContext, pluginContext.config.getCollectedAlbums(), pluginContext.backgroundLooper);
    }
    
    /**
     * Hooks up the observer, the collector listener and the config listener together. A second
     * call while registered does nothing, and unregister removes all three.
     */
    public void register()
    {
        if (this.observer == null)
        {
            this.observer = new MediaChangeObserver(
                this.pluginContext, this.mHandler);
            this.collector.addListener(this);
            this.contentResolver.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this.observer);
            
            this.pluginContext.config.addListener(this);
        }
    }
    
    public void unregister()
    {
        if (this.observer != null)
        {
            this.pluginContext.config.removeListener(this);
            this.contentResolver.unregisterContentObserver(this.observer);
            this.collector.removeListener(this);
            this.observer = null;
        }
    }
    
    /**
     * Unlike the other monitors, a listener already present is not added again, so it is notified
     * once per event.
     */
    public void addListener(OnTaskChangeListener listener)
    {
        if (this.listeners.contains(listener))
        {
            return;
        }
        this.listeners.add(listener);
    }
    
    public void removeListener(OnTaskChangeListener listener)
    {
        this.listeners.remove(listener);
    }
    
    public int getChangeCount()
    {
        return this.changeCount;
    }
    
    /**
     * The reset is posted to the monitor's handler, so it runs after anything already queued
     * there, such as a pending change message.
     */
    public void resetChangeCount()
    {
        this.mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                MediaStoreMonitor.this.changeCount = 0;
            }
        });
    }
    
    @Override
    public void onItemCollected(CollectItem item)
    {
        this.changeCount += 1;
    }
    
    @Override
    public void onCollectStarted() {}
    
    /**
     * A collection that found no new items notifies no one, even when changeCount is above zero.
     */
    @Override
    public void onCollectCompleted(int newCount, int resultCode)
    {
        if (newCount <= 0)
        {
            return;
        }
        for (OnTaskChangeListener listener : this.listeners)
        {
            listener.onChangeCountUpdated(this.changeCount);
        }
    }
    
    @Override
    public void onConfigChanged(String key, Object value)
    {
        // The old collector is detached before it is cancelled, so any later callbacks from it no
        // longer reach this monitor or its fresh count.
        if ("collect_albums".equals(key))
        {
            this.collector.removeListener(this);
            this.collector.cancel();
            
            this.changeCount = 0;
            this.collector = new DefaultPicCollector(this.pluginContext, this.pluginContext.config.getCollectedAlbums(), this.pluginContext.backgroundLooper);
            
            this.collector.addListener(this);
        }
    }
    
    private void notifyTaskListeners()
    {
        for (OnTaskChangeListener listener : this.listeners)
        {
            listener.onTaskChanged();
        }
    }
    
    public static abstract interface OnTaskChangeListener
    {
        public abstract void onTaskChanged();
        
        public abstract void onChangeCountUpdated(int count);
    }
    
    static class MediaChangeObserver
        extends ContentObserver
    {
        private static final int DELAY_MS = 5000;
        private Handler mHandler;
        private AlbumBackupPluginContext pluginContext;
        
        public MediaChangeObserver(AlbumBackupPluginContext pluginContext, Handler handler)
        {
            super(handler);
            this.mHandler = handler;
            this.pluginContext = pluginContext;
        }
        
        /**
         * Runs on the handler's looper, since the observer was built with that handler.
         */
        @Override
        public void onChange(boolean selfChange)
        {
            AlbumBackupConfigStore store = new AlbumBackupConfigStore();
            FingerPrintCreator fc = new FingerPrintCreator();
            
            String newFP = fc.create(this.pluginContext.mContext,
                store.getCollectedAlbums(this.pluginContext.mContext,
                    String.valueOf(this.pluginContext.getUin())));
            
            String oldFP = AlbumBackupInfo.getFingerprint(this.pluginContext.mContext,
                String.valueOf(this.pluginContext.getUin()));
            // When the fingerprint matches the stored one, the change is ignored and any message
            // already pending is left as it is.
            if (newFP.equals(oldFP)) {
                return;
            }
            // Removing before re-posting debounces the changes. A burst of differing changes 1 s
            // apart produces one MSG_CHANGE, 5000 ms after the last of them.
            this.mHandler.removeMessages(MonitorHandler.MSG_CHANGE);
            this.mHandler.sendEmptyMessageDelayed(MonitorHandler.MSG_CHANGE, DELAY_MS);
        }
    }
    
    static class MonitorHandler
        extends Handler
    {
        public static final int MSG_CHANGE = 1;
        /**
         * Held weakly so queued messages do not keep a dropped monitor reachable; once it is
         * collected, messages are ignored.
         */
        private final WeakReference<MediaStoreMonitor> monitorRef;
        
        public MonitorHandler(MediaStoreMonitor monitor, Looper looper)
        {
            super(looper);
            this.monitorRef = new WeakReference(monitor);
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            MediaStoreMonitor monitor = (MediaStoreMonitor)this.monitorRef.get();
            if (monitor == null) {
                return;
            }
            if (msg.what == MSG_CHANGE) {
                // Listeners are told before collect is called, so anything this collection reports
                // reaches them after onTaskChanged.
                monitor.notifyTaskListeners();
                monitor.collector.collect();
            }
        }
    }
}
