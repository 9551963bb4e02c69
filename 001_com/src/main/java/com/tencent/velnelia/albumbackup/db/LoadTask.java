package com.tencent.velnelia.albumbackup.db;

public class LoadTask
{
  public long id;
  public String path;
  public int status;
}
