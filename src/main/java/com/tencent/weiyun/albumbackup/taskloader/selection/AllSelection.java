/*
 * Matches everything: returns null for both the where clause and its args, and is always valid.
 */
package com.tencent.weiyun.albumbackup.taskloader.selection;

public class AllSelection implements Selection {

    @Override
    public String[] getArgs() {
        return null;
    }

    @Override
    public String buildWhere() {
        return null;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
