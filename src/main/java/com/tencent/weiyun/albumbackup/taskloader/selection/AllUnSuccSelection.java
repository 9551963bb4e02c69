/*
 * Filters the current uin's tasks to those whose status is not 5, optionally narrowed to the given
 * album ids.
 */
package com.tencent.weiyun.albumbackup.taskloader.selection;

import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.db.TaskListReader;

import java.util.List;

/**
 *  加载特定bucket下所有状态不为成功状态的tasks。
 */
public class AllUnSuccSelection implements Selection {
    private AlbumBackupPluginContext pluginContext;
    private List<String> bucketIds;

    public AllUnSuccSelection(AlbumBackupPluginContext ctx, List<String> bucketIds) {
        pluginContext = ctx;
        this.bucketIds = bucketIds;
    }

    @Override
    public String buildWhere() {
        StringBuilder where = new StringBuilder();
        where.append("uin" + " = " + pluginContext.getUin());
        where.append(" AND " + "status" + " != " + 5);
        if (bucketIds != null && bucketIds.size() > 0) {
            where.append(" AND " + TaskListReader.bucketInClause("bucket_id", bucketIds));
        }
        return where.toString();
    }

    @Override
    public String[] getArgs() {
        return TaskListReader.toStringArray(bucketIds);
    }

    @Override
    public boolean isValid() {
        // A null list means no album limit; an empty list is invalid, because buildWhere would
        // skip the bucket clause.
        return bucketIds == null || bucketIds.size() != 0;
    }
}
