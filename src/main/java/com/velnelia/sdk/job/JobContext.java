/*
 * Carries the uin and the id a job is built with; both are fixed at construction.
 */
package com.velnelia.sdk.job;

public class JobContext {
    protected final long mUin;
    protected final long mId;

    public JobContext(long uin, long id) {
        this.mUin = uin;
        this.mId = id;
    }

    public long getId() {
        return mId;
    }

    public long getUin() {
        return mUin;
    }
}
