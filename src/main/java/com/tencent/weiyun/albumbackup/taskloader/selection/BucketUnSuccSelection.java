/*
 * Filters the current uin's tasks in a single album to those whose status is not 5.
 */
package com.tencent.weiyun.albumbackup.taskloader.selection;

import android.text.TextUtils;

import com.tencent.weiyun.albumbackup.AlbumBackupPluginContext;

/**
 * 加载特定bucket下状态不为成功状态的任务
 */
public class BucketUnSuccSelection implements Selection {
    private AlbumBackupPluginContext pluginContext;
    private String bucketId;

    public BucketUnSuccSelection(AlbumBackupPluginContext ctx, String bucketId) {
        pluginContext = ctx;
        this.bucketId = bucketId;
    }

    @Override
    public String buildWhere() {
        // The single ? is bound to bucketId, the only element of getArgs.
        return "uin" + " = " + pluginContext.getUin() + " AND "
            + "status" + " != " + 5
            + " AND " + "bucket_id" + " = ?";
    }


    @Override
    public boolean isValid() {
        // Invalid when bucketId is null or an empty string.
        return !TextUtils.isEmpty(bucketId);
    }

    @Override
    public String[] getArgs() {
        return new String[]{bucketId};
    }
}
