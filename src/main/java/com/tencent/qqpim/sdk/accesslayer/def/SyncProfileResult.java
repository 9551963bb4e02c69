/*
 * Reply to a sync-profile query: an overall result, a detail code and the last backup time as an
 * int.
 */
package com.tencent.qqpim.sdk.accesslayer.def;

public class SyncProfileResult 
{
  public int result;
  public int resultCode;
  public int lastBackupTime;
}
