/*
 * Reports backup progress and per-segment success and failure counts with the state id.
 */
package com.tencent.weiyun.albumbackup.process;

public interface BackupProgressListener {

    void onProgressUpdated(long uin, int finished, int total, int stateId);

    void onSegmentDone(long uin, int succCount, int failCount, int stateId);

}
