/*
 * Builds the WHERE clause and bound args that select one user's tasks flagged as uploading and in
 * a single given status, optionally narrowed to a bucket list. The uin, flag and status are
 * written into the clause as literals, so the args hold bucket ids only.
 */
package com.tencent.weiyun.albumbackup.taskloader.selection;

import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;
import com.tencent.weiyun.albumbackup.db.TaskListReader;

import java.util.List;

/**
 * 获取所有正在进行的tasks,即uploading_flag = 1,且状态为某一个特定状态的上传任务。
 */
public class CurStateSelection implements Selection {

    /**
     * mState starts at -1 but is always set in the constructor.
     */
    private AlbumBackupPluginContext pluginContext;
    private List<String> bucketIds = null;
    private int mState = -1;

    public CurStateSelection(AlbumBackupPluginContext ctx, List<String> bucketIds, int state) {
        pluginContext = ctx;
        this.bucketIds = bucketIds;
        this.mState = state;
    }

    @Override
    public String buildWhere() {
        StringBuilder where = new StringBuilder();
        where.append("uin" + " = " + pluginContext.getUin());
        where.append(" AND ");
        where.append("uploading_flag" + " = 1");
        where.append(" AND ");
        where.append("status" + " == " + mState);
        // A null list adds no IN clause, so tasks in every bucket match.
        if (bucketIds != null && bucketIds.size() > 0) {
            where.append(" AND " + TaskListReader.bucketInClause("bucket_id", bucketIds));
        }
        return where.toString();
    }

    @Override
    public String[] getArgs() {
        // These args fill only the bucket IN clause, so they must come from the same list that
        // buildWhere used.
        return TaskListReader.toStringArray(bucketIds);
    }

    @Override
    public boolean isValid() {
        // An empty list is invalid; null means every bucket.
        return bucketIds == null || bucketIds.size() != 0;
    }
}
