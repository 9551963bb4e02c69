package com.tencent.weiyun.albumbackup.collector;

import android.os.Handler;
import android.os.Looper;

import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.db.CollectDbWriter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stores each accepted item through CollectDbWriter and forwards every callback to the listeners,
 * all on the given Looper's thread.
 */
public class DefaultPicCollector extends BasePicCollector
{
  private final Handler mHandler;
  private final CollectDbWriter dbWriter;
  /**
   * Copy-on-write, so listeners can be added or removed while a callback loop is iterating.
   */
  private final CopyOnWriteArrayList<PicCollectorListener> listeners = new CopyOnWriteArrayList<PicCollectorListener>();

  public DefaultPicCollector(AlbumBackupPluginContext paramAlbumBackupPluginContext, List<String> paramList, Looper paramLooper)
  {
    super(paramAlbumBackupPluginContext, paramList);
    this.dbWriter = new CollectDbWriter(paramAlbumBackupPluginContext);
    this.mHandler = new Handler(paramLooper);
  }

  @Override
  public void collect()
  {
    // Only queues the scan and returns at once. Queued scans run one after another on the Looper
    // thread.
    this.mHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        DefaultPicCollector.super.collect();
      }
    });
  }

  public void addListener(PicCollectorListener paramPicCollectorListener)
  {
    if (this.listeners.contains(paramPicCollectorListener))
      return;
    this.listeners.add(paramPicCollectorListener);
  }

  public void removeListener(PicCollectorListener paramPicCollectorListener)
  {
    this.listeners.remove(paramPicCollectorListener);
  }

  @Override
  public void cancel()
  {
    super.cancel();
  }

  @Override
  public void onStart()
  {
    // Drops items left pending by an earlier run, so they are not written with this one.
    this.dbWriter.clear();
    for (PicCollectorListener listener : this.listeners)
      listener.onCollectStarted();
  }

  @Override
  public void onItem(CollectItem paramCollectItem)
  {
    this.dbWriter.add(paramCollectItem);
    for (PicCollectorListener listener : this.listeners)
      listener.onItemCollected(paramCollectItem);
  }

  @Override
  public void onFinish(int count, int resultCode)
  {
    // All items are written in one batch before any listener sees onFinish.
    this.dbWriter.flush();
    for (PicCollectorListener listener : this.listeners)
      listener.onCollectCompleted(count, resultCode);
  }
}
