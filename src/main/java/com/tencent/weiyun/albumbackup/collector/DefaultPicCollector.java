/*
 * Runs BasePicCollector's scan on the given Looper's thread and feeds each accepted item into a
 * CollectDbWriter, passing start, item and finish events on to registered listeners. The writer
 * only buffers items until onFinish flushes them, so a run's rows reach the database in one batch
 * at its end, whatever the result code. onStart clears the buffer so a run never flushes leftovers
 * from an earlier one.
 */
package com.tencent.weiyun.albumbackup.collector;

import android.os.Handler;
import android.os.Looper;

import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.db.CollectDbWriter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultPicCollector extends BasePicCollector
{
  private final Handler mHandler;
  private final CollectDbWriter dbWriter;
  private final CopyOnWriteArrayList<PicCollectorListener> listeners = new CopyOnWriteArrayList<PicCollectorListener>();

  public DefaultPicCollector(AlbumBackupPluginContext pluginContext, List<String> bucketIds, Looper looper)
  {
    super(pluginContext, bucketIds);
    this.dbWriter = new CollectDbWriter(pluginContext);
    this.mHandler = new Handler(looper);
  }

  @Override
  public void collect()
  {
    // Posting queues runs one after another on the handler's thread instead of overlapping them;
    // the call returns at once.
    this.mHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        // The qualified super call reaches the base scan; calling collect() here would only post
        // again.
        DefaultPicCollector.super.collect();
      }
    });
  }

  public void addListener(PicCollectorListener listener)
  {
    // A listener already registered (by equals) is skipped so it gets each event once; the
    // copy-on-write list lets events iterate while another thread adds or removes.
    if (this.listeners.contains(listener))
      return;
    this.listeners.add(listener);
  }

  public void removeListener(PicCollectorListener listener)
  {
    this.listeners.remove(listener);
  }

  @Override
  public void cancel()
  {
    super.cancel();
  }

  @Override
  public void onStart()
  {
    this.dbWriter.clear();
    for (PicCollectorListener listener : this.listeners)
      listener.onCollectStarted();
  }

  @Override
  public void onItem(CollectItem item)
  {
    this.dbWriter.add(item);
    for (PicCollectorListener listener : this.listeners)
      listener.onItemCollected(item);
  }

  @Override
  public void onFinish(int count, int resultCode)
  {
    // Flushes before notifying, so listeners hear of the finish only after the batch write has
    // been attempted.
    this.dbWriter.flush();
    for (PicCollectorListener listener : this.listeners)
      listener.onCollectCompleted(count, resultCode);
  }
}
