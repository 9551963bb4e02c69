/*
 * Keeps the calendar's in-memory state consistent with the SQLite calendar database, and queues
 * local edits for the remote calendar through a protocol manager. That state is a folder cache, an
 * event cache, an alarm manager and the settings object. A static initializer builds the single
 * instance and submits CalendarInitTask; getInstance waits on that future before returning the
 * instance. Most local writes first change the database inside a non-exclusive transaction, then
 * adjust caches and reminders, then run the remote call on a background task. An offline operation
 * type stored on a folder or event marks work that the retry methods can replay. Sync results come
 * back through static helpers that apply folder changes and store the account's sync key, host or
 * path.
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
import com.tencent.qqmail.calendar.db.CalendarDatabase;
import com.tencent.qqmail.calendar.entity.AttendeeEntity;
import com.tencent.qqmail.calendar.entity.CalendarAttendee;
import com.tencent.qqmail.calendar.entity.CalendarDay;
import com.tencent.qqmail.calendar.entity.CalendarDayInfo;
import com.tencent.qqmail.calendar.entity.CalendarEvent;
import com.tencent.qqmail.calendar.entity.CalendarEventChange;
import com.tencent.qqmail.calendar.entity.CalendarException;
import com.tencent.qqmail.calendar.entity.CalendarFolder;
import com.tencent.qqmail.calendar.entity.CalendarSettings;
import com.tencent.qqmail.calendar.entity.CalendarSyncResult;
import com.tencent.qqmail.calendar.entity.CalendarSyncState;
import com.tencent.qqmail.calendar.entity.CalendarWeek;
import com.tencent.qqmail.calendar.entity.FolderSyncItem;
import com.tencent.qqmail.calendar.entity.FolderSyncPath;
import com.tencent.qqmail.calendar.entity.FolderSyncResult;
import com.tencent.qqmail.calendar.entity.FolderSyncState;
import com.tencent.qqmail.calendar.entity.RecurrenceHelper;
import com.tencent.qqmail.calendar.sync.CalendarSyncService;
import com.tencent.qqmail.calendar.util.CalendarFilterUtil;
import com.tencent.qqmail.calendar.util.CalendarLunarUtil;
import com.tencent.qqmail.calendar.util.CalendarTimeUtil;
import com.tencent.qqmail.calendar.watcher.CalendarFolderDeleteWatcher;
import com.tencent.qqmail.calendar.watcher.ScheduleUpdateWatcher;
import com.tencent.qqmail.common.collect.CollectionUtil;
import com.tencent.qqmail.common.collect.MapUtil;
import com.tencent.qqmail.model.CallbackGroup;
import com.tencent.qqmail.model.mail.MailAccountManager;
import com.tencent.qqmail.model.mail.QMMailManager;
import com.tencent.qqmail.model.mail.watcher.QMWatcherCenter;
import com.tencent.qqmail.model.verify.ShareVerifyInfo;
import com.tencent.qqmail.protocol.DataCollector;
import com.tencent.qqmail.task.state.StatisticsReporter;
import com.tencent.qqmail.utilities.log.QMLog;
import com.tencent.qqmail.utilities.text.TextUtil;
import com.tencent.qqmail.utilities.thread.AsyncExecutor;
import com.tencent.qqmail.utilities.ui.ColorPalette;
import com.tencent.qqmail.widget.manager.WidgetRefresher;
import com.tencent.qqmail.widget.model.CalendarWidgetItemInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Future;

import moai.core.watcher.Watchers;

/**
 * Only the constructor sets pendingAccountIds, folderCache and database. Until initialize runs,
 * eventCache, protocolManager, alarmManager and calendarSettings are null, which is why several
 * getters check calendarSettings for null before reading it.
 */
public final class QMCalendarManager {
    /**
     * Starts as false in the static initializer, and loginAccount does nothing while it is false.
     * No code in this class sets it to true.
     */
    public static boolean isEnabled;
    /**
     * Raw offset of the default time zone in seconds, without daylight saving. For example, a zone
     * eight hours ahead gives 28800000 ms / 1000 = 28800. onTimeZoneChanged refreshes it, and
     * initEventDefaults stores it as a string on every new event.
     */
    public static long timeZoneOffsetSeconds;
    static QMCalendarManager instance;
    /**
     * Future of the background initialization task; getInstance blocks on it so that callers get a
     * manager whose caches have been set up.
     */
    private static Future<Void> instanceFuture;
    QMCalendarProtocolManager protocolManager;
    CalendarEventCache eventCache;
    CalendarFolderCache folderCache;
    /**
     * Account ids added by addPendingAccount; loginAccount removes an id just before it starts the
     * protocol login.
     */
    Set<Integer> pendingAccountIds;
    CalendarSettings calendarSettings;
    /**
     * Id of the most recent folder added by sync that carries a non-empty share inviter. Zero
     * means none, and resetLastAddedFolderId restores zero.
     */
    private int lastAddedFolderId = 0;
    CalendarDatabase database;
    /**
     * Reminder scheduler. Every event change below is mirrored here with addReminder,
     * removeReminders, removeReminderAt or removeRemindersFrom, so that reminders match the event
     * cache.
     */
    ContainAudioRunnable alarmManager;

    // ═══════════════════════════
    // Singleton and Initialization
    // ═══════════════════════════

    static {
        isEnabled = false;
        // Integer division drops any milliseconds beyond whole seconds.
        timeZoneOffsetSeconds = TimeZone.getDefault().getRawOffset() / 1000;
        // The instance is created eagerly when the class loads, using the application context for
        // the database helper.
        QMCalendarManager.instance = new QMCalendarManager(new CalendarDatabase(QMApplicationContext.sharedInstance()));
        // Initialization runs off the calling thread; anything reading the static instance
        // directly, rather than through getInstance, may see it before the init task has finished.
        QMCalendarManager.instanceFuture = AsyncExecutor.submit(new CalendarInitTask());
    }

    private QMCalendarManager(final CalendarDatabase database) {
        this.pendingAccountIds = new HashSet<Integer>();
        this.folderCache = new CalendarFolderCache();
        this.database = database;
    }

    /**
     * Waits for the init future on every call. A failure or interruption is only logged, and the
     * instance is returned anyway, possibly with null caches.
     */
    public static QMCalendarManager getInstance() {
        try {
            QMCalendarManager.instanceFuture.get();
        } catch (Exception ex) {
            QMLog.log(6, "QMCalendarManager", Log.getStackTraceString(ex));
        }
        return QMCalendarManager.instance;
    }

    public final CalendarDatabase getDatabase() {
        return this.database;
    }

    public final ContainAudioRunnable getAlarmManager() {
        return this.alarmManager;
    }

    // Sort rank of a folder, lower ranks come first
    static int getFolderSortRank(final QMCalendarManager manager, final CalendarFolder calendarFolder) {
        // The first matching flag wins. A folder that is both primary and owned ranks 0; an owned
        // non-primary folder ranks 1; a shared one ranks 2; anything else ranks 3. The manager
        // argument is not read.
        return calendarFolder.isPrimary() ? 0 : calendarFolder.isOwner() ? 1 : calendarFolder.isShared() ? 2 : 3;
    }

    /**
     * The order matters. The event cache is created and the current month preloaded before
     * InitCacheTask runs in the background. The protocol manager is filled with stored account
     * configs before anything can ask for a config. The folder cache is loaded before the
     * settings, because the default-folder checks read the cache. The delayed task starts one
     * second later.
     */
    static void initialize(final QMCalendarManager manager) {
        final SQLiteDatabase readableDatabase = manager.database.getReadableDatabase();
        manager.eventCache = new CalendarEventCache(manager.database);
        // Calendar field 2 is MONTH, which is zero-based, so January is 0.
        manager.eventCache.preloadMonth(Calendar.getInstance().get(2));
        AsyncExecutor.runInBackground(new InitCacheTask(manager));
        manager.protocolManager = new QMCalendarProtocolManager();
        final QMCalendarProtocolManager protocolManager = manager.protocolManager;
        // The query may return null, so both null and empty mean that no accounts are registered
        // with the protocol manager.
        final ArrayList<CalendarAccountConfig> configs = CalendarDatabase.queryAccountConfigs(readableDatabase);
        if (configs != null && configs.size() > 0) {
            for (int i = 0; i < configs.size(); ++i) {
                protocolManager.addAccountConfig(configs.get(i));
            }
        }
        // Created after the event cache and before the folder cache is reloaded; refreshes done
        // later by removeFolder and deleteFolderById rely on it being non-null.
        manager.alarmManager = new ContainAudioRunnable(manager.database);
        manager.reloadFolderCache();
        manager.calendarSettings = CalendarDatabase.querySettings(manager.database.getReadableDatabase());
        AsyncExecutor.runInBackground(new DelayedInitTask(manager), 1000L);
    }

    /**
     * With n equal to 1 and a non-empty sync key in the result state, the key goes to
     * AccountManager and QMMailManager when the mail account's protocol is 14, and into the config
     * otherwise. In every case with a config the config is then saved, except when n is 1 and the
     * state is null, which returns without saving.
     */
    static void updateAccountSyncState(final QMCalendarManager manager, final SQLiteDatabase sqLiteDatabase,
            final CalendarSyncResult syncResult, final int n) {
        final CalendarAccountConfig config = manager.protocolManager.getAccountConfig(syncResult.getAccountId());
        if (syncResult != null && config != null) {
            if (n == 1) {
                final CalendarSyncState syncState = syncResult.getSyncState();
                if (syncState == null) {
                    return;
                }
                if (!org.apache.commons.b.h.isEmpty(syncState.getSyncKey())) {
                    if (AccountManager.getInstance().getAccountList().getAccountById(syncResult.getAccountId()).getProtocol() == 14) {
                        AccountManager.getInstance().updateCalendarSyncKey(syncResult.getAccountId(), syncState.getSyncKey());
                        QMMailManager.getInstance().updateCalendarSyncKey(syncResult.getAccountId(), syncState.getSyncKey());
                    } else {
                        config.setSyncKey(syncState.getSyncKey());
                    }
                    QMLog.log(4, "QMCalendarManager", "update syncKey account:" + syncResult.getAccountId() + " syncKey:" + syncState.getSyncKey());
                }
            }
            CalendarDatabase.saveAccountConfig(sqLiteDatabase, config);
        }
    }

    static void removeEventRemotely(final QMCalendarManager manager, final Account account,
            final CalendarFolder calendarFolder, final CalendarEvent calendarEvent) {
        manager.removeEventByProtocol(account, calendarFolder, calendarEvent);
    }

    /**
     * Loads through loadAccountByType, and the loader receives no callback group.
     */
    static void loadAccountFolders(final QMCalendarManager manager, final Account account,
            final CalendarAccountConfig config, final CallbackGroup callbackGroup) {
        manager.loadAccountByType(account, config, null);
    }

    /**
     * The key must be reset to "0" before the forced account-list reload, so that the reloaded
     * sync-key map pushed to QMMailManager already contains "0". Only then are folders fetched
     * through the mail path.
     */
    static void resetSyncKeyAndLoadFolders(final QMCalendarManager manager, final Account account,
            final CallbackGroup callbackGroup) {
        AccountManager.getInstance().updateCalendarSyncKey(account.getId(), "0");
        final HashMap<Integer, String> syncKeys = AccountManager.getInstance().loadAccountList(true).getCalendarSyncKeys();
        QMMailManager.getInstance().updateCalendarSyncKeys(syncKeys);
        manager.loadFoldersFromMail(account, callbackGroup);
    }

    // Applies a folder sync response: added, updated and deleted folders, then the account sync state
    static void applyFolderSyncResult(final QMCalendarManager manager, final FolderSyncResult syncResult, final int n) {
        // Every folder, share and config write below shares this single transaction. Any exception
        // is logged and the transaction ends without success, which rolls back the database.
        // Folder cache changes already made stay in place, because only the database is
        // transactional.
        final SQLiteDatabase writableDatabase = manager.database.getWritableDatabase();
        try {
            writableDatabase.beginTransactionNonExclusive();
            final ArrayList<FolderSyncItem> addedItems = syncResult.getAddedItems();
            if (addedItems != null && addedItems.size() > 0) {
                final Iterator<FolderSyncItem> iterator = addedItems.iterator();
                // The index is added to the create time in milliseconds, so folders added in one
                // batch get distinct times in list order; the third added folder gets now + 2.
                int index = 0;
                while (iterator.hasNext()) {
                    final FolderSyncItem item = iterator.next();
                    manager.addFolderAfterSync(writableDatabase, item.getFolder(), index);
                    manager.addFolderShareListAfterSync(writableDatabase, item.getAddedShares());
                    manager.updateFolderShareListAfterSync(writableDatabase, item.getUpdatedShares());
                    manager.deleteFolderShareListAfterSync(writableDatabase, item.getDeletedShares());
                    index++;
                }
            }
            final ArrayList<FolderSyncItem> updatedItems = syncResult.getUpdatedItems();
            if (updatedItems != null && updatedItems.size() > 0) {
                for (final FolderSyncItem item : updatedItems) {
                    manager.syncFolderAfterSync(writableDatabase, item.getFolder());
                    manager.addFolderShareListAfterSync(writableDatabase, item.getAddedShares());
                    manager.updateFolderShareListAfterSync(writableDatabase, item.getUpdatedShares());
                    manager.deleteFolderShareListAfterSync(writableDatabase, item.getDeletedShares());
                }
            }
            final String[] deletedIds = syncResult.getDeletedIds();
            // For a protocol 1 config, deleted ids are remote ids matched against the account's
            // cached folders. Otherwise they are parsed as local folder ids, and unparsable
            // entries are logged and skipped; for example, {"12","x"} deletes only folder 12.
            if (deletedIds != null && deletedIds.length >= 0) {
                final CalendarAccountConfig config = manager.protocolManager.getAccountConfig(syncResult.getAccountId());
                if (config != null) {
                    if (config.getProtocol() == 1) {
                        manager.collectFolderIdsToDelete(writableDatabase, Arrays.asList(deletedIds), syncResult.getAccountId());
                    } else {
                        final ArrayList<Integer> folderIds = new ArrayList<Integer>();
                        for (int i = 0; i < deletedIds.length; i++) {
                            final String deletedId = deletedIds[i];
                            try {
                                folderIds.add(Integer.valueOf(deletedId));
                            } catch (NumberFormatException ex) {
                                QMLog.log(6, "QMCalendarManager", Log.getStackTraceString(ex));
                            }
                        }
                        manager.deleteFoldersOnFolderIds(writableDatabase, folderIds, syncResult.getAccountId());
                    }
                }
            }
            // The config is fetched again here to store the sync state. With n equal to 1, a
            // non-empty host and a non-empty sync key are stored (the key follows the same rule
            // for protocol 14 as updateAccountSyncState). With n equal to 2, a non-empty host-set
            // path is stored. Any other n only re-saves the config.
            final CalendarAccountConfig config = manager.protocolManager.getAccountConfig(syncResult.getAccountId());
            if (syncResult != null && config != null) {
                if (n == 1) {
                    final FolderSyncState syncState = syncResult.getSyncState();
                    if (syncState != null) {
                        if (!org.apache.commons.b.h.isEmpty(syncState.getHost())) {
                            config.setHost(syncState.getHost());
                            QMLog.log(4, "QMCalendarManager", "update host account:" + syncResult.getAccountId() + " host:" + syncState.getHost());
                        }
                        if (!org.apache.commons.b.h.isEmpty(syncState.getSyncKey())) {
                            if (AccountManager.getInstance().getAccountList().getAccountById(syncResult.getAccountId()).getProtocol() == 14) {
                                AccountManager.getInstance().updateCalendarSyncKey(syncResult.getAccountId(), syncState.getSyncKey());
                                QMMailManager.getInstance().updateCalendarSyncKey(syncResult.getAccountId(), syncState.getSyncKey());
                            } else {
                                config.setSyncKey(syncState.getSyncKey());
                            }
                            QMLog.log(4, "QMCalendarManager", "update syncKey account:" + syncResult.getAccountId() + " syncKey:" + syncState.getSyncKey());
                        }
                        // Saved only when a sync state was present; with n equal to 1 and no
                        // state, the config is not written.
                        CalendarDatabase.saveAccountConfig(writableDatabase, config);
                    }
                } else {
                    if (n == 2) {
                        final FolderSyncPath pathState = syncResult.getPathState();
                        if (!org.apache.commons.b.h.isEmpty(pathState.getHostSetPath())) {
                            config.setHostSetPath(pathState.getHostSetPath());
                            QMLog.log(4, "QMCalendarManager", "update hostSetPath account:" + syncResult.getAccountId() + " hostSetPath:" + pathState.getHostSetPath());
                        }
                    }
                    CalendarDatabase.saveAccountConfig(writableDatabase, config);
                }
            }
            writableDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            QMLog.log(6, "QMCalendarManager", Log.getStackTraceString(ex));
        } finally {
            writableDatabase.endTransaction();
        }
    }

    static void shareFolderByProtocol(final QMCalendarManager manager, final String[] emails,
            final CalendarFolder calendarFolder, final Account account) {
        // Success and failure callbacks are grouped so that the protocol manager reports the
        // outcome of the share back to this manager.
        final CallbackGroup callbackGroup = new CallbackGroup();
        callbackGroup.setCallback(new ShareFolderSuccessCallback(manager));
        callbackGroup.setCallback(new ShareFolderFailCallback(manager));
        manager.protocolManager.shareFolder(emails, calendarFolder, account, callbackGroup);
    }

    static void updateEventRemotely(final QMCalendarManager manager, final Account account,
            final CalendarFolder calendarFolder, final CalendarEvent calendarEvent) {
        manager.updateEventByProtocol(account, calendarFolder, calendarEvent);
    }

    // Replays folder operations that were done offline
    static void retryPendingFolderOperations(final QMCalendarManager manager) {
        // Offline type 1 replays an update, 3 an add and 4 a removal, matching what
        // updateFolderAndSync, addFolder and removeFolder store. Other values are left untouched.
        final ArrayList<CalendarFolder> folders = manager.database.queryPendingFolders(manager.database.getReadableDatabase());
        if (folders.size() > 0) {
            for (int i = 0; i < folders.size(); ++i) {
                final CalendarFolder calendarFolder = folders.get(i);
                if (calendarFolder.getOfflineOptType() == 1) {
                    manager.updateFolderByProtocol(calendarFolder);
                } else if (calendarFolder.getOfflineOptType() == 3) {
                    manager.addFolderByProtocol(calendarFolder);
                } else if (calendarFolder.getOfflineOptType() == 4) {
                    manager.removeFolderByProtocol(calendarFolder);
                }
            }
        }
    }

    // Replays event operations that were done offline
    static void retryPendingEventOperations(final QMCalendarManager manager) {
        // Offline type 1 replays an update, 3 an add, 4 a removal and 2 an appointment response.
        // For updates and removals the folder is looked up in the cache; if it is missing, those
        // protocol methods do nothing and the event stays pending.
        final ArrayList<CalendarEvent> events = manager.database.queryPendingEvents(manager.database.getReadableDatabase());
        if (events.size() > 0) {
            for (int i = 0; i < events.size(); ++i) {
                final CalendarEvent calendarEvent = events.get(i);
                if (calendarEvent.getOfflineOptType() == 1) {
                    final int accountId = calendarEvent.getAccountId();
                    manager.updateEventByProtocol(AccountManager.getInstance().getAccountList().getAccountById(accountId), manager.getFolder(accountId, calendarEvent.getFolderId()), calendarEvent);
                } else if (calendarEvent.getOfflineOptType() == 3) {
                    manager.addEventByProtocol(calendarEvent);
                } else if (calendarEvent.getOfflineOptType() == 4) {
                    final int accountId = calendarEvent.getAccountId();
                    manager.removeEventByProtocol(AccountManager.getInstance().getAccountList().getAccountById(accountId), manager.getFolder(accountId, calendarEvent.getFolderId()), calendarEvent);
                } else if (calendarEvent.getOfflineOptType() == 2) {
                    manager.updateAppointmentStatus(calendarEvent, calendarEvent.getResponseType());
                }
            }
        }
    }

    // ═══════════════════════════
    // Folder Cache Operations
    // ═══════════════════════════

    final void reloadFolderCache() {
        // The cache is cleared first, so any cached folder whose row is no longer in the database
        // disappears.
        this.folderCache.clear();
        final ArrayList<CalendarFolder> folders = this.database.queryFolders(this.database.getReadableDatabase());
        if (folders.size() > 0) {
            for (int i = 0; i < folders.size(); ++i) {
                this.addFolderToCache(folders.get(i));
            }
        }
    }

    final void addFolderToCache(final CalendarFolder calendarFolder) {
        // Stored under the folder's account id; get and remove address a folder by account id and
        // folder id.
        this.folderCache.put(calendarFolder.getAccountId(), calendarFolder);
    }

    final void removeFolderFromCache(final int n, final int n2) {
        this.folderCache.remove(n, n2);
    }

    public final int getFolderCount() {
        return this.folderCache.getFolderCount();
    }

    /**
     * Returns null when the account has no cached folders. Otherwise it returns a new list sorted
     * with FolderComparator; the folder objects in it are the cached ones, so changing them
     * changes the cache.
     */
    public final ArrayList<CalendarFolder> getFolderList(final int n) {
        final Map<Integer, CalendarFolder> folders = this.folderCache.getFolders(n);
        ArrayList<CalendarFolder> list;
        if (folders != null) {
            list = new ArrayList<CalendarFolder>(folders.values());
            Collections.sort(list, new FolderComparator(this));
        } else {
            list = null;
        }
        return list;
    }

    public final Map<Integer, CalendarFolder> getFolderMap(final int n) {
        return this.folderCache.getFolders(n);
    }

    public final CalendarFolder getFolder(final int n, final int n2) {
        return this.folderCache.get(n, n2);
    }

    /**
     * The cache is updated before the database write, and the write has no transaction or error
     * handling of its own.
     */
    public final void updateFolder(final CalendarFolder calendarFolder) {
        this.addFolderToCache(calendarFolder);
        CalendarDatabase.saveFolder(this.database.getWritableDatabase(), calendarFolder);
    }

    public final void deleteFoldersByAccountId(final int n) {
        // The cache entries go first; if the database delete then fails, the error is only logged
        // and the rows remain while the cache no longer holds them.
        this.folderCache.removeAccount(n);
        final SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
        writableDatabase.beginTransactionNonExclusive();
        try {
            CalendarDatabase.deleteFoldersByAccountId(writableDatabase, n);
            writableDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            QMLog.log(6, "QMCalendarManager", "deleteCalendarFolderByAccountId: " + Log.getStackTraceString(ex));
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * A folder already in the cache keeps its color, so a re-synced folder does not change color.
     * Only unknown folders get a newly picked one.
     */
    private int resolveFolderColor(final int n, final int n2) {
        final CalendarFolder folder = this.getFolder(n, n2);
        int pickFolderColor;
        if (folder != null) {
            pickFolderColor = folder.getColor();
        } else {
            pickFolderColor = this.pickFolderColor(n);
        }
        return pickFolderColor;
    }

    /**
     * Picks the first palette index not used by any cached folder. If every index is used, it
     * tries the first free index among this account's folders alone. If that also fails, it falls
     * back to the total folder count modulo 8; for example, 10 folders give 2.
     */
    public final int pickFolderColor(final int n) {
        final ArrayList<CalendarFolder> allFolders = this.folderCache.getAllFolders();
        final int size = allFolders.size();
        int findFreeColorIndex = findFreeColorIndex(allFolders);
        if (findFreeColorIndex == -1) {
            final Map<Integer, CalendarFolder> folderMap = this.getFolderMap(n);
            if (folderMap != null && !folderMap.isEmpty()) {
                findFreeColorIndex = findFreeColorIndex(CollectionUtil.toArrayList(folderMap.values()));
            }
        }
        if (findFreeColorIndex == -1) {
            findFreeColorIndex = size % 8;
        }
        return findFreeColorIndex;
    }

    /**
     * Builds a bitmask of used color indexes, then returns the lowest index within the palette
     * size whose bit is clear, or -1. For example, colors {0, 1, 3} give mask 0b1011, so index 2
     * is returned.
     */
    private static int findFreeColorIndex(final ArrayList<CalendarFolder> list) {
        int i = 0;
        int n = 0;
        final Iterator<CalendarFolder> iterator = list.iterator();
        while (iterator.hasNext()) {
            final int n2 = 1 << iterator.next().getColor();
            // Adding a bit only when it is not already set keeps the sum a true mask. Otherwise
            // two folders with color 1 would add 2 + 2 = 4 and wrongly mark color 2 as used.
            if ((n2 & n) != n2) {
                n += n2;
            }
        }
        while (i < ColorPalette.getColorCount()) {
            final int n3 = 1 << i;
            if ((n & n3) != n3) {
                return i;
            }
            ++i;
        }
        return -1;
    }

    public final void saveFolder(final Account account, final CalendarFolder calendarFolder) {
        // Does nothing unless the account has a calendar config and the folder is non-null. The
        // folder gets its color and creation time before it is stored, then its events are loaded
        // with no listener.
        if (this.protocolManager.getAccountConfig(account.getId()) != null && calendarFolder != null) {
            calendarFolder.setColor(this.resolveFolderColor(calendarFolder.getAccountId(), calendarFolder.getId()));
            calendarFolder.setCreateTime(System.currentTimeMillis());
            this.updateFolder(calendarFolder);
            this.loadFolderEvents(calendarFolder, account, null);
        }
    }

    // The folder is always marked as shown, whatever the flag
    public final void setFolderShown(final CalendarFolder calendarFolder, final boolean b) {
        // Records whether a cached folder was found, so that the event cache is refreshed only
        // after a real change.
        boolean b2 = false;
        final SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
        writableDatabase.beginTransactionNonExclusive();
        try {
            final CalendarFolder folder = this.getFolder(calendarFolder.getAccountId(), calendarFolder.getId());
            if (folder != null) {
                b2 = true;
                folder.setShow(true);
                CalendarDatabase.updateFolderShow(writableDatabase, calendarFolder.getId(), true);
                QMLog.log(4, "QMCalendarManager", "updateCalendarFolderIsShow name:" + folder.getName() + " isShow:true");
            }
            writableDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            QMLog.log(6, "QMCalendarManager", "updateCalendarFolderIsShow: " + Log.getStackTraceString(ex));
        } finally {
            writableDatabase.endTransaction();
        }
        if (b2) {
            this.refreshEventCache();
        }
    }

    /**
     * The three lists are read in parallel by index: folder id, account id and show flag. If the
     * second or third list is shorter than the first, the exception is caught, the database writes
     * roll back, and the show flags already set in the cache stay.
     */
    public final void updateFoldersShown(final ArrayList<Integer> list, final ArrayList<Integer> list2, final ArrayList<Boolean> list3) {
        boolean b = false;
        final SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
        writableDatabase.beginTransactionNonExclusive();
        try {
            for (int i = 0; i < list.size(); ++i) {
                final int folderId = list.get(i);
                final int accountId = list2.get(i);
                final boolean booleanValue = list3.get(i);
                final CalendarFolder folder = this.getFolder(accountId, folderId);
                if (folder != null) {
                    b = true;
                    folder.setShow(booleanValue);
                    CalendarDatabase.updateFolderShow(writableDatabase, folderId, booleanValue);
                    QMLog.log(4, "QMCalendarManager", "updateCalendarFolderIsShow name:" + folder.getName() + " isShow:" + booleanValue);
                }
            }
            writableDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            QMLog.log(6, "QMCalendarManager", Log.getStackTraceString(ex));
        } finally {
            writableDatabase.endTransaction();
        }
        if (b) {
            this.refreshEventCache();
        }
    }

    /**
     * Runs without a transaction. It changes both the cached folder and its row only when the
     * folder is in the cache; a null folder or name does nothing.
     */
    public final void renameFolder(final CalendarFolder calendarFolder, final String s) {
        final SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
        if (calendarFolder != null && s != null) {
            final CalendarFolder folder = this.getFolder(calendarFolder.getAccountId(), calendarFolder.getId());
            if (folder != null) {
                folder.setName(s);
                CalendarDatabase.updateFolderName(writableDatabase, calendarFolder.getId(), s);
                QMLog.log(4, "QMCalendarManager", "updateCalendarFolderName name:" + calendarFolder.getName() + " newName:" + folder.getName());
            }
        }
    }

    /**
     * Besides the folder row, every event row in the folder is rewritten with the palette color
     * resolved from the folder. This keeps stored event colors in step, and all of it shares one
     * transaction.
     */
    public final void setFolderColor(final CalendarFolder calendarFolder, final int n) {
        boolean b = false;
        final SQLiteDatabase readableDatabase = this.database.getReadableDatabase();
        final SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
        writableDatabase.beginTransactionNonExclusive();
        try {
            final CalendarFolder folder = this.getFolder(calendarFolder.getAccountId(), calendarFolder.getId());
            if (folder != null) {
                b = true;
                folder.setColor(n);
                CalendarDatabase.updateFolderColor(writableDatabase, calendarFolder.getId(), n);
                QMLog.log(4, "QMCalendarManager", "updateCalendarFolderColor name:" + calendarFolder.getName() + " colorIndex:" + n);
                final ArrayList<Integer> list = new ArrayList<Integer>();
                list.add(calendarFolder.getId());
                final ArrayList<Long> eventIds = CalendarDatabase.queryEventIdsByFolderIds(readableDatabase, list);
                if (eventIds != null && !eventIds.isEmpty()) {
                    for (final Long eventId : eventIds) {
                        // The color value is derived again for each event, inside the loop, from
                        // the already updated cached folder.
                        CalendarDatabase.updateEventColor(writableDatabase, eventId.longValue(), ColorPalette.getFolderColor(QMApplicationContext.sharedInstance(), folder));
                    }
                }
            }
            writableDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            QMLog.log(6, "QMCalendarManager", Log.getStackTraceString(ex));
        } finally {
            writableDatabase.endTransaction();
        }
        if (b) {
            this.refreshEventCache();
        }
    }

    /**
     * Changes nothing, not even the database row, when the folder is not in the cache.
     */
    public final void updateFolderSyncKey(final int n, final int n2, final String s) {
        final CalendarFolder folder = this.getFolder(n, n2);
        if (folder != null) {
            folder.setSyncKey(s);
            CalendarDatabase.updateFolderSyncKey(this.database.getWritableDatabase(), n2, s);
            QMLog.log(4, "QMCalendarManager", "updateFolderSyncKey name:" + folder.getName() + " syncKey:" + s);
        }
    }

    /**
     * Like updateFolderSyncKey, it writes only for folders that are present in the cache.
     */
    public final void updateFolderSyncToken(final int n, final int n2, final String s) {
        final CalendarFolder folder = this.getFolder(n, n2);
        if (folder != null) {
            folder.setSyncToken(s);
            CalendarDatabase.updateFolderSyncToken(this.database.getWritableDatabase(), n2, s);
            QMLog.log(4, "QMCalendarManager", "updateFolderSyncToken name:" + folder.getName() + " syncToken:" + s);
        }
    }

    /**
     * Used by removeFolder and updateFolderAndSync. It relies on the folder still being cached, so
     * it must run before any removal from the cache.
     */
    private void updateFolderOfflineOptType(final int n, final int n2, final int n3) {
        final CalendarFolder folder = this.getFolder(n, n2);
        if (folder != null) {
            folder.setOfflineOptType(n3);
            CalendarDatabase.updateFolderOfflineOptType(this.database.getWritableDatabase(), n2, n3);
            QMLog.log(4, "QMCalendarManager", "updateFolderOfflineOptType name:" + folder.getName() + " offlineOptType:" + n3);
        }
    }

    /**
     * A running marker keyed by "load_calendar_folder" plus the account id drops a second load
     * while one is running, and the dropped call's callback group is never invoked.
     * LoadFoldersCallback receives the key.
     */
    private void loadFoldersFromMail(final Account account, final CallbackGroup callbackGroup) {
        final String string = "load_calendar_folder" + account.getId();
        if (!StatisticsReporter.isRunning(string)) {
            StatisticsReporter.markRunning(string);
            QMMailManager.getInstance().loadCalendarFolders(account, new LoadFoldersCallback(this, account, string, callbackGroup));
        }
    }

    public final void loadFoldersFromProtocol(final Account account, final CallbackGroup callbackGroup) {
        // Uses the same key as loadFoldersFromMail, so the mail path and the protocol path exclude
        // each other for one account.
        final String string = "load_calendar_folder" + account.getId();
        if (!StatisticsReporter.isRunning(string)) {
            StatisticsReporter.markRunning(string);
            // Start, result and done callbacks each receive the running key, and the result and
            // done callbacks also receive the caller's group.
            final CallbackGroup subCall = new CallbackGroup();
            subCall.setCallback(new FolderLoadStart(this, account, string));
            subCall.setCallback(new FolderLoadResult(this, account, string, callbackGroup));
            subCall.setCallback(new FolderLoadDone(this, account, string, callbackGroup));
            this.protocolManager.loadFolders(account, subCall);
        }
    }

    private void addFolderAfterSync(final SQLiteDatabase sqLiteDatabase, final CalendarFolder calendarFolder, final int n) {
        // Resolves the color from the cache before the folder is added to it, so a folder that is
        // not yet cached gets a freshly picked color.
        calendarFolder.setColor(this.resolveFolderColor(calendarFolder.getAccountId(), calendarFolder.getId()));
        calendarFolder.setCreateTime(System.currentTimeMillis() + n);
        this.addFolderToCache(calendarFolder);
        CalendarDatabase.saveFolder(sqLiteDatabase, calendarFolder);
        // Only folders with a share inviter are recorded as the last added, so callers can find a
        // newly received shared folder.
        if (!TextUtil.isEmpty(calendarFolder.getShareInviter())) {
            this.lastAddedFolderId = calendarFolder.getId();
        }
        QMLog.log(4, "QMCalendarManager", "addCalendarFolderAfterSync folder:" + calendarFolder.getName());
    }

    public final void resetLastAddedFolderId() {
        this.lastAddedFolderId = 0;
    }

    public final int getLastAddedFolderId() {
        return this.lastAddedFolderId;
    }

    public final void syncFolderList(final List<CalendarFolder> list) {
        // All folders are applied in one transaction. An exception is logged and rolls back the
        // database, while the cache changes made so far stay.
        final SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
        writableDatabase.beginTransactionNonExclusive();
        try {
            final Iterator<CalendarFolder> iterator = list.iterator();
            while (iterator.hasNext()) {
                this.syncFolderAfterSync(writableDatabase, iterator.next());
            }
            writableDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            QMLog.log(6, "QMCalendarManager", Log.getStackTraceString(ex));
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * An unknown folder is added with create-time offset 0. For a known one, only name, share
     * inviter and permission are copied into the cached folder and its row; color, show flag and
     * sync keys are kept.
     */
    private void syncFolderAfterSync(final SQLiteDatabase sqLiteDatabase, final CalendarFolder calendarFolder) {
        if (this.getFolder(calendarFolder.getAccountId(), calendarFolder.getId()) == null) {
            this.addFolderAfterSync(sqLiteDatabase, calendarFolder, 0);
        } else {
            final CalendarFolder folder = this.getFolder(calendarFolder.getAccountId(), calendarFolder.getId());
            folder.setName(calendarFolder.getName());
            folder.setShareInviter(calendarFolder.getShareInviter());
            folder.setPermission(calendarFolder.getPermission());
            CalendarDatabase.updateFolderName(sqLiteDatabase, calendarFolder.getId(), calendarFolder.getName());
            CalendarDatabase.updateFolderShareInviter(sqLiteDatabase, calendarFolder.getId(), calendarFolder.getShareInviter());
            CalendarDatabase.updateFolderPermission(sqLiteDatabase, calendarFolder.getId(), calendarFolder.getPermission());
            QMLog.log(4, "QMCalendarManager", "updateCalendarFolderAfterSync folder:" + calendarFolder.getName());
        }
    }

    public final void deleteFoldersByRemoteIds(final List<String> list, final int n) {
        final SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
        // There is no catch here, so an exception from the delete ends the transaction without
        // success and reaches the caller.
        writableDatabase.beginTransactionNonExclusive();
        try {
            this.collectFolderIdsToDelete(writableDatabase, list, n);
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
    }

    /**
     * Each remote id maps to the first cached folder of account n with an equal remote id; ids
     * with no match are dropped. Nothing happens when the list or the account's folder map is
     * empty.
     */
    private void collectFolderIdsToDelete(final SQLiteDatabase sqLiteDatabase, final List<String> list, final int n) {
        if (list != null && !list.isEmpty()) {
            final Map<Integer, CalendarFolder> folderMap = this.getFolderMap(n);
            if (folderMap != null && !folderMap.isEmpty()) {
                final ArrayList<Integer> list2 = new ArrayList<Integer>(list.size());
                for (final String s : list) {
                    final Iterator<Map.Entry<Integer, CalendarFolder>> iterator2 = folderMap.entrySet().iterator();
                    while (iterator2.hasNext()) {
                        final CalendarFolder calendarFolder = iterator2.next().getValue();
                        if (org.apache.commons.b.h.equals(calendarFolder.getRemoteId(), s)) {
                            list2.add(calendarFolder.getId());
                            break;
                        }
                    }
                }
                this.deleteFoldersOnFolderIds(sqLiteDatabase, list2, n);
            }
        }
    }

    /**
     * An empty list returns without touching the cache, the database or any watcher. Otherwise the
     * cache entries are removed before the rows, then the event cache is refreshed and schedule
     * watchers are notified with no event and time 0.
     */
    private void deleteFoldersOnFolderIds(final SQLiteDatabase sqLiteDatabase, final List<Integer> list, final int n) {
        if (!list.isEmpty()) {
            final Iterator<Integer> iterator = list.iterator();
            while (iterator.hasNext()) {
                this.removeFolderFromCache(n, iterator.next());
            }
            this.database.deleteFolders(sqLiteDatabase, list);
            QMLog.log(4, "QMCalendarManager", "deleteFoldersOnFolderIds folder:" + org.apache.commons.b.h.a(list, "^"));
            this.refreshEventCache();
            notifyScheduleUpdate(null, 0L);
        }
    }

    /**
     * Each attendee is inserted as a new share row without checking whether it already exists.
     */
    private void addFolderShareListAfterSync(final SQLiteDatabase sqLiteDatabase, final ArrayList<CalendarAttendee> list) {
        if (list != null && !list.isEmpty()) {
            final Iterator<CalendarAttendee> iterator = list.iterator();
            while (iterator.hasNext()) {
                final CalendarAttendee calendarAttendee = iterator.next();
                CalendarDatabase.insertShare(sqLiteDatabase, calendarAttendee);
                QMLog.log(4, "QMCalendarManager", "addCalendarFolderShareListAfterSync folder:" + calendarAttendee.getFolderId() + " email:" + calendarAttendee.getEmail());
            }
        }
    }

    /**
     * Acts as an upsert: a share id with no row is inserted, and an existing one is updated.
     */
    private void updateFolderShareListAfterSync(final SQLiteDatabase sqLiteDatabase, final ArrayList<CalendarAttendee> list) {
        if (list != null && !list.isEmpty()) {
            final Iterator<CalendarAttendee> iterator = list.iterator();
            while (iterator.hasNext()) {
                final CalendarAttendee calendarAttendee = iterator.next();
                if (!CalendarDatabase.hasShare(sqLiteDatabase, calendarAttendee.getId())) {
                    CalendarDatabase.insertShare(sqLiteDatabase, calendarAttendee);
                } else {
                    CalendarDatabase.updateShare(sqLiteDatabase, calendarAttendee);
                }
                QMLog.log(4, "QMCalendarManager", "updateCalendarFolderShareListAfterSync folder:" + calendarAttendee.getFolderId() + " email:" + calendarAttendee.getEmail());
            }
        }
    }

    private void deleteFolderShareListAfterSync(final SQLiteDatabase sqLiteDatabase, final ArrayList<CalendarAttendee> list) {
        if (list != null && !list.isEmpty()) {
            final Iterator<CalendarAttendee> iterator = list.iterator();
            while (iterator.hasNext()) {
                final CalendarAttendee calendarAttendee = iterator.next();
                CalendarDatabase.deleteShare(sqLiteDatabase, calendarAttendee.getId());
                QMLog.log(4, "QMCalendarManager", "deleteCalendarFolderShareListAfterSync folder:" + calendarAttendee.getFolderId() + " email:" + calendarAttendee.getEmail());
            }
        }
    }

    /**
     * Type 3 is stored with the folder before the remote add starts. If the remote call does not
     * complete, retryPendingFolderOperations finds the folder and sends it again.
     */
    public final void addFolder(final CalendarFolder calendarFolder) {
        calendarFolder.setOfflineOptType(3);
        this.updateFolder(calendarFolder);
        this.addFolderByProtocol(calendarFolder);
    }

    private void addFolderByProtocol(final CalendarFolder calendarFolder) {
        QMLog.log(4, "QMCalendarManager", "addCalendarFolderByProtocolMgr folder:" + calendarFolder.getName());
        AsyncExecutor.runInBackground(new AddFolderTask(this, calendarFolder));
    }

    /**
     * The offline type 4 is written while the folder is still cached, because
     * updateFolderOfflineOptType only writes cached folders. The folder row itself is kept, so a
     * retry can find it. Only its events are deleted here, then caches, reminders and watchers are
     * refreshed before the remote removal is queued.
     */
    public final void removeFolder(final CalendarFolder calendarFolder) {
        calendarFolder.setOfflineOptType(4);
        this.updateFolderOfflineOptType(calendarFolder.getAccountId(), calendarFolder.getId(), calendarFolder.getOfflineOptType());
        this.removeFolderFromCache(calendarFolder.getAccountId(), calendarFolder.getId());
        final SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
        writableDatabase.beginTransactionNonExclusive();
        try {
            final CalendarDatabase database = this.database;
            final int id = calendarFolder.getId();
            final ArrayList<Integer> list = new ArrayList<Integer>();
            list.add(id);
            database.deleteEventsByFolderIds(writableDatabase, list);
            QMLog.log(4, "QMCalendarManager", "removeCalendarEventByFolderId from db " + calendarFolder.getId() + " name:" + calendarFolder.getName());
            writableDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            QMLog.log(6, "QMCalendarManager", Log.getStackTraceString(ex));
        } finally {
            writableDatabase.endTransaction();
        }
        this.eventCache.refresh();
        this.alarmManager.reload();
        notifyScheduleUpdate(null, 0L);
        Watchers.of(CalendarFolderDeleteWatcher.class).onSuccess(calendarFolder.getId());
        this.removeFolderByProtocol(calendarFolder);
    }

    private void removeFolderByProtocol(final CalendarFolder calendarFolder) {
        QMLog.log(4, "QMCalendarManager", "removeCalendarFolderByProtocolMgr folder:" + calendarFolder.getName());
        AsyncExecutor.runInBackground(new RemoveFolderTask(this, calendarFolder));
    }

    /**
     * Renaming with the folder's own name pushes that name into the cached copy and its row. Type
     * 1 is then stored so that a failed remote update can be retried.
     */
    public final void updateFolderAndSync(final CalendarFolder calendarFolder) {
        calendarFolder.setOfflineOptType(1);
        this.renameFolder(calendarFolder, calendarFolder.getName());
        this.updateFolderOfflineOptType(calendarFolder.getAccountId(), calendarFolder.getId(), calendarFolder.getOfflineOptType());
        this.updateFolderByProtocol(calendarFolder);
    }

    private void updateFolderByProtocol(final CalendarFolder calendarFolder) {
        QMLog.log(4, "QMCalendarManager", "updateCalendarFolderByProtocolMgr folder:" + calendarFolder.getName());
        AsyncExecutor.runInBackground(new UpdateFolderTask(this, calendarFolder));
    }

    public final void shareFolder(final CalendarFolder calendarFolder, final String[] array, final ShareVerifyInfo shareVerifyInfo) {
        // Emails are joined with "^" for the log line only; the array is passed unchanged to
        // ShareFolderTask.
        QMLog.log(4, "QMCalendarManager", "shareCalendarFolder folder:" + calendarFolder.getName() + " email:" + org.apache.commons.b.h.b(array, "^") + " shareVerify:" + shareVerifyInfo);
        AsyncExecutor.runInBackground(new ShareFolderTask(this, calendarFolder, array, shareVerifyInfo));
    }

    public final void getVerifyImage(final int n, final int n2, final String s) {
        QMLog.log(4, "QMCalendarManager", "getVerifyImage verifyId:" + n2 + " verifyKey:" + s);
        // The task receives the arguments in a different order: verify id, verify key, then the
        // first int.
        AsyncExecutor.runInBackground(new VerifyImageTask(this, n2, s, n));
    }

    public final void followShareFolder(final int n, final boolean b, final String s, final String s2) {
        QMLog.log(4, "QMCalendarManager", "followShareCalendarFolder accountId:" + n + " code:" + s + " email" + s2);
        // The task receives the two strings first, then the account id and the flag.
        AsyncExecutor.runInBackground(new FollowShareTask(this, s, s2, n, b));
    }

    public final void stopShareFolder(final CalendarFolder calendarFolder, final String s) {
        QMLog.log(4, "QMCalendarManager", "stopShareCalendarFolder folder:" + calendarFolder.getName() + " email:" + s);
        AsyncExecutor.runInBackground(new StopShareTask(this, calendarFolder, s));
    }

    public final void getShareFolderWxUrl(final CalendarFolder calendarFolder) {
        QMLog.log(4, "QMCalendarManager", "getShareCalendarFolderWXUrl folder:" + calendarFolder.getName());
        AsyncExecutor.runInBackground(new WxUrlTask(this, calendarFolder));
    }

    // ═══════════════════════════
    // Account Sync Operations
    // ═══════════════════════════

    public final void syncAccountsIfDue() {
        // The interval is 15000 ms (15 seconds) or 180000 ms (3 minutes). The new time is saved
        // before any loading starts, so another call within the interval returns at once. Only
        // accounts that have a calendar config are loaded.
        if (System.currentTimeMillis() - this.calendarSettings.getLastAccountSyncTime() >= (MailAccountManager.getInstance().useShortSyncInterval() ? 15000L : 180000L)) {
            final long currentTimeMillis = System.currentTimeMillis();
            this.calendarSettings.setLastAccountSyncTime(currentTimeMillis);
            this.saveCalendarSettings(this.calendarSettings);
            final AccountList accountList = AccountManager.getInstance().getAccountList();
            for (int i = 0; i < accountList.size(); ++i) {
                final CalendarAccountConfig config = this.protocolManager.getAccountConfig(accountList.get(i).getId());
                if (config != null) {
                    this.loadAccountByType(accountList.get(i), config, null);
                }
            }
        }
    }

    public final void syncDefaultAccountIfDue() {
        if (this.isAutoSyncEnabled()) {
            // Runs only with auto sync enabled, and uses the same 15-second or 3-minute interval,
            // counted from the last local sync time.
            if (System.currentTimeMillis() - this.calendarSettings.getLastLocalSyncTime() >= (MailAccountManager.getInstance().useShortSyncInterval() ? 15000L : 180000L)) {
                this.calendarSettings.setLastLocalSyncTime(System.currentTimeMillis());
                this.saveCalendarSettings(this.calendarSettings);
                CalendarSyncService.getInstance().sync();
            }
            // 43200000 ms is 12 hours. The new full-sync time is only set on the in-memory
            // settings here and is not saved in this method.
            if (System.currentTimeMillis() - this.calendarSettings.getLastFullSyncTime() >= 43200000L) {
                CalendarSyncService.getInstance().refreshAll();
                this.calendarSettings.setLastFullSyncTime(System.currentTimeMillis());
            }
        }
    }

    public final void refreshAllAccounts(final boolean b) {
        // Each account is refreshed with true, whatever flag this method was given.
        final Iterator<Account> iterator = AccountManager.getInstance().getAccountList().iterator();
        while (iterator.hasNext()) {
            this.refreshAccount(iterator.next(), true);
        }
    }

    public final void refreshAccount(final Account account, final boolean b) {
        AsyncExecutor.runInBackground(new RefreshAccountTask(this, account, b));
    }

    /**
     * Accounts without a config are skipped, and any exception while starting the load is only
     * logged.
     */
    public final void loadAccount(final Account account, final CallbackGroup callbackGroup) {
        try {
            final CalendarAccountConfig config = this.protocolManager.getAccountConfig(account.getId());
            if (config != null) {
                this.loadAccountByType(account, config, callbackGroup);
            }
        } catch (Exception ex) {
            QMLog.log(6, "QMCalendarManager", Log.getStackTraceString(ex));
        }
    }

    private void loadAccountByType(final Account account, final CalendarAccountConfig config, final CallbackGroup callbackGroup) {
        // Only a config with protocol 1 on a mail account with protocol 14 loads folders through
        // the mail manager; every other pairing goes through the protocol manager.
        if (config.getProtocol() == 1 && account.getProtocol() == 14) {
            this.loadFoldersFromMail(account, callbackGroup);
        } else {
            this.loadFoldersFromProtocol(account, callbackGroup);
        }
    }

    // ═══════════════════════════
    // Calendar Settings
    // ═══════════════════════════

    private void saveCalendarSettings(final CalendarSettings calendarSettings) {
        // Each setter below changes the shared settings object and writes it all back through this
        // method.
        CalendarDatabase.saveSettings(this.database.getWritableDatabase(), calendarSettings);
    }

    public final void setDefaultAccountAndFolder(final int n, final int n2) {
        this.calendarSettings.setDefaultAccountId(n);
        this.calendarSettings.setDefaultFolderId(n2);
        this.saveCalendarSettings(this.calendarSettings);
    }

    public final void setViewMode(final int n) {
        this.calendarSettings.setViewMode(n);
        this.saveCalendarSettings(this.calendarSettings);
    }

    public final void setAlertMode(final int n) {
        this.calendarSettings.setAlertMode(n);
        this.saveCalendarSettings(this.calendarSettings);
    }

    public final void setSyncMode(final int n) {
        this.calendarSettings.setSyncMode(n);
        this.saveCalendarSettings(this.calendarSettings);
    }

    public final void setReminderMode(final int n) {
        this.calendarSettings.setReminderMode(n);
        this.saveCalendarSettings(this.calendarSettings);
    }

    public final void setShowLunar(final boolean b) {
        this.calendarSettings.setShowLunar(b);
        this.saveCalendarSettings(this.calendarSettings);
    }

    public final void setAutoSync(final boolean b) {
        this.calendarSettings.setAutoSync(b);
        this.saveCalendarSettings(this.calendarSettings);
    }

    public final int getDefaultAccountId() {
        // Returns -1 before initialize has loaded the settings. Otherwise it first repairs a
        // default that no longer matches a cached folder, which may write the settings.
        if (this.calendarSettings == null) {
            return -1;
        }
        this.checkDefaultAccountAndFolder();
        return this.calendarSettings.getDefaultAccountId();
    }

    public final int getDefaultFolderId() {
        if (this.calendarSettings == null) {
            return -1;
        }
        this.checkDefaultAccountAndFolder();
        return this.calendarSettings.getDefaultFolderId();
    }

    public final int getViewMode() {
        if (this.calendarSettings == null) {
            return -1;
        }
        return this.calendarSettings.getViewMode();
    }

    public final int getAlertMode() {
        if (this.calendarSettings == null) {
            return -1;
        }
        return this.calendarSettings.getAlertMode();
    }

    public final int getSyncMode() {
        if (this.calendarSettings == null) {
            return -1;
        }
        return this.calendarSettings.getSyncMode();
    }

    public final int getReminderMode() {
        if (this.calendarSettings == null) {
            // Falls back to 4 when settings are not loaded yet, while the other mode getters fall
            // back to -1.
            return 4;
        }
        return this.calendarSettings.getReminderMode();
    }

    public final boolean isLunarShown() {
        return this.calendarSettings != null && this.calendarSettings.isShowLunar();
    }

    public final boolean isAutoSyncEnabled() {
        return this.calendarSettings != null && this.calendarSettings.isAutoSync();
    }

    // ═══════════════════════════
    // Account Open/Close Logic
    // ═══════════════════════════

    public final boolean hasVisibleFolders() {
        // True when at least one cached folder passes VisibleFolderFilter.
        return this.folderCache.filter(new VisibleFolderFilter(this)).size() > 0;
    }

    public final void openDefaultAccount(final Account account) {
        // Acts only when no default is set. It takes the first editable and selectable folder of
        // this account in sorted order; if none qualifies, the settings stay unchanged.
        if (this.calendarSettings.getDefaultAccountId() == -1 || this.calendarSettings.getDefaultFolderId() == -1) {
            final ArrayList<CalendarFolder> folderList = this.getFolderList(account.getId());
            if (folderList == null || folderList.isEmpty()) {
                return;
            }
            for (final CalendarFolder calendarFolder : folderList) {
                if (calendarFolder.isEditable() && calendarFolder.isSelectable()) {
                    this.setDefaultAccountAndFolder(account.getId(), calendarFolder.getId());
                    QMLog.log(4, "QMCalendarManager", "openDefaultAccount accountId:" + account.getId() + " folderId:" + calendarFolder.getId());
                    break;
                }
            }
        }
    }

    public final void closeDefaultAccount(final Account account) {
        // Acts only when the account being closed is the default. The default moves to an
        // alternative folder, or to -1/-1 when there are no mail accounts or no suitable folder.
        if (account.getId() == this.calendarSettings.getDefaultAccountId()) {
            int visibleFolders = -1;
            int visibleAccounts;
            if (AccountManager.getInstance().getAccountList().size() > 0) {
                final CalendarFolder alternativeFolder = this.findAlternativeFolder(account);
                if (alternativeFolder != null) {
                    visibleAccounts = alternativeFolder.getAccountId();
                    visibleFolders = alternativeFolder.getId();
                } else {
                    visibleFolders = (visibleAccounts = -1);
                }
            } else {
                visibleFolders = (visibleAccounts = -1);
            }
            this.setDefaultAccountAndFolder(visibleAccounts, visibleFolders);
            QMLog.log(4, "QMCalendarManager", "closeDefaultAccount accountId:" + visibleAccounts + " folderId:" + visibleFolders);
        }
    }

    /**
     * Tries the default mail account first, unless that is the account being closed. It then tries
     * every other cached account in the cache's iteration order, and returns the first folder that
     * is editable and selectable, or null.
     */
    public final CalendarFolder findAlternativeFolder(final Account account) {
        if (AccountManager.getInstance().getAccountList().size() > 0) {
            final Account defaultAccount = AccountManager.getInstance().getAccountList().getDefaultMailAccount();
            if (defaultAccount != null && account.getId() != defaultAccount.getId()) {
                final ArrayList<CalendarFolder> folderList = this.getFolderList(defaultAccount.getId());
                if (folderList != null && !folderList.isEmpty()) {
                    for (final CalendarFolder calendarFolder : folderList) {
                        if (calendarFolder.isEditable() && calendarFolder.isSelectable()) {
                            return calendarFolder;
                        }
                    }
                }
            }
            final Collection<Integer> accountIds = this.folderCache.getAccountIds();
            if (accountIds.size() > 0) {
                for (final Integer n : accountIds) {
                    if (account.getId() == n) {
                        continue;
                    }
                    final ArrayList<CalendarFolder> folderList2 = this.getFolderList(n);
                    if (folderList2 == null || folderList2.isEmpty()) {
                        continue;
                    }
                    for (final CalendarFolder calendarFolder2 : folderList2) {
                        if (calendarFolder2.isEditable() && calendarFolder2.isSelectable()) {
                            return calendarFolder2;
                        }
                    }
                }
            }
        }
        return null;
    }

    private void checkDefaultAccountAndFolder() {
        // A default pair not found in the cache is replaced by the first editable and selectable
        // folder across cached accounts, or by -1/-1. Because -1/-1 is never found either, every
        // call then saves the settings again.
        if (this.getFolder(this.calendarSettings.getDefaultAccountId(), this.calendarSettings.getDefaultFolderId()) == null) {
            final Collection<Integer> accountIds = this.folderCache.getAccountIds();
            int accountId = -1;
            int folderId = -1;
            if (AccountManager.getInstance().getAccountList().size() > 0 && accountIds.size() > 0) {
            // The labelled break leaves both loops as soon as a folder qualifies.
            search:
                for (final Integer id : accountIds) {
                    final int intValue = id;
                    final ArrayList<CalendarFolder> folderList = this.getFolderList(intValue);
                    if (folderList != null && !folderList.isEmpty()) {
                        for (final CalendarFolder calendarFolder : folderList) {
                            if (calendarFolder.isEditable() && calendarFolder.isSelectable()) {
                                folderId = calendarFolder.getId();
                                accountId = intValue;
                                break search;
                            }
                        }
                    }
                }
            }
            this.setDefaultAccountAndFolder(accountId, folderId);
            QMLog.log(4, "QMCalendarManager", "checkDefaultAccountIdAndFolderId accountId:" + accountId + " folderId:" + folderId);
        }
    }

    public final boolean isSyncDue(final long n) {
        return this.calendarSettings.isSyncDue(n);
    }

    public final void updateSettingLists(final ArrayList<Long> list, final ArrayList<Boolean> list2) {
        this.calendarSettings.updateSettingLists(list, list2);
        this.saveCalendarSettings(this.calendarSettings);
    }

    public final int getWeekStartDay() {
        return this.calendarSettings.getWeekStartDay();
    }

    public final void setWeekStartDay(final int n) {
        this.calendarSettings.setWeekStartDay(n);
        this.saveCalendarSettings(this.calendarSettings);
    }

    /**
     * Copies only all-day, times, subject, location and body; the exception's time zone, original
     * start and deleted flag are left as they were.
     */
    public static void copyEventToException(final CalendarException calendarException, final CalendarEvent calendarEvent) {
        calendarException.setAllDay(calendarEvent.isAllDay());
        calendarException.setStartTime(calendarEvent.getStartTime());
        calendarException.setEndTime(calendarEvent.getEndTime());
        calendarException.setSubject(calendarEvent.getSubject());
        calendarException.setLocation(calendarEvent.getLocation());
        calendarException.setBody(calendarEvent.getBody());
    }

    /**
     * Builds an exception from the event's current fields and computes its id after those fields
     * are set. It is registered in the event's map under the date key of original start n, and
     * appended to its list. A second exception on the same day replaces the map entry, while the
     * list keeps both.
     */
    private static CalendarException createException(final CalendarEvent calendarEvent, final long n) {
        final CalendarException calendarException = new CalendarException();
        calendarException.setEventId(calendarEvent.getId());
        calendarException.setDeleted(false);
        calendarException.setAllDay(calendarEvent.isAllDay());
        calendarException.setTimeZone(calendarEvent.getTimeZone());
        calendarException.setOriginalStartTime(n);
        calendarException.setStartTime(calendarEvent.getStartTime());
        calendarException.setEndTime(calendarEvent.getEndTime());
        calendarException.setSubject(calendarEvent.getSubject());
        calendarException.setLocation(calendarEvent.getLocation());
        calendarException.setBody(calendarEvent.getBody());
        calendarException.setId(CalendarException.createId(calendarException));
        HashMap<Integer, CalendarException> map = calendarEvent.getExceptionMap();
        if (map == null) {
            map = new HashMap<Integer, CalendarException>();
            calendarEvent.setExceptionMap(map);
        }
        final Calendar instance = new GregorianCalendar();
        instance.setTimeInMillis(n);
        map.put(CalendarTimeUtil.toDateKey(instance), calendarException);
        ArrayList<CalendarException> list = calendarEvent.getExceptions();
        if (list == null) {
            list = new ArrayList<CalendarException>();
            calendarEvent.setExceptions(list);
        }
        list.add(calendarException);
        return calendarException;
    }

    /**
     * A cancelled occurrence carries only the event id, the deleted flag and the original start n.
     * It is registered in the map and list like createException does.
     */
    public static CalendarException createCancelledException(final CalendarEvent calendarEvent, final long n) {
        final CalendarException calendarException = new CalendarException();
        calendarException.setEventId(calendarEvent.getId());
        calendarException.setDeleted(true);
        calendarException.setOriginalStartTime(n);
        calendarException.setId(CalendarException.createId(calendarException));
        HashMap<Integer, CalendarException> map = calendarEvent.getExceptionMap();
        if (map == null) {
            map = new HashMap<Integer, CalendarException>();
            calendarEvent.setExceptionMap(map);
        }
        final Calendar instance = new GregorianCalendar();
        instance.setTimeInMillis(n);
        map.put(CalendarTimeUtil.toDateKey(instance), calendarException);
        ArrayList<CalendarException> list = calendarEvent.getExceptions();
        if (list == null) {
            list = new ArrayList<CalendarException>();
            calendarEvent.setExceptions(list);
        }
        list.add(calendarException);
        return calendarException;
    }

    public final void splitExceptionsAfter(final CalendarEvent calendarEvent, final long n) {
        // A null event or one with no exceptions changes nothing, not even the stored series
        // start.
        if (calendarEvent == null || calendarEvent.getExceptions() == null || calendarEvent.getExceptions().size() <= 0) {
            return;
        }
        final Calendar instance = Calendar.getInstance();
        final ArrayList<CalendarException> kept = CollectionUtil.newArrayList();
        final ArrayList<CalendarException> removed = CollectionUtil.newArrayList();
        for (final CalendarException calendarException : calendarEvent.getExceptions()) {
            // Exceptions starting strictly after n are dropped from the map, using the date key of
            // their start time, and from the list.
            if (calendarException.getStartTime() > n) {
                instance.setTimeInMillis(calendarException.getStartTime());
                calendarEvent.getExceptionMap().remove(CalendarTimeUtil.toDateKey(instance));
                removed.add(calendarException);
            } else {
                kept.add(calendarException);
            }
        }
        calendarEvent.setExceptions(kept);
        // The stored series start becomes n + 1; for n = 1000 it is 1001.
        this.updateSeriesStart(calendarEvent.getId(), 1L + n);
    }

    public final void updateSeriesStart(final long n, final long n2) {
        CalendarDatabase.updateSeriesStart(this.database.getWritableDatabase(), n, n2);
    }

    public static CalendarEvent applyExceptionCopy(final CalendarEvent calendarEvent, final CalendarException calendarException) {
        // Works on a clone, so the series event passed in stays unchanged.
        final CalendarEvent event = (CalendarEvent)calendarEvent.clone();
        applyExceptionToEvent(event, calendarException);
        return event;
    }

    /**
     * All-day and time zone are always overwritten. Start and end are taken only when positive,
     * and subject, location and body only when non-empty. An exception with an empty subject
     * therefore keeps the event's subject.
     */
    public static void applyExceptionToEvent(final CalendarEvent calendarEvent, final CalendarException calendarException) {
        calendarEvent.setAllDay(calendarException.isAllDay());
        calendarEvent.setTimeZone(calendarException.getTimeZone());
        if (calendarException.getStartTime() > 0L) {
            calendarEvent.setStartTime(calendarException.getStartTime());
        }
        if (calendarException.getEndTime() > 0L) {
            calendarEvent.setEndTime(calendarException.getEndTime());
        }
        if (calendarException.getSubject() != null && calendarException.getSubject().length() > 0) {
            calendarEvent.setSubject(calendarException.getSubject());
        }
        if (calendarException.getLocation() != null && calendarException.getLocation().length() > 0) {
            calendarEvent.setLocation(calendarException.getLocation());
        }
        if (calendarException.getBody() != null && calendarException.getBody().length() > 0) {
            calendarEvent.setBody(calendarException.getBody());
        }
    }

    public static CalendarException getExceptionAt(final CalendarEvent calendarEvent, final long n) {
        // A zero time is treated as no occurrence, and null is returned without a lookup.
        if (n == 0L) {
            return null;
        }
        final Calendar instance = new GregorianCalendar();
        instance.setTimeInMillis(n);
        return getExceptionForCalendar(calendarEvent, instance);
    }

    public static CalendarException getExceptionForCalendar(final CalendarEvent calendarEvent, final Calendar calendar) {
        return findExceptionByKey(calendarEvent, CalendarTimeUtil.toDateKey(calendar));
    }

    /**
     * Keys are day-level date keys, so any time on the same calendar day finds the same exception.
     */
    private static CalendarException findExceptionByKey(final CalendarEvent calendarEvent, final int n) {
        if (calendarEvent.getExceptionMap() == null) {
            return null;
        }
        return calendarEvent.getExceptionMap().get(n);
    }

    /**
     * Keys by the exception's start time, not its original start. An existing exception on that
     * day is replaced in both the list and the map, so each day holds at most one entry.
     */
    private static void putException(final CalendarEvent calendarEvent, final CalendarException calendarException) {
        final long startTime = calendarException.getStartTime();
        final Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(startTime);
        final int key = CalendarTimeUtil.toDateKey(calendar);
        final CalendarException exceptionByKey = findExceptionByKey(calendarEvent, key);
        ArrayList<CalendarException> list = calendarEvent.getExceptions();
        HashMap<Integer, CalendarException> map = calendarEvent.getExceptionMap();
        if (list == null) {
            list = CollectionUtil.newArrayList();
            calendarEvent.setExceptions(list);
        }
        if (map == null) {
            map = MapUtil.newHashMap();
            calendarEvent.setExceptionMap(map);
        }
        if (exceptionByKey != null) {
            list.remove(exceptionByKey);
            list.add(calendarException);
            map.remove(key);
            map.put(key, calendarException);
        } else {
            list.add(calendarException);
            map.put(key, calendarException);
        }
    }

    /**
     * The event's folder must be in the folder cache, since its owner and source fields are read
     * without a null check. The uid is kept if already set, and the id is computed only after the
     * other defaults, including the uid, are in place.
     */
    public final void initEventDefaults(final CalendarEvent calendarEvent) {
        calendarEvent.setRemoteId("");
        calendarEvent.setPath("");
        calendarEvent.setSequence(0);
        calendarEvent.setTimeZoneOffset(String.valueOf(QMCalendarManager.timeZoneOffsetSeconds));
        // The creation time is rounded by CalendarFilterUtil before it is stored.
        calendarEvent.setCreateTime(CalendarFilterUtil.roundTime(System.currentTimeMillis()));
        if (TextUtil.isEmpty(calendarEvent.getUid())) {
            calendarEvent.setUid(CalendarEvent.createUid(calendarEvent));
        }
        calendarEvent.setId(CalendarEvent.createId(calendarEvent));
        calendarEvent.setEventState(3);
        final CalendarFolder folder = this.getFolder(calendarEvent.getAccountId(), calendarEvent.getFolderId());
        calendarEvent.setOrganizerEmail(folder.getOwnerEmail());
        calendarEvent.setOrganizerName(folder.getOwnerEmail());
        calendarEvent.setSourceId(folder.getSourceId());
        calendarEvent.setSourceName(folder.getSourceName());
    }

    /**
     * Compares year, month and day of both start times in the default time zone; the time of day
     * is ignored.
     */
    public static boolean isSameStartDay(final CalendarEvent calendarEvent, final CalendarEvent calendarEvent2) {
        final Calendar calendarA = new GregorianCalendar();
        calendarA.setTimeInMillis(calendarEvent.getStartTime());
        final int value = calendarA.get(1);
        final int value2 = calendarA.get(2);
        final int value3 = calendarA.get(5);
        calendarA.setTimeInMillis(calendarEvent2.getStartTime());
        final int value4 = calendarA.get(1);
        final int value5 = calendarA.get(2);
        return value3 == calendarA.get(5) && value2 == value5 && value == value4;
    }

    /**
     * Same comparison as isSameStartDay, on the end times.
     */
    public static boolean isSameEndDay(final CalendarEvent calendarEvent, final CalendarEvent calendarEvent2) {
        final Calendar calendarA = new GregorianCalendar();
        calendarA.setTimeInMillis(calendarEvent.getEndTime());
        final int value = calendarA.get(1);
        final int value2 = calendarA.get(2);
        final int value3 = calendarA.get(5);
        calendarA.setTimeInMillis(calendarEvent2.getEndTime());
        final int value4 = calendarA.get(1);
        final int value5 = calendarA.get(2);
        return value3 == calendarA.get(5) && value2 == value5 && value == value4;
    }

    public static void normalizeEventStart(final CalendarEvent calendarEvent) {
        // Recurrence type -1 leaves the event unchanged.
        if (calendarEvent.getRecurrenceType() == -1) {
            return;
        }
        final Calendar calendarA = new GregorianCalendar();
        calendarA.setTimeInMillis(calendarEvent.getStartTime());
        RecurrenceHelper.moveToFirstOccurrence(calendarEvent, calendarA);
        // The end moves by the same delta as the start, so the duration is kept. For example, a
        // start moved forward two days adds 172800000 ms to the end.
        final long n = calendarA.getTimeInMillis() - calendarEvent.getStartTime();
        calendarEvent.setStartTime(calendarA.getTimeInMillis());
        calendarEvent.setEndTime(calendarEvent.getEndTime() + n);
    }

    /**
     * Keeps only exceptions whose original start is at or after n. It rebuilds the map keyed by
     * the date of the original start and a matching list, both replacing the event's previous
     * ones.
     */
    public static void regroupExceptions(final CalendarEvent calendarEvent, final long n) {
        final HashMap<Integer, CalendarException> exceptionMap = calendarEvent.getExceptionMap();
        if (exceptionMap == null || exceptionMap.size() <= 0) {
            return;
        }
        final Calendar instance = new GregorianCalendar();
        final ArrayList<CalendarException> list = new ArrayList<CalendarException>();
        final HashMap<Integer, CalendarException> map = new HashMap<Integer, CalendarException>();
        for (final Map.Entry<Integer, CalendarException> entry : exceptionMap.entrySet()) {
            final CalendarException calendarException = entry.getValue();
            if (calendarException.getOriginalStartTime() >= n) {
                instance.setTimeInMillis(calendarException.getOriginalStartTime());
                map.put(CalendarTimeUtil.toDateKey(instance), calendarException);
                list.add(calendarException);
            }
        }
        calendarEvent.setExceptionMap(map);
        calendarEvent.setExceptions(list);
    }

    // ═══════════════════════════
    // Event CRUD Operations
    // ═══════════════════════════

    public final CalendarEvent getEventById(final long n) {
        return this.database.queryEvent(this.database.getReadableDatabase(), n);
    }

    public final CalendarEvent getEventByUid(final String s, final int n) {
        return this.database.queryEventByUid(this.database.getReadableDatabase(), s, n);
    }

    /**
     * Type 3 is stored with the row, so if the remote add does not complete,
     * retryPendingEventOperations adds the event again. The cache and reminders are updated before
     * the remote call is queued.
     */
    public final void createEvent(final CalendarEvent calendarEvent) {
        this.initEventDefaults(calendarEvent);
        calendarEvent.setOfflineOptType(3);
        this.database.saveEvent(this.database.getWritableDatabase(), calendarEvent);
        this.eventCache.addEvent(calendarEvent);
        this.alarmManager.addReminder(calendarEvent);
        QMLog.log(4, "QMCalendarManager", "createEvent id:" + calendarEvent.getId() + " subject:" + calendarEvent.getSubject());
        this.addEventByProtocol(calendarEvent);
    }

    /**
     * With a non-recurring event or type 2, the whole event is marked 4 and removed from the cache
     * and reminders. Type 0 cancels one occurrence through an exception and marks the series 1.
     * Type 1 removes this and later occurrences: from the first instance it marks the whole event
     * 4, otherwise it cuts the series with an until time and marks it 1.
     */
    public final void deleteEvent(final long n, final int n2, final CalendarEventChange calendarEventChange) {
        QMLog.log(4, "QMCalendarManager", "deleteEvent id:" + n + " modifyType:" + n2);
        final SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
        writableDatabase.beginTransactionNonExclusive();
        boolean needsUpdate = false;
        CalendarEvent event = null;
        try {
            event = this.getEventById(n);
            if (!event.isRecurring() || n2 == 2) {
                this.eventCache.removeEvent(n);
                this.alarmManager.removeReminders(n);
                CalendarDatabase.updateEventOptType(writableDatabase, event.getId(), 4);
            } else if (n2 == 0) {
                // createCancelledException already appends to the event's list; that list is then
                // replaced by a new list holding only the cancelled exception.
                if (event.getExceptions() == null || event.getExceptions().size() == 0) {
                    final CalendarException cancelledException = createCancelledException(event, calendarEventChange.getStartTime());
                    final ArrayList<CalendarException> list = new ArrayList<CalendarException>();
                    list.add(cancelledException);
                    event.setExceptions(list);
                    CalendarDatabase.insertException(writableDatabase, cancelledException);
                } else {
                    // The occurrence is found by its original time text. An existing exception for
                    // that day is flagged deleted, and otherwise a new cancelled exception is
                    // inserted.
                    final CalendarException exceptionAt = getExceptionAt(event, CalendarException.parseOriginalTime(calendarEventChange.getOriginalTimeText()));
                    if (exceptionAt != null) {
                        exceptionAt.setDeleted(true);
                        CalendarDatabase.updateException(writableDatabase, exceptionAt);
                    } else {
                        CalendarDatabase.insertException(writableDatabase, createCancelledException(event, calendarEventChange.getStartTime()));
                    }
                }
                CalendarDatabase.updateEventOptType(writableDatabase, n, 1);
                this.eventCache.removeInstance(event.getId(), calendarEventChange.getStartTime(), calendarEventChange.getEndTime());
                this.alarmManager.removeReminderAt(event.getId(), calendarEventChange.getStartTime());
                needsUpdate = true;
            } else if (n2 == 1) {
                if (CalendarFilterUtil.isFirstInstance(this.getEventById(n), calendarEventChange)) {
                    CalendarDatabase.updateEventOptType(writableDatabase, n, 4);
                } else {
                    // Occurrences after the until time vanish, and exceptions starting later are
                    // dropped from the event, which also stores a new series start.
                    final long until = CalendarFilterUtil.getUntilTime(event, calendarEventChange);
                    event.setUntil(until);
                    this.splitExceptionsAfter(event, until);
                    CalendarDatabase.updateEventUntil(writableDatabase, n, until);
                    CalendarDatabase.updateEventOptType(writableDatabase, n, 1);
                    needsUpdate = true;
                }
                this.eventCache.removeFrom(n, calendarEventChange.getStartTime());
                this.alarmManager.removeRemindersFrom(n, calendarEventChange.getStartTime());
            }
            writableDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            QMLog.log(6, "QMCalendarManager", Log.getStackTraceString(ex));
        } finally {
            writableDatabase.endTransaction();
        }
        // Remote work starts only after the transaction ends. A series that was cut or had an
        // occurrence cancelled is sent as an update; a whole-event delete runs DeleteEventTask.
        if (event != null) {
            final int accountId = event.getAccountId();
            if (needsUpdate) {
                this.updateEventByProtocol(AccountManager.getInstance().getAccountList().getAccountById(accountId), this.getFolder(accountId, event.getFolderId()), event);
            } else {
                AsyncExecutor.runInBackground(new DeleteEventTask(this, event));
            }
        }
        this.refreshEventCache();
        notifyScheduleUpdate(null, 0L);
    }

    /**
     * A non-recurring event updates its row. Type 0 turns this occurrence into an exception. Any
     * other type updates the whole series from the first instance, or else splits the series into
     * an old part and a new event. In every branch the original id is marked 1 before commit.
     */
    public final void modifyEvent(final CalendarEvent calendarEvent, final int n, final CalendarEventChange calendarEventChange) {
        CalendarEvent eventById = null;
        QMLog.log(4, "QMCalendarManager", "modifyEvent id:" + calendarEvent.getId() + " modifyType:" + n);
        final long id = calendarEvent.getId();
        final SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
        writableDatabase.beginTransactionNonExclusive();
        CalendarEvent newEvent = null;
        CalendarException exceptionAt = null;
        try {
            if (!calendarEvent.isRecurring()) {
                calendarEvent.setModifyTime(System.currentTimeMillis());
                CalendarDatabase.updateEvent(writableDatabase, calendarEvent);
                this.eventCache.removeInstance(calendarEvent.getId(), calendarEventChange.getStartTime(), calendarEventChange.getEndTime());
                this.alarmManager.removeReminders(calendarEvent.getId());
            } else if (n == 0) {
                if (calendarEvent.getExceptions() == null || calendarEvent.getExceptions().size() == 0) {
                    // With no exceptions yet, a new exception is stored and registered, and its id
                    // is written back to the change object.
                    exceptionAt = createException(calendarEvent, calendarEventChange.getStartTime());
                    CalendarDatabase.insertException(writableDatabase, exceptionAt);
                    putException(calendarEvent, exceptionAt);
                    calendarEventChange.setExceptionId(exceptionAt.getId());
                } else {
                    exceptionAt = getExceptionAt(calendarEvent, CalendarException.parseOriginalTime(calendarEventChange.getOriginalTimeText()));
                    if (exceptionAt != null) {
                        // An existing exception for that occurrence takes the edited fields of the
                        // event and is updated in place.
                        copyEventToException(exceptionAt, calendarEvent);
                        CalendarDatabase.updateException(writableDatabase, exceptionAt);
                    } else {
                        exceptionAt = createException(calendarEvent, calendarEventChange.getStartTime());
                        CalendarDatabase.insertException(writableDatabase, exceptionAt);
                        putException(calendarEvent, exceptionAt);
                        calendarEventChange.setExceptionId(exceptionAt.getId());
                    }
                }
                this.eventCache.removeInstance(calendarEvent.getId(), calendarEventChange.getStartTime(), calendarEventChange.getEndTime());
                this.alarmManager.removeReminderAt(calendarEvent.getId(), calendarEventChange.getStartTime());
                calendarEvent.setModifyTime(System.currentTimeMillis());
            } else {
                eventById = this.getEventById(id);
                if (CalendarFilterUtil.isFirstInstance(eventById, calendarEventChange)) {
                    calendarEvent.setModifyTime(System.currentTimeMillis());
                    CalendarDatabase.updateEvent(writableDatabase, calendarEvent);
                } else {
                    // The series is cut before this instance and the edited part becomes a new event
                    final long until = CalendarFilterUtil.getUntilTime(eventById, calendarEventChange);
                    eventById.setUntil(until);
                    CalendarDatabase.updateEventUntil(writableDatabase, id, until);
                    this.splitExceptionsAfter(eventById, until);
                    // Create time and uid are reset before the id is computed, so the new event
                    // gets an id distinct from the series it was split from.
                    calendarEvent.setCreateTime(calendarEvent.getOriginalTime());
                    calendarEvent.setUid(CalendarEvent.createUid(calendarEvent));
                    calendarEvent.setId(CalendarEvent.createId(calendarEvent));
                    calendarEvent.setOfflineOptType(3);
                    this.database.saveEvent(writableDatabase, calendarEvent);
                    // Records which series the new event was split from and at which occurrence
                    // start.
                    CalendarDatabase.linkSplitEvent(writableDatabase, id, calendarEvent.getId(), calendarEventChange.getStartTime());
                    newEvent = this.getEventById(calendarEvent.getId());
                }
                this.eventCache.removeFrom(id, calendarEventChange.getStartTime());
                this.alarmManager.removeRemindersFrom(id, calendarEventChange.getStartTime());
            }
            // The edited series is marked for update; after a split the new event keeps type 3.
            CalendarDatabase.updateEventOptType(writableDatabase, id, 1);
            writableDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            QMLog.log(6, "QMCalendarManager", Log.getStackTraceString(ex));
        } finally {
            writableDatabase.endTransaction();
        }
        // The split branch is the only one that sets newEvent and it always sets eventById too, so
        // eventById is non-null here.
        if (newEvent != null) {
            this.addEventByProtocol(newEvent);
            this.notifyEventUpdated(eventById.getId());
            this.eventCache.updateEvent(newEvent);
            this.alarmManager.addReminder(newEvent);
        } else {
            this.notifyEventUpdated(calendarEvent.getId());
            if (exceptionAt != null) {
                this.eventCache.updateException(calendarEvent, exceptionAt);
            } else {
                this.eventCache.updateEvent(calendarEvent);
            }
            this.alarmManager.addReminder(calendarEvent);
        }
        this.refreshEventCache();
    }

    /**
     * Unlike modifyEvent, the whole event is replaced, and the cache and reminders are rebuilt
     * inside the transaction. No remote call is made here; the event is only marked 1.
     */
    public final void updateCalendarEvent(final CalendarEvent calendarEvent) {
        QMLog.log(4, "QMCalendarManager", "updateCalenderEvent id:" + calendarEvent.getId());
        final SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
        writableDatabase.beginTransactionNonExclusive();
        try {
            calendarEvent.setModifyTime(System.currentTimeMillis());
            CalendarDatabase.updateEvent(writableDatabase, calendarEvent);
            this.eventCache.removeEvent(calendarEvent.getId());
            this.alarmManager.removeReminders(calendarEvent.getId());
            CalendarDatabase.updateEventOptType(writableDatabase, calendarEvent.getId(), 1);
            this.notifyEventUpdated(calendarEvent.getId());
            this.eventCache.updateEvent(calendarEvent);
            this.alarmManager.addReminder(calendarEvent);
            writableDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            QMLog.log(6, "QMCalendarManager", Log.getStackTraceString(ex));
        } finally {
            writableDatabase.endTransaction();
        }
        this.refreshEventCache();
    }

    /**
     * The first attendee whose email exactly equals the account email gets status 2, 3 or 4 when n
     * is one of those; other n leave statuses unchanged. The attendees, the status and offline
     * type 2 are written even when the account is null. Only protocol types 1 and 2 start a remote
     * task.
     */
    public final void updateAppointmentStatus(final CalendarEvent calendarEvent, final int n) {
        QMLog.log(4, "QMCalendarManager", "updateAppointmentStatus id:" + calendarEvent.getId() + " appointmentType:" + n);
        final int protocolType = this.protocolManager.getProtocolType(calendarEvent.getAccountId());
        final Account account = AccountManager.getInstance().getAccountList().getAccountById(calendarEvent.getAccountId());
        final CalendarFolder folder = this.getFolder(calendarEvent.getAccountId(), calendarEvent.getFolderId());
        final ArrayList<AttendeeEntity> attendees = calendarEvent.getAttendees();
        if (attendees != null && account != null) {
            final Iterator<AttendeeEntity> iterator = attendees.iterator();
            while (iterator.hasNext()) {
                final AttendeeEntity attendeeEntity = iterator.next();
                if (attendeeEntity.getEmail() != null && attendeeEntity.getEmail().equals(account.getEmail())) {
                    switch (n) {
                        case 2: {
                            attendeeEntity.setStatus(2);
                            break;
                        }
                        case 3: {
                            attendeeEntity.setStatus(3);
                            break;
                        }
                        case 4: {
                            attendeeEntity.setStatus(4);
                            break;
                        }
                    }
                    break;
                }
            }
        }
        this.database.saveAttendees(this.database.getWritableDatabase(), calendarEvent.getAttendees(), calendarEvent.getId());
        CalendarDatabase.updateAppointmentStatus(this.database.getWritableDatabase(), n, calendarEvent.getId());
        CalendarDatabase.updateEventOptType(this.database.getWritableDatabase(), calendarEvent.getId(), 2);
        if (protocolType == 1) {
            AsyncExecutor.runInBackground(new AppointmentKindOneTask(this, n, calendarEvent, account, folder));
        } else if (protocolType == 2) {
            AsyncExecutor.runInBackground(new AppointmentKindTwoTask(this, calendarEvent, folder, account));
        }
    }

    /**
     * Watchers get a start signal. With no folders, they get the completion signal at once.
     * Otherwise EventSyncCallback receives the set of folder ids and the account, and each folder
     * load reports to it.
     */
    public final void syncIcs(final Account account) {
        QMWatcherCenter.triggerCalendarSyncICSStart(account.getId());
        final Map<Integer, CalendarFolder> folderMap = this.getFolderMap(account.getId());
        if (folderMap == null || folderMap.isEmpty()) {
            QMWatcherCenter.triggerCalendarSyncICSComplete(account.getId());
            return;
        }
        final HashSet<Integer> set = new HashSet<Integer>();
        for (final Map.Entry<Integer, CalendarFolder> entry : folderMap.entrySet()) {
            set.add(entry.getValue().getId());
        }
        final EventSyncCallback eventSyncCallback = new EventSyncCallback(this, set, account);
        for (final Map.Entry<Integer, CalendarFolder> entry2 : folderMap.entrySet()) {
            this.loadFolderEvents(entry2.getValue(), account, eventSyncCallback);
        }
    }

    public final void loadAllEvents(final Account account) {
        QMWatcherCenter.triggerCalendarLoadAllEventBegin(account.getId());
        // Widget refresh is turned off for the whole load; this method turns it back on only on
        // the empty-folder path.
        WidgetRefresher.getInstance().setRefreshEnabled(false);
        final Map<Integer, CalendarFolder> folderMap = this.getFolderMap(account.getId());
        if (folderMap == null || folderMap.isEmpty()) {
            QMWatcherCenter.triggerCalendarLoadAllEventComplete(account.getId());
            WidgetRefresher.getInstance().setRefreshEnabled(true);
            return;
        }
        final HashSet<Integer> set = new HashSet<Integer>();
        for (final Map.Entry<Integer, CalendarFolder> entry : folderMap.entrySet()) {
            set.add(entry.getValue().getId());
        }
        final EventLoadCallback eventLoadCallback = new EventLoadCallback(this, set, account);
        for (final Map.Entry<Integer, CalendarFolder> entry2 : folderMap.entrySet()) {
            this.loadFolderEvents(entry2.getValue(), account, eventLoadCallback);
        }
    }

    public final void loadFolderEvents(final CalendarFolder calendarFolder, final Account account, final EventLoadListener eventLoadListener) {
        // A running marker per folder prevents parallel loads of one folder. A call that finds it
        // set reports completion to its listener at once, so counting listeners still finish.
        final String string = "load_calendar_event" + calendarFolder.getId();
        if (StatisticsReporter.isRunning(string)) {
            if (eventLoadListener != null) {
                eventLoadListener.onComplete(calendarFolder.getId());
            }
            return;
        }
        StatisticsReporter.markRunning(string);
        QMLog.log(4, "QMCalendarManager", "loadEventList folderId:" + calendarFolder.getId() + " name:" + calendarFolder.getName());
        QMWatcherCenter.triggerCalendarLoadEventProcess(account.getId(), calendarFolder.getId());
        final CallbackGroup subCall = new CallbackGroup();
        subCall.setCallback(new EventLoadBeginCallback(this, calendarFolder, string));
        subCall.setCallback(new EventLoadSuccessCallback(this, calendarFolder, string, account, eventLoadListener));
        subCall.setCallback(new EventLoadFailCallback(this, calendarFolder, string, account, eventLoadListener));
        // Depending on a check of the folder path, the folder's stored event ids are attached to
        // it before the protocol load.
        if (!org.apache.commons.b.h.q(calendarFolder.getPath())) {
            calendarFolder.setEventIds(CalendarDatabase.queryEventIdsByFolder(this.database.getReadableDatabase(), calendarFolder.getId()));
        }
        this.protocolManager.loadEvents(calendarFolder, account, subCall);
    }

    private void addEventByProtocol(final CalendarEvent calendarEvent) {
        QMLog.log(4, "QMCalendarManager", "addEventByProtocolMgr id:" + calendarEvent.getId() + " subject:" + calendarEvent.getSubject());
        AsyncExecutor.runInBackground(new AddEventTask(this, calendarEvent));
    }

    private void removeEventByProtocol(final Account account, final CalendarFolder calendarFolder, final CalendarEvent calendarEvent) {
        // Nothing is sent when the folder is null, and the event keeps whatever offline type it
        // has.
        if (calendarFolder != null) {
            QMLog.log(4, "QMCalendarManager", "doRemoveCalendarByProtocol id:" + calendarEvent.getId() + " subject:" + calendarEvent.getSubject());
            final CallbackGroup subCall = new CallbackGroup();
            subCall.setCallback(new RemoveEventSuccessCallback(this, calendarEvent));
            subCall.setCallback(new RemoveEventFailCallback(this, calendarEvent));
            this.protocolManager.removeEvent(account, calendarFolder, calendarEvent, subCall);
        }
    }

    private void notifyEventUpdated(final long n) {
        AsyncExecutor.runInBackground(new NotifyEventTask(this, n));
    }

    private void updateEventByProtocol(final Account account, final CalendarFolder calendarFolder, final CalendarEvent calendarEvent) {
        if (calendarFolder != null) {
            // Only events with response type 0 are sent. For any other response type the pending
            // operation type is cleared locally and nothing is sent.
            if (calendarEvent.getResponseType() == 0) {
                QMLog.log(4, "QMCalendarManager", "doUpdateCalendarByProtocol id:" + calendarEvent.getId() + " subject:" + calendarEvent.getSubject());
                final CallbackGroup subCall = new CallbackGroup();
                subCall.setCallback(new UpdateEventSuccessCallback(this, calendarEvent));
                subCall.setCallback(new UpdateEventFailCallback(this, calendarEvent, calendarFolder, account));
                // For accounts that need an all-day time zone, an all-day event with time zone 0
                // is changed to -540 before sending; this changes the event object itself.
                if (account != null && account.needsAllDayTimeZone() && calendarEvent.isAllDay() && calendarEvent.getTimeZone() == 0) {
                    calendarEvent.setTimeZone(-540);
                }
                this.protocolManager.updateEvent(account, calendarFolder, calendarEvent, subCall);
            } else {
                CalendarDatabase.clearEventOptType(this.database.getWritableDatabase(), calendarEvent.getId());
            }
        }
    }

    /**
     * A placeholder account with id 0 whose name and email are both the localized local-calendar
     * label.
     */
    public static Account createLocalAccount() {
        final Account account = new Account();
        account.setId(0);
        final String string = QMApplicationContext.sharedInstance().getString(R.string.calendar_local);
        account.setName(string);
        account.setEmail(string);
        return account;
    }

    public final void addPendingAccount(final Account account) {
        this.pendingAccountIds.add(account.getId());
    }

    /**
     * Does nothing while isEnabled is false. Otherwise the account leaves the pending set before
     * login starts, whatever the outcome.
     */
    public final void loginAccount(final Account account, final QMCalendarProtocolManager.LoginType loginType, final CallbackGroup callbackGroup) {
        if (QMCalendarManager.isEnabled) {
            final CallbackGroup subCall = new CallbackGroup();
            subCall.setCallback(new LoginSuccessCallback(this, account, callbackGroup));
            subCall.setCallback(new LoginFailCallback(this, account, callbackGroup));
            this.pendingAccountIds.remove(account.getId());
            this.protocolManager.login(account, loginType, subCall);
        }
    }

    /**
     * The config row goes before the protocol manager's copy, then folders, then the default
     * moves. A failure in any of these is logged, and the cache refresh, the notification,
     * clearing mail-side data and re-enabling widget refresh still run.
     */
    public final void logoutAccount(final Account account) {
        QMLog.log(4, "QMCalendarManager", "calendar logout email:" + account.getEmail());
        WidgetRefresher.getInstance().setRefreshEnabled(false);
        final int id = account.getId();
        try {
            CalendarDatabase.deleteAccountConfig(this.database.getWritableDatabase(), id);
            this.protocolManager.removeAccountConfig(id);
            this.deleteFoldersByAccountId(id);
            this.closeDefaultAccount(account);
        } catch (Exception ex) {
            QMLog.log(6, "QMCalendarManager", Log.getStackTraceString(ex));
        }
        this.eventCache.refresh();
        notifyScheduleUpdate(null, 0L);
        QMMailManager.getInstance().clearCalendarData(account.getId(), true);
        WidgetRefresher.getInstance().setRefreshEnabled(true);
    }

    public final void saveAccountConfig(final CalendarAccountConfig config) {
        CalendarDatabase.saveAccountConfig(this.database.getWritableDatabase(), config);
    }

    public final boolean isKindTwo(final int n) {
        final CalendarAccountConfig config = this.protocolManager.getAccountConfig(n);
        return config != null && config.getProtocol() == 2;
    }

    public final boolean isKindOne(final int n) {
        final CalendarAccountConfig config = this.protocolManager.getAccountConfig(n);
        return config != null && config.getProtocol() == 1;
    }

    /**
     * Returns false before initialize has created the protocol manager, instead of throwing.
     */
    public final boolean hasAccountConfig(final int n) {
        return this.protocolManager != null && this.protocolManager.getAccountConfig(n) != null;
    }

    /**
     * Removes the reminder of event n at time n2; nothing is added back here.
     */
    public final void updateAlarmTime(final long n, final long n2) {
        this.alarmManager.removeReminderAt(n, n2);
    }

    /**
     * Removes the reminders of event n from time n2 on; nothing is added back here.
     */
    public final void refreshAlarm(final long n, final long n2) {
        this.alarmManager.removeRemindersFrom(n, n2);
    }

    public final void updateEventCache(final long n, final long n2) {
        this.eventCache.removeInstanceAt(n, n2);
    }

    public final void updateEventCacheTime(final long n, final long n2) {
        this.eventCache.removeFrom(n, n2);
    }

    public final CalendarEventChange getEventInfo(final int n) {
        return this.database.queryEventInfo(this.database.getReadableDatabase(), n);
    }

    public final CalendarEventChange getEventInfoList(final int n) {
        return this.database.queryEventInfoList(this.database.getReadableDatabase(), n);
    }

    public final Cursor queryEventCursor(final Calendar calendar) {
        // The cache is queried with the fixed mode 1.
        return this.eventCache.queryCursor(calendar, 1);
    }

    public final CalendarEventChange readEventInfo(final Cursor cursor) {
        return this.database.readEventInfo(cursor);
    }

    public final void refreshEventCache() {
        this.eventCache.refresh();
    }

    public final boolean hasEventOnDay(final int n, final int n2, final int n3) {
        return this.eventCache.hasEvent(n, n2, n3);
    }

    public final ArrayList<CalendarWidgetItemInfo> getWidgetItems(final Calendar calendar) {
        return this.eventCache.getWidgetItems(calendar);
    }

    public final CalendarEvent getEventFromInfo(final CalendarEventChange calendarEventChange) {
        // Start and end are replaced by the times of the chosen instance, so a recurring event is
        // returned with the occurrence's times.
        final CalendarEvent event = this.database.queryEventByInfo(this.database.getReadableDatabase(), calendarEventChange);
        if (event != null) {
            event.setStartTime(calendarEventChange.getStartTime());
            event.setEndTime(calendarEventChange.getEndTime());
        }
        return event;
    }

    public static void registerScheduleWatcher(final ScheduleUpdateWatcher scheduleUpdateWatcher, final boolean b) {
        Watchers.bind(scheduleUpdateWatcher, b);
    }

    public static void notifyScheduleUpdate(final CalendarEvent calendarEvent, final long n) {
        Watchers.of(ScheduleUpdateWatcher.class).onUpdateCache(calendarEvent, n);
    }

    /**
     * Returns false instead of throwing when the database update fails.
     */
    public final boolean updateEventTimeSpan(final long n, final long n2) {
        final SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
        try {
            CalendarDatabase.updateEventTimeSpan(writableDatabase, n, n2);
            return true;
        } catch (Exception ex) {
            QMLog.log(6, "QMCalendarManager", Log.getStackTraceString(ex));
            return false;
        }
    }

    public final CalendarEvent getEventByIdWritable(final long n) {
        return this.database.queryEventById(this.database.getWritableDatabase(), n);
    }

    /**
     * Returns null when the query throws; the error is only logged.
     */
    public final CalendarEventChange getEventInfoFromDb(final long n) {
        final SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
        CalendarEventChange info = null;
        try {
            info = this.database.queryEventInfoById(writableDatabase, n);
        } catch (Exception ex) {
            QMLog.log(6, "QMCalendarManager", Log.getStackTraceString(ex));
        }
        return info;
    }

    /**
     * Stores and caches the event as given. No offline type is set and no remote call is made,
     * unlike createEvent.
     */
    public final void saveEventToDb(final CalendarEvent calendarEvent) {
        this.database.saveEvent(this.database.getWritableDatabase(), calendarEvent);
        this.eventCache.addEvent(calendarEvent);
        this.alarmManager.addReminder(calendarEvent);
    }

    public final void saveEvents(final ArrayList<CalendarEvent> list) {
        this.database.saveEvents(this.database.getWritableDatabase(), list);
        this.eventCache.addEvents(list);
        this.alarmManager.addReminders(list);
    }

    public final HashMap<String, Boolean> getSharedFolderStates() {
        return CalendarDatabase.querySharedFolderStates(this.database.getReadableDatabase());
    }

    /**
     * The instance is removed from the cache and reminders by its original start. Unless the
     * exception is a deletion and the series is stored, the cache gets the stored series with the
     * exception, and the passed event takes the series id before its reminder is added.
     */
    public final void saveExceptionEvent(final CalendarEvent calendarEvent, final CalendarException calendarException) {
        CalendarDatabase.insertException(this.database.getWritableDatabase(), calendarException);
        this.eventCache.removeInstanceAt(calendarException.getEventId(), calendarException.getOriginalStartTime());
        this.alarmManager.removeReminderAt(calendarException.getEventId(), calendarException.getOriginalStartTime());
        final CalendarEvent storedEvent = this.database.queryEvent(this.database.getReadableDatabase(), calendarException.getEventId());
        if (!calendarException.isDelete() && storedEvent != null) {
            calendarEvent.setId(calendarException.getEventId());
            this.eventCache.updateException(storedEvent, calendarException);
            this.alarmManager.addReminder(calendarEvent);
        }
    }

    public final void saveAttendee(final AttendeeEntity attendeeEntity, final long n) {
        CalendarDatabase.saveAttendee(this.database.getWritableDatabase(), attendeeEntity, n);
    }

    /**
     * Unlike removeFolder, this deletes the folder row itself and makes no remote call. The cache
     * entry is removed before the transaction.
     */
    public final void deleteFolderById(final int n, final int n2) {
        this.removeFolderFromCache(n, n2);
        final SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
        writableDatabase.beginTransactionNonExclusive();
        try {
            this.database.deleteFolder(writableDatabase, n2);
            writableDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            QMLog.log(6, "QMCalendarManager", Log.getStackTraceString(ex));
        } finally {
            writableDatabase.endTransaction();
        }
        this.eventCache.refresh();
        this.alarmManager.reload();
        notifyScheduleUpdate(null, 0L);
        Watchers.of(CalendarFolderDeleteWatcher.class).onSuccess(n2);
    }

    /**
     * Saves the whole event and marks it 1, but makes no remote call. A null event is only logged.
     */
    public final void updateLocalEvent(final CalendarEvent calendarEvent) {
        final SQLiteDatabase writableDatabase = this.database.getWritableDatabase();
        if (calendarEvent == null) {
            QMLog.log(6, "QMCalendarManager", "updateLocalCalenderEvent event is null");
        } else {
            writableDatabase.beginTransactionNonExclusive();
            try {
                calendarEvent.setModifyTime(System.currentTimeMillis());
                this.database.saveEvent(writableDatabase, calendarEvent);
                this.eventCache.removeEvent(calendarEvent.getId());
                this.alarmManager.removeReminders(calendarEvent.getId());
                CalendarDatabase.updateEventOptType(writableDatabase, calendarEvent.getId(), 1);
                this.eventCache.updateEvent(calendarEvent);
                this.alarmManager.addReminder(calendarEvent);
                writableDatabase.setTransactionSuccessful();
            } catch (Exception ex) {
                QMLog.log(6, "QMCalendarManager", Log.getStackTraceString(ex));
            } finally {
                writableDatabase.endTransaction();
            }
            this.refreshEventCache();
        }
    }

    /**
     * Each creation type maps to one statistics event name, which is logged through DataCollector.
     */
    public static void logCreateEventType(final QMCalendarManager.CalendarCreateType calendarCreateType) {
        String s = null;
        switch (calendarCreateType) {
            case CREATE_MANUALLY: {
                s = "Event_Calendar_Create_Event";
                break;
            }
            case CREATE_BY_CONTENT_DETECT: {
                s = "Event_Calendar_Content_Detector_Create_Event";
                break;
            }
            case CREATE_BY_RELATED_MAIL: {
                s = "Event_Calendar_Relate_Mail";
                break;
            }
            case CREATE_BY_RELATED_NOTE: {
                s = "Event_Calendar_Relate_Note";
                break;
            }
        }
        if (s != null) {
            logEvent(s);
        }
    }

    public static void logEvent(final String s) {
        DataCollector.logEvent(s);
    }

    /**
     * Century years are leap only when divisible by 400: 1900 gives false, 2000 gives true, and
     * 2024 gives true by the divisible-by-4 rule.
     */
    public static boolean isLeapYear(final int n) {
        return (n % 100 == 0 && n % 400 == 0) || (n % 100 != 0 && n % 4 == 0);
    }

    /**
     * The month is one-based, 1 to 12; any value other than 2, 4, 6, 9 or 11 returns 31.
     */
    public static int getDaysInMonth(final boolean b, final int n) {
        if (n == 2) {
            return b ? 29 : 28;
        }
        if (n == 4 || n == 6 || n == 9 || n == 11) {
            return 30;
        }
        return 31;
    }

    /**
     * Builds one CalendarWeek entry per month, from the month of calendar through the month of
     * calendar2, and moves calendar to day 1. Each day carries its weekday index, lunar text when
     * enabled, day info and, only when b is true, an event flag.
     */
    public final ArrayList<CalendarWeek> buildCalendarMonth(final Calendar calendar, final Calendar calendar2, final boolean b) {
        final ArrayList<CalendarWeek> list2 = new ArrayList<CalendarWeek>();
        final int value = calendar2.get(1);
        final int n = calendar2.get(2) + 1;
        calendar.set(5, 1);
        if (b) {
            // The background task is given calendar after it has been moved to day 1.
            AsyncExecutor.runInBackground(new DayCalendarTask(this, calendar));
        }
        final int weekStartDay = this.getWeekStartDay();
        // Field 7 is DAY_OF_WEEK, with Sunday as 1, so i runs 0 to 6 starting from Sunday.
        int i = calendar.get(7) - 1;
        // Leading offset of day 1 for the configured week start. With week start 1 and a month
        // starting on Wednesday (i = 3), k = (3 + 8 - 1) % 7 = 3.
        int k = (i + 8 - weekStartDay) % 7;
        int year = calendar.get(1);
        int month = calendar.get(2) + 1;
        int days = getDaysInMonth(isLeapYear(year), month);
        ArrayList<CalendarDay> list = null;
        int day = 1;
        do {
            if (list == null) {
                list = new ArrayList<CalendarDay>();
            }
            list.add(new CalendarDay(day, i,
                    this.isLunarShown() ? CalendarLunarUtil.getLunarText(year, month, day, i) : null,
                    this.eventCache.getDayInfo(year, month, day),
                    b ? this.eventCache.hasEvent(year, month, day) : false));
            ++day;
            // Each step wraps the weekday index, so after Saturday (6) comes Sunday (0).
            i = (i + 1) % 7;
            if (day > days) {
                // Row count for the month. With k = 3 and 31 days, ceil(34 / 7) = 5 weeks.
                final int weeks = (int)Math.ceil((k + days) * 1.0 / 7.0);
                list2.add(new CalendarWeek(year, month, list, weeks));
                day = 1;
                ++month;
                if (month > 12) {
                    month = 1;
                    ++year;
                }
                days = getDaysInMonth(isLeapYear(year), month);
                // The next month's offset comes from the weekday after the previous month's last
                // day.
                k = (i + 8 - weekStartDay) % 7;
                list = null;
            }
        } while (year < value || (year == value && month <= n));
        return list2;
    }

    public final CalendarDayInfo getDayInfo(final int n, final int n2, final int n3) {
        return this.eventCache.getDayInfo(n, n2, n3);
    }

    public final void onTimeZoneChanged() {
        QMLog.log(4, "QMCalendarManager", "handle time zone change!");
        // The static offset, the event cache and the alarm manager are all updated on a zone
        // change.
        QMCalendarManager.timeZoneOffsetSeconds = TimeZone.getDefault().getRawOffset() / 1000;
        this.eventCache.onTimeZoneChanged();
        this.alarmManager.onTimeZoneChanged();
    }

    /**
     * Read only by logCreateEventType, where each constant maps to its statistics event name.
     */
    public enum CalendarCreateType {
        CREATE_MANUALLY,
        CREATE_BY_CONTENT_DETECT,
        CREATE_BY_RELATED_MAIL,
        CREATE_BY_RELATED_NOTE;
    }
}
