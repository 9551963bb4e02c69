package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object;

/**
 * Each count is set on its own. Nothing keeps totalCount equal to the sum of the others, or
 * successCount plus failCount equal to totalCount. Callers that need such a relation must keep it
 * themselves.
 */
public class SyncOperateDetail {
    /**
     * These are int, while the matching counts in ClientStatusReport are short. Copying a value
     * above 32767 there needs clamping, or the cast wraps.
     */
    private int localAddCount = 0;
    private int localUpdateCount = 0;
    private int localDeleteCount = 0;

    private int remoteAddCount = 0;
    private int remoteUpdateCount = 0;
    private int remoteDeleteCount = 0;

    private int conflictCount = 0;
    private int skipCount = 0;

    private int successCount = 0;
    private int failCount = 0;
    private int retryCount = 0;

    private int totalCount = 0;
    /**
     * An int, so it overflows to a negative value once more than 2147483647 bytes are recorded.
     */
    private int bytesSent = 0;


    /**
     * These public fields have no getters or setters and are read and written directly. They are
     * kept apart from the remote counts above, and nothing here links the two sets.
     */
    public int serverAddCount = 0;
    public int serverUpdateCount = 0;
    public int serverDeleteCount = 0;
    public int serverTotalCount = 0;

    /**
     * localAddCount
     */
    public void setLocalAddCount(int value) {
        localAddCount = value;
    }

    /**
     * localUpdateCount
     */
    public void setLocalUpdateCount(int value) {
        localUpdateCount = value;
    }

    /**
     * localDeleteCount
     */
    public void setLocalDeleteCount(int value) {
        localDeleteCount = value;
    }

    /**
     * remoteAddCount
     */
    public void setRemoteAddCount(int value) {
        remoteAddCount = value;
    }

    /**
     * remoteUpdateCount
     */
    public void setRemoteUpdateCount(int value) {
        remoteUpdateCount = value;
    }

    /**
     * remoteDeleteCount
     */
    public void setRemoteDeleteCount(int value) {
        remoteDeleteCount = value;
    }

    /**
     * conflictCount
     */
    public void setConflictCount(int value) {
        conflictCount = value;
    }

    /**
     * skipCount
     */
    public void setSkipCount(int value) {
        skipCount = value;
    }

    /**
     * successCount
     */
    public void setSuccessCount(int value) {
        successCount = value;
    }

    /**
     * failCount
     */
    public void setFailCount(int value) {
        failCount = value;
    }

    /**
     * retryCount
     */
    public void setRetryCount(int value) {
        retryCount = value;
    }

    /**
     * totalCount
     */
    public void setTotalCount(int value) {
        totalCount = value;
    }

    /**
     * bytesSent
     */
    public void setBytesSent(int value) {
        bytesSent = value;
    }

    
    // ------------------------------------------------------------------------------
    /**
     * getLocalAddCount
     */
    public int getLocalAddCount() {
        return localAddCount;
    }

    /**
     * getLocalUpdateCount
     */
    public int getLocalUpdateCount() {
        return localUpdateCount;
    }

    /**
     * getLocalDeleteCount
     */
    public int getLocalDeleteCount() {
        return localDeleteCount;
    }

    /**
     * getRemoteAddCount
     */
    public int getRemoteAddCount() {
        return remoteAddCount;
    }

    /**
     * getRemoteUpdateCount
     */
    public int getRemoteUpdateCount() {
        return remoteUpdateCount;
    }

    /**
     * getRemoteDeleteCount
     */
    public int getRemoteDeleteCount() {
        return remoteDeleteCount;
    }

    /**
     * getConflictCount
     */
    public int getConflictCount() {
        return conflictCount;
    }

    /**
     * getSkipCount
     */
    public int getSkipCount() {
        return skipCount;
    }

    /**
     * getSuccessCount
     */
    public int getSuccessCount() {
        return successCount;
    }

    /**
     * getFailCount
     */
    public int getFailCount() {
        return failCount;
    }

    /**
     * getRetryCount
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * getTotalCount
     */
    public int getTotalCount() {
        return totalCount;
    }

    /**
     * getBytesSent
     */
    public int getBytesSent() {
        return bytesSent;
    }
}
