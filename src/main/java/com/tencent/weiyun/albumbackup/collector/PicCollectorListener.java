package com.tencent.weiyun.albumbackup.collector;

/**
 * onFinish receives the accepted item count, then a BasePicCollector code.
 */
public abstract interface PicCollectorListener
{
  public abstract void onCollectStarted();

  public abstract void onItemCollected(CollectItem item);

  public abstract void onCollectCompleted(int count, int resultCode);
}
