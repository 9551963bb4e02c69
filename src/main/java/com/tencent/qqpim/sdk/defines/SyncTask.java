/*
 * Plain holder for one sync task's type, mode and contact filter. getSyncType returns the value
 * stored by setTaskType, because there is no separate sync-type field. The filter is null until
 * set.
 */
package com.tencent.qqpim.sdk.defines;

/**
 * 一个同步任务：任务类型（如 203 联系人备份）、同步方式与过滤条件
 */
public class SyncTask {
    private int taskType;
    private int syncMode;
    private TaskFilterContact taskFilter;

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getSyncType() {
        return taskType;
    }

    public void setSyncMode(int syncMode) {
        this.syncMode = syncMode;
    }

    public int getSyncMode() {
        return syncMode;
    }

    public void setTaskFilter(TaskFilterContact taskFilter) {
        this.taskFilter = taskFilter;
    }

    public TaskFilterContact getTaskFilter() {
        return taskFilter;
    }
}
