/*
 * Filters the current uin's tasks that have uploading_flag 1, optionally narrowed to the given
 * album ids.
 */
package com.tencent.weiyun.albumbackup.taskloader.selection;

import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.db.TaskListReader;

import java.util.List;

/**
 * 获取所有进行中的tasks，即uploading_flag = 1的记录。
 */
public class UploadingSelection implements Selection {

    private AlbumBackupPluginContext pluginContext;
    private List<String> bucketIds = null;

    public UploadingSelection(AlbumBackupPluginContext ctx, List<String> bucketIds) {
        pluginContext = ctx;
        this.bucketIds = bucketIds;
    }

    @Override
    public String buildWhere() {
        StringBuilder where = new StringBuilder();
        where.append("uin" + " = " + pluginContext.getUin());
        // uploading_flag is appended after the optional bucket clause as a literal, so getArgs
        // needs only the bucket ids.
        if (bucketIds != null && bucketIds.size()> 0) {
            where.append(" AND " + TaskListReader.bucketInClause("bucket_id", bucketIds));
        }
        where.append(" AND " + "uploading_flag" + " = 1");
        return where.toString();
    }

    @Override
    public String[] getArgs() {
        return TaskListReader.toStringArray(bucketIds);
    }

    @Override
    public boolean isValid() {
        // A null list means no album limit; an empty list is invalid, because the bucket clause
        // would be skipped.
        return bucketIds == null || bucketIds.size() != 0;
    }
}
