/*
 * Callbacks for a collection run's start, each item, and its final count and result code.
 */
package com.tencent.velnelia.albumbackup.collector;

public abstract interface PicCollectorListener
{
  public abstract void onStart();

  public abstract void onItem(CollectItem item);

  public abstract void onFinish(int count, int resultCode);
}
