/*
 * Plain mutable holder for one sync outcome; StatisticsUtilImpl.createRecord fills it.
 */
package com.tencent.qqpim.sdk.tccsync.object;

/**
 * 一次同步的记录
 */
public class SyncRecord {
    public String guid;
    public boolean success;
    public String desc;
    public long time;
}
