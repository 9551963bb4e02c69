/*
 * Plain holder for one image row read from the media store; id and addedTime together form the key
 * that IdTimeCollectFilter matches against stored rows.
 */
package com.tencent.weiyun.albumbackup.collector;

public class CollectItem
{
  public long id;
  public String bucketId;
  public String path;
  public String name;
  public long addedTime;
  public long modifyTime;
  public long takeTime;
  public double latitude;
  public double longitude;
  public long size;
  public String md5;
  public String sha;
}
