/*
 * Per-kind hook that normalizes a task's status and checks its file.
 */
package com.tencent.weiyun.albumbackup.taskloader.modifier;

import com.tencent.weiyun.albumbackup.db.LoadTask;

public interface TaskModifier {

    void resetStatus(LoadTask task);

    boolean checkFile(LoadTask task);

}
