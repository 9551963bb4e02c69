/*
 * Keeps sync log entries in one in-memory list shared through a lazily created singleton; nothing
 * is written to storage, so entries last only as long as the instance. Every method that reads or
 * changes the list is synchronized on the instance, and deleteLogs and countLogs call getLogs
 * under that lock, which works because Java locks are reentrant. Entries are matched by account
 * with equals, so an entry with a null account never matches any query.
 */
package com.tencent.qqpim.sdk.sync.synclog;

import com.tencent.qqpim.sdk.accesslayer.def.SyncLogEntity;
import com.tencent.qqpim.sdk.accesslayer.interfaces.ISyncLogMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步日志：每次同步一条，按帐号存取，最新的在后
 */
public class SyncLogMgrImpl implements ISyncLogMgr {
    private static SyncLogMgrImpl instance = null;

    private final List<SyncLogEntity> logs = new ArrayList<SyncLogEntity>();

    /**
     * Synchronized on the class, so two first callers cannot create two instances.
     */
    public static synchronized SyncLogMgrImpl getInstance() {
        if (instance == null) {
            instance = new SyncLogMgrImpl();
        }
        return instance;
    }

    /**
     * 还在进行中的同步条数
     */
    @Override
    public synchronized int getPendingCount() {
        int count = 0;
        for (SyncLogEntity log : logs) {
            if (log.getSimState() == SyncLogEntity.STATE_PENDING || log.getSimState() == SyncLogEntity.STATE_RUNNING) {
                count++;
            }
        }
        return count;
    }

    @Override
    public synchronized long insertLog(SyncLogEntity entity) {
        logs.add(entity);
        // The returned id is the list size after adding, so the first insert returns 1.
        return logs.size();
    }

    @Override
    public synchronized SyncLogEntity getLatestLog(String account) {
        // Scanning from the end returns the most recently inserted entry for the account, and a
        // null account finds nothing.
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).getAccount() != null && logs.get(i).getAccount().equals(account)) {
                return logs.get(i);
            }
        }
        return null;
    }

    /**
     * 替换同一帐号、同一开始时间的那条；返回替换的条数
     */
    @Override
    public synchronized int updateLog(SyncLogEntity log) {
        for (int i = 0; i < logs.size(); i++) {
            SyncLogEntity old = logs.get(i);
            // Only the first entry with equal start time and account is replaced, and an entry
            // with a null account is never replaced.
            if (old.getStart() == log.getStart() && old.getAccount() != null && old.getAccount().equals(log.getAccount())) {
                logs.set(i, log);
                return 1;
            }
        }
        return 0;
    }

    @Override
    public synchronized List getLogs(String account) {
        // A new list is returned, so callers can change it without changing the log.
        List result = new ArrayList();
        for (SyncLogEntity log : logs) {
            if (log.getAccount() != null && log.getAccount().equals(account)) {
                result.add(log);
            }
        }
        return result;
    }

    @Override
    public synchronized int deleteLogs(String account) {
        List mine = getLogs(account);
        // removeAll drops every list element equal to one in mine, and the count returned is the
        // number getLogs matched.
        logs.removeAll(mine);
        return mine.size();
    }

    @Override
    public synchronized int countLogs(String account) {
        return getLogs(account).size();
    }

    @Override
    public long insertLogFull(String account, int syncMode, long timeStart, long timeEnd, int add, int modify, int delete,
            int op_type, long localTime, long remoteTime, int addedCount, int modifiedCount, int deletedCount,
            int failedCount, int skippedCount, int conflictCount, int retryCount) {
        // Builds the entity without the lock; only insertLog takes it, and the returned id is
        // insertLog's list size.
        SyncLogEntity log = new SyncLogEntity();
        log.setAccount(account);
        log.setSyncMode(syncMode);
        log.setStart(timeStart);
        log.setEnd(timeEnd);
        log.setAdd(add);
        log.setModify(modify);
        log.setDelete(delete);
        log.setOpType(op_type);
        log.setLocalTime(localTime);
        log.setRemoteTime(remoteTime);
        log.setAddedCount(addedCount);
        log.setModifiedCount(modifiedCount);
        log.setDeletedCount(deletedCount);
        log.setFailedCount(failedCount);
        log.setSkippedCount(skippedCount);
        log.setConflictCount(conflictCount);
        log.setRetryCount(retryCount);
        return insertLog(log);
    }
}
