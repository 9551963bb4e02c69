/*
 * A query filter: its where clause, the args for it and a validity check.
 */
package com.tencent.weiyun.albumbackup.taskloader.selection;

public interface Selection {
    String[] getArgs();

    String buildWhere();

    boolean isValid();
}
