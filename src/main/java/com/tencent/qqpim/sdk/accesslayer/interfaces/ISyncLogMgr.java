/*
 * Storage for sync log entries. Entries are inserted, updated, read back, counted and deleted per
 * account, and there is also a pending count.
 */
package com.tencent.qqpim.sdk.accesslayer.interfaces;

import com.tencent.qqpim.sdk.accesslayer.def.SyncLogEntity;

import java.util.List;

public interface ISyncLogMgr
{
  public int getPendingCount();
  /**
   * The long result is the insert's return value, while updateLog and deleteLogs return int.
   */
  public long insertLog(SyncLogEntity entity);
  /**
   * Returns one entry for the account, and getLogs returns an untyped list of entries.
   */
  public SyncLogEntity getLatestLog(String account);
  public int updateLog(SyncLogEntity log);
  public List getLogs(String account);
  public int deleteLogs(String account);
  public int countLogs(String account);

  /**
   * Does the same job as insertLog but takes each SyncLogEntity value as a separate argument; it
   * has no type or SIM state argument.
   */
  public long insertLogFull(String account, int syncMode, long timeStart,
                            long timeEnd, int add, int modify, int delete,
                            int op_type, long localTime, long remoteTime,
                            int addedCount, int modifiedCount, int deletedCount,
                            int failedCount, int skippedCount, int conflictCount,
                            int retryCount);

}
