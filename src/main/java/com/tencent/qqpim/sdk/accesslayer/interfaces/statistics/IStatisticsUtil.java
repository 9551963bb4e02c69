/*
 * Declares the statistics helper used around a sync: it builds data-change structures per data
 * type and guid, exposes add, update and delete totals, reads contact and success or failure
 * counts through a Context, and turns results into reports and SyncRecord objects.
 */
package com.tencent.qqpim.sdk.accesslayer.interfaces.statistics;

import android.content.Context;

import com.tencent.qqpim.sdk.tccsync.object.DataChangeStruct;
import com.tencent.qqpim.sdk.tccsync.object.SyncRecord;

import java.util.concurrent.atomic.AtomicInteger;

public interface IStatisticsUtil {


    //初始化一个数据变迁结构
    public DataChangeStruct getChangeStruct(int dataType, String guid);

    //获取数据变更数据
    public DataChangeStruct getDataChange(int dataType, String guid, boolean add);

    //获取数据的新增数目
    public int getAddCount();

    //获取数据的修改数目
    public int getUpdateCount();

    //获取数据的删除数目
    public int getDeleteCount();

    /**
     * Both counters are AtomicInteger so an implementation can write client add and modify counts
     * back to the caller.
     */
    public boolean checkLimit(int limitScene, String guid, AtomicInteger client_add, AtomicInteger client_mod);

    int getContactCount(Context context);

    public int getFailCount(Context context);

    public int getSuccessCount(Context context);

    public boolean report(boolean isSuccess, String guid, String desc);

    public void reset();

    //创建SyncRecord
    public SyncRecord createRecord(String guid, boolean isSuccess, String desc);

    public boolean isEnabled();
}
