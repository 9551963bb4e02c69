/*
 * Leaves task status untouched; checkFile returns true only when no file exists at the task's
 * path.
 */
package com.tencent.weiyun.albumbackup.taskloader.modifier;

import com.tencent.weiyun.albumbackup.db.LoadTask;

import java.io.File;

public class DeletedTaskModifier implements TaskModifier {

    @Override
    public void resetStatus(LoadTask task) {
    }

    @Override
    public boolean checkFile(LoadTask task) {
        File f = new File(task.path);
        return !f.exists();
    }

}
