/*
 * Derives contact change counts from the number of non-deleted raw contacts, compared with a
 * baseline for each guid kept in ConfigDao, where success and failure totals are kept too.
 * getDataChange is the only method that sets the add and delete fields, so getAddCount,
 * getDeleteCount and checkLimit report its last call, and zeros before any call or after reset.
 * updateCount is never anything but 0.
 */
package com.tencent.qqpim.sdk.tccsync.statistics;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.accesslayer.interfaces.statistics.IStatisticsUtil;
import com.tencent.qqpim.sdk.core.config.ConfigDao;
import com.tencent.qqpim.sdk.tccsync.object.DataChangeStruct;
import com.tencent.qqpim.sdk.tccsync.object.SyncRecord;
import com.tencent.qqpim.sdk.utils.BelnoNorUtils;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 本地联系人统计：联系人个数、同步成功与失败次数，以及与上次记录相比的增删
 */
public class StatisticsUtilImpl implements IStatisticsUtil {
    private static final String TAG = "StatisticsUtilImpl";
    private static final String KEY_SUCCESS = "STAT_SYNC_SUCCESS";
    private static final String KEY_FAIL = "STAT_SYNC_FAIL";
    private static final String KEY_LAST_COUNT = "STAT_LAST_CONTACT_COUNT";

    private int addCount;
    private int updateCount;
    private int deleteCount;

    @Override
    public DataChangeStruct getChangeStruct(int dataType, String guid) {
        DataChangeStruct change = new DataChangeStruct();
        // A null guid becomes an empty account; dataType is not used.
        change.setAccount(guid == null ? "" : guid);
        return change;
    }

    /**
     * 与上次记录的联系人个数相比得出增删；add 为真时把当前个数记为新的基准
     */
    @Override
    public DataChangeStruct getDataChange(int dataType, String guid, boolean add) {
        DataChangeStruct change = getChangeStruct(dataType, guid);
        int now = getContactCount(BelnoNorUtils.appContext);
        // The key appends guid, so each guid has its own baseline, and with none stored the
        // default is the current count, so the first call reports 0 added and 0 deleted. Example:
        // baseline 100 and now 103 give mAdd 3 and mDel 0; now 97 gives mAdd 0 and mDel 3. Only
        // the net change shows, so one add and one delete between calls report nothing.
        int last = ConfigDao.getInstance().getIntValue(KEY_LAST_COUNT + guid, now);
        change.mAll = now;
        change.mAdd = Math.max(0, now - last);
        change.mDel = Math.max(0, last - now);
        addCount = change.mAdd;
        deleteCount = change.mDel;
        updateCount = 0;
        // Without add the baseline stays, so repeated calls keep measuring from the same stored
        // count.
        if (add) {
            ConfigDao.getInstance().setIntValue(KEY_LAST_COUNT + guid, now);
        }
        return change;
    }

    @Override
    public int getAddCount() {
        return addCount;
    }

    @Override
    public int getUpdateCount() {
        return updateCount;
    }

    @Override
    public int getDeleteCount() {
        return deleteCount;
    }

    @Override
    public boolean checkLimit(int limitScene, String guid, AtomicInteger client_add, AtomicInteger client_mod) {
        // Copies the fields from the last getDataChange call into the holders; the result is
        // always true.
        if (client_add != null) {
            client_add.set(addCount);
        }
        if (client_mod != null) {
            client_mod.set(updateCount);
        }
        return true;
    }

    /**
     * 未删除的联系人个数，读不到时为0
     */
    @Override
    public int getContactCount(Context context) {
        Cursor cursor = null;
        try {
            // Counts raw contacts, so a person stored under several accounts counts once per raw
            // contact.
            cursor = context.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                    new String[] {ContactsContract.RawContacts._ID}, ContactsContract.RawContacts.DELETED + "=0",
                    null, null);
            return cursor == null ? 0 : cursor.getCount();
        } catch (Throwable t) {
            Plog.e(TAG, "getContactCount() " + t.toString());
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public int getFailCount(Context context) {
        // The context is not used; totals come from ConfigDao with default 0.
        return ConfigDao.getInstance().getIntValue(KEY_FAIL, 0);
    }

    @Override
    public int getSuccessCount(Context context) {
        return ConfigDao.getInstance().getIntValue(KEY_SUCCESS, 0);
    }

    @Override
    public boolean report(boolean isSuccess, String guid, String desc) {
        String key = isSuccess ? KEY_SUCCESS : KEY_FAIL;
        ConfigDao.getInstance().setIntValue(key, ConfigDao.getInstance().getIntValue(key, 0) + 1);
        Plog.i(TAG, "report() " + isSuccess + " " + desc);
        return true;
    }

    @Override
    public void reset() {
        addCount = 0;
        updateCount = 0;
        deleteCount = 0;
        // The baselines for each guid stay as they are, so the next getDataChange still compares
        // against the last stored count.
        ConfigDao.getInstance().setIntValue(KEY_SUCCESS, 0);
        ConfigDao.getInstance().setIntValue(KEY_FAIL, 0);
    }

    @Override
    public SyncRecord createRecord(String guid, boolean isSuccess, String desc) {
        SyncRecord record = new SyncRecord();
        record.guid = guid;
        record.success = isSuccess;
        record.desc = desc;
        // Milliseconds since the epoch, taken when the record is created.
        record.time = System.currentTimeMillis();
        return record;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
