/*
 * Plain holder for a stored task's row id, file path and status.
 */
package com.tencent.weiyun.albumbackup.db;

public class LoadTask
{
  public long id;
  public String path;
  public int status;
}
