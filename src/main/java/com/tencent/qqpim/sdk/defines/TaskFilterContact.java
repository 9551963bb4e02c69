/*
 * Two flags for a contact sync filter, both false until set; this class never combines them itself
 * and leaves that to its callers.
 */
package com.tencent.qqpim.sdk.defines;

/**
 * 联系人同步任务的过滤条件
 */
public class TaskFilterContact {
    private boolean filterEnabled;
    private boolean includeAll;

    public void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }

    public boolean isFilterEnabled() {
        return filterEnabled;
    }

    public void setIncludeAll(boolean includeAll) {
        this.includeAll = includeAll;
    }

    public boolean isIncludeAll() {
        return includeAll;
    }
}
