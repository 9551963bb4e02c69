/*
 * Keeps the app's calendars: a folder cache per account backed by the SQLite helper, plus
 * schedule, protocol and reminder managers built by initData, which a future runs once at class
 * load and getInstance waits on. Local edits store the change and an offline operation code first;
 * a background protocol call then sends it and clears the code on success, and syncOfflineFolders
 * and syncOfflineEvents resend leftovers after startup. Server sync runs loadCalendarFolders or
 * loadMailFolders, then loadEventList per folder, committing each response in one transaction
 * before refreshing schedules, reminders and ScheduleUpdateWatcher listeners. Settings, recurrence
 * exceptions and month grids are handled here too.
 */
package com.tencent.qqmail.calendar.model;

import android.database.Cursor;
import android.util.Log;

import com.tencent.androidqqmail.R;
import com.tencent.moai.database.sqlite.SQLiteDatabase;
import com.tencent.qqmail.QMApplicationContext;
import com.tencent.qqmail.account.AccountList;
import com.tencent.qqmail.account.AccountManager;
import com.tencent.qqmail.account.model.Account;
import com.tencent.qqmail.calendar.data.AddEventReturnData;
import com.tencent.qqmail.calendar.data.Attendee;
import com.tencent.qqmail.calendar.data.CalendarDayData;
import com.tencent.qqmail.calendar.data.CalendarDefaultSettingData;
import com.tencent.qqmail.calendar.data.CalendarEventSyncData;
import com.tencent.qqmail.calendar.data.CalendarFolderChangeSyncData;
import com.tencent.qqmail.calendar.data.CalendarFolderSyncData;
import com.tencent.qqmail.calendar.data.CalendarFolderSyncItemData;
import com.tencent.qqmail.calendar.data.CalendarShareError;
import com.tencent.qqmail.calendar.data.QMCalendar;
import com.tencent.qqmail.calendar.data.QMCalendarEvent;
import com.tencent.qqmail.calendar.data.QMCalendarFolder;
import com.tencent.qqmail.calendar.data.QMCalendarShare;
import com.tencent.qqmail.calendar.data.QMHolidayCalendar;
import com.tencent.qqmail.calendar.data.QMLunarCalendar;
import com.tencent.qqmail.calendar.data.QMSchedule;
import com.tencent.qqmail.calendar.data.RecurrenceInctor;
import com.tencent.qqmail.calendar.data.RecurringException;
import com.tencent.qqmail.calendar.provider.CalendarProviderConversionManager;
import com.tencent.qqmail.calendar.reminder.QMReminderer;
import com.tencent.qqmail.calendar.sqlite.QMCalendarSQLiteHelper;
import com.tencent.qqmail.calendar.util.CalendarUtils;
import com.tencent.qqmail.calendar.util.QMCalendarUtil;
import com.tencent.qqmail.calendar.util.QMLunarCalendarUtils;
import com.tencent.qqmail.calendar.watcher.CalendarFolderCreateWatcher;
import com.tencent.qqmail.calendar.watcher.CalendarFolderDeleteWatcher;
import com.tencent.qqmail.calendar.watcher.CalendarFolderUpdateWatcher;
import com.tencent.qqmail.calendar.watcher.CalendarFollowWatcher;
import com.tencent.qqmail.calendar.watcher.CalendarShareQRUrlWatcher;
import com.tencent.qqmail.calendar.watcher.CalendarShareWXUrlWatcher;
import com.tencent.qqmail.calendar.watcher.CalendarShareWatcher;
import com.tencent.qqmail.calendar.watcher.CalendarStopShareWatcher;
import com.tencent.qqmail.calendar.watcher.LoadCalendarListWatcher;
import com.tencent.qqmail.calendar.watcher.ScheduleUpdateWatcher;
import com.tencent.qqmail.model.MailManagerDelegate;
import com.tencent.qqmail.model.mail.QMMailManager;
import com.tencent.qqmail.model.mail.QMSettingManager;
import com.tencent.qqmail.model.mail.callback.FolderListCallback;
import com.tencent.qqmail.model.mail.watcher.QMWatcherCenter;
import com.tencent.qqmail.model.qmdomain.QMFolder;
import com.tencent.qqmail.model.verify.QMGetVerifyImageWatcher;
import com.tencent.qqmail.model.verify.QMVerify;
import com.tencent.qqmail.network.filter.RequestFilter;
import com.tencent.qqmail.protocol.DataCollector;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.qmnetwork.QMNetworkError;
import com.tencent.qqmail.utilities.qmnetwork.QMProtocolError;
import com.tencent.qqmail.utilities.stringextention.StringExtention;
import com.tencent.qqmail.utilities.thread.Threads;
import com.tencent.qqmail.utilities.ui.QMUIHelper;
import com.tencent.qqmail.widget.calendar.CalendarWidgetManager;
import com.tencent.qqmail.widget.model.CalendarWidgetItemInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import moai.core.watcher.Watchers;

import org.apache.commons.lang3.StringUtils;

/**
 * Database work mostly runs inside non-exclusive transactions on the writable handle, with cache
 * refreshes, watcher notices and network requests started after endTransaction. Remote operations
 * are handed to Threads.runInBackground or to the protocol manager together with a
 * MailManagerDelegate, whose data, error and event callbacks bring the result back here.
 */
public class QMCalendarManager {

    /**
     * Told once per folder when its event load ends, with that folder's id. loadAllEvents and
     * triggerIcsSync remove each reported id from a set and send their completion notice when the
     * set becomes empty.
     */
    interface CompleteCallback {
        void onComplete(int folderId);
    }
    
    private static final String TAG = "QMCalendarManager";

    public static final int MODE_NONE = 0;
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;

    /**
     * While this is false, loginCalendar returns at once without contacting the server or calling
     * its delegate.
     */
    public static boolean calendarEnabled = false;

    /**
     * Throttle windows: 1000 × 60 × 3 = 180,000 ms without fast sync and 1000 × 15 = 15,000 ms
     * with it, used both by syncAllAccountsIfDue and by runPeriodicConversions.
     */
    private static final long SLOW_SYNC_INTERVAL_MS = 1000 * 60 * 3;
    private static final long FAST_SYNC_INTERVAL_MS = 1000 * 15;
    /**
     * Per-account window in syncAccount: 1000 × 5 = 5,000 ms since that account's last recorded
     * sync time.
     */
    private static final long MIN_SYNC_INTERVAL_MS = 1000 * 5;
    private static final long CONVERSION_INTERVAL_MS = 1000 * 60 * 60 * 12;
    /**
     * This is the default zone's raw offset in seconds, without daylight saving. It is recomputed
     * in onTimeZoneChanged and stored as text on new events.
     */
    public static long timezoneOffset = TimeZone.getDefault().getRawOffset() / 1000;

    /**
     * The singleton is built when the class loads. Its data is loaded on a background task, and
     * getInstance waits for that task.
     */
    private static QMCalendarManager instance = new QMCalendarManager(new QMCalendarSQLiteHelper(QMApplicationContext.sharedInstance(), true));
    /**
     * Static fields initialize in textual order, so instance is already assigned when this
     * callable is submitted. Any exception from initData is kept in the future and rethrown,
     * wrapped in an ExecutionException, by get in getInstance.
     */
    private static Future<Void> initFuture =  Threads.submit(new Callable<Void>() {
        @Override
        public Void call() throws Exception {
            instance.initData();
            return null;
        }
    });

    private QMScheduleManager scheduleManager;
    private QMCalendarSQLiteHelper dbHelper;
    /**
     * Holds each account's CalendarAccountConfig in memory. A null config from it means the
     * account has no calendar set up, and sync, add and folder-loading calls skip such an account.
     */
    private QMCalendarProtocolManager protocolManager;
    private QMCalendarReminderManger reminderManager;
    /**
     * Id of the last folder added during a sync that arrived with share info; 0 means none.
     * Readers fetch it with getPendingFolderId and clear it with resetPendingFolder.
     */
    private int pendingFolderId = 0;
    /**
     * Accounts marked by markLoggingIn. loginCalendar treats an id still present when its callback
     * runs as a cancelled login and drops the result.
     */
    private Set<Integer> loggingInAccountIds = new HashSet<>();
    /**
     * Folders per account, loaded from the database by loadFolderCache and edited alongside each
     * database write. Many update methods write the database only when the folder is found here,
     * so the cache decides whether a write happens at all.
     */
    private QMCalendarFolderCache folderCache = new QMCalendarFolderCache();
    /**
     * Null until loadDefaultSetting runs in initData. The getters check for null and return
     * fallbacks; the setters, setDefaultAccountOrFolder, closeDefaultAccount, getWeekStartDay,
     * hasDefaultTime and syncAllAccountsIfDue read it directly and so need it loaded.
     */
    private CalendarDefaultSettingData defaultSetting;

    /**
     * Only the helper is stored; every other member is built by initData on the init future's
     * thread.
     */
    private QMCalendarManager(final QMCalendarSQLiteHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * This blocks until initData has finished. If initData threw an exception, it is logged and
     * the instance is returned anyway, so managers that were never assigned stay null.
     */
    public static QMCalendarManager getInstance() {
        try {
            // Blocks the calling thread until initData, including its database reads, has
            // finished; once the future is done, later calls return at once.
            initFuture.get();
        } catch (Exception e) {
            QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
        }
        return instance;
    }

    // 数据初始化
    private void initData() {
        // This readable handle is used to restore the account configs below; the other reads in
        // this method open their own handles through the helper.
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        // 日程数据
        scheduleManager = new QMScheduleManager(dbHelper);
        // Calendar.MONTH is 0-based, so January is passed as 0.
        scheduleManager.setStartMonth(Calendar.getInstance().get(Calendar.MONTH));
        // The schedule cache is filled in the background so that initData, and with it
        // getInstance, does not wait for it.
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                // ensureLoaded rebuilds the schedule cache; the same call is made elsewhere after
                // any change that alters schedules.
                scheduleManager.ensureLoaded();
            }
        });

        // 账号稳定配置数据初始化
        protocolManager = new QMCalendarProtocolManager();
        // Account configs are restored before the folder cache and before the offline replay,
        // because those paths look configs up through protocolManager.
        protocolManager.putAccountConfigs(dbHelper.getAccountConfigs(database));

        // 日历事件提醒处理
        reminderManager = new QMCalendarReminderManger(dbHelper);

        // 文件夹缓存
        loadFolderCache();

        // 默认设置数据初始化
        loadDefaultSetting();

        // Replay of pending offline work starts one second after init on a background thread, so
        // getInstance callers are not held up by network calls.
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Each folder replay hands its request to its own background task, so
                // syncOfflineEvents starts without waiting for any folder result.
                syncOfflineFolders();
                syncOfflineEvents();
            }
        }, 1000L);
    }

    // 同步离线数据
    private void syncOfflineFolders() {
        // Offline operation codes used here: 1 = update, 3 = add, 4 = remove. Folders with any
        // other code, including 0 once synced, are skipped.
        ArrayList<QMCalendarFolder> folders = dbHelper.getOfflineFolders(dbHelper.getReadableDatabase());
        // A folder keeps its code until a server success clears it, and the protocol paths clear
        // the code, or delete the row for a removal, only when the response has accountType 1;
        // other folders are sent again on every startup.
        if (folders != null && folders.size() > 0) {
            for (int i = 0; i < folders.size(); i++) {
                QMCalendarFolder folder = folders.get(i);
                if (folder.getOffLineOptType() == 1) {
                    updateFolderByProtocol(folder);
                } else if (folder.getOffLineOptType() == 3) {
                    addFolderByProtocol(folder);
                } else if (folder.getOffLineOptType() == 4) {
                    removeFolderByProtocol(folder);
                }
            }
        }
    }

    /**
     * Updates and removals are handed to the protocol manager from this background thread, while
     * adds and appointment replies start their own background work.
     */
    private void syncOfflineEvents() {
        // Event offline codes: 1 = update, 2 = appointment reply, 3 = add, 4 = remove. Each
        // pending event is replayed through the same path a live edit would use.
        ArrayList<QMCalendarEvent> events = dbHelper.getOfflineEvents(dbHelper.getReadableDatabase());
        if (events != null && events.size() > 0) {
            for (int i = 0; i < events.size(); i++) {
                QMCalendarEvent event = events.get(i);
                if (event.getOffLineOptType() == 1) {
                    int accountId = event.getAccountId();
                    // The account is looked up by id and the folder read from the cache;
                    // updateEventRemote and removeEventRemote return without sending when the
                    // folder is not cached, so the event keeps its code.
                    Account account = AccountManager.shareInstance().getAccountList().getAccountById(accountId);
                    QMCalendarFolder folder = getFolder(accountId, event.getCalderFolderId());
                    updateEventRemote(account, folder, event);
                } else if (event.getOffLineOptType() == 3) {
                    addEventByProtocol(event);
                } else if (event.getOffLineOptType() == 4) {
                    int accountId = event.getAccountId();
                    Account account = AccountManager.shareInstance().getAccountList().getAccountById(accountId);
                    QMCalendarFolder folder = getFolder(accountId, event.getCalderFolderId());
                    removeEventRemote(account, folder, event);
                } else if (event.getOffLineOptType() == 2) {
                    // This rewrites the stored attendee status and appointment type, sets code 2
                    // again, and resends only for protocol 1 or 2 accounts.
                    updateAppointmentStatus(event, event.getAppointmentType());
                }
            }
        }
    }

    /**
     * These return whatever initData assigned, so callers should reach the manager through
     * getInstance, which waits for initialization.
     */
    public QMCalendarSQLiteHelper getDbHelper() {
        return dbHelper;
    }

    public QMScheduleManager getScheduleManager() {
        return scheduleManager;
    }

    public QMCalendarProtocolManager getProtocolManager() {
        return protocolManager;
    }

    public QMCalendarReminderManger getReminderManager() {
        return reminderManager;
    }

    // Folder 缓存操作

    private void loadFolderCache() {
        // The cache is cleared first, so folders whose rows are gone from the database also
        // disappear from memory; it is rebuilt entirely from the stored rows.
        clearFolderCache();
        ArrayList<QMCalendarFolder> folders = dbHelper.getAllFolders(dbHelper.getReadableDatabase());
        if (folders.size() > 0) {
            for (int i = 0; i < folders.size(); i++) {
                QMCalendarFolder folder = folders.get(i);
                cacheFolder(folder);
            }
        }
    }

    private void cacheFolder(QMCalendarFolder folder) {
        // Filed under the folder's own account id; getFolder later finds it by that account id and
        // the folder id.
        folderCache.put(folder.getAccountId(), folder);
    }

    private void removeAccountFolders(int accountId) {
        folderCache.removeAccount(accountId);
    }

    private void removeFolderFromCache(int accountId, int folderId) {
        folderCache.remove(accountId, folderId);
    }

    private void clearFolderCache() {
        folderCache.clear();
    }

    /**
     * Counts folders across every cached account, not one.
     */
    public int getFolderCount() {
        return folderCache.getFolderCount();
    }

    /**
     * 得到排序的文件夹列表
     */
    public ArrayList<QMCalendarFolder> getSortedFolders(int accountId) {
        // A copy of the values is sorted, so reordering the result does not touch the cache. The
        // result is null when folderCache holds nothing for the account.
        Map<Integer, QMCalendarFolder> folders = folderCache.getFolders(accountId);
        if (folders != null) {
            ArrayList<QMCalendarFolder> folderList = new ArrayList<>(folders.values());
            Collections.sort(folderList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareFolders((QMCalendarFolder) o1, (QMCalendarFolder) o2);
                }

                public int compareFolders(QMCalendarFolder first, QMCalendarFolder second) {
                    int rank1 = getFolderSortRank(first);
                    int rank2 = getFolderSortRank(second);
                    if (rank1 == rank2) {
                        // When two folders have the same rank, the earlier createTime comes first.
                        // addFoldersAfterSync spaces create times 1 ms apart to keep the server
                        // order.
                        return Long.compare(first.getCreateTime(), second.getCreateTime());
                    }
                    // Ranks are 0 to 3, so subtraction cannot overflow; for example default (0)
                    // against subscribed (2) gives -2, putting the default folder first.
                    return rank1 - rank2;
                }
            });
            return folderList;
        }
        return null;
    }

    /**
     * Checks run in this order, so a folder that is both default and shared ranks 0. The overall
     * order is default, shared, subscribed, then everything else.
     */
    private int getFolderSortRank(QMCalendarFolder folder) {
        if (folder.isDefault()) {
            return 0;
        } else if (folder.isShared()) {
            return 1;
        } else if (folder.isSubscribed()) {
            return 2;
        }
        return 3;
    }

    /**
     * Counts this account's folders whose isShow flag is set; an account with no cached folders
     * gives 0.
     */
    public int countShownFolders(int accountId) {
        int i = 0;
        Map<Integer, QMCalendarFolder> folderMap = getFolderMap(accountId);
        if (folderMap == null || folderMap.isEmpty()) {
            return i;
        }
        Iterator<Map.Entry<Integer, QMCalendarFolder>> iter = folderMap.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry<Integer, QMCalendarFolder> entry = iter.next();
            QMCalendarFolder folder = entry.getValue();
            if (folder.isShow()) {
                i++;
            }
        }
        return i;
    }

    public Map<Integer, QMCalendarFolder> getFolderMap(final int accountId) {
        return folderCache.getFolders(accountId);
    }

    /**
     * Null when the account or folder is not cached; many callers use that null to skip their
     * work.
     */
    public QMCalendarFolder getFolder(final int accountId, final int folderId) {
        return folderCache.getFolder(accountId, folderId);
    }

    /**
     * Returns the first folder flagged as default in the map's iteration order, or null when none
     * is cached for the account.
     */
    public QMCalendarFolder getDefaultFolder(final int accountId) {
        QMCalendarFolder defaultFolder = null;
        Map<Integer, QMCalendarFolder> folderMap = getFolderMap(accountId);
        if (folderMap != null && !folderMap.isEmpty()) {
            Iterator<Map.Entry<Integer, QMCalendarFolder>> iter = folderMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, QMCalendarFolder> entry = iter.next();
                QMCalendarFolder folder = entry.getValue();
                if (folder.isDefault()) {
                    defaultFolder = folder;
                    break;
                }
            }
        }
        return defaultFolder;
    }

    /**
     * Returns whichever entry the map yields first, not the first in sort order; null when the
     * account has no cached folders.
     */
    public QMCalendarFolder getAnyFolder(final int accountId) {
        QMCalendarFolder anyFolder = null;
        Map<Integer, QMCalendarFolder> folderMap = getFolderMap(accountId);
        if (folderMap != null && !folderMap.isEmpty()) {
            Iterator<Map.Entry<Integer, QMCalendarFolder>> iter = folderMap.entrySet().iterator();
            if (iter.hasNext()) {
                Map.Entry<Integer, QMCalendarFolder> entry = iter.next();
                anyFolder = entry.getValue();
            }
        }
        return anyFolder;
    }

    // Folder 数据库操作

    public void saveFolder(QMCalendarFolder folder) {
        // 增/改文件夹
        cacheFolder(folder);
        // The cache is updated before the row is written and no transaction is used, so the cached
        // copy stays changed if the write throws.
        dbHelper.saveFolder(dbHelper.getWritableDatabase(), folder);
    }

    public void deleteAccountFolders(int accountId) {
        // Cache entries go first and are not restored if the database delete fails; that failure
        // is only logged.
        removeAccountFolders(accountId);
        // 批量删除文件夹
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransactionNonExclusive();
        try {
            dbHelper.deleteFoldersByAccountId(database, accountId);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            QMLog.log(Log.ERROR, TAG, "deleteCalendarFolderByAccountId: " + Log.getStackTraceString(e));
        } finally {
            database.endTransaction();
        }
    }

    // Folder 颜色
    public int getFolderColor(int accountId, int folderId) {
        // A cached folder keeps its stored colour. For an uncached id a colour is picked but not
        // saved anywhere, so two calls can return different values as the cache changes.
        int colorId = 0;
        QMCalendarFolder folder = getFolder(accountId, folderId);
        if (folder != null) {
            colorId = folder.getColor();
        } else {
            colorId = pickFreeColor(accountId);
        }
        return colorId;
    }

    /**
     * The colour is chosen in three steps: the first colour unused across all cached folders, then
     * the first colour unused within this account, and finally the folder count modulo 8. For
     * example, with 10 folders using every colour, the result is 10 % 8 = 2.
     */
    public int pickFreeColor(int accountId) {
        int size = 0;
        int color = -1;
        // getAllFolders spans every account, so the first search prefers a colour that no folder
        // anywhere uses.
        ArrayList<QMCalendarFolder> folders = folderCache.getAllFolders();
        if (folders != null) {
            size = folders.size();
        }
        if (folders != null) {
            color = findFreeColorIndex(folders);
            if (color == -1) {
                Map<Integer, QMCalendarFolder> folderMap = getFolderMap(accountId);
                if (folderMap != null && !folderMap.isEmpty()) {
                    // Reached only when every colour is in use somewhere. This account's folders
                    // are a subset, so a colour can still be free here: with a palette of at least
                    // three, all colours used overall, and this account using only 0 and 1, the
                    // result is 2.
                    color = findFreeColorIndex(Lists.newArrayList(folderMap.values()));
                }
            }
        }
        if (color == -1) {
            // The last fallback cycles by the total folder count; with no cache list at all, size
            // is 0 and colour 0 is returned.
            color = size % 8;
        }
        return color;
    }

    /**
     * This builds a bitmask of the colours in use, with each colour counted once. It returns the
     * lowest index below the palette size whose bit is clear, or -1 if every colour is taken. For
     * example, colours {0, 2, 2} give a mask of 0b101, so the result is 1. Java's int shift uses
     * only the low five bits of the colour index.
     */
    public int findFreeColorIndex(ArrayList<QMCalendarFolder> folders) {
        int i;
        int colorFlag = 0;

        Iterator<QMCalendarFolder> itr = folders.iterator();
        while (itr.hasNext()) {
            QMCalendarFolder folder = itr.next();
            // Each colour index sets its own bit; for example colour 3 gives 1 << 3 = 0b1000.
            int colorFlagNext = 1 << folder.getColor();
            // Adding a bit that is already set would carry into the next one: colours {1, 1} would
            // sum to 0b100 and mark colour 2 as used, so the bit is added only while clear.
            if ((colorFlagNext & colorFlag) != colorFlagNext) {
                colorFlag += colorFlagNext;
            }
        }

        // Only indices below the palette size are searched, so colours at or above it never block
        // a lower index.
        for (i = 0; i < QMUIHelper.getCalendarColorCount(); i++) {
            int colorFlagNext = 1 << i;
            if ((colorFlag & colorFlagNext) != colorFlagNext) {
                return i;
            }
        }
        return -1;
    }

    public void addFolder(Account account, QMCalendarFolder folder) {
        // Nothing happens for an account without a calendar config or for a null folder.
        CalendarAccountConfig accountConfig = protocolManager.getAccountConfig(account.getId());
        if (accountConfig != null && folder != null) {
            // The folder is not cached yet, so getFolderColor falls through to pickFreeColor and
            // picks a new colour.
            folder.setColor(getFolderColor(folder.getAccountId(), folder.getId()));
            // Creation time is now, so among folders of equal sort rank the new one sorts last.
            folder.setCreateTime(System.currentTimeMillis());
            saveFolder(folder);
            // Events for the new folder are fetched right away, with no completion callback.
            loadEventList(folder, account, null);
        }
    }

    public void updateFolderShow(final QMCalendarFolder folder, final boolean isShow) {
        // 根据folder id修改calendar folder的isShow
        boolean folderUpdated = false;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransactionNonExclusive();
        try {
            QMCalendarFolder newFolder = getFolder(folder.getAccountId(), folder.getId());
            // Only a cached folder is changed. The row is updated by the passed folder's id while
            // the flag is set on the cached copy, which may be a different object than the
            // argument.
            if (newFolder != null) {
                folderUpdated = true;
                newFolder.setIsShow(isShow);

                dbHelper.updateFolderShow(database, folder.getId(), isShow);
                QMLog.log(Log.INFO, TAG, "updateCalendarFolderIsShow name:" + newFolder.getName() + " isShow:" + isShow);
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            QMLog.log(Log.ERROR, TAG, "updateCalendarFolderIsShow: " + Log.getStackTraceString(e));
        } finally {
            database.endTransaction();
        }

        // The schedule cache is reloaded only when a cached folder was changed, and only after the
        // transaction has ended.
        if (folderUpdated) {
            refreshScheduleCache();
        }
    }

    /**
     * The three lists are parallel: index i of each describes the same folder. accountIdList and
     * isShowList must be at least as long as folderIdList. Folders that are not cached are
     * skipped.
     */
    public void updateFoldersShow(ArrayList<Integer> folderIdList, ArrayList<Integer> accountIdList, ArrayList<Boolean> isShowList) {
        boolean folderUpdated = false;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransactionNonExclusive();
        try {
            // All folders change inside one transaction, so their rows commit together, and the
            // schedule cache is reloaded once at the end instead of per folder.
            for (int i = 0; i < folderIdList.size(); i++) {
                int folderId = folderIdList.get(i);
                int accountId = accountIdList.get(i);
                boolean isShow = isShowList.get(i);

                QMCalendarFolder newFolder = getFolder(accountId, folderId);
                if (newFolder != null) {
                    folderUpdated = true;
                    newFolder.setIsShow(isShow);

                    dbHelper.updateFolderShow(database, folderId, isShow);
                    QMLog.log(Log.INFO, TAG, "updateCalendarFolderIsShow name:" + newFolder.getName() + " isShow:" + isShow);
                }
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
        } finally {
            database.endTransaction();
        }
        if (folderUpdated) {
            refreshScheduleCache();
        }
    }

    public void updateFolderName(final QMCalendarFolder folder, final String newName) {
        // 根据calendar folderId修改calendar folder的名称
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // A null folder or name does nothing. No transaction is opened, and an uncached folder is
        // left unchanged in both cache and database.
        if (folder != null && newName != null) {
            QMCalendarFolder newFolder = getFolder(folder.getAccountId(), folder.getId());
            if (newFolder != null) {
                newFolder.setName(newName);
                dbHelper.updateFolderName(database, folder.getId(), newName);
                QMLog.log(Log.INFO, TAG, "updateCalendarFolderName name:" + folder.getName() + " newName:" + newFolder.getName());
            }
        }
    }

    public void updateFolderColor(final QMCalendarFolder folder, final int newColorIndex) {
        // 根据calendar folderId修改calendar的颜色，并且更新该日历下所有日程的颜色
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        boolean folderUpdated = false;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransactionNonExclusive();
        try {
            QMCalendarFolder newFolder = getFolder(folder.getAccountId(), folder.getId());
            // An uncached folder stops here: neither the folder row nor its events are touched,
            // and no refresh follows.
            if (newFolder != null) {
                folderUpdated = true;
                newFolder.setColor(newColorIndex);
                // update the calendar color
                dbHelper.updateFolderColor(database, folder.getId(), newColorIndex);
                QMLog.log(Log.INFO, TAG, "updateCalendarFolderColor name:" + folder.getName() + " colorIndex:" + newColorIndex);
                // update all the event color
                ArrayList<Integer> newFolderIdList = new ArrayList<Integer>();
                // The helper takes a list of folder ids, so this one id is wrapped in a
                // one-element list.
                newFolderIdList.add(folder.getId());
                // Event ids are read from the readable handle while the writable transaction is
                // open. The event colour is set to the resolved colour value, not to the colour
                // index.
                ArrayList<Long> newEventIdList = dbHelper.getEventIdsByFolderIds(readableDatabase, newFolderIdList);
                if (newEventIdList != null && !newEventIdList.isEmpty()) {
                    for (Long eventId : newEventIdList) {
                        // The same resolved colour value is written to every event of the folder,
                        // recomputed on each pass of the loop.
                        dbHelper.updateEventColor(database, eventId, QMUIHelper.getFolderColor(QMApplicationContext.sharedInstance(), newFolder));
                    }
                }
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
        } finally {
            database.endTransaction();
        }
        if (folderUpdated) {
            refreshScheduleCache();
        }
    }

    public void updateFolderSyncKey(int accountId, int folderId, String syncKey) {
        QMCalendarFolder folder = getFolder(accountId, folderId);
        // The sync key, sync token and offline type updaters share one rule: nothing is written,
        // to cache or database, unless the folder is cached. A caller that removes a folder from
        // the cache must update it first.
        if (folder != null) {
            folder.setSyncKey(syncKey);
            dbHelper.updateFolderSyncKey(dbHelper.getWritableDatabase(), folderId, syncKey);
            QMLog.log(Log.INFO, TAG, "updateFolderSyncKey name:" + folder.getName() + " syncKey:" + syncKey);
        }
    }

    public void updateFolderSyncToken(int accountId, int folderId, String syncToken) {
        QMCalendarFolder folder = getFolder(accountId, folderId);
        if (folder != null) {
            folder.setSyncToken(syncToken);
            dbHelper.updateFolderSyncToken(dbHelper.getWritableDatabase(), folderId, syncToken);
            QMLog.log(Log.INFO, TAG, "updateFolderSyncToken name:" + folder.getName() + " syncToken:" + syncToken);
        }
    }

    public void updateFolderOfflineOptType(int accountId, int folderId, int offlineOptType) {
        QMCalendarFolder folder = getFolder(accountId, folderId);
        if (folder != null) {
            folder.setOffLineOptType(offlineOptType);
            dbHelper.updateFolderOfflineOptType(dbHelper.getWritableDatabase(), folderId, offlineOptType);
            QMLog.log(Log.INFO, TAG, "updateFolderOfflineOptType name:" + folder.getName() + " offlineOptType:" + offlineOptType);
        }
    }

    public boolean hasEditableShownFolder() {
        // Searches every cached account, not one, for a folder that is both editable and shown.
        ArrayList<QMCalendarFolder> shownList = folderCache.filter(new QMCalendarFolderCache.FolderFilter() {
            @Override
            public boolean accept(QMCalendarFolder folder) {
                return folder.isEditable() && folder.isShow();
            }
        });
        if (shownList.size() > 0) {
            return true;
        }
        return false;
    }

    // Folder 云端操作

    private void resetAndLoadFolders(final Account account, final MailManagerDelegate delegate) {
        // Setting the calendar sync key to "0" makes the next folder list request a full resync.
        // The reloaded key map is then pushed to QMMailManager before loading.
        AccountManager.shareInstance().updateCalendarSyncKey(account.getId(), "0");
        HashMap<Integer, String> syncKeys = AccountManager.shareInstance().loadAccountList(true).getCalendarSyncKeys();
        QMMailManager.sharedInstance().updateCalendarSyncKeys(syncKeys);
        // The caller's delegate is passed on, so it is told when loadMailFolders finishes.
        loadMailFolders(account, delegate);
    }

    /**
     * 从网络加载邮件文件夹列表
     * @param account 账号
     * @param delegate 回调
     */
    private void loadMailFolders(final Account account, final MailManagerDelegate delegate) {
        // This uses the same key as loadCalendarFolders, so only one folder load per account can
        // be in flight across both paths. A second call returns without running any callback.
        final String requestKey = "load_calendar_folder" + account.getId();
        if (RequestFilter.isRequesting(requestKey)) {
            return;
        }
        // The key is removed again in both onSuccess and onError below.
        RequestFilter.addRequest(requestKey);

        FolderListCallback callback = new FolderListCallback() {

            @Override
            public void onSuccess(QMFolder[] folders, QMFolder[] subFolders, QMFolder[] otherFolders) {
                QMLog.log(Log.INFO, TAG, "loadMailFolders success account:" + account.getEmail());
                RequestFilter.removeRequest(requestKey);
                // 加载日历
                loadAllEvents(account);

                if (delegate != null) {
                    // The delegate gets no result objects on this path, only the fact of success.
                    delegate.handleData(null, null);
                }

                // Listeners hear success once loadAllEvents has started the event loads, not when
                // they finish.
                Watchers.of(LoadCalendarListWatcher.class).onSuccess(account.getId());
            }

            @Override
            public void onError(QMProtocolError error) {
                QMLog.log(Log.ERROR, TAG, "loadMailFolders error account:" + account.getEmail());
                RequestFilter.removeRequest(requestKey);
                if (delegate != null) {
                    delegate.handleError(error);
                }

                Watchers.of(LoadCalendarListWatcher.class).onError(account.getId(), error);
            }
        };
        QMMailManager.sharedInstance().loadFolderList(account, callback);

    }

    /**
     * 从网络加载文件夹列表
     * @param account 账号
     * @param delegate 回调
     */
    public void loadCalendarFolders(final Account account, final MailManagerDelegate delegate) {
        final String requestKey = "load_calendar_folder" + account.getId();
        if (RequestFilter.isRequesting(requestKey)) {
            return;
        }
        RequestFilter.addRequest(requestKey);

        // Each of the three callbacks removes the request key, so a later load is not blocked by a
        // finished one.
        MailManagerDelegate mailManagerDelegate = new MailManagerDelegate();
        mailManagerDelegate.setEventCallback(new MailManagerDelegate.EventCallback() {

            @Override
            public void run(Object event) {
                QMLog.log(Log.INFO, TAG, "loadCalendarFolders complete account:" + account.getEmail());
                RequestFilter.removeRequest(requestKey);
            }

        });
        mailManagerDelegate.setErrorCallback(new MailManagerDelegate.MailErrorCallback() {

            @Override
            public void run(Object err) {
                QMLog.log(Log.ERROR, TAG, "loadCalendarFolders error account:" + account.getEmail());
                RequestFilter.removeRequest(requestKey);
                if (delegate != null) {
                    delegate.handleError(err);
                }

                // Only network errors reach LoadCalendarListWatcher; other error types go only to
                // the delegate.
                if (err instanceof QMNetworkError) {
                    QMNetworkError error = (QMNetworkError) err;
                    Watchers.of(LoadCalendarListWatcher.class).onError(account.getId(), error);
                }
            }

        });
        mailManagerDelegate.setDataCallback(new MailManagerDelegate.DataCallback() {

            @Override
            public void onData(Object result, Object extra) {
                QMLog.log(Log.INFO, TAG, "loadCalendarFolders success account:" + account.getEmail());
                RequestFilter.removeRequest(requestKey);
                CalendarInfo calendarInfo = (CalendarInfo) result;
                // Folder changes are applied only when the extra carries CalendarFolderSyncData;
                // other responses still load events for the folders already cached.
                if (extra != null && extra instanceof CalendarFolderSyncData) {
                    CalendarFolderSyncData data = (CalendarFolderSyncData) extra;
                    // Folder changes are committed before events are loaded, so folders that were
                    // just added get their events fetched. The cache is reloaded from the database
                    // afterwards.
                    applyFolderSync(data, calendarInfo.accountType);
                }

                // 加载日历
                loadAllEvents(account);

                // 默认文件夹
                setDefaultAccountOrFolder(account);

                loadFolderCache();
                if (delegate != null) {
                    // The delegate is told after the cache reload, so it sees the updated folder
                    // list.
                    delegate.handleData(result, extra);
                }

                Watchers.of(LoadCalendarListWatcher.class).onSuccess(account.getId());
            }

        });

        protocolManager.loadFolderList(account, mailManagerDelegate);
    }

    // Folder 同步


    /**
     * 文件夹更新
     * @param data 同步数据
     * @param calendarType 账号类型 CalendarInfo.accountType
     */
    private void applyFolderSync(CalendarFolderSyncData data, int calendarType) {
        // 更新文件夹列表数据库操作以及内存缓存操作
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            // Folder rows, share rows and the account config are written in one transaction, so a
            // failure in any of them rolls back all of them; cache edits made on the way are not
            // rolled back.
            database.beginTransactionNonExclusive();
            applyFolderSyncData(database, data);
            updateAccountConfig(database, data, calendarType);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
        } finally {
            database.endTransaction();
        }
    }

    /**
     * 应用文件夹变更
     * @param database
     * @param data
     */
    private void applyFolderSyncData(SQLiteDatabase database, CalendarFolderSyncData data) {
        // Added folders are applied first, then updated folders, then deletions. Despite its name,
        // deleteFoldersAfterSync handles the updated items.
        addFoldersAfterSync(database, data.getAddedItems());
        deleteFoldersAfterSync(database, data.getUpdatedItems());
        String[] deletedStrList = data.getDeletedIds();
        if (deletedStrList != null && deletedStrList.length >= 0) {
            // The account config decides how deleted ids are read; with no config for the account,
            // deletions in this response are ignored.
            CalendarAccountConfig accountConfig = protocolManager.getAccountConfig(data.getAccountId());
            if (accountConfig != null) {
                // Protocol 1 reports deleted folders by identifier, which is mapped to local ids
                // through the cache. Other protocols send numeric ids, and ids that cannot be
                // parsed are logged and skipped.
                if (accountConfig.getProtocol() == 1) {
                    // 根据identifier查找folderId
                    removeFoldersByIdentifiersInDb(database, Arrays.asList(deletedStrList), data.getAccountId());
                } else {
                    ArrayList<Integer> folderIdList = new ArrayList<Integer>();
                    for (String deletedStr : deletedStrList) {
                        int deletedId = -1;
                        try {
                            // For example "12" becomes 12, while a value such as "x1" throws, is
                            // logged and skipped, and the ids that did parse are still deleted.
                            deletedId = Integer.valueOf(deletedStr);
                            folderIdList.add(deletedId);
                        } catch (NumberFormatException e) {
                            QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
                        }
                    }
                    deleteFoldersById(database, folderIdList, data.getAccountId());
                }
            }
        }

    }


    /**
     * 新增文件夹
     * @param database
     * @param arrayList
     */
    private void addFoldersAfterSync(SQLiteDatabase database, ArrayList<CalendarFolderSyncItemData> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            // 新增日历
            int increment = 0;

            Iterator<CalendarFolderSyncItemData> itr = arrayList.iterator();
            while (itr.hasNext()) {
                CalendarFolderSyncItemData item = itr.next();
                QMCalendarFolder addFolder = item.getFolder();
                addFolderAfterSync(database, addFolder, increment);
                // 新增共享
                ArrayList<QMCalendarShare> addSharedFolderList = item.getAddedShares();
                // For each folder, its share lists are applied in add, update, delete order.
                addSharesAfterSync(database, addSharedFolderList);
                // 更新共享
                ArrayList<QMCalendarShare> updateSharedFolderList = item.getUpdatedShares();
                updateSharesAfterSync(database, updateSharedFolderList);
                // 删除共享
                ArrayList<QMCalendarShare> deleteSharedFolderList = item.getDeletedShares();
                deleteSharesAfterSync(database, deleteSharedFolderList);
                increment++;
            }
        }
    }

    private void addFolderAfterSync(SQLiteDatabase database, QMCalendarFolder folder, int increment) {
        // Computed before the folder is cached, so a folder already cached under the same ids
        // keeps its colour while a new one gets a free colour instead of finding itself.
        folder.setColor(getFolderColor(folder.getAccountId(), folder.getId()));
        // createTime is the current time plus the item's index, so the third folder of one sync
        // gets now + 2 ms.
        folder.setCreateTime(System.currentTimeMillis() + increment);
        cacheFolder(folder);

        // Written through the caller's handle, so the row joins the caller's transaction.
        dbHelper.saveFolder(database, folder);
        if (!StringExtention.isNullOrEmpty(folder.getShareInfo())) {
            // Only the last added folder that has share info is kept as pending.
            setPendingFolderId(folder.getId());
        }
        QMLog.log(Log.INFO, TAG, "addCalendarFolderAfterSync folder:" + folder.getName());
    }


    public void resetPendingFolder() {
        pendingFolderId = 0;
    }
    
    private void setPendingFolderId(int folderId) {
        pendingFolderId = folderId;
    }
    
    public int getPendingFolderId() {
        return pendingFolderId;
    }

    /**
     * 更新文件夹
     * @param folderList
     */
    public void syncFolderList(List<QMCalendarFolder> folderList) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransactionNonExclusive();
        try {
            // Each folder is updated when cached and added when not, all in one transaction; on
            // failure the rows roll back but cache edits stay.
            for (QMCalendarFolder folder : folderList) {
                updateFolderAfterSync(database, folder);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
        } finally {
            database.endTransaction();
        }
    }


    private void deleteFoldersAfterSync(SQLiteDatabase database, ArrayList<CalendarFolderSyncItemData> arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            // 更新日历
            for (CalendarFolderSyncItemData item : arrayList) {
                QMCalendarFolder folder = item.getFolder();
                updateFolderAfterSync(database, folder);
                // 新增共享
                ArrayList<QMCalendarShare> addSharedFolderList = item.getAddedShares();
                addSharesAfterSync(database, addSharedFolderList);
                // 更新共享
                ArrayList<QMCalendarShare> updateSharedFolderList = item.getUpdatedShares();
                updateSharesAfterSync(database, updateSharedFolderList);
                // 删除共享
                ArrayList<QMCalendarShare> deleteSharedFolderList = item.getDeletedShares();
                deleteSharesAfterSync(database, deleteSharedFolderList);
            }
        }
    }

    /**
     * 更新已缓存的文件夹，未缓存的文件夹将被新增
     */
    private void updateFolderAfterSync(SQLiteDatabase database, QMCalendarFolder folder) {
        QMCalendarFolder updateFolder = getFolder(folder.getAccountId(), folder.getId());
        if (updateFolder == null) {
            addFolderAfterSync(database, folder, 0);
        } else {
            // Only name, share info and category follow the server; colour, shown state, sync key
            // and create time keep their local values.
            updateFolder.setName(folder.getName());
            updateFolder.setShareInfo(folder.getShareInfo());
            updateFolder.setCategory(folder.getCategory());

            dbHelper.updateFolderName(database, folder.getId(), folder.getName());
            dbHelper.updateFolderShareInfo(database, folder.getId(), folder.getShareInfo());
            dbHelper.updateFolderCategory(database, folder.getId(), folder.getCategory());

            QMLog.log(Log.INFO, TAG, "updateCalendarFolderAfterSync folder:" + folder.getName());
        }
    }



    public void removeFoldersByIdentifiers(List<String> incalculableIdList, int accountId) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransactionNonExclusive();
        try {
            // There is no catch here: an exception rolls the transaction back in endTransaction
            // and then reaches the caller, unlike the private paths that log and continue.
            removeFoldersByIdentifiersInDb(database, incalculableIdList, accountId);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    private void removeFoldersByIdentifiersInDb(SQLiteDatabase database, List<String> incalculableIdList, int accountId) {
        if (incalculableIdList != null && !incalculableIdList.isEmpty()) {
            // Identifiers are matched only against this account's cached folders; with nothing
            // cached, nothing is deleted.
            Map<Integer, QMCalendarFolder> folderMap = getFolderMap(accountId);
            if (folderMap != null && !folderMap.isEmpty()) {
                // 待删除的文件夹id列表
                ArrayList<Integer> deletedIdList = new ArrayList<Integer>(incalculableIdList.size());
                // For each identifier, only the first cached folder that matches is deleted.
                // Identifiers with no match are ignored.
                for (String identifier : incalculableIdList) {
                    for (Map.Entry<Integer, QMCalendarFolder> entry : folderMap.entrySet()) {
                        QMCalendarFolder folder = entry.getValue();
                        // StringUtils.equals is null-safe, so a null identifier matches a folder
                        // whose identifier is also null.
                        if (StringUtils.equals(folder.getIdentifier(), identifier)) {
                            deletedIdList.add(folder.getId());
                            break;
                        }
                    }
                }

                // The gathered ids go through the common delete path, which also drops them from
                // the cache.
                deleteFoldersById(database, deletedIdList, accountId);
            }
        }
    }
    
    private void deleteFoldersById(SQLiteDatabase database, List<Integer> deletedIdList, int accountId) {
        if (deletedIdList != null && !deletedIdList.isEmpty()) {
            // Folders leave the cache before their rows are deleted. The schedule cache refresh
            // and notification run only when something was listed for deletion.
            for (Integer folderId : deletedIdList) {
                removeFolderFromCache(accountId, folderId);
            }
            // All listed rows are deleted in one helper call through the caller's handle, inside
            // its transaction.
            dbHelper.deleteFolders(database, deletedIdList);
            QMLog.log(Log.INFO, TAG, "deleteFoldersOnFolderIds folder:" + StringUtils.join(deletedIdList, "^"));
            // 刷新缓存
            refreshScheduleCache();
            // (null, 0) tells ScheduleUpdateWatcher listeners to refresh in general rather than
            // about one event.
            notifyScheduleUpdate(null, 0L);
        }
    }

    // Folder 共享

    private void addSharesAfterSync(SQLiteDatabase database, ArrayList<QMCalendarShare> sharedFolderList) {
        if (sharedFolderList != null && !sharedFolderList.isEmpty()) {
            Iterator<QMCalendarShare> itr = sharedFolderList.iterator();
            while (itr.hasNext()) {
                QMCalendarShare sharedFolder = itr.next();
                // Added shares are inserted without an existence check, unlike
                // updateSharesAfterSync below.
                dbHelper.insertShare(database, sharedFolder);
                QMLog.log(Log.INFO, TAG, "addCalendarFolderShareListAfterSync folder:" + sharedFolder.getFolderId() + " email:" + sharedFolder.getEmail());
            }
        }
    }

    private void updateSharesAfterSync(SQLiteDatabase database, ArrayList<QMCalendarShare> sharedFolderList) {
        if (sharedFolderList != null && !sharedFolderList.isEmpty()) {
            Iterator<QMCalendarShare> itr = sharedFolderList.iterator();
            while (itr.hasNext()) {
                QMCalendarShare sharedFolder = itr.next();

                // This is an upsert: a share that is not already stored is inserted instead of
                // updated.
                if (!dbHelper.hasShare(database, sharedFolder.getId())) {
                    dbHelper.insertShare(database, sharedFolder);
                } else {
                    dbHelper.updateShare(database, sharedFolder);
                }

                QMLog.log(Log.INFO, TAG, "updateCalendarFolderShareListAfterSync folder:" + sharedFolder.getFolderId() + " email:" + sharedFolder.getEmail());
            }
        }
    }

    private void deleteSharesAfterSync(SQLiteDatabase database, ArrayList<QMCalendarShare> sharedFolderList) {
        if (sharedFolderList != null && !sharedFolderList.isEmpty()) {
            Iterator<QMCalendarShare> itr = sharedFolderList.iterator();
            while (itr.hasNext()) {
                QMCalendarShare sharedFolder = itr.next();

                // Shares are deleted by their id alone; folder id and email are only logged.
                dbHelper.deleteShare(database, sharedFolder.getId());

                QMLog.log(Log.INFO, TAG, "deleteCalendarFolderShareListAfterSync folder:" + sharedFolder.getFolderId() + " email:" + sharedFolder.getEmail());
            }
        }
    }

    // Folder 添加
    public void addFolderRemote(QMCalendarFolder folder) {
        // 新增文件夹离线
        folder.setOffLineOptType(3);
        // The folder is stored with offline type 3 before the network call. If the call fails or
        // the process stops, syncOfflineFolders sends it again on the next start.
        saveFolder(folder);
        addFolderByProtocol(folder);
    }

    private void addFolderByProtocol(final QMCalendarFolder folder) {
        QMLog.log(Log.INFO, TAG, "addCalendarFolderByProtocolMgr folder:" + folder.getName());
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Runs on a background thread; the account is looked up there by the folder's
                // account id.
                Account account = AccountManager.shareInstance().getAccountList().getAccountById(folder.getAccountId());
                MailManagerDelegate delegate = new MailManagerDelegate();
                delegate.setDataCallback(new MailManagerDelegate.DataCallback() {

                    public void onData(Object res, Object extra) {
                        CalendarInfo calendarInfo = (CalendarInfo) res;
                        if (extra != null && extra instanceof CalendarFolderChangeSyncData) {
                            CalendarFolderChangeSyncData data = (CalendarFolderChangeSyncData) extra;
                            if (calendarInfo.accountType == 1) {
                                // The server result is applied only for accountType 1. Other
                                // account types leave the folder in its offline state.
                                int accountId = folder.getAccountId();
                                // 这个id为离线文件夹传过来的
                                int offlineFolderId = folder.getId();
                                // 这个folder为服务器里添加成功的文件夹
                                QMCalendarFolder serverFolder = data.getFolder();
                                // 更新离线文件夹数据
                                QMCalendarFolder oldFolder = getFolder(accountId, offlineFolderId);
                                // The folder must still be cached under its temporary id, since
                                // its fields are set directly on the cached object.
                                oldFolder.setIdentifier(serverFolder.getIdentifier());
                                oldFolder.setSyncKey(serverFolder.getSyncKey());
                                oldFolder.setOffLineOptType(0);
                                // The id is recomputed from the folder after it takes the server
                                // identifier and sync key. So the cache entry and the database row
                                // are moved: the old id is removed and the new one is added.
                                int newFolderId = QMCalendarFolder.generateId(oldFolder);
                                oldFolder.setId(newFolderId);
                                // 重新搞回缓存
                                removeFolderFromCache(accountId, offlineFolderId);
                                // The cache entry moves from the temporary id to the new one
                                // before the rows are swapped.
                                cacheFolder(oldFolder);

                                // 更新文件夹数据库
                                SQLiteDatabase database = dbHelper.getWritableDatabase();
                                database.beginTransactionNonExclusive();
                                try {
                                    // Deleting the offline row and saving the folder under its new
                                    // id happen in one transaction, so they commit or roll back
                                    // together.
                                    dbHelper.deleteFolder(database, offlineFolderId);
                                    dbHelper.saveFolder(database, oldFolder);

                                    QMLog.log(Log.INFO, TAG, "addCalendarFolderByProtocolMgr success id:" + oldFolder.getId() + " name:" + oldFolder.getName());

                                    // The sync key from the response is stored in the same
                                    // transaction as the folder rows.
                                    updateSyncKey(database, data, calendarInfo.accountType);

                                    database.setTransactionSuccessful();
                                } catch (Exception e) {
                                    QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
                                } finally {
                                    database.endTransaction();
                                }

                                // 更新日程事件以及提醒
                                scheduleManager.ensureLoaded();
                                // Reminders are rescheduled after the schedule cache has been
                                // rebuilt.
                                reminderManager.scheduleUpdateReminders();

                                // Listeners receive both the temporary offline id and the server
                                // folder's id, so they can remap any references they hold.
                                Watchers.of(CalendarFolderCreateWatcher.class).onSuccess(offlineFolderId, serverFolder.getId());
                            }
                        }
                    }
                });
                delegate.setErrorCallback(new MailManagerDelegate.MailErrorCallback() {

                    public void run(Object err) {
                        QMLog.log(Log.ERROR, TAG, "addCalendarFolderByProtocolMgr error id:" + folder.getId() + " name:" + folder.getName());
                        if (err instanceof QMNetworkError) {
                            QMNetworkError error = (QMNetworkError) err;
                            // Only network errors reach the create watcher; other errors are only
                            // logged.
                            Watchers.of(CalendarFolderCreateWatcher.class).onError(folder.getId(), error);
                        }
                    }
                });
                // The folder is sent as stored offline, still carrying its temporary id.
                protocolManager.addCalendarFolder(account, folder, delegate);
            }
        });
    }

    // Folder 删除

    public void removeFolder(QMCalendarFolder folder) {
        // 删除文件夹离线
        folder.setOffLineOptType(4);
        // The offline code must be written before the cache entry is removed, since
        // updateFolderOfflineOptType writes nothing for an uncached folder; once stored,
        // syncOfflineFolders can resend the removal after a restart.
        updateFolderOfflineOptType(folder.getAccountId(), folder.getId(), folder.getOffLineOptType());
        // 删除缓存
        removeFolderFromCache(folder.getAccountId(), folder.getId());
        // Only the folder's events are deleted locally here. The folder row stays in the database,
        // marked 4, until the server confirms and removeFolderByProtocol deletes it.
        removeFolderLocal(folder);
        // The server request starts after local cleanup, on its own background thread.
        removeFolderByProtocol(folder);
    }

    private void removeFolderLocal(final QMCalendarFolder folder) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransactionNonExclusive();
        try {
            // 删除数据库中该folder的日程
            dbHelper.deleteEventsByFolderId(database, folder.getId());
            QMLog.log(Log.INFO, TAG, "removeCalendarEventByFolderId from db " + folder.getId() + " name:" + folder.getName());

            database.setTransactionSuccessful();
        } catch (Exception e) {
            QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
        } finally {
            database.endTransaction();
        }

        // 更新日程事件以及提醒
        scheduleManager.ensureLoaded();
        // Schedules and reminders are rebuilt from the database after the folder's events are
        // gone.
        reminderManager.scheduleUpdateReminders();
        notifyScheduleUpdate(null, 0L);

        // Delete watchers are told here for the local removal, and again by removeFolderByProtocol
        // when the server confirms.
        Watchers.of(CalendarFolderDeleteWatcher.class).onSuccess(folder.getId());
    }

    private void removeFolderByProtocol(final QMCalendarFolder folder) {
        QMLog.log(Log.INFO, TAG, "removeCalendarFolderByProtocolMgr folder:" + folder.getName());
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                Account account = AccountManager.shareInstance().getAccountList().getAccountById(folder.getAccountId());
                MailManagerDelegate delegate = new MailManagerDelegate();
                delegate.setDataCallback(new MailManagerDelegate.DataCallback() {

                    public void onData(Object result, Object extra) {
                        CalendarInfo calendarInfo = (CalendarInfo) result;
                        // instanceof is false for null, so no separate null check is needed.
                        if (extra instanceof CalendarFolderChangeSyncData) {
                            CalendarFolderChangeSyncData data = (CalendarFolderChangeSyncData) extra;
                            if (calendarInfo.accountType == 1) {
                                int accountId = folder.getAccountId();
                                // 这个id为离线文件夹传过来的
                                int offlineFolderId = folder.getId();

                                // 更新文件夹数据库
                                SQLiteDatabase database = dbHelper.getWritableDatabase();
                                database.beginTransactionNonExclusive();
                                try {
                                    // The folder row, kept with code 4 since removeFolder, is
                                    // deleted only now.
                                    dbHelper.deleteFolder(database, offlineFolderId);

                                    QMLog.log(Log.INFO, TAG, "removeCalendarFolderByProtocolMgr success id:" + folder.getId() + " name:" + folder.getName());

                                    updateSyncKey(database, data, calendarInfo.accountType);

                                    database.setTransactionSuccessful();
                                } catch (Exception e) {
                                    QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
                                } finally {
                                    database.endTransaction();
                                }

                                // 更新日程事件以及提醒
                                scheduleManager.ensureLoaded();
                                reminderManager.scheduleUpdateReminders();

                                // Listeners get the id the folder had when removal began.
                                Watchers.of(CalendarFolderDeleteWatcher.class).onSuccess(offlineFolderId);
                            }
                        }
                    }
                });
                delegate.setErrorCallback(new MailManagerDelegate.MailErrorCallback() {

                    public void run(Object err) {
                        QMLog.log(Log.ERROR, TAG, "removeCalendarFolderByProtocolMgr error id:" + folder.getId() + " name:" + folder.getName());
                        if (err instanceof QMNetworkError) {
                            QMNetworkError error = (QMNetworkError) err;
                            Watchers.of(CalendarFolderDeleteWatcher.class).onError(folder.getId(), error);
                        }
                    }
                });
                protocolManager.removeCalendarFolder(account, folder, delegate);
            }
        });
    }


    // Folder 更新

    public void updateFolder(QMCalendarFolder folder) {
        // 更新文件夹离线
        folder.setOffLineOptType(1);
        // The new name is applied locally first. The offline type 1 written next lets
        // syncOfflineFolders resend the update if the request does not complete.
        updateFolderName(folder, folder.getName());
        updateFolderOfflineOptType(folder.getAccountId(), folder.getId(), folder.getOffLineOptType());
        updateFolderByProtocol(folder);
    }

    private void updateFolderByProtocol(final QMCalendarFolder folder) {
        QMLog.log(Log.INFO, TAG, "updateCalendarFolderByProtocolMgr folder:" + folder.getName());
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                Account account = AccountManager.shareInstance().getAccountList().getAccountById(folder.getAccountId());
                MailManagerDelegate delegate = new MailManagerDelegate();
                delegate.setDataCallback(new MailManagerDelegate.DataCallback() {

                    public void onData(Object result, Object extra) {
                        CalendarInfo calendarInfo = (CalendarInfo) result;
                        if (extra != null && extra instanceof CalendarFolderChangeSyncData) {
                            CalendarFolderChangeSyncData data = (CalendarFolderChangeSyncData) extra;
                            if (calendarInfo.accountType == 1) {
                                int accountId = folder.getAccountId();
                                // 这个id为离线文件夹传过来的
                                int offlineFolderId = folder.getId();

                                // The folder must still be cached, since its offline marker is
                                // cleared directly on the cached object.
                                QMCalendarFolder offlineFolder = getFolder(accountId, offlineFolderId);
                                // This clears the offline marker on the cached copy. The database
                                // is cleared inside the transaction below, so both agree once the
                                // transaction commits.
                                offlineFolder.setOffLineOptType(0);

                                // 更新文件夹数据库
                                SQLiteDatabase database = dbHelper.getWritableDatabase();
                                database.beginTransactionNonExclusive();
                                try {
                                    dbHelper.updateFolderOfflineOptType(database, offlineFolderId, 0);
                                    QMLog.log(Log.INFO, TAG, "updateCalendarFolderByProtocolMgr success id:" + folder.getId() + " name:" + folder.getName());

                                    updateSyncKey(database, data, calendarInfo.accountType);

                                    database.setTransactionSuccessful();
                                } catch (Exception e) {
                                    QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
                                } finally {
                                    database.endTransaction();
                                }

                                // 更新日程事件以及提醒
                                scheduleManager.ensureLoaded();
                                reminderManager.scheduleUpdateReminders();

                                Watchers.of(CalendarFolderUpdateWatcher.class).onSuccess(offlineFolderId);
                            }
                        }
                    }
                });
                delegate.setErrorCallback(new MailManagerDelegate.MailErrorCallback() {

                    public void run(Object err) {
                        QMLog.log(Log.ERROR, TAG, "updateCalendarFolderByProtocolMgr error id:" + folder.getId() + " name:" + folder.getName());
                        if (err instanceof QMNetworkError) {
                            QMNetworkError error = (QMNetworkError) err;
                            Watchers.of(CalendarFolderUpdateWatcher.class).onError(folder.getId(), error);
                        }
                    }
                });
                // The folder is sent as-is, with the stop-sharing flag false and no share lists.
                protocolManager.updateCalendarFolder(account, folder, false, null, null, null, delegate);
            }
        });
    }

    // Folder 共享

    public void shareFolder(final QMCalendarFolder folder, final String[] emails, final QMVerify shareVerify) {
        QMLog.log(Log.INFO, TAG, "shareCalendarFolder folder:" + folder.getName() + " email:" + StringUtils.join(emails, "^") + " shareVerify:" + shareVerify);
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                MailManagerDelegate delegate = new MailManagerDelegate();
                // Listeners hear onProcess when the request is about to be sent.
                delegate.setBeforeSendCallback(new MailManagerDelegate.BeforeSendCallback() {

                    public void run(Object ignored) {
                        Watchers.of(CalendarShareWatcher.class).onProcess(folder.getId(), emails);
                    }
                });
                delegate.setDataCallback(new MailManagerDelegate.DataCallback() {

                    public void onData(Object result, Object extra) {
                        QMLog.log(Log.INFO, TAG, "shareCalendarFolder success folder:" + folder.getName() + " email:" + StringUtils.join(emails, "^"));

                        // 修改数据库中共享状态
                        SQLiteDatabase database = dbHelper.getWritableDatabase();
                        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
                        try {
                            // The insert loop checks existence on the readable handle. Because the
                            // share id is derived from folder id and email, a repeated email is
                            // inserted only once.
                            database.beginTransaction();
                            for (String email : emails) {
                                QMCalendarShare sharedFolder = new QMCalendarShare();
                                sharedFolder.setFolderId(folder.getId());
                                // Each new share row starts with state 0 and with the email used
                                // as its display name.
                                sharedFolder.setEmail(email);
                                sharedFolder.setName(email);
                                sharedFolder.setState(0);

                                sharedFolder.setId(QMCalendarShare.generateId(sharedFolder.getFolderId(), sharedFolder.getEmail()));
                                if (!dbHelper.hasShare(readableDatabase, sharedFolder.getId())) {
                                    dbHelper.insertShare(database, sharedFolder);
                                }
                            }

                            database.setTransactionSuccessful();
                        } catch (Exception e) {
                            QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
                        } finally {
                            database.endTransaction();
                        }

                        // 同步账号
                        Account account = AccountManager.shareInstance().getAccountList().getAccountById(folder.getAccountId());
                        MailManagerDelegate delegate = new MailManagerDelegate();
                        delegate.setDataCallback(new MailManagerDelegate.DataCallback() {

                            public void onData(Object result, Object extra) {
                                Watchers.of(CalendarShareWatcher.class).onSuccess(folder.getId(), emails);
                            }
                        });
                        delegate.setErrorCallback(new MailManagerDelegate.MailErrorCallback() {

                            public void run(Object err) {
                                // Once the share itself succeeded, a failure of the follow-up
                                // account sync is still reported as success.
                                Watchers.of(CalendarShareWatcher.class).onSuccess(folder.getId(), emails);
                            }
                        });
                        // After the share rows are written, the whole account is synced before
                        // listeners hear the outcome.
                        syncAccountWithCallback(account, delegate);
                    }
                });
                delegate.setErrorCallback(new MailManagerDelegate.MailErrorCallback() {

                    public void run(Object err) {
                        QMLog.log(Log.ERROR, TAG, "shareCalendarFolder error folder:" + folder.getName() + " email:" + StringUtils.join(emails, "^"));
                        // The error is cast without a check, so this callback expects a
                        // CalendarShareError from shareCalendar.
                        CalendarShareError error = (CalendarShareError) err;
                        Watchers.of(CalendarShareWatcher.class).onError(folder.getId(), emails, error);
                    }
                });
                // The folder is addressed by account id and server identifier, not by local id.
                QMMailManager.sharedInstance().shareCalendar(folder.getAccountId(), folder.getIdentifier(), emails, shareVerify, delegate);
            }
        });
    }

    public void getVerifyImage(final int accountId, final int verifyId, final String verifyKey) {
        QMLog.log(Log.INFO, TAG, "getVerifyImage verifyId:" + verifyId + " verifyKey:" + verifyKey);
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                MailManagerDelegate delegate = new MailManagerDelegate();
                delegate.setBeforeSendCallback(new MailManagerDelegate.BeforeSendCallback() {

                    public void run(Object ignored) {
                        Watchers.of(QMGetVerifyImageWatcher.class).onProcess(verifyId, verifyKey);
                    }
                });
                delegate.setDataCallback(new MailManagerDelegate.DataCallback() {

                    public void onData(Object result, Object extra) {
                        QMLog.log(Log.INFO, TAG, "getVerifyImage success verifyId:" + verifyId + " verifyKey:" + verifyKey);
                        if (extra instanceof QMVerify) {
                            QMVerify verify = (QMVerify) extra;
                            // Listeners get both the ids that were asked for and the image URL,
                            // key and id returned in QMVerify.
                            Watchers.of(QMGetVerifyImageWatcher.class).onSuccess(verifyId, verifyKey,
                                    verify.getImageUrl(), verify.getVerifyKey(), verify.getVerifyId());
                        }
                    }
                });
                delegate.setErrorCallback(new MailManagerDelegate.MailErrorCallback() {

                    public void run(Object err) {
                        QMLog.log(Log.ERROR, TAG, "getVerifyImage error verifyId:" + verifyId + " verifyKey:" + verifyKey);
                        if (err instanceof QMNetworkError) {
                            QMNetworkError error = (QMNetworkError) err;
                            Watchers.of(QMGetVerifyImageWatcher.class).onError(verifyId, verifyKey, error);
                        }
                    }
                });
                // Only the verify key is sent; verifyId is used for logging and watcher calls.
                QMMailManager.sharedInstance().getVerifyImage(accountId, verifyKey, delegate);
            }
        });
    }

    public void followShareFolder(final int accountId, final boolean checkEmail, final String followedAccount, final String verifyStr) {
        QMLog.log(Log.INFO, TAG, "followShareCalendarFolder accountId:" + accountId + " code:" + followedAccount + " email" + verifyStr);
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                MailManagerDelegate delegate = new MailManagerDelegate();
                delegate.setBeforeSendCallback(new MailManagerDelegate.BeforeSendCallback() {

                    public void run(Object ignored) {
                        Watchers.of(CalendarFollowWatcher.class).onProcess(followedAccount, verifyStr);
                    }
                });
                delegate.setDataCallback(new MailManagerDelegate.DataCallback() {

                    public void onData(Object result, Object extra) {
                        QMLog.log(Log.INFO, TAG, "followShareCalendarFolder success accountId:" + accountId + " code:" + followedAccount + " email" + verifyStr);
                        // 同步账号
                        Account account = AccountManager.shareInstance().getAccountList().getAccountById(accountId);
                        MailManagerDelegate delegate = new MailManagerDelegate();
                        delegate.setDataCallback(new MailManagerDelegate.DataCallback() {

                            public void onData(Object result, Object extra) {
                                Watchers.of(CalendarFollowWatcher.class).onSuccess(followedAccount, verifyStr);
                            }
                        });
                        delegate.setErrorCallback(new MailManagerDelegate.MailErrorCallback() {

                            public void run(Object err) {
                                // Once following succeeded, a failure of the follow-up sync is
                                // still reported as success.
                                Watchers.of(CalendarFollowWatcher.class).onSuccess(followedAccount, verifyStr);
                            }
                        });
                        // After following succeeds, the account is synced before listeners hear
                        // onSuccess.
                        syncAccountWithCallback(account, delegate);
                    }
                });
                delegate.setErrorCallback(new MailManagerDelegate.MailErrorCallback() {

                    public void run(Object err) {
                        QMLog.log(Log.ERROR, TAG, "followShareCalendarFolder error accountId:" + accountId + " code:" + followedAccount + " email:" + verifyStr);
                        // Errors here are expected as Strings; any other error type is only
                        // logged.
                        if (err instanceof String) {
                            Watchers.of(CalendarFollowWatcher.class).onError(followedAccount, verifyStr, (String) err);
                        }
                    }
                });
                QMMailManager.sharedInstance().followShareCalendar(accountId, checkEmail, followedAccount, verifyStr, delegate);
            }
        });
    }

    public void stopShareFolder(final QMCalendarFolder folder, final String email) {
        QMLog.log(Log.INFO, TAG, "stopShareCalendarFolder folder:" + folder.getName() + " email:" + email);
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The account is looked up on the background thread before the process notice is
                // sent.
                Account account = AccountManager.shareInstance().getAccountList().getAccountById(folder.getAccountId());

                // The process notification fires on the background thread before the request is
                // sent.
                Watchers.of(CalendarStopShareWatcher.class).onProcess(folder.getId(), email);
                MailManagerDelegate delegate = new MailManagerDelegate();
                delegate.setDataCallback(new MailManagerDelegate.DataCallback() {

                    public void onData(Object result, Object extra) {
                        QMLog.log(Log.INFO, TAG, "stopShareCalendarFolder success folder:" + folder.getName() + " email:" + email);
                        // 移除数据库中共享状态
                        SQLiteDatabase database = dbHelper.getWritableDatabase();
                        try {
                            // An exclusive transaction is used, as in shareFolder, for the single
                            // share delete.
                            database.beginTransaction();

                            QMCalendarShare sharedFolder = new QMCalendarShare();
                            sharedFolder.setFolderId(folder.getId());
                            sharedFolder.setEmail(email);
                            sharedFolder.setName(email);
                            sharedFolder.setState(0);

                            // The id is rebuilt from folder id and email, the same way shareFolder
                            // builds it, so it matches the stored row.
                            sharedFolder.setId(QMCalendarShare.generateId(sharedFolder.getFolderId(), sharedFolder.getEmail()));
                            dbHelper.deleteShare(database, sharedFolder.getId());

                            database.setTransactionSuccessful();
                        } catch (Exception e) {
                            QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
                        } finally {
                            database.endTransaction();
                        }

                        // 同步账号
                        MailManagerDelegate delegate = new MailManagerDelegate();
                        delegate.setDataCallback(new MailManagerDelegate.DataCallback() {

                            public void onData(Object result, Object extra) {
                                Watchers.of(CalendarStopShareWatcher.class).onSuccess(folder.getId(), email);
                            }
                        });
                        delegate.setErrorCallback(new MailManagerDelegate.MailErrorCallback() {

                            public void run(Object err) {
                                // Once sharing stopped, a failure of the follow-up sync is still
                                // reported as success.
                                Watchers.of(CalendarStopShareWatcher.class).onSuccess(folder.getId(), email);
                            }
                        });
                        // Listeners hear onSuccess only after the follow-up account sync has
                        // reported, whichever way it ended.
                        syncAccountWithCallback(account, delegate);
                    }
                });
                delegate.setErrorCallback(new MailManagerDelegate.MailErrorCallback() {

                    public void run(Object err) {
                        QMLog.log(Log.ERROR, TAG, "stopShareCalendarFolder error folder:" + folder.getName() + " email:" + email);
                        if (err instanceof QMNetworkError) {
                            QMNetworkError error = (QMNetworkError) err;
                            Watchers.of(CalendarStopShareWatcher.class).onError(folder.getId(), email, error);
                        }
                    }
                });

                // Shares for this folder and email are read before the request and sent with the
                // stop flag set to true.
                ArrayList<QMCalendarShare> shareFolderList = dbHelper.getShares(dbHelper.getReadableDatabase(), folder.getId(), email);
                // The stored shares for this folder and email, if any, go with the request.
                protocolManager.updateCalendarFolder(account, folder, true, null, null, shareFolderList, delegate);
            }
        });
    }

    public void getShareQrUrl(final QMCalendarFolder folder) {
        QMLog.log(Log.INFO, TAG, "getShareCalendarFolderQRUrl folder:" + folder.getName());
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                MailManagerDelegate delegate = new MailManagerDelegate();
                delegate.setBeforeSendCallback(new MailManagerDelegate.BeforeSendCallback() {

                    public void run(Object ignored) {
                        Watchers.of(CalendarShareQRUrlWatcher.class).onProcess(folder.getId());
                    }
                });
                delegate.setDataCallback(new MailManagerDelegate.DataCallback() {

                    public void onData(Object result, Object extra) {
                        QMLog.log(Log.INFO, TAG, "getShareCalendarFolderQRUrl success folder:" + folder.getName() + " url:" + extra);
                        // The URL arrives as the extra and is cast to String without a check.
                        Watchers.of(CalendarShareQRUrlWatcher.class).onSuccess(folder.getId(), (String) extra);
                    }
                });
                delegate.setErrorCallback(new MailManagerDelegate.MailErrorCallback() {

                    public void run(Object err) {
                        QMLog.log(Log.ERROR, TAG, "getShareCalendarFolderQRUrl error folder:" + folder.getName());
                        if (err instanceof QMNetworkError) {
                            QMNetworkError error = (QMNetworkError) err;
                            Watchers.of(CalendarShareQRUrlWatcher.class).onError(folder.getId(), error);
                        }
                    }
                });
                // The folder is addressed by account id and server identifier, as in the WX path
                // below.
                QMMailManager.sharedInstance().getShareCalendarQRUrl(folder.getAccountId(), folder.getIdentifier(), delegate);
            }
        });
    }

    public void getShareWxUrl(final QMCalendarFolder folder) {
        QMLog.log(Log.INFO, TAG, "getShareCalendarFolderWXUrl folder:" + folder.getName());
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                MailManagerDelegate delegate = new MailManagerDelegate();
                delegate.setBeforeSendCallback(new MailManagerDelegate.BeforeSendCallback() {

                    public void run(Object ignored) {
                        Watchers.of(CalendarShareWXUrlWatcher.class).onProcess(folder.getId());
                    }
                });
                delegate.setDataCallback(new MailManagerDelegate.DataCallback() {

                    public void onData(Object result, Object extra) {
                        QMLog.log(Log.INFO, TAG, "getShareCalendarFolderWXUrl success folder:" + folder.getName() + " url:" + extra);
                        // As in the QR path, the URL is the extra, cast directly to String.
                        Watchers.of(CalendarShareWXUrlWatcher.class).onSuccess(folder.getId(), (String) extra);
                    }
                });
                delegate.setErrorCallback(new MailManagerDelegate.MailErrorCallback() {

                    public void run(Object err) {
                        QMLog.log(Log.ERROR, TAG, "getShareCalendarFolderWXUrl error folder:" + folder.getName());
                        if (err instanceof QMNetworkError) {
                            QMNetworkError error = (QMNetworkError) err;
                            Watchers.of(CalendarShareWXUrlWatcher.class).onError(folder.getId(), error);
                        }
                    }
                });
                QMMailManager.sharedInstance().getShareCalendarWXUrl(folder.getAccountId(), folder.getIdentifier(), delegate);
            }
        });
    }

    // Account 相关
    
    // 同步私有方法
    // 同步所有账号
    public void syncAllAccountsIfDue() {
        // This is a global throttle: 15 s with fast sync, otherwise 3 min. The time is saved
        // before any account sync starts, so calls that arrive meanwhile skip.
        long currentTime = System.currentTimeMillis();
        // lastSyncTime is the global setting, not the per-account time syncAccount keeps. For
        // example, with fast sync on and the last run at T, a call at T + 10,000 ms skips and one
        // at T + 15,000 ms runs.
        long lastSyncTime = defaultSetting.getSyncTime();
        long syncInterval = QMSettingManager.sharedInstance().isFastSyncEnabled() ? FAST_SYNC_INTERVAL_MS : SLOW_SYNC_INTERVAL_MS;
        if (currentTime - lastSyncTime >= syncInterval) {
            setSyncTime(System.currentTimeMillis());
            AccountList accountList = AccountManager.shareInstance().getAccountList();
            for (int i = 0; i < accountList.size(); i++) {
                // Accounts without a calendar config are skipped.
                CalendarAccountConfig config = protocolManager.getAccountConfig(accountList.getAccountAt(i).getId());
                if (config == null) {
                    continue;
                }

                // syncAccountByProtocol is called directly on this thread, without syncAccount's 5
                // s window and without updating the account's own sync time.
                syncAccountByProtocol(accountList.getAccountAt(i), config, null);
            }
        }
    }

    public void runPeriodicConversions() {
        // Returns early while settings are missing or sync is off; isSyncEnabled gives false
        // before initData loads settings.
        if (!isSyncEnabled()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        long lastConversionTime = defaultSetting.getConversionTime();
        long syncInterval = QMSettingManager.sharedInstance().isFastSyncEnabled() ? FAST_SYNC_INTERVAL_MS : SLOW_SYNC_INTERVAL_MS;
        if (currentTime - lastConversionTime >= syncInterval) {
            // The time is saved before the provider sync starts, so a call arriving meanwhile
            // skips.
            setConversionTime(System.currentTimeMillis());
            CalendarProviderConversionManager.getInstance().syncToProvider();
        }
        // 每12小时清理一次
        long lastClearOldEventsTime = defaultSetting.getClearTime();
        // Expired provider events are cleared at most every 12 hours, which is 43,200,000 ms.
        // Unlike the conversion time, this clear time is not written to the database here.
        if (System.currentTimeMillis() - lastClearOldEventsTime >= CONVERSION_INTERVAL_MS) {
            CalendarProviderConversionManager.getInstance().clearExpiredEvents();
            defaultSetting.setClearTime(System.currentTimeMillis());
        }
    }

    public void syncAllAccounts(boolean uiRefresh) {
        for (Account account : AccountManager.shareInstance().getAccountList()) {
            // Each account gets its own background task from syncAccount, so this returns before
            // any sync has run.
            syncAccount(account, uiRefresh);
        }
    }

    // 完整同步一次
    public void syncAccount(final Account account, final boolean uiRefresh) {
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    CalendarAccountConfig accountConfig = protocolManager.getAccountConfig(account.getId());
                    if (accountConfig == null) {
                        return;
                    }
                    long currentTime = System.currentTimeMillis();
                    // Within 5 s of an account's last sync, the folder sync is skipped if the
                    // account's folders are cached, or if it is neither a QQMail nor a biz
                    // account. A uiRefresh request always syncs.
                    long accountSyncInterval = currentTime - accountConfig.getSyncTime();
                    boolean needFolderSync = true;
                    // For example, a sync 3,000 ms ago with folders cached is skipped, while one
                    // 6,000 ms ago runs.
                    if (accountSyncInterval < MIN_SYNC_INTERVAL_MS) {
                        // && binds before ||, so this reads: folders cached, or the account is
                        // neither isQQMail nor isBizMail.
                        if (folderCache.hasAccount(account.getId()) || !account.isQQMail() && !account.isBizMail()) {
                            needFolderSync = false;
                        }
                    }
                    if (needFolderSync || uiRefresh) {
                        syncAccountByProtocol(account, accountConfig, null);
                        // The time recorded is when the request was started, not when it finished.
                        accountConfig.setSyncTime(System.currentTimeMillis());
                        // The in-memory config was changed just above; this writes its sync time
                        // to the database.
                        dbHelper.updateAccountSyncTime(dbHelper.getWritableDatabase(), accountConfig);
                    }
                } catch (Exception e) {
                    QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
                }
            }
        });
    }

    public void syncAccountWithCallback(Account account, MailManagerDelegate delegate) {
        try {
            CalendarAccountConfig accountConfig = protocolManager.getAccountConfig(account.getId());
            // With no config, or when an exception is caught below, the delegate is never called.
            if (accountConfig == null) {
                return;
            }
            syncAccountByProtocol(account, accountConfig, delegate);
        } catch (Exception e) {
            QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
        }
    }

    private void syncAccountByProtocol(final Account account, CalendarAccountConfig accountConfig, MailManagerDelegate delegate) {
        // Protocol 1 configs on accounts whose protocol is 14 load through the mail folder list.
        // All other accounts use the calendar folder list.
        if (accountConfig.getProtocol() == 1 && account.getProtocol() == 14) {
            loadMailFolders(account, delegate);
        } else {
            loadCalendarFolders(account, delegate);
        }
    }


    /**
     * The event is only built here, not saved or sent.
     */
    public QMCalendarEvent buildEvent(long timeMillis, int relateType, String relatedId, int relateAccountId, String subject) {
        // 秒和毫秒置零
        long startMillis = QMCalendarUtil.truncateSeconds(timeMillis);
        // The end time is the start plus the default duration. For example, 30 minutes gives start
        // + 1,800,000 ms. If settings are not loaded, the default is -1, so the end is one minute
        // before the start.
        long endMillis = getDefaultReminderMinutes() * 60 * 1000 + startMillis;

        // The event is built with start and end already set; reminder 0 is applied next.
        QMCalendarEvent event = new QMCalendarEvent(startMillis, endMillis);
        event.setReminder(0);
        event.setRelateType(relateType);
        event.setRelateAccountId(relateAccountId);
        event.setRelatedId(relatedId);
        event.setSubject(subject);
        // Account id 0 is the one createLocalAccount uses, and events for it get category 1.
        if (QMCalendarManager.getInstance().getDefaultAccountId() == 0) {
            event.setCategory(1);
        }

        // getDefaultAccountId and getDefaultFolderId may first replace a stale default, so these
        // calls can save settings.
        int accountId = getDefaultAccountId();
        int folderId = getDefaultFolderId();

        event.setAccountId(accountId);
        event.setCalderFolderId(folderId);

        QMCalendarFolder folder = QMCalendarManager.getInstance().getFolder(accountId, folderId);
        // Account name and type are filled only when the default folder is cached.
        if (folder != null) {
            event.setAccountName(folder.getAccountName());
            event.setAccountType(folder.getAccountType());
        }

        return event;
    }

    // 默认设置
    private void loadDefaultSetting() {
        // 从数据库读取数据
        defaultSetting = readDefaultSetting();
    }

    private CalendarDefaultSettingData readDefaultSetting() {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // The helper reads the single stored settings record.
        return dbHelper.getDefaultSetting(database);
    }

    private void saveDefaultSetting(CalendarDefaultSettingData newSetting) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // The whole settings object is written each time, not just the field that changed.
        dbHelper.saveDefaultSetting(database, newSetting);
    }

    /**
     * Account and folder change together and are saved in one write.
     */
    public void setDefaultAccountFolder(int accountId, int folderId) {
        defaultSetting.setDefaultAccountId(accountId);
        defaultSetting.setDefaultFolderId(folderId);
        saveDefaultSetting(defaultSetting);
    }

    /**
     * Each setter below changes the loaded settings object and saves it whole, so all of them need
     * settings loaded by initData.
     */
    public void setDefaultRemindTime(int value) {
        defaultSetting.setDefaultRemindTime(value);
        saveDefaultSetting(defaultSetting);
    }

    public void setDefaultAllDayRemindTime(int value) {
        defaultSetting.setDefaultAllDayRemindTime(value);
        saveDefaultSetting(defaultSetting);
    }

    public void setDefaultReminderMinutes(int value) {
        defaultSetting.setDefaultReminderMinutes(value);
        saveDefaultSetting(defaultSetting);
    }

    public void setDefaultViewMode(int value) {
        defaultSetting.setDefaultViewMode(value);
        saveDefaultSetting(defaultSetting);
    }

    public void setWeekStartDay(int value) {
        defaultSetting.setWeekStartDay(value);
        saveDefaultSetting(defaultSetting);
    }

    private void setSyncTime(long value) {
        defaultSetting.setSyncTime(value);
        saveDefaultSetting(defaultSetting);
    }

    private void setConversionTime(long value) {
        defaultSetting.setConversionTime(value);
        saveDefaultSetting(defaultSetting);
    }

    public void setDefaultTimeValue(long value) {
        defaultSetting.setDefaultTimeValue(value);
        saveDefaultSetting(defaultSetting);
    }

    public void setDefaultTimeRange(long start, long end) {
        defaultSetting.setTimeRangeStart(start);
        defaultSetting.setTimeRangeEnd(end);
        saveDefaultSetting(defaultSetting);
    }

    public void setLunarEnabled(boolean value) {
        defaultSetting.setLunarEnabled(value);
        saveDefaultSetting(defaultSetting);
    }

    public void setSyncEnabled(boolean value) {
        defaultSetting.setSyncEnabled(value);
        saveDefaultSetting(defaultSetting);
    }

    /**
     * This returns -1 before settings are loaded. Otherwise it may first replace a default that no
     * longer points at a cached folder.
     */
    public int getDefaultAccountId() {
        if (defaultSetting == null) {
            return -1;
        }
        // This runs on every read, so reading the default can change it when its folder has left
        // the cache.
        checkDefaultAccountAndFolder();
        return defaultSetting.getDefaultAccountId();
    }

    public int getDefaultFolderId() {
        if (defaultSetting == null) {
            return -1;
        }
        checkDefaultAccountAndFolder();
        return defaultSetting.getDefaultFolderId();
    }

    /**
     * Before settings load, these getters return fixed fallbacks: -1 for remind and duration
     * values, 4 for view mode, 0 for times and false for flags.
     */
    public int getDefaultRemindTime() {
        if (defaultSetting == null) {
            return -1;
        }
        return defaultSetting.getDefaultRemindTime();
    }

    public int getDefaultAllDayRemindTime() {
        if (defaultSetting == null) {
            return -1;
        }
        return defaultSetting.getDefaultAllDayRemindTime();
    }

    public int getDefaultReminderMinutes() {
        if (defaultSetting == null) {
            return -1;
        }
        return defaultSetting.getDefaultReminderMinutes();
    }

    /**
     * When settings are not loaded, view mode 4 is returned.
     */
    public int getDefaultViewMode() {
        if (defaultSetting == null) {
            return 4;
        }
        return defaultSetting.getDefaultViewMode();
    }

    public long getDefaultTimeValue() {
        if (defaultSetting == null) {
            return 0;
        }
        return defaultSetting.getDefaultTimeValue();
    }

    public long getTimeRangeStart() {
        if (defaultSetting == null) {
            return 0;
        }
        return defaultSetting.getTimeRangeStart();
    }

    public long getTimeRangeEnd() {
        if (defaultSetting == null) {
            return 0;
        }
        return defaultSetting.getTimeRangeEnd();
    }

    public boolean isLunarEnabled() {
        if (defaultSetting == null) {
            return false;
        }
        return defaultSetting.isLunarEnabled();
    }

    public boolean isSyncEnabled() {
        if (defaultSetting == null) {
            return false;
        }
        return defaultSetting.isSyncEnabled();
    }

    public void setDefaultAccountOrFolder(Account account) {
        // This acts only while no default is set (-1). It picks the first editable, shown folder
        // in sort order.
        if (defaultSetting.getDefaultAccountId() == -1 || defaultSetting.getDefaultFolderId() == -1) {
            // Folders come in sort rank order, so a default-flagged folder is tried before shared
            // and subscribed ones.
            ArrayList<QMCalendarFolder> folderList = getSortedFolders(account.getId());
            if (folderList == null || folderList.isEmpty()) {
                return;
            }
            for (QMCalendarFolder folder : folderList) {
                if (folder.isEditable() && folder.isShow()) {
                    setDefaultAccountFolder(account.getId(), folder.getId());
                    QMLog.log(Log.INFO, TAG, "openDefaultAccount accountId:" + account.getId() + " folderId:" + folder.getId());
                    break;
                }
            }
        }
    }

    public void closeDefaultAccount(Account account) {
        // This acts only when the closed account is the current default; otherwise the setting is
        // left alone.
        if (account.getId() == defaultSetting.getDefaultAccountId()) {
            int accountIdAny = -1;
            int folderIdAny = -1;
            if (AccountManager.shareInstance().getAccountList().size() > 0) {
                QMCalendarFolder anyFolder = findFallbackFolder(account);
                if (anyFolder != null) {
                    accountIdAny = anyFolder.getAccountId();
                    folderIdAny = anyFolder.getId();
                }
            }
            // -1/-1 is saved when there are no accounts or no fallback folder.
            setDefaultAccountFolder(accountIdAny, folderIdAny);
            QMLog.log(Log.INFO, TAG, "closeDefaultAccount accountId:" + accountIdAny + " folderId:" + folderIdAny);
        }
    }

    /**
     * The first account is tried first, then every other cached account. The closed account is
     * always excluded. The result is null when there are no accounts or no editable, shown folder.
     */
    public QMCalendarFolder findFallbackFolder(Account closedAccount) {
        if (AccountManager.shareInstance().getAccountList().size() > 0) {
            // The first account in the list is tried before the cached accounts in their own
            // order.
            Account anyAccount = AccountManager.shareInstance().getAccountList().getFirstAccount();
            if (anyAccount != null && closedAccount.getId() != anyAccount.getId()) {
                ArrayList<QMCalendarFolder> anyFolderList = getSortedFolders(anyAccount.getId());
                if (anyFolderList != null && !anyFolderList.isEmpty()) {
                    for (QMCalendarFolder folder : anyFolderList) {
                        if (folder.isEditable() && folder.isShow()) {
                            return folder;
                        }
                    }
                }
            }
            // The cached account ids may include the one the first step already tried; the closed
            // account is skipped in both steps.
            Collection<Integer> accountIds = folderCache.getAccountIds();
            if (accountIds != null && accountIds.size() > 0) {
                Iterator<Integer> iter = accountIds.iterator();
                while (iter.hasNext()) {
                    int accountId = iter.next();
                    if (closedAccount.getId() != accountId) {
                        ArrayList<QMCalendarFolder> folders = getSortedFolders(accountId);
                        if (folders != null && !folders.isEmpty()) {
                            for (QMCalendarFolder folder : folders) {
                                if (folder.isEditable() && folder.isShow()) {
                                    return folder;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * If the stored default no longer resolves to a cached folder, the first editable, shown
     * folder found is saved instead. If none is found, -1/-1 is saved.
     */
    private void checkDefaultAccountAndFolder() {
        // When no usable folder exists, -1/-1 is saved below; if getFolder finds nothing for that
        // pair, this search and save run again on the next call.
        QMCalendarFolder defaultEventFolder = getFolder(defaultSetting.getDefaultAccountId(), defaultSetting.getDefaultFolderId());

        if (defaultEventFolder == null) {
            Collection<Integer> accountIds = folderCache.getAccountIds();

            int accountIdAny = -1;
            int folderIdAny = -1;
            // Needs at least one account in the account list and at least one cached account.
            if (AccountManager.shareInstance().getAccountList().size() > 0 && accountIds != null && accountIds.size() > 0) {
                Iterator<Integer> iter = accountIds.iterator();
                while (iter.hasNext()) {
                    int accountId = iter.next();
                    ArrayList<QMCalendarFolder> anyFolderList = getSortedFolders(accountId);
                    if (anyFolderList != null && !anyFolderList.isEmpty()) {
                        for (QMCalendarFolder folder : anyFolderList) {
                            if (folder.isEditable() && folder.isShow()) {
                                accountIdAny = accountId;
                                folderIdAny = folder.getId();
                                // The first match is saved at once and the method returns.
                                setDefaultAccountFolder(accountIdAny, folderIdAny);
                                QMLog.log(Log.INFO, TAG, "checkDefaultAccountIdAndFolderId accountId:" + accountIdAny + " folderId:" + folderIdAny);
                                return;
                            }
                        }
                    }
                }
            }

            accountIdAny = -1;
            folderIdAny = -1;
            setDefaultAccountFolder(accountIdAny, folderIdAny);
            QMLog.log(Log.INFO, TAG, "checkDefaultAccountIdAndFolderId accountId:" + accountIdAny + " folderId:" + folderIdAny);
        }
    }


    public boolean hasDefaultTime(long defaultTime) {
        // Delegates to the loaded settings, so initData must have run.
        return defaultSetting.hasDefaultTime(defaultTime);
    }

    public void setDefaultReminders(ArrayList<Long> cklist, ArrayList<Boolean> cbdlist) {
        defaultSetting.setDefaultReminders(cklist, cbdlist);
        saveDefaultSetting(defaultSetting);
    }

    public int getWeekStartDay() {
        return defaultSetting.getWeekStartDay();
    }

    public void copyEventToException(RecurringException exception, QMCalendarEvent event) {
        // Copies all-day, times and text only; the exception keeps its reminder, id and original
        // start, so it stays filed under the same occurrence.
        exception.setIsAllDay(event.isAllDay());
        exception.setStartTime(event.getStartTime());
        exception.setEndTime(event.getEndTime());
        exception.setSubject(event.getSubject());
        exception.setLocation(event.getLocation());
        exception.setBody(event.getBody());
    }

    /**
     * The exception is keyed by the calendar day of newEventStartTime. It is added to both the day
     * map and the list, creating either if it is missing.
     */
    public RecurringException createExceptionForDate(QMCalendarEvent event, long newEventStartTime) {
        RecurringException exception = new RecurringException();
        exception.setEventId(event.getId());
        exception.setIsDelete(false);
        exception.setIsAllDay(event.isAllDay());
        exception.setReminder(event.getReminder());
        // The original start marks which occurrence this exception replaces; the new start and end
        // come from the edited event.
        exception.setOriginalStartTime(newEventStartTime);
        exception.setStartTime(event.getStartTime());
        exception.setEndTime(event.getEndTime());
        exception.setSubject(event.getSubject());
        exception.setLocation(event.getLocation());
        exception.setBody(event.getBody());
        // The id is derived after all fields are set, since generateId reads the exception.
        exception.setId(RecurringException.generateId(exception));

        HashMap<Integer, RecurringException> hashMap = event.getExceptionHashMap();
        // A missing day map, and below a missing list, is created and set on the event first.
        if (hashMap == null) {
            hashMap = new HashMap<Integer, RecurringException>();
            event.setExceptionHashMap(hashMap);
        }
        Calendar date = new GregorianCalendar();
        date.setTimeInMillis(newEventStartTime);
        // Keyed by the day of the replaced occurrence, so a later lookup for that day finds it.
        hashMap.put(CalendarUtils.toDateInt(date), exception);

        ArrayList<RecurringException> exceptions = event.getExceptions();
        if (exceptions == null) {
            exceptions = new ArrayList<RecurringException>();
            event.setExceptions(exceptions);
        }
        // Appended without looking for an existing exception on that day; putException is the
        // variant that replaces one.
        exceptions.add(exception);
        return exception;
    }

    /**
     * This creates a deletion marker that carries only the event id and the original start. It is
     * registered under that start's day.
     */
    public RecurringException createDeletedException(QMCalendarEvent event, long instTime) {
        RecurringException exception = new RecurringException();
        exception.setEventId(event.getId());
        exception.setIsDelete(true);
        // Only the event id and original start are set before the id is derived.
        exception.setOriginalStartTime(instTime);
        exception.setId(RecurringException.generateId(exception));

        HashMap<Integer, RecurringException> hashMap = event.getExceptionHashMap();
        if (hashMap == null) {
            hashMap = new HashMap<Integer, RecurringException>();
            event.setExceptionHashMap(hashMap);
        }
        Calendar date = new GregorianCalendar();
        date.setTimeInMillis(instTime);
        hashMap.put(CalendarUtils.toDateInt(date), exception);

        ArrayList<RecurringException> exceptions = event.getExceptions();
        if (exceptions == null) {
            exceptions = new ArrayList<RecurringException>();
            event.setExceptions(exceptions);
        }
        exceptions.add(exception);
        return exception;
    }

    /**
     * Exceptions starting after specifyTime are dropped from the list and from the day map, and
     * the event's until is set to specifyTime + 1 ms. An exception starting exactly at specifyTime
     * is kept.
     */
    public void removeExceptionsAfter(QMCalendarEvent event, long specifyTime) {
        // With no exceptions the method returns here, and then the until is not changed either.
        if (event == null || event.getExceptions() == null || event.getExceptions().size() <= 0) {
            return;
        }
        Calendar date = Calendar.getInstance();
        ArrayList<RecurringException> saved = Lists.newArrayList();
        ArrayList<RecurringException> removed = Lists.newArrayList();
        for (RecurringException exception : event.getExceptions()) {
            if (exception.getStartTime() > specifyTime) {
                date.setTimeInMillis(exception.getStartTime());
                // The day map must exist whenever the list is non-empty, since it is used here
                // without a check.
                event.getExceptionHashMap().remove(CalendarUtils.toDateInt(date));
                removed.add(exception);
            } else {
                saved.add(exception);
            }
        }
        event.setExceptions(saved);
        // The new until is written to the database by event id; for example specifyTime T stores T
        // + 1.
        updateEventsUntil(event.getId(), specifyTime + 1);
    }

    public void saveException(RecurringException exception) {
        dbHelper.insertException(dbHelper.getWritableDatabase(), exception);
    }

    public void removeEventsByUid(String uid) {
        dbHelper.deleteEventsByUid(dbHelper.getReadableDatabase(), uid);
    }

    public void updateEventsUntil(long eventId, long until) {
        dbHelper.updateEventsUntil(dbHelper.getWritableDatabase(), eventId, until);
    }

    /**
     * The event is cloned first, so the stored series keeps its own values.
     */
    public static QMCalendarEvent cloneWithException(QMCalendarEvent event, RecurringException exception) {
        QMCalendarEvent newEvent = (QMCalendarEvent) event.clone();
        applyException(newEvent, exception);
        return newEvent;
    }

    /**
     * All-day and reminder are always copied. Start and end are copied only when greater than 0,
     * and text fields only when not empty, so the event's own values are used for blank ones.
     */
    public static void applyException(QMCalendarEvent event, RecurringException exception) {
        event.setIsAllDay(exception.isAllDay());
        event.setReminder(exception.getReminder());
        if (exception.getStartTime() > 0) {
            event.setStartTime(exception.getStartTime());
        }
        if (exception.getEndTime() > 0) {
            event.setEndTime(exception.getEndTime());
        }
        if (exception.getSubject() != null && exception.getSubject().length() > 0) {
            event.setSubject(exception.getSubject());
        }
        if (exception.getLocation() != null && exception.getLocation().length() > 0) {
            event.setLocation(exception.getLocation());
        }
        if (exception.getBody() != null && exception.getBody().length() > 0) {
            event.setBody(exception.getBody());
        }
    }

    public static RecurringException getExceptionAt(QMCalendarEvent event, long instTime){
        // An instance time of 0 means no occurrence and gives null.
        if (instTime != 0) {
            Calendar date = new GregorianCalendar();
            date.setTimeInMillis(instTime);
            return getExceptionForCalendar(event, date);
        }
        return null;
    }

    public static RecurringException getExceptionForCalendar(QMCalendarEvent event, Calendar instCal) {
        // toDateInt turns the calendar day into the int key that every exception map here uses.
        int day = CalendarUtils.toDateInt(instCal);
        return findExceptionByDay(event, day);
    }

    public static RecurringException findExceptionByDay(QMCalendarEvent event, int day) {
        if (event.getExceptionHashMap() == null) {
            return null;
        }
        // Null for a day with no exception.
        return (RecurringException) event.getExceptionHashMap().get(day);
    }

    public static void putExceptionByStart(QMCalendarEvent event, RecurringException e) {
        long startTime = e.getStartTime();
        Calendar date = new GregorianCalendar();
        date.setTimeInMillis(startTime);
        // Keyed by the exception's current start, not its original start.
        int day = CalendarUtils.toDateInt(date);
        putException(event, e, day);
    }

    /**
     * An exception already on the same day is replaced in both the list and the map, so each day
     * keeps at most one exception.
     */
    public static void putException(QMCalendarEvent event, RecurringException newException, int day) {
        RecurringException existingException = findExceptionByDay(event, day);
        ArrayList<RecurringException> exceptions = event.getExceptions();
        HashMap<Integer, RecurringException> map = event.getExceptionHashMap();

        // Preconditions
        if (exceptions == null) {
            exceptions = Lists.newArrayList();
            event.setExceptions(exceptions);
        }
        if (map == null) {
            map = Maps.newHashMap();
            event.setExceptionHashMap(map);
        }

        if (existingException != null) {
            // Replacement is a removal then an append, so the new exception moves to the end of
            // the list.
            exceptions.remove(existingException);
            exceptions.add(newException);
            map.remove(Integer.valueOf(day));
            map.put(day,newException);
        } else {
            exceptions.add(newException);
            map.put(day, newException);
        }
    }

    /**
     * An existing uid is kept. The id is derived after the uid is set. The target folder must be
     * in the cache, because its owner and account fields are read.
     */
    public void prepareNewEvent(QMCalendarEvent event) {
        // Server id and path are cleared because the event has not been sent yet; the add
        // callbacks fill them in.
        event.setSvrId("");
        event.setPath("");
        event.setSensivity(0);
        // For example, a zone at UTC+8 without daylight saving stores "28800".
        event.setTimezone(String.valueOf(timezoneOffset));
        // Creation time is truncated the same way buildEvent truncates start times.
        event.setCreateTime(QMCalendarUtil.truncateSeconds(System.currentTimeMillis()));
        if (StringExtention.isNullOrEmpty(event.getUid())) {
            event.setUid(QMCalendarEvent.generateUid(event));
        }
        // The id is derived after the uid is final, since generateId reads the event.
        event.setId(QMCalendarEvent.generateId(event));
        event.setMeetingStatus(3);

        // The folder must be cached, since it is used without a null check.
        QMCalendarFolder folder = getFolder(event.getAccountId(), event.getCalderFolderId());
        event.setOrganizerName(folder.getOwnerEmail());
        event.setOrganizerEmail(folder.getOwnerEmail());

        event.setAccountName(folder.getAccountName());
        event.setAccountType(folder.getAccountType());
    }

    public boolean isStartDayChanged(QMCalendarEvent oldEvent, QMCalendarEvent newEvent) {
        // Dates are compared in the default time zone: 23:30 moved to 00:15 the next day counts as
        // changed, while a move within one day does not.
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(oldEvent.getStartTime());
        int oldYear = cal.get(Calendar.YEAR);
        int oldMonth = cal.get(Calendar.MONTH);
        int oldDay = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTimeInMillis(newEvent.getStartTime());
        int newYear = cal.get(Calendar.YEAR);
        int newMonth = cal.get(Calendar.MONTH);
        int newDay = cal.get(Calendar.DAY_OF_MONTH);
        
        if (oldDay != newDay || oldMonth != newMonth || oldYear != newYear) {
            return true;
        }
        return false;
    }
    
    public boolean isEndDayChanged(QMCalendarEvent oldEvent, QMCalendarEvent newEvent) {
        // The same comparison, on end times.
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(oldEvent.getEndTime());
        int oldYear = cal.get(Calendar.YEAR);
        int oldMonth = cal.get(Calendar.MONTH);
        int oldDay = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTimeInMillis(newEvent.getEndTime());
        int newYear = cal.get(Calendar.YEAR);
        int newMonth = cal.get(Calendar.MONTH);
        int newDay = cal.get(Calendar.DAY_OF_MONTH);
        
        if (oldDay != newDay || oldMonth != newMonth || oldYear != newYear) {
            return true;
        }
        return false;
    }

    /**
     * The start is moved to the first date matching the recurrence, and the end moves by the same
     * amount, so the duration stays the same. For example, if the start moves 2 days later, the
     * end also moves 2 days. Type -1 means the event does not repeat.
     */
    public void applyRecurrence(QMCalendarEvent event) {
        if (event.getRecurrenceType() == -1) {
            return;
        }
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(event.getStartTime());
        // adjustToRecurrence moves cal in place; the difference from the old start is then applied
        // to both ends.
        RecurrenceInctor.adjustToRecurrence(event,cal);
        long diff = cal.getTimeInMillis() - event.getStartTime();
        event.setStartTime(cal.getTimeInMillis());
        event.setEndTime(event.getEndTime() + diff);
    }

    /**
     * Exceptions whose original start is before timeBefore are dropped. The rest are re-keyed by
     * the day of their original start.
     */
    public void dropExceptionsBefore(QMCalendarEvent event, long timeBefore) {
        HashMap<Integer, RecurringException> exMap = event.getExceptionHashMap();
        // An event without exceptions is left untouched.
        if (exMap == null || exMap.size() <= 0) {
            return;
        }
        Calendar cal = new GregorianCalendar();
        ArrayList<RecurringException> exceptions = new ArrayList<RecurringException>();
        HashMap<Integer, RecurringException> newExMap = new HashMap<Integer, RecurringException>();
        for (Map.Entry<Integer, RecurringException> entry : exMap.entrySet()) {
            RecurringException e = entry.getValue();
            // An exception whose original start equals timeBefore is kept.
            if (e.getOriginalStartTime() >= timeBefore) {
                cal.setTimeInMillis(e.getOriginalStartTime());
                newExMap.put(CalendarUtils.toDateInt(cal), e);
                exceptions.add(e);
            }
        }
        // The map and the list are replaced with new objects, so references to the old ones no
        // longer reflect the event.
        event.setExceptionHashMap(newExMap);
        event.setExceptions(exceptions);
    }

    public QMCalendarEvent getEventById(long eventId){
        return dbHelper.getEvent(dbHelper.getReadableDatabase(), eventId);
    }

    public QMCalendarEvent getEventByUid(String uid, int accountId) {
        return dbHelper.getEventByUid(dbHelper.getReadableDatabase(), uid, accountId);
    }

    public void createEvent(QMCalendarEvent event) {
        prepareNewEvent(event);
        // 新增日程事件离线
        event.setOffLineOptType(3);
        // No transaction here: the row, schedules and reminders are written one after another,
        // then the add is sent in the background with the local id.
        dbHelper.insertEvent(dbHelper.getWritableDatabase(), event);
        scheduleManager.saveEventSchedules(event);
        reminderManager.addReminders(event);
        QMLog.log(Log.INFO, TAG, "createEvent id:" + event.getId() + " subject:" + event.getSubject());
        addEventByProtocol(event);
    }
    
    /**
     * type: 0 = this occurrence, 1 = this and later occurrences, 2 = the whole series. When
     * needUpdate is set, the shortened or excepted event is sent as an update. Otherwise the event
     * is deleted on the server.
     */
    public void deleteEvent(final long eventId, final int type, QMSchedule schedule){
        QMLog.log(Log.INFO, TAG, "deleteEvent id:" + eventId + " modifyType:" + type);
        QMCalendarEvent event = null;
        // 判断是否需要同步服务器，true-同步 false-不同步
        boolean needUpdate = false;
        
        // Database rows and the schedule and reminder changes are made in one transaction block;
        // remote work waits until it has ended.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransactionNonExclusive();
        try {
            // If no event has this id, event.isRecurring throws inside the try, the exception is
            // logged, the transaction rolls back, nothing is sent and the caches are still
            // refreshed.
            event = getEventById(eventId);

            if (event.isRecurring()) {
                if(type==0) {
                    if (event.getExceptions() != null && event.getExceptions().size() != 0) {
                        // The schedule's exception id carries the occurrence's original start, and
                        // that start's day is the lookup key.
                        RecurringException exception = getExceptionAt(event, RecurringException.parseStartTime(schedule.getExceptionId()));// 原始开始时间
                        if (exception != null) {
                            // An existing exception is turned into a deletion rather than removed,
                            // so the occurrence counts as deleted.
                            exception.setIsDelete(true);
                            dbHelper.updateException(database,exception);
                        } else {
                            // The new deletion marker is keyed by the occurrence's displayed start
                            // time.
                            RecurringException e = createDeletedException(event, schedule.getStartTime());
                            dbHelper.insertException(database,e);
                        }
                    } else {
                        RecurringException e = createDeletedException(event, schedule.getStartTime());
                        ArrayList<RecurringException> exceptions = new ArrayList<>();
                        exceptions.add(e);
                        event.setExceptions(exceptions);
                        dbHelper.insertException(database,e);
                    }
                    // Code 1 because the server gets the series as an update with one more deleted
                    // occurrence.
                    dbHelper.updateEventOfflineOptType(database,eventId,1);
                    scheduleManager.replaceRecords(event.getId(), schedule.getStartTime(),schedule.getEndTime());
                    reminderManager.removeRemindersBetween(event.getId(), schedule.getStartTime());
                    needUpdate=true;
                } else if(type==1) {
                    QMCalendarEvent prevEvent=getEventById(eventId);
                    // When the chosen occurrence is the first one, "this and later" covers the
                    // whole series, so the event is marked for deletion instead of being cut
                    // short.
                    if(QMCalendarUtil.isFirstSchedule(prevEvent,schedule))
                        dbHelper.updateEventOfflineOptType(database,eventId,4);
                    else {
                        // The series is cut off before this occurrence, and exceptions after the
                        // new end are removed.
                        long time=QMCalendarUtil.getUntilTime(event,schedule);
                        // The in-memory event and its row get the same until, so updateEventRemote
                        // sends the shortened series.
                        event.setUntil(time);
                        removeExceptionsAfter(event, time);
                        dbHelper.setEventUntil(database,eventId,time);
                        dbHelper.updateEventOfflineOptType(database,eventId,1);
                        needUpdate=true;
                    }
                    // Schedules and reminders from this occurrence onward are purged in both the
                    // first-occurrence and the cut-off case.
                    scheduleManager.purgeRange(eventId, schedule.getStartTime());
                    reminderManager.removeEventsBetween(eventId, schedule.getStartTime());
                } else if(type==2) {
                    scheduleManager.deleteById(eventId);
                    reminderManager.removeReminders(eventId);
                    // Whole series: schedules and reminders go now, while the row stays with code
                    // 4 until the server removal succeeds.
                    dbHelper.updateEventOfflineOptType(database,event.getId(),4);
                }
            } else {
                scheduleManager.deleteById(eventId);
                reminderManager.removeReminders(eventId);
                dbHelper.updateEventOfflineOptType(database,event.getId(),4);
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
        } finally {
            database.endTransaction();
        }
        
        // Remote work starts only after the transaction has ended.
        if (null != event) {
            int accountId = event.getAccountId();
            if (needUpdate) {
                Account account = AccountManager.shareInstance().getAccountList().getAccountById(accountId);
                QMCalendarFolder folder = getFolder(accountId, event.getCalderFolderId());
                updateEventRemote(account, folder, event);
            } else {
                // No update needed means the whole event is deleted on the server, on a background
                // thread.
                removeEventByProtocol(event);
            }
        }
        
        // The cache reload and the notification run even when the transaction failed.
        refreshScheduleCache();
        notifyScheduleUpdate(null, 0L);
        
    }
    
    /**
     * type 0 stores an exception for this occurrence only. Any other type either rewrites the
     * whole series, when the first occurrence is chosen, or splits it: the old event ends before
     * this occurrence, and a new series with a new uid and id starts here.
     */
    public void modifyEvent(QMCalendarEvent event, final int type, QMSchedule schedule){
        QMLog.log(Log.INFO, TAG, "modifyEvent id:" + event.getId() + " modifyType:" + type);
        // 旧id
        final long eventId = event.getId();
        // Holds the series as stored; it is read only for types other than 0.
        QMCalendarEvent oldEvent = null;

        // 拆分重复事件时新建的离线事件
        QMCalendarEvent newEvent = null;

        RecurringException exception = null;

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransactionNonExclusive();
        try {
            if (!event.isRecurring()) {
                // A single event row is rewritten, its schedule records replaced through
                // replaceRecords and all its reminders removed; schedules and reminders are saved
                // again after commit.
                event.setModifyTime(System.currentTimeMillis());
                dbHelper.updateEvent(database, event);
                scheduleManager.replaceRecords(event.getId(), schedule.getStartTime(),schedule.getEndTime());
                reminderManager.removeReminders(event.getId());
            } else {//判断修改范围
                //0 只修改当前事件，其他值修改此后的所有事件
                //判断是否有例外事件
                if (type == 0) {
                    if (event.getExceptions() != null && event.getExceptions().size() != 0) {
                        exception = getExceptionAt(event, RecurringException.parseStartTime(schedule.getExceptionId()));
                        if (exception != null) {
                            // For an existing exception, its fields take the edited values and its
                            // row is updated.
                            copyEventToException(exception, event);
                            dbHelper.updateException(database,exception);
                        } else {
                            exception = createExceptionForDate(event, schedule.getStartTime());
                            dbHelper.insertException(database,exception);
                            putExceptionByStart(event, exception);
                            // The schedule is pointed at the new exception so later edits find it
                            // by exception id.
                            schedule.setExceptionId(exception.getId());
                        }
                    } else {
                        exception = createExceptionForDate(event, schedule.getStartTime());
                        dbHelper.insertException(database,exception);
                        putExceptionByStart(event, exception);
                        schedule.setExceptionId(exception.getId());
                    }
                    // For type 0 the series row is not rewritten; only the exception row, the
                    // schedule records and the reminders from this occurrence's start change.
                    scheduleManager.replaceRecords(event.getId(), schedule.getStartTime(),schedule.getEndTime());
                    reminderManager.removeRemindersBetween(event.getId(), schedule.getStartTime());
                    event.setModifyTime(System.currentTimeMillis());
                } else {
                    // The stored series is read again because event already holds the edited
                    // values.
                    oldEvent = getEventById(eventId);
                    if (QMCalendarUtil.isFirstSchedule(oldEvent, schedule)) {
                        event.setModifyTime(System.currentTimeMillis());
                        // Editing from the first occurrence rewrites the series row with the
                        // edited event in place.
                        dbHelper.updateEvent(database, event);
                    } else {
                        // The original series is ended before the chosen occurrence. Exceptions
                        // after that point are removed.
                        long time = QMCalendarUtil.getUntilTime(oldEvent, schedule);
                        // 修改本事件的结束点
                        oldEvent.setUntil(time);
                        dbHelper.setEventUntil(database, eventId, time);
                        // 移除本日程指定时间之后的例外日程
                        removeExceptionsAfter(oldEvent, time);
                        // 新建一个重复事件
                        event.setCreateTime(event.getModifyTime());
                        // New uid before new id, the same order prepareNewEvent uses.
                        event.setUid(QMCalendarEvent.generateUid(event));
                        event.setId(QMCalendarEvent.generateId(event));
                        // 也已经是离线修改
                        event.setOffLineOptType(3);
                        dbHelper.insertEvent(database,event);
                        // Records the link between the old series and the new one at the split
                        // start.
                        dbHelper.linkSplitEvent(database, eventId, event.getId(), schedule.getStartTime());
                        // The new series is read back from the database for the remote add and the
                        // schedules below.
                        newEvent = getEventById(event.getId());
                    }
                    // scheduleDB数据更新
                    scheduleManager.purgeRange(eventId, schedule.getStartTime());
                    reminderManager.removeEventsBetween(eventId, schedule.getStartTime());
                }
            }

            // 也已经是离线修改
            dbHelper.updateEventOfflineOptType(database, eventId, 1);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
        } finally {
            database.endTransaction();
        }

        // After a split, the new series is added remotely and the shortened original is sent as an
        // update.
        if (newEvent != null) {
            // The new series is sent as an add, and the shortened original, under its old id, as
            // an update.
            addEventByProtocol(newEvent);
            syncEventUpdate(oldEvent.getId());
            // The new series' schedules and reminders are saved after the remote calls have
            // started.
            scheduleManager.saveEventSchedules(newEvent);
            reminderManager.addReminders(newEvent);
        } else {
            syncEventUpdate(event.getId());
            if (null != exception) {
                // A type 0 edit saves schedules for just the exception; the other cases save the
                // whole event.
                scheduleManager.saveExceptionSchedules(event, exception);
            } else {
                scheduleManager.saveEventSchedules(event);
            }
            reminderManager.addReminders(event);
        }

        // Unlike deleteEvent, no ScheduleUpdateWatcher notice is sent here.
        refreshScheduleCache();
    }

    public void updateEvent(QMCalendarEvent event){
        QMLog.log(Log.INFO, TAG, "updateCalenderEvent id:" + event.getId());
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransactionNonExclusive();
        try {
            event.setModifyTime(System.currentTimeMillis());
            // Schedules and reminders are deleted and saved again from the event, so changed times
            // replace every old occurrence.
            dbHelper.updateEvent(database, event);
            scheduleManager.deleteById(event.getId());
            reminderManager.removeReminders(event.getId());

            dbHelper.updateEventOfflineOptType(database, event.getId(), 1);
            // The update is handed to a background task while this transaction is still open.
            syncEventUpdate(event.getId());
            scheduleManager.saveEventSchedules(event);
            reminderManager.addReminders(event);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
        } finally {
            database.endTransaction();
        }
        refreshScheduleCache();
    }

    /**
     * Local attendee status, appointment type and offline type 2 are written first, so
     * syncOfflineEvents can resend the reply.
     */
    public void updateAppointmentStatus(final QMCalendarEvent event, final int appointmentType) {
        QMLog.log(Log.INFO, TAG, "updateAppointmentStatus id:" + event.getId() + " appointmentType:" + appointmentType);
        // Protocol 1 and 2 accounts get a server request; for any other protocol only the local
        // writes below happen and code 2 stays.
        final int protocol = protocolManager.getAccountProtocol(event.getAccountId());
        final Account account = AccountManager.shareInstance().getAccountList().getAccountById(event.getAccountId());
        final QMCalendarFolder folder = getFolder(event.getAccountId(), event.getCalderFolderId());

        ArrayList<Attendee> attendees = event.getAttendees();
        if (attendees != null && account != null) {
            for (Attendee attendee : attendees) {
                // Only the attendee whose email exactly equals the account's email is changed, and
                // the loop stops there.
                if (attendee.getEmail() != null && attendee.getEmail().equals(account.getEmail())) {
                    // Types 2, 3 and 4 become the same attendee status; any other type leaves the
                    // status as it was.
                    switch (appointmentType) {
                        case 2:
                            attendee.setStatus(2);
                            break;
                        case 3:
                            attendee.setStatus(3);
                            break;
                        case 4:
                            attendee.setStatus(4);
                            break;
                        default:
                            break;
                    }
                    break;
                }
            }
        }
        // No transaction wraps these three writes.
        dbHelper.saveAttendees(dbHelper.getWritableDatabase(), event.getAttendees(), event.getId());
        dbHelper.updateAppointmentType(dbHelper.getWritableDatabase(), appointmentType, event.getId());
        dbHelper.updateEventOfflineOptType(dbHelper.getWritableDatabase(), event.getId(), 2);

        if (protocol == 1) {
            // The status mapping and the request run on a background task.
            Threads.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // Protocol 1 status codes are mapped from appointment types: 2→2, 3→1, 4→3,
                    // and anything else →2.
                    int status;
                    switch (appointmentType) {
                        case 2:
                            status = 2;
                            break;
                        case 3:
                            status = 1;
                            break;
                        case 4:
                            status = 3;
                            break;
                        default:
                            status = 2;
                            break;
                    }
                    MailManagerDelegate delegate = new MailManagerDelegate();
                    delegate.setDataCallback(new MailManagerDelegate.DataCallback() {
                        @Override
                        public void onData(Object arg0, Object arg1) {
                            // For type 4 the success callback does nothing, since the event is
                            // deleted right after the request.
                            if (appointmentType != 4) {
                                dbHelper.clearEventOfflineOptType(dbHelper.getWritableDatabase(), event.getId());
                                CalendarResult calendarResult = (CalendarResult) arg0;
                                // The server id comes back in the result and is stored on the
                                // event.
                                String svrId = calendarResult.response.data.svrId;
                                event.setSvrId(svrId);
                                dbHelper.updateEventSvrId(dbHelper.getWritableDatabase(), event);
                            }
                        }
                    });
                    delegate.setErrorCallback(new MailManagerDelegate.MailErrorCallback() {
                        @Override
                        public void run(Object error) {
                        }
                    });
                    protocolManager.updateAppointmentStatus(account, folder, event, status, delegate);
                    // For type 4, the local event and invite mail are removed right after the
                    // request is issued, without waiting for its result.
                    if (appointmentType == 4) {
                        dbHelper.deleteEvent(dbHelper.getWritableDatabase(), event.getId());
                        QMMailManager.sharedInstance().deleteInviteMail(event.getUid(), event.getAccountId());
                        refreshScheduleCache();
                        notifyScheduleUpdate(null, 0L);
                    }
                }
            });
        } else if (protocol == 2) {
            Threads.runInBackground(new Runnable() {
                @Override
                public void run() {
                    MailManagerDelegate delegate = new MailManagerDelegate();
                    delegate.setDataCallback(new MailManagerDelegate.DataCallback() {
                        @Override
                        public void onData(Object arg0, Object arg1) {
                            // After the reply, the folder's events are reloaded from the server.
                            dbHelper.clearEventOfflineOptType(dbHelper.getWritableDatabase(), event.getId());
                            // 拉取全部日程
                            loadEventList(folder, account, null);
                        }
                    });
                    delegate.setErrorCallback(new MailManagerDelegate.MailErrorCallback() {
                        @Override
                        public void run(Object error) {
                        }
                    });
                    // Protocol 2 replies send the whole event, whose attendee list now carries the
                    // new status.
                    protocolManager.updateCalendarEvent(account, folder, event, delegate);
                }
            });
        }
    }

    public void triggerIcsSync(final Account account) {
        QMWatcherCenter.triggerCalendarSyncICSStart(account.getId());
        Map<Integer, QMCalendarFolder> folderMap = getFolderMap(account.getId());
        if (folderMap != null && !folderMap.isEmpty()) {
            // Ids of every cached folder are collected before any load starts, so early
            // completions cannot empty the set too soon.
            final Set<Integer> folderSet = new HashSet<Integer>();
            for (Map.Entry<Integer, QMCalendarFolder> entry : folderMap.entrySet()) {
                QMCalendarFolder folder = entry.getValue();
                folderSet.add(folder.getId());
            }
            // The completion watcher fires once every folder has reported. loadEventList reports
            // when a request is deduplicated, on error, and on success only when the return code
            // is 0.
            CompleteCallback completeCallback = new CompleteCallback() {

                public void onComplete(int folderId) {
                    folderSet.remove(folderId);
                    if (folderSet.isEmpty()) {
                        QMWatcherCenter.triggerCalendarSyncICSComplete(account.getId());
                    }
                }
            };
            for (Map.Entry<Integer, QMCalendarFolder> entry : folderMap.entrySet()) {
                QMCalendarFolder folder = entry.getValue();
                // Each folder's load reports to the shared callback.
                loadEventList(folder, account, completeCallback);
            }
        } else {
            // With no cached folders, completion is announced at once.
            QMWatcherCenter.triggerCalendarSyncICSComplete(account.getId());
        }
    }

    public void loadAllEvents(final Account account) {
        QMWatcherCenter.triggerCalendarLoadAllEventBegin(account.getId());
        // The widget is marked unfinished until every folder reports, then finished again.
        CalendarWidgetManager.getInstance().setLoadFinished(false);
        Map<Integer, QMCalendarFolder> folderMap = getFolderMap(account.getId());
        if (folderMap != null && !folderMap.isEmpty()) {
            final Set<Integer> folderSet = new HashSet<Integer>();
            for (Map.Entry<Integer, QMCalendarFolder> entry : folderMap.entrySet()) {
                QMCalendarFolder folder = entry.getValue();
                folderSet.add(folder.getId());
            }
            CompleteCallback completeCallback = new CompleteCallback() {

                public void onComplete(int folderId) {
                    folderSet.remove(folderId);
                    if (folderSet.isEmpty()) {
                        QMWatcherCenter.triggerCalendarLoadAllEventComplete(account.getId());

                        CalendarWidgetManager.getInstance().setLoadFinished(true);
                    }
                }
            };
            for (Map.Entry<Integer, QMCalendarFolder> entry : folderMap.entrySet()) {
                final QMCalendarFolder folder = entry.getValue();
                loadEventList(folder, account, completeCallback);
            }
        } else {
            QMWatcherCenter.triggerCalendarLoadAllEventComplete(account.getId());
            CalendarWidgetManager.getInstance().setLoadFinished(true);
        }
    }


    public void loadEventList(final QMCalendarFolder folder, final Account account, final CompleteCallback completeCallback) {
        // If a load for this folder is already running, the caller is told it is complete right
        // away, so aggregate callbacks do not wait on it.
        final String requestKey = "load_calendar_event" + folder.getId();
        if (RequestFilter.isRequesting(requestKey)) {
            if (completeCallback != null) {
                completeCallback.onComplete(folder.getId());
            }
            return;
        }
        // The key is removed by the event, error and data callbacks.
        RequestFilter.addRequest(requestKey);
        QMLog.log(Log.INFO, TAG, "loadEventList folderId:" + folder.getId() + " name:" + folder.getName());

        QMWatcherCenter.triggerCalendarLoadEventProcess(account.getId(), folder.getId());

        MailManagerDelegate delegate = new MailManagerDelegate();
        delegate.setEventCallback(new MailManagerDelegate.EventCallback() {

            @Override
            public void run(Object event) {
                QMLog.log(Log.INFO, TAG, "loadEventList complete folderId:" + folder.getId() + " name:" + folder.getName());
                RequestFilter.removeRequest(requestKey);
            }
        });
        delegate.setErrorCallback(new MailManagerDelegate.MailErrorCallback() {

            @Override
            public void run(Object err) {
                QMLog.log(Log.ERROR, TAG, "loadEventList error folderId:" + folder.getId() + " name:" + folder.getName());
                RequestFilter.removeRequest(requestKey);
                // On error the folder still counts as complete for aggregate callers.
                QMWatcherCenter.triggerCalendarLoadEventError(account.getId(), folder.getId());
                if (completeCallback != null) {
                    completeCallback.onComplete(folder.getId());
                }
            }
        });
        delegate.setDataCallback(new MailManagerDelegate.DataCallback() {

            @Override
            public void onData(Object result, Object extra) {
                QMLog.log(Log.INFO, TAG, "loadEventList success folderId:" + folder.getId() + " name:" + folder.getName());
                RequestFilter.removeRequest(requestKey);
                CalendarInfo calendarInfo = (CalendarInfo) result;
                // Responses without CalendarEventSyncData change nothing and do not report
                // completion.
                if (extra != null && extra instanceof CalendarEventSyncData) {
                    CalendarEventSyncData data = (CalendarEventSyncData) extra;

                    // 新增的日历
                    ArrayList<QMCalendarEvent> newEventList = data.getAddedEvents();
                    // 改变的日历
                    ArrayList<QMCalendarEvent> updateEventList = data.getUpdatedEvents();
                    // 删除的日历
                    String[] deleteEventUidIdList = data.getDeletedIds();

                    SQLiteDatabase database = dbHelper.getWritableDatabase();
                    database.beginTransactionNonExclusive();
                    // eventAdded records whether adds, updates or deletes came back; it gates the
                    // type 1 refresh after commit.
                    boolean eventAdded = false;
                    String[] updatePathList = null;
                    try {
                        if (newEventList != null && newEventList.size() > 0) {
                            eventAdded = true;
                            // Stored copies of the incoming events are removed first, so inserting
                            // them again does not duplicate them.
                            dbHelper.deleteExistingEvents(database, newEventList);
                            Iterator<QMCalendarEvent> itr = newEventList.iterator();
                            while (itr.hasNext()) {
                                QMCalendarEvent newEvent = itr.next();
                                // Each added event gets its schedules and reminders within the
                                // same transaction block.
                                dbHelper.insertEvent(database, newEvent);
                                scheduleManager.saveEventSchedules(newEvent);
                                reminderManager.addReminders(newEvent);
                            }
                        }
                        // 更新事件
                        if (updateEventList != null && updateEventList.size() > 0) {
                            eventAdded = true;
                            // For CalDAV (type 2), only paths come back, and the full events are
                            // fetched after commit. For ActiveSync, the update goes by uid, and
                            // without a uid only the attendees are saved, looked up by svrId.
                            if (calendarInfo.accountType == 2) {
                                // One slot per updated event, filled with paths in list order.
                                updatePathList = new String[updateEventList.size()];
                            }
                            for (int i = 0; i < updateEventList.size(); i++) {
                                QMCalendarEvent updateEvent = updateEventList.get(i);
                                if (calendarInfo.accountType == 2) {
                                    updatePathList[i] = updateEvent.getPath();
                                } else {
                                    if (updateEvent.getUid() != null && updateEvent.getUid().length() > 0) {
                                        // ActiveSync updates match stored events by uid.
                                        dbHelper.updateEventByUid(database, updateEvent);
                                        QMLog.log(Log.INFO, TAG, "loadEventList update id:" + updateEvent.getId() + " name:" + updateEvent.getSubject());
                                        scheduleManager.saveEventSchedules(updateEvent);
                                        reminderManager.addReminders(updateEvent);
                                    } else {
                                        // uid为空时，按svrId查到事件id后保存attendees
                                        long newId = dbHelper.getEventIdBySvrId(database, updateEvent.getSvrId(), updateEvent.getAccountId());
                                        // 保存updateEvent的attendees
                                        dbHelper.saveAttendees(database, updateEvent.getAttendees(), newId);
                                    }
                                }
                            }
                        }
                        // 删除事件
                        if (deleteEventUidIdList != null && deleteEventUidIdList.length > 0) {
                            // activesync删除的是SvrId
                            eventAdded = true;
                            for (int i = 0; i < deleteEventUidIdList.length; i++) {
                                // Blank ids are skipped.
                                if(!StringUtils.isBlank(deleteEventUidIdList[i])) {
                                    ArrayList<Long> longList = null;
                                    // Deleted ids are matched by server id for account type 1 and
                                    // by path for type 2.
                                    if (calendarInfo.accountType == 1) {
                                        // The matching ids are read through a readable handle
                                        // while the writable transaction is open.
                                        longList = dbHelper.getEventIdsBySvrId(dbHelper.getReadableDatabase(), deleteEventUidIdList[i]);
                                    } else if (calendarInfo.accountType == 2) {
                                        longList = dbHelper.getEventIdsByPath(dbHelper.getReadableDatabase(), deleteEventUidIdList[i]);
                                    }
                                    if (longList != null && longList.size() > 0) {
                                        for (int j = 0; j < longList.size(); j++) {
                                            // Every stored event matching the id is deleted, so
                                            // several copies go at once.
                                            dbHelper.deleteEvent(database, longList.get(j));
                                            QMLog.log(Log.INFO, TAG, "loadEventList delete id:" + longList.get(j));
                                        }
                                    }
                                }
                            }
                        }

                        // The folder sync state is saved inside the same transaction as the event
                        // changes.
                        if (calendarInfo.accountType == 1 && !StringUtils.isEmpty(data.getSyncKey())) {
                            // Sync key for type 1, sync token for type 2; an empty value leaves
                            // the stored one.
                            updateFolderSyncKey(account.getId(), folder.getId(), data.getSyncKey());
                        } else if (calendarInfo.accountType == 2 && !StringUtils.isEmpty(data.getSyncToken())) {
                            updateFolderSyncToken(account.getId(), folder.getId(), data.getSyncToken());
                        }
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
                    } finally {
                        database.endTransaction();
                    }
                    // CalDAV updates are fetched in full next, and that call refreshes the caches;
                    // for type 1 the caches are refreshed here when anything was added, updated or
                    // deleted.
                    if (calendarInfo.accountType == 2 && updatePathList != null && updatePathList.length > 0) {
                        loadDetailEventsForCalDav(updatePathList, folder, account);
                    } else if (calendarInfo.accountType == 1 && eventAdded) {
                        scheduleManager.ensureLoaded();
                        reminderManager.scheduleUpdateReminders();
                        notifyScheduleUpdate(null, 0L);
                        QMReminderer.refreshReminders();
                    }

                    if (data.getReturnCode() == 0) {
                        QMWatcherCenter.triggerCalendarLoadEventSuccess(account.getId(), folder.getId());
                        if (completeCallback != null) {
                            completeCallback.onComplete(folder.getId());
                        }
                    }
                }
            }
        });
        String folderPath = folder.getPath();
        if (!StringUtils.isBlank(folderPath)) {
            // Stored eTags are attached only when the folder has a path.
            folder.setEvents(dbHelper.getFolderEventTags(dbHelper.getReadableDatabase(), folder.getId()));
        }
        // The request goes out only after all callbacks are in place.
        protocolManager.loadCalendarEventList(folder, account, delegate);
    }


    // 获取详细的日历（仅限于CalDAV协议）
    private void loadDetailEventsForCalDav(String[] pathList, QMCalendarFolder folder, final Account account) {
        MailManagerDelegate delegate = new MailManagerDelegate();
        // Errors of the detail fetch are ignored; the folder's sync token was already saved by
        // loadEventList.
        delegate.setErrorCallback(new MailManagerDelegate.MailErrorCallback() {

            @Override
            public void run(Object err) {
            }
        });
        delegate.setDataCallback(new MailManagerDelegate.DataCallback() {

            @Override
            public void onData(Object result, Object extra) {
                CalendarInfo calendarInfo = (CalendarInfo) result;
                if (extra != null && extra instanceof CalendarEventSyncData) {
                    CalendarEventSyncData data = (CalendarEventSyncData) extra;
                    ArrayList<QMCalendarEvent> updateEventList = data.getUpdatedEvents();
                    SQLiteDatabase database = dbHelper.getWritableDatabase();
                    database.beginTransactionNonExclusive();
                    try {
                        if (updateEventList != null && updateEventList.size() > 0) {
                            for (int i = 0; i < updateEventList.size(); i++) {
                                QMCalendarEvent updateEvent = updateEventList.get(i);
                                // Each CalDAV event is fully replaced: the row and its details are
                                // deleted, then the event is inserted again.
                                dbHelper.deleteEvent(database, updateEvent.getId());
                                dbHelper.deleteEventDetails(database, updateEvent.getId());
                                dbHelper.insertEvent(database, updateEvent);
                                QMLog.log(Log.INFO, TAG, "loadDetailEventForCalDav add id:" + updateEvent.getId() + " name:" + updateEvent.getSubject());
                                scheduleManager.saveEventSchedules(updateEvent);
                                reminderManager.addReminders(updateEvent);
                            }
                        }
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
                    } finally {
                        database.endTransaction();
                    }
                    if (updateEventList != null && updateEventList.size() > 0) {
                        // Caches are refreshed only when at least one event came back.
                        scheduleManager.ensureLoaded();
                        reminderManager.scheduleUpdateReminders();
                        notifyScheduleUpdate(null, 0L);
                        QMReminderer.refreshReminders();
                    }
                }
            }
        });
        // The paths collected from the sync response name which events to fetch.
        protocolManager.loadMultiCalendarEvent(pathList, folder, account, delegate);
    }

    /**
     * 新增日程事件
     */
    private void addEventByProtocol(final QMCalendarEvent event) {
        QMLog.log(Log.INFO, TAG, "addEventByProtocolMgr id:" + event.getId() + " subject:" + event.getSubject());
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                final int accountId = event.getAccountId();
                Account account = AccountManager.shareInstance().getAccountList().getAccountById(accountId);
                QMCalendarFolder folder = getFolder(accountId, event.getCalderFolderId());
                // Without a cached folder nothing is sent, and the event keeps code 3 for the next
                // startup replay.
                if (null == folder) {
                    return;
                }

                MailManagerDelegate delegate = new MailManagerDelegate();
                delegate.setErrorCallback(new MailManagerDelegate.MailErrorCallback() {

                    @Override
                    public void run(Object err) {
                        QMLog.log(Log.ERROR, TAG, "addEventByProtocolMgr error id:" + event.getId() + " subject:" + event.getSubject());
                    }
                });
                delegate.setDataCallback(new MailManagerDelegate.DataCallback() {

                    @Override
                    public void onData(Object result, Object extra) {
                        QMLog.log(Log.INFO, TAG, "addEventByProtocolMgr success id:" + event.getId() + " subject:" + event.getSubject());
                        CalendarInfo calendarInfo = (CalendarInfo) result;
                        if (extra != null && extra instanceof AddEventReturnData) {
                            AddEventReturnData data = (AddEventReturnData) extra;
                            if (calendarInfo.accountType == 1) {
                                // ActiveSync: the server id and uid replace the local ones.
                                event.setSvrId(data.getSvrId());
                                event.setUid(data.getUid());
                                dbHelper.updateEventSvrId(dbHelper.getWritableDatabase(), event);
                            } else if (calendarInfo.accountType == 2) {
                                // CalDAV: path, eTag and uid are stored for later updates.
                                event.setPath(data.getPath());
                                event.seteTag(data.geteTag());
                                event.setUid(data.getUid());
                                dbHelper.updateEventPath(dbHelper.getWritableDatabase(), event);
                            }
                            // The server uid changes the generated id, so listeners get the new id
                            // to replace the old one.
                            notifyScheduleUpdate(event, QMCalendarEvent.generateId(event));
                            // The offline code is cleared by the event's current id, which has not
                            // been changed here.
                            dbHelper.clearEventOfflineOptType(dbHelper.getWritableDatabase(), event.getId());
                        }
                    }
                });
                // For QQMail all-day events with reminder 0, the reminder is replaced with -540
                // before sending.
                if (account != null && account.isQQMail() && event.isAllDay() && event.getReminder() == 0) {
                    event.setReminder(-540);
                }
                protocolManager.addCalendarEvent(account, folder, event, delegate);
            }
        });
    }

    // 删除事件
    private void removeEventByProtocol(final QMCalendarEvent event) {
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                final int accountId = event.getAccountId();
                Account account = AccountManager.shareInstance().getAccountList().getAccountById(accountId);
                QMCalendarFolder folder = getFolder(accountId, event.getCalderFolderId());
                // The lookups run on the background thread; an uncached folder makes the removal a
                // no-op.
                removeEventRemote(account, folder, event);
            }
        });
    }

    private void removeEventRemote(final Account account, final QMCalendarFolder folder, final QMCalendarEvent event) {
        if (null == folder) {
            return;
        }

        QMLog.log(Log.INFO, TAG, "doRemoveCalendarByProtocol id:" + event.getId() + " subject:" + event.getSubject());
        MailManagerDelegate delegate = new MailManagerDelegate();
        delegate.setErrorCallback(new MailManagerDelegate.MailErrorCallback() {

            @Override
            public void run(Object err) {
                QMLog.log(Log.ERROR, TAG, "doRemoveCalendarByProtocol error id:" + event.getId() + " subject:" + event.getSubject());
            }
        });
        delegate.setDataCallback(new MailManagerDelegate.DataCallback() {

            @Override
            public void onData(Object result, Object extra) {
                QMLog.log(Log.INFO, TAG, "doRemoveCalendarByProtocol success id:" + event.getId() + " subject:" + event.getSubject());
                // The row, marked 4 earlier, is deleted only after the server confirms.
                dbHelper.deleteEvent(dbHelper.getWritableDatabase(), event.getId());
            }
        });
        protocolManager.removeCalendarEvent(account, folder, event, delegate);
    }

    // 同步
    private void syncEventUpdate(final long eventId) {
        Threads.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The event is re-read from the database so its stored state is what gets sent.
                QMCalendarEvent event = getEventById(eventId);
                final int accountId = event.getAccountId();
                Account account = AccountManager.shareInstance().getAccountList().getAccountById(accountId);
                QMCalendarFolder folder = getFolder(accountId, event.getCalderFolderId());
                updateEventRemote(account, folder, event);
            }
        });
    }

    private void updateEventRemote(final Account account, final QMCalendarFolder folder, final QMCalendarEvent event) {
        // Without a cached folder nothing is sent and the offline code stays.
        if (null == folder) {
            return;
        }

        // Only events whose appointment type is 0 are sent as updates. For other events, only the
        // offline flag is cleared.
        if (event.getAppointmentType() == 0) {
            QMLog.log(Log.INFO, TAG, "doUpdateCalendarByProtocol id:" + event.getId() + " subject:" + event.getSubject());
            MailManagerDelegate delegate = new MailManagerDelegate();
            delegate.setErrorCallback(new MailManagerDelegate.MailErrorCallback() {

                @Override
                public void run(Object err) {
                    QMLog.log(Log.ERROR, TAG, "doUpdateCalendarByProtocol error id:" + event.getId() + " subject:" + event.getSubject());
                }
            });
            delegate.setDataCallback(new MailManagerDelegate.DataCallback() {

                @Override
                public void onData(Object result, Object extra) {
                    QMLog.log(Log.INFO, TAG, "doUpdateCalendarByProtocol success id:" + event.getId() + " subject:" + event.getSubject());
                    // The code is cleared on success, and the folder is then reloaded from the
                    // server with no completion callback.
                    dbHelper.clearEventOfflineOptType(dbHelper.getWritableDatabase(), event.getId());

                    // 更新操作完毕后同步当前Folder
                    loadEventList(folder, account, null);
                }
            });
            if (account != null && account.isQQMail() && event.isAllDay() && event.getReminder() == 0) {
                event.setReminder(-540);
            }
            protocolManager.updateCalendarEvent(account, folder, event, delegate);
        } else {
            // Events with a nonzero appointment type are not sent, but their offline code is
            // cleared anyway.
            dbHelper.clearEventOfflineOptType(dbHelper.getWritableDatabase(), event.getId());
        }
    }

    public Account createLocalAccount() {
        Account account = new Account();
        // Id 0 is fixed for this account; name and email both use the calendar_local string
        // resource.
        account.setId(0);
        String localAccount = QMApplicationContext.sharedInstance().getString(R.string.calendar_local);
        account.setName(localAccount);
        account.setEmail(localAccount);
        return account;
    }

    public void markLoggingIn(Account account) {
        // Marks the account so that a login already in flight is treated as cancelled.
        loggingInAccountIds.add(account.getId());
    }

    /**
     * The account id is cleared before login. If markLoggingIn is called while login is in flight,
     * the callback's remove returns true, the result is logged as a cancel and ignored, and the
     * delegate is not told.
     */
    public void loginCalendar(final Account account, QMCalendarProtocolManager.LoginType loginType, final MailManagerDelegate delegate) {
        if (!calendarEnabled) {
            return;
        }

        MailManagerDelegate mailManagerDelegate = new MailManagerDelegate();
        mailManagerDelegate.setErrorCallback(new MailManagerDelegate.MailErrorCallback() {

            @Override
            public void run(Object err) {
                // remove returns true only when markLoggingIn ran during this login, which marks
                // the result as cancelled.
                boolean loggingIn = loggingInAccountIds.remove(account.getId());
                QMLog.log(Log.ERROR, TAG, "calendar login error email:" + account.getEmail() + " cancel:" + loggingIn);
                if (!loggingIn && delegate != null) {
                    delegate.handleError(err);
                }
            }
        });
        mailManagerDelegate.setDataCallback(new MailManagerDelegate.DataCallback() {

            @Override
            public void onData(Object result, Object extra) {
                boolean loggingIn = loggingInAccountIds.remove(account.getId());
                QMLog.log(Log.INFO, TAG, "calendar login success email:" + account.getEmail() + " cancel:" + loggingIn);

                if (!loggingIn) {
                    // result and extra are cast without checks, so the login call must supply a
                    // config and a CalendarInfo.
                    CalendarAccountConfig accountConfig = (CalendarAccountConfig) result;
                    CalendarInfo calendarInfo = (CalendarInfo) extra;
                    // 添加新的账号配置
                    dbHelper.insertAccountConfig(dbHelper.getWritableDatabase(), accountConfig);
                    accountConfig.setState(accountConfig.getOriginalState());
                    // For protocol 14 accounts on ActiveSync, folders are loaded only if none are
                    // cached. All other accounts always load folders.
                    if (account.getProtocol() == 14 && calendarInfo.accountType == 1) {
                        // 没有文件夹时，将同步key重置为0后加载
                        Map<Integer, QMCalendarFolder> folderMap = getFolderMap(account.getId());
                        if (folderMap == null || folderMap.isEmpty()) {
                            // The caller's delegate is passed on, so it can also be called by
                            // loadMailFolders.
                            resetAndLoadFolders(account, delegate);
                        }
                    } else {
                        // 加载文件夹
                        loadCalendarFolders(account, null);
                    }
                    // 默认文件夹
                    setDefaultAccountOrFolder(account);
                    if (delegate != null) {
                        // The delegate gets the account as its data.
                        delegate.handleData(account, null);
                    }
                    // Login state is updated after folders and the default have been set up.
                    QMMailManager.sharedInstance().updateCalendarLoginState(account.getId(), false);
                }
            }
        });
        // A mark left from an earlier call is cleared so it cannot cancel this login.
        loggingInAccountIds.remove(account.getId());
        protocolManager.login(account, loginType, mailManagerDelegate);
    }

    public void logoutCalendar(Account account) {
        QMLog.log(Log.INFO, TAG, "calendar logout email:" + account.getEmail());
        // widget loading
        CalendarWidgetManager.getInstance().setLoadFinished(false);

        int accountId = account.getId();
        // The four cleanup steps share one try; a failure skips the rest of them but not the
        // schedule reload and widget update that follow.
        try {
            // 删除protocol对象，账号稳定数据
            deleteAccountConfig(accountId);
            // Both the stored and the in-memory config are dropped, so later sync calls skip this
            // account.
            protocolManager.removeAccountConfig(accountId);
            // 删除该账号所有文件夹以及每个文件夹包含的数据信息
            deleteAccountFolders(accountId);
            // 重新选择默认日历
            closeDefaultAccount(account);
        } catch (Exception e) {
            QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
        }
        // Schedules reload after the account's folders are gone.
        scheduleManager.ensureLoaded();
        notifyScheduleUpdate(null, 0L);
        QMMailManager.sharedInstance().updateCalendarLoginState(account.getId(), true);
        // 更新Widget
        CalendarWidgetManager.getInstance().setLoadFinished(true);
    }


    private void updateSyncKey(SQLiteDatabase database, CalendarFolderChangeSyncData data, int calendarType) {
        CalendarAccountConfig accountConfig = protocolManager.getAccountConfig(data.getAccountId());
        if (data == null || accountConfig == null) {
            return;
        }

        // 更新
        if (calendarType == 1) {
            // Only type 1 responses carry a sync key here; for other types the config is saved
            // unchanged.
            CalendarFolderChangeSyncData.ActiveSyncData activeSyncData = data.getActiveSyncData();
            if (activeSyncData == null) {
                return;
            }

            if (!StringUtils.isEmpty(activeSyncData.getSyncKey())) {
                Account account = AccountManager.shareInstance().getAccountList().getAccountById(data.getAccountId());
                // For protocol 14 accounts, the calendar sync key is stored on the mail account.
                // All others keep it in the calendar config.
                if (account.getProtocol() == 14) {
                    // 邮箱协议的账号需将同步key保存至账号中
                    AccountManager.shareInstance().updateCalendarSyncKey(data.getAccountId(), activeSyncData.getSyncKey());
                    // Both the account store and the mail manager's copy get the key.
                    QMMailManager.sharedInstance().updateCalendarSyncKey(data.getAccountId(), activeSyncData.getSyncKey());
                } else {
                    accountConfig.setSyncKey(activeSyncData.getSyncKey());
                }
                QMLog.log(Log.INFO, TAG, "update syncKey account:" + data.getAccountId() + " syncKey:" + activeSyncData.getSyncKey());
            }
        }

        // 修改数据库
        dbHelper.saveAccountConfig(database, accountConfig);
    }

    private void updateAccountConfig(SQLiteDatabase database, CalendarFolderSyncData data, int calendarType) {
        CalendarAccountConfig accountConfig = protocolManager.getAccountConfig(data.getAccountId());
        if (data == null || accountConfig == null) {
            return;
        }

        // 更新
        if (calendarType == 1) {
            CalendarFolderSyncData.ActiveSyncData activeSyncData = data.getActiveSyncData();
            if (activeSyncData == null) {
                return;
            }

            // An empty host in the response leaves the stored host.
            if (!StringUtils.isEmpty(activeSyncData.getHost())) {
                accountConfig.setHost(activeSyncData.getHost());
                QMLog.log(Log.INFO, TAG, "update host account:" + data.getAccountId() + " host:" + activeSyncData.getHost());
            }

            if (!StringUtils.isEmpty(activeSyncData.getSyncKey())) {
                Account account = AccountManager.shareInstance().getAccountList().getAccountById(data.getAccountId());
                if (account.getProtocol() == 14) {
                    // 邮箱协议的账号需将同步key保存至账号中
                    AccountManager.shareInstance().updateCalendarSyncKey(data.getAccountId(), activeSyncData.getSyncKey());
                    QMMailManager.sharedInstance().updateCalendarSyncKey(data.getAccountId(), activeSyncData.getSyncKey());
                } else {
                    accountConfig.setSyncKey(activeSyncData.getSyncKey());
                }
                QMLog.log(Log.INFO, TAG, "update syncKey account:" + data.getAccountId() + " syncKey:" + activeSyncData.getSyncKey());
            }
        } else if (calendarType == 2) {
            CalendarFolderSyncData.CalDavData calDavData = data.getCalDavData();
            // CalDAV responses can update the home path; an empty one is ignored.
            if (!StringUtils.isEmpty(calDavData.getHomePath())) {
                accountConfig.setHomePath(calDavData.getHomePath());
                QMLog.log(Log.INFO, TAG, "update hostSetPath account:" + data.getAccountId() + " hostSetPath:" + calDavData.getHomePath());
            }
        }

        // 修改数据库
        dbHelper.saveAccountConfig(database, accountConfig);
    }
    
    public void saveAccountConfig(CalendarAccountConfig accountConfig) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        dbHelper.saveAccountConfig(database, accountConfig);
    }
    
    public boolean isProtocol2Account(int accountId) {
        CalendarAccountConfig config = protocolManager.getAccountConfig(accountId);
        // True only for a config with protocol 2; an account without a config gives false.
        if (config != null && config.getProtocol() == 2) {
            return true;
        }
        return false;
    }
    
    public boolean isProtocol1Account(int accountId) {
        CalendarAccountConfig config = protocolManager.getAccountConfig(accountId);
        if (config != null && config.getProtocol() == 1) {
            return true;
        }
        return false;
    }

    private void deleteAccountConfig(int accountId) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        dbHelper.deleteAccountConfig(database, accountId);
    }

    public boolean hasAccountConfig(int accountId) {
        // Returns false before initData has assigned protocolManager.
        return protocolManager != null && protocolManager.getAccountConfig(accountId) != null;
    }

    // 刷新UI操作
    public void setReminderForEvent(long eventId, long oldStartTime) {
        reminderManager.removeRemindersBetween(eventId, oldStartTime);
    }

    public void updateReminderTime(long oldEndTime, long newStartTime) {
        reminderManager.removeEventsBetween(oldEndTime, newStartTime);
    }

    public void updateScheduleRange(long oldEndTime, long newStartTime) {
        scheduleManager.deleteRange(oldEndTime, newStartTime);
    }

    public void updateScheduleTime(long oldEndTime, long newStartTime) {
        scheduleManager.purgeRange(oldEndTime, newStartTime);
    }

    public QMSchedule getScheduleById(int scheduleId) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        return dbHelper.getScheduleById(database,scheduleId);
    }

    public QMSchedule getScheduleByEvent(int eventId) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        return dbHelper.getScheduleByEventId(database, eventId);
    }

    public Cursor queryScheduleCursor(Calendar calendar) {
        return scheduleManager.queryDay(calendar);
    }

    public QMSchedule toSchedule(Cursor cursor){
        return dbHelper.readSchedule(cursor);
    }

    /**
     * Reloads the schedule cache; most local changes end with this call.
     */
    public void refreshScheduleCache() {
        scheduleManager.ensureLoaded();
    }

    public boolean hasScheduleOnDay(int year, int month, int day){
        return scheduleManager.isHoliday(year, month, day);
    }

    public ArrayList<CalendarWidgetItemInfo> getWidgetItems(Calendar calendar){
        return scheduleManager.queryWidgetItems(calendar);
    }

    public QMCalendarEvent getEventFromSchedule(QMSchedule schedule) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        QMCalendarEvent event = dbHelper.getEventBySchedule(database, schedule);
        if (event != null) {
            // The event read for the schedule gets that occurrence's start and end instead of the
            // series' own times.
            event.setStartTime(schedule.getStartTime());
            event.setEndTime(schedule.getEndTime());
        }
        return event;
    }

    public void registerScheduleWatcher(ScheduleUpdateWatcher watcher, boolean flag){
        // flag is passed straight to Watchers.bind for this watcher.
        Watchers.bind(watcher, flag);
    }

    public void notifyScheduleUpdate(QMCalendarEvent event, long id){
        // event and id describe one changed event, id being its new id after an add; (null, 0)
        // asks for a general refresh.
        Watchers.of(ScheduleUpdateWatcher.class).onUpdateCache(event, id);
    }

    public boolean updateEventTimes(long eventId, long startTime) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            // Returns true unless the helper throws; the exception is logged.
            dbHelper.updateEventStartTime(database, eventId, startTime);
            return true;
        } catch (Exception e) {
            QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
        }
        return false;
    }

    public QMCalendarEvent getEventRaw(long eventId) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        return dbHelper.queryEvent(database, eventId);
    }

    public QMSchedule getScheduleRaw(long eventId) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        QMSchedule schedule = null;
        try {
            // A failed read gives null.
            schedule = dbHelper.querySchedule(database, eventId);
        } catch (Exception e) {
            QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
        }
        return schedule;
    }

    public void updateEventLocal(QMCalendarEvent event) {
        // Written without an offline code and without a server request.
        dbHelper.insertEvent(dbHelper.getWritableDatabase(), event);
        scheduleManager.saveEventSchedules(event);
        reminderManager.addReminders(event);
    }

    public void deleteEvents(ArrayList<QMCalendarEvent> events) {
        dbHelper.insertEvents(dbHelper.getWritableDatabase(), events);
        scheduleManager.saveEvents(events);
        reminderManager.addRemindersForEvents(events);
    }

    public HashMap<String, Boolean> getCalendarFlags(){
        return dbHelper.getCalendarFlags(dbHelper.getReadableDatabase());
    }

    public void applyExceptionChange(QMCalendarEvent mEvent, RecurringException excep){
        dbHelper.insertException(dbHelper.getWritableDatabase(), excep);
        // Schedules and reminders are cleared by event id and original start; a non-deleted
        // exception then gets schedules of its own.
        scheduleManager.deleteRange(excep.getEventId(), excep.getOriginalStartTime());
        reminderManager.removeRemindersBetween(excep.getEventId(), excep.getOriginalStartTime());
        QMCalendarEvent tempEvent = dbHelper.getEvent(dbHelper.getReadableDatabase(), excep.getEventId());
        if (!excep.isDelete() && tempEvent != null) {
            // mEvent takes the series id so its reminders are filed under the stored event.
            mEvent.setId(excep.getEventId());
            scheduleManager.saveExceptionSchedules(tempEvent, excep);
            reminderManager.addReminders(mEvent);
        }
    }

    public void saveAttendee (Attendee mAttendee, long eventId){
        dbHelper.saveAttendee(dbHelper.getWritableDatabase(), mAttendee, eventId);
    }

    /**
     * The cache entry goes before the row, then schedules and reminders are reloaded, and delete
     * watchers are told.
     */
    public void deleteFolderAndCache(int accountId, int folderid) {
        removeFolderFromCache(accountId, folderid);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransactionNonExclusive();
        try {
            dbHelper.deleteFolder(database, folderid);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
        } finally {
            database.endTransaction();
        }
        // 更新日程事件以及提醒
        scheduleManager.ensureLoaded();
        reminderManager.scheduleUpdateReminders();
        notifyScheduleUpdate(null, 0L);
        Watchers.of(CalendarFolderDeleteWatcher.class).onSuccess(folderid);
    }

    public void updateLocalEvent(QMCalendarEvent event) {
        if (null == event) {
            QMLog.log(Log.ERROR, TAG, "updateLocalCalenderEvent event is null");
            return;
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransactionNonExclusive();
        try {
            event.setModifyTime(System.currentTimeMillis());
            dbHelper.insertEvent(database, event);
            scheduleManager.deleteById(event.getId());
            reminderManager.removeReminders(event.getId());
            // The event is marked for update with code 1 but nothing is sent; syncOfflineEvents
            // can send it on a later startup.
            dbHelper.updateEventOfflineOptType(database, event.getId(), 1);

            scheduleManager.saveEventSchedules(event);
            reminderManager.addReminders(event);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            QMLog.log(Log.ERROR, TAG, Log.getStackTraceString(e));
        } finally {
            database.endTransaction();
        }
        refreshScheduleCache();
    }

    public static void logCreateType(CalendarCreateType type) {
        String dataPoint = null;
        switch (type) {
            // Only the four creation types below have a data point; CREATE_NONE logs nothing.
            case CREATE_MANUALLY:
                dataPoint = "Event_Calendar_Create_Event";
                break;
            case CREATE_BY_CONTENT_DETECT:
                dataPoint = "Event_Calendar_Content_Detector_Create_Event";
                break;
            case CREATE_BY_RELATED_NOTE:
                dataPoint = "Event_Calendar_Relate_Note";
                break;
            case CREATE_BY_RELATED_MAIL:
                dataPoint = "Event_Calendar_Relate_Mail";
                break;
            default:
                dataPoint = null;
                break;
        }
        if (dataPoint != null) {
            logEvent(dataPoint);
        }
    }

    public static void logEvent(String eventId) {
        DataCollector.logEvent(eventId);
    }

    /**
     * Gregorian leap-year rule: a century year is a leap year only if it divides by 400, any other
     * year if it divides by 4. So 1900 is not a leap year, while 2000 and 2024 are.
     */
    public static boolean isLeapYear(int year) {
        return year % 100 == 0 ? year % 400 == 0 : year % 4 == 0;
    }

    public ArrayList<QMCalendar> getMonthCalendars(final Calendar beginDate, Calendar specDate, boolean showDot) {
        ArrayList<QMCalendar> qmCalendars = new ArrayList<>();
        // endMonth is 1-based, matching month in the loop below.
        int endYear = specDate.get(Calendar.YEAR);
        int endMonth = specDate.get(Calendar.MONTH) + 1;

        // This moves the caller's beginDate to the 1st of its month as a side effect. The
        // background preload below sees that adjusted date.
        beginDate.set(Calendar.DATE, 1);
        if (showDot) {
            // With dots shown, the schedule range around beginDate is loaded in the background
            // while the grid is built.
            Threads.runInBackground(new Runnable() {
                @Override
                public void run() {
                    scheduleManager.updateLoadedRange(beginDate);
                }
            });
        }

        // The stored week start, on the same 1 to 7 scale as DAY_OF_WEEK.
        int weekStart = getWeekStartDay();
        // This is the number of blank cells before day 1 in the first week row. DAY_OF_WEEK runs
        // from 1 (Sunday) to 7, and adding 8 keeps the value positive before the modulo. For
        // example, a month starting on a Wednesday (DAY_OF_WEEK 4) with weekStart 1 gives (3 + 8 -
        // 1) % 7 = 3 blanks.
        int preBlank = (beginDate.get(Calendar.DAY_OF_WEEK) - 1 + 8 - weekStart) % 7;
        int year = beginDate.get(Calendar.YEAR);
        int month = beginDate.get(Calendar.MONTH) + 1;
        // Month lengths come from getDaysInMonth, not from the Calendar.
        int days = getDaysInMonth(isLeapYear(year), month);
        int curDay = 1;
        // nWeekday is 0-based (Sunday = 0), unlike Calendar.DAY_OF_WEEK. It wraps with % 7 after
        // each day.
        int nWeekday = beginDate.get(Calendar.DAY_OF_WEEK) - 1;
        ArrayList<CalendarDayData> dayDatas = null;
        // specDate must not be in an earlier month than beginDate: the loop condition is checked
        // after each day, and such input stops after day one with an empty list.
        do {
            if (dayDatas == null) {
                dayDatas = new ArrayList<>();
            }

            QMLunarCalendar lunarCalendar = null;
            if (isLunarEnabled()) {
                // Lunar data is looked up only when enabled; holiday data is looked up for every
                // day.
                lunarCalendar = QMLunarCalendarUtils.getLunarCalendar(year, month, curDay, nWeekday);
            }
            QMHolidayCalendar holidayCalendar = scheduleManager.getHolidayCalendar(year, month, curDay);
            boolean isDot = false;
            if (showDot) {
                isDot = scheduleManager.isHoliday(year, month, curDay);
            }
            // Each day records its number, weekday (Sunday = 0), lunar and holiday data, and
            // whether to draw a dot.
            dayDatas.add(new CalendarDayData(curDay, nWeekday, lunarCalendar, holidayCalendar, isDot));
            curDay++;
            nWeekday++;
            // For example, a 31-day month starting on Monday (nWeekday 1) ends with nWeekday (1 +
            // 31) % 7 = 4, a Thursday, for the next month's day 1.
            nWeekday = nWeekday % 7;

            if (curDay > days) {
                // This is the number of week rows the month needs. For example, 3 leading blanks
                // and 31 days give ceil(34 / 7) = 5 rows.
                int weekSpan = (int)Math.ceil((preBlank + days) * 1.0 / 7);
                QMCalendar qmCalendar = new QMCalendar(year, month, dayDatas, weekSpan);
                qmCalendars.add(qmCalendar);

                // Months wrap at 12 into the next year. For example, from January to March of one
                // year the loop builds January, February and March, then stops at month 4.
                month++;
                if (month > 12) {
                    month = 1;
                    year++;
                }

                days = getDaysInMonth(isLeapYear(year), month);
                // nWeekday already points at the weekday of the next month's day 1, so the next
                // month's blank count comes from it rather than from the Calendar. It uses the
                // same offset as the first month, because nWeekday is DAY_OF_WEEK minus 1.
                preBlank = (nWeekday + 8 - weekStart) % 7;

                // The day list is recreated at the top of the loop for the next month.
                dayDatas = null;
                curDay = 1;
            }
        } while ((year < endYear) || (year == endYear && month <= endMonth));

        return qmCalendars;
    }

    public QMHolidayCalendar getHolidayCalendar(int year, int month, int day) {
        return scheduleManager.getHolidayCalendar(year, month, day);
    }

    public void onTimeZoneChanged() {
        QMLog.log(Log.INFO, TAG, "handle time zone change!");
        // This uses the same raw, no-daylight-saving offset in seconds as the startup value.
        timezoneOffset = TimeZone.getDefault().getRawOffset() / 1000;
        // The schedule and reminder managers are told too; events created earlier keep the offset
        // text they were stored with.
        scheduleManager.onTimeZoneChanged();
        reminderManager.refreshTimeZone();
    }

    // month 从1开始
    public static int getDaysInMonth(boolean isLeapYear, int month) {
        // For example, month 2 gives 29 in a leap year, and month 4 gives 30; months other than 2,
        // 4, 6, 9 and 11, including out-of-range values such as 0 or 13, give 31.
        if (month == 2) {
            return isLeapYear ? 29 : 28;
        } else {
            return (month == 4 || month == 6 ||
                    month == 9 || month == 11) ? 30 : 31;
        }
    }

    /**
     * logCreateType maps each value except CREATE_NONE to an event name for DataCollector.
     */
    public static enum CalendarCreateType {
        CREATE_NONE,
        CREATE_MANUALLY,
        CREATE_BY_CONTENT_DETECT,
        CREATE_BY_RELATED_NOTE,
        CREATE_BY_RELATED_MAIL;
    }
}
