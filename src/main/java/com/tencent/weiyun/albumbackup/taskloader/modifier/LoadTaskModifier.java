/*
 * Moves tasks in status 0, 2, 3 or 4 back to status 1 and leaves others unchanged; checkFile
 * returns true when the task's file still exists.
 */
package com.tencent.weiyun.albumbackup.taskloader.modifier;

import com.tencent.weiyun.albumbackup.db.LoadTask;

import java.io.File;

public class LoadTaskModifier implements TaskModifier {

    /**
     * 将状态为3、2、0、4的任务重置为状态1
     */
    @Override
    public void resetStatus(LoadTask task) {
        if ((task.status == 3)
                || (task.status == 2)
                || (task.status == 0) ||
                (task.status == 4)) {
            task.status = 1;
        }
    }

    @Override
    public boolean checkFile(LoadTask task) {
        File f = new File(task.path);
        return f.exists();
    }
}
