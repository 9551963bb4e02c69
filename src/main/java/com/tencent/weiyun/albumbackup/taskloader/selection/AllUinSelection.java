/*
 * Filters tasks by the current uin, optionally narrowed to the given album ids, with no status
 * filter.
 */
package com.tencent.weiyun.albumbackup.taskloader.selection;

import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.db.TaskListReader;

import java.util.List;

/**
 * 获取特定bucket下所有的tasks，包括成功状态，其中bucketIds为null代表无限制
 */
public class AllUinSelection implements Selection {

    private AlbumBackupPluginContext pluginContext;
    private List<String> bucketIds = null;

    public AllUinSelection(AlbumBackupPluginContext ctx, List<String> bucketIds) {
        pluginContext = ctx;
        this.bucketIds = bucketIds;
    }

    @Override
    public String buildWhere() {
        // The uin is written into the text directly, so only the bucket clause needs args; getArgs
        // builds them from the same bucketIds list.
        StringBuilder where = new StringBuilder();
        where.append("uin" + " = " + pluginContext.getUin());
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
        // A null list means no album limit and is valid. An empty list is invalid, because
        // buildWhere would skip the bucket clause and match every album.
        return bucketIds == null || bucketIds.size() != 0;
    }
}
