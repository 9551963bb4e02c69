/*
 * Mutable record of one sync run. It holds the start and end times, sync mode, operation type and
 * data type, local and remote times, the account name, a SIM state, and two separate groups of
 * add, modify and delete counters. Every setter stores its value as given, with no checks, and
 * every getter returns the stored value. The status and result constants declared here are not
 * read anywhere inside the class.
 */
package com.tencent.qqpim.sdk.accesslayer.def;

public class SyncLogEntity {

    /**
     * Long fields that are never set stay 0.
     */
    private long start;
    private long end;
    private int syncMode;
    /**
     * This add/modify/delete trio and the addedCount/modifiedCount/deletedCount group below are
     * separate fields; nothing in this class derives one from the other.
     */
    private int add;
    private int modify;
    private int delete;
    private int op_type;
    private int type;

    /**
     * Besides added, modified and deleted, this group also counts failed, skipped, conflict and
     * retry outcomes, and each defaults to 0.
     */
    private int addedCount;
    private int modifiedCount;
    private int deletedCount;
    private int failedCount;
    private int skippedCount;
    private int conflictCount;
    private int retryCount;

    /**
     * Stored next to start and end, but set only through their own setters; no value here is
     * computed from another.
     */
    private long localTime;
    private long remoteTime;

    /**
     * Null until setAccount is called.
     */
    private String account;

    public void setSyncMode(int syncMode) {
        this.syncMode = syncMode;
    }

    public void setAdd(int add) {
        this.add = add;
    }

    public void setModify(int modify) {
        this.modify = modify;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    /**
     * The parameter and field keep the underscore name op_type, while the accessors use camel
     * case.
     */
    public void setOpType(int op_type) {
        this.op_type = op_type;
    }

    public void setAddedCount(int addedCount) {
        this.addedCount = addedCount;
    }

    public void setModifiedCount(int modifiedCount) {
        this.modifiedCount = modifiedCount;
    }

    public void setDeletedCount(int deletedCount) {
        this.deletedCount = deletedCount;
    }

    public void setFailedCount(int failedCount) {
        this.failedCount = failedCount;
    }

    public void setSkippedCount(int skippedCount) {
        this.skippedCount = skippedCount;
    }

    public void setConflictCount(int conflictCount) {
        this.conflictCount = conflictCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Starts at -1, the same value as STATE_UNKNOWN below, while the other int fields start at 0.
     */
    private int simState = -1;//simCard state

    /**
     * The pending, running and unknown states use -1, 0 and 1.
     */
    public final static int STATE_UNKNOWN = -1;
    public final static int STATE_PENDING = 0;
    public final static int STATE_RUNNING = 1;

    /**
     * The result codes run from 0 for success to 5 for partial.
     */
    public final static int RESULT_SUCCESS = 0;
    public final static int RESULT_FAILURE = 1;
    public final static int RESULT_CANCELLED = 2;
    public final static int RESULT_TIMEOUT = 3;
    public final static int RESULT_SKIPPED = 4;
    public final static int RESULT_PARTIAL = 5;

    public void setAccount(String account) {
        this.account = account;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public int getSyncMode() {
        return syncMode;
    }

    public String getAccount() {
        return account;
    }

    public int getAdd() {
        return add;
    }

    public int getModify() {
        return modify;
    }

    public int getDelete() {
        return delete;
    }

    public int getOpType() {
        return op_type;
    }

    public long getLocalTime() {
        return localTime;
    }

    public long getRemoteTime() {
        return remoteTime;
    }

    public int getAddedCount() {
        return addedCount;
    }

    public int getModifiedCount() {
        return modifiedCount;
    }

    public int getDeletedCount() {
        return deletedCount;
    }

    public int getFailedCount() {
        return failedCount;
    }

    public int getSkippedCount() {
        return skippedCount;
    }

    public int getConflictCount() {
        return conflictCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getSimState() {
        return simState;
    }

    /**
     * The type field is separate from syncMode and from op_type, and each has its own accessors.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public void setRemoteTime(long remoteTime) {
        this.remoteTime = remoteTime;
    }

    /**
     * Any int is accepted, so -1 can be set again to mark the state as unknown.
     */
    public void setSimState(int simState) {
        this.simState = simState;
    }
}
