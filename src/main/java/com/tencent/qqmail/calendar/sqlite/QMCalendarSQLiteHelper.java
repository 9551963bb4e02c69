/*
 * Wraps one SQLite database behind a single helper. For each table, private value builders and
 * cursor readers are paired column by column, and the public methods run plain SQL against a
 * database that the caller passes in, so transactions and the choice of handle stay with the
 * caller. Events, their exception and attendee rows, their schedule pieces and their reminders are
 * linked only by eventId, so removing an event in full takes both deleteEvent and
 * deleteEventDetails. The single-row tables (range, reminder window, settings) always use row id
 * 0.
 */
package com.tencent.qqmail.calendar.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tencent.moai.database.sqlite.SQLiteDatabase;
import com.tencent.moai.database.sqlite.SQLiteOpenHelper;
import com.tencent.qqmail.calendar.data.Attendee;
import com.tencent.qqmail.calendar.data.CalendarDefaultSettingData;
import com.tencent.qqmail.calendar.data.QMCalendarEvent;
import com.tencent.qqmail.calendar.data.QMCalendarFolder;
import com.tencent.qqmail.calendar.data.QMCalendarReminder;
import com.tencent.qqmail.calendar.data.QMCalendarShare;
import com.tencent.qqmail.calendar.data.QMSchedule;
import com.tencent.qqmail.calendar.data.RecurringException;
import com.tencent.qqmail.calendar.model.CalendarAccountConfig;
import com.tencent.qqmail.widget.model.CalendarWidgetItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The calendar's database: calendars (folders), events with their exceptions and attendees, the
 * day pieces of the occurrences (schedules) and the range they cover, reminders and their window,
 * shares, the accounts' calendar sign-ins and the settings. The first tables are those of
 * version 3500; QMCalendarSQLiteDatabaseUpgradeManager adds the rest step by step (s .. x).
 */
public class QMCalendarSQLiteHelper extends SQLiteOpenHelper {
    private static final String NAME = "QMCalendar";
    /**
     * The open helper compares this version with the one stored in the file; when it is higher it
     * calls onUpgrade with the stored number, which the upgrade manager then works from.
     */
    private static final int VERSION = 5330;
    /**
     * The version whose tables onCreate builds directly; a fresh install then upgrades from here
     * exactly as an old install would.
     */
    private static final int BASE_VERSION = 3500;

    /**
     * Table names are spliced into the SQL text rather than bound, so they must stay plain
     * identifiers.
     */
    private static final String FOLDER = "QM_CALENDAR_FOLDER";
    private static final String EVENT = "QM_CALENDAR_EVENT";
    private static final String EXCEPTION = "QM_CALENDAR_EXCEPTION";
    private static final String ATTENDEE = "QM_CALENDAR_ATTENDEE";
    private static final String SCHEDULE = "QM_CALENDAR_SCHEDULE";
    private static final String RANGE = "QM_CALENDAR_RANGE";
    private static final String REMINDER = "QM_CALENDAR_REMINDER";
    private static final String REMINDER_WINDOW = "QM_CALENDAR_REMINDER_WINDOW";
    private static final String SHARE = "QM_CALENDAR_SHARE";
    private static final String ACCOUNT_CONFIG = "QM_CALENDAR_ACCOUNT_CONFIG";
    private static final String SETTING = "QM_CALENDAR_SETTING";

    public QMCalendarSQLiteHelper(Context context, boolean persistent) {
        // With persistent false no name is passed, so nothing is written under the database name.
        super(context, persistent ? NAME : null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets these statements run on a database that already has the tables
        // without failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + FOLDER + " (id INTEGER PRIMARY KEY, accountId INTEGER,"
                + " accountName TEXT, accountType INTEGER, name TEXT, collectionId TEXT, parentId TEXT, type INTEGER,"
                + " syncKey TEXT, path TEXT, ctag TEXT, syncToken TEXT, identifier TEXT, color INTEGER,"
                + " createTime INTEGER, category INTEGER, ownerEmail TEXT, shareInfo TEXT, isShow INTEGER,"
                + " editable INTEGER, offlineType INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + EVENT + " (id INTEGER PRIMARY KEY, uid TEXT, accountId INTEGER,"
                + " folderId INTEGER, category INTEGER, subject TEXT, body TEXT, location TEXT, startTime INTEGER,"
                + " endTime INTEGER, createTime INTEGER, modifyTime INTEGER, allDay INTEGER, reminder INTEGER,"
                + " sensivity INTEGER, timezone TEXT, path TEXT, etag TEXT, svrId TEXT, recurrenceType INTEGER,"
                + " interval INTEGER, dayOfWeek INTEGER, dayOfMonth INTEGER, weekOfMonth INTEGER,"
                + " monthOfYear INTEGER, until INTEGER, lunar INTEGER, leapMonth INTEGER, relateType INTEGER,"
                + " relatedId TEXT, relateAccountId INTEGER, organizerEmail TEXT, organizerName TEXT,"
                + " responseType INTEGER, meetingStatus INTEGER, appointmentType INTEGER, offlineType INTEGER,"
                + " color INTEGER, splitFrom INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + EXCEPTION + " (id TEXT PRIMARY KEY, eventId INTEGER,"
                + " originalStartTime INTEGER, isDelete INTEGER, allDay INTEGER, startTime INTEGER, endTime INTEGER,"
                + " subject TEXT, location TEXT, body TEXT, reminder INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + ATTENDEE + " (eventId INTEGER, email TEXT, name TEXT,"
                + " type INTEGER, status INTEGER, PRIMARY KEY (eventId, email))");
        // Starting the upgrade at BASE_VERSION builds every later table with the same code that an
        // upgrading install runs, so both kinds of install end up with one schema.
        new QMCalendarSQLiteDatabaseUpgradeManager().upgrade(this, db, BASE_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // newVersion is not passed on; the manager works from oldVersion alone.
        new QMCalendarSQLiteDatabaseUpgradeManager().upgrade(this, db, oldVersion);
    }

    // 5000: the day pieces of occurrences and the range they cover
    public void createScheduleTables(SQLiteDatabase db) {
        // Pieces carry their own copies of subject, location, category and color, so a change to
        // any of these on an event must also be written here; updateEventColor does this for
        // color.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SCHEDULE + " (id INTEGER PRIMARY KEY, eventId INTEGER,"
                + " exceptionId TEXT, startTime INTEGER, endTime INTEGER, originalStart INTEGER, originalEnd INTEGER,"
                + " dateInt INTEGER, subject TEXT, location TEXT, allDay INTEGER, relateType INTEGER,"
                + " category INTEGER, color INTEGER)");
        // Holds at most one row, id 0, which is written by saveRange and read by readLoadedRange.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + RANGE + " (id INTEGER PRIMARY KEY, start INTEGER, end INTEGER)");
    }

    // 5200: reminders and the window they are built for
    public void createReminderTables(SQLiteDatabase db) {
        // Both eventStartTime and startTime are kept; the reminder deletes below match on
        // startTime and remindTime, not on eventStartTime.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + REMINDER + " (id INTEGER PRIMARY KEY, accountId INTEGER,"
                + " folderId INTEGER, eventId INTEGER, subject TEXT, eventStartTime INTEGER, startTime INTEGER,"
                + " remindTime INTEGER)");
        // Holds at most one row, id 0; see queryReminderWindowEnd.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + REMINDER_WINDOW + " (id INTEGER PRIMARY KEY, windowEnd INTEGER)");
    }

    // 5201: the people a calendar is shared with
    public void createShareTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SHARE + " (id INTEGER PRIMARY KEY, folderId INTEGER,"
                + " email TEXT, name TEXT, state INTEGER)");
    }

    // 5202 and 5330: the lookups by time and by event
    public void createIndexes(SQLiteDatabase db) {
        // The event index serves queryEventList's tests on startTime and until; the two schedule
        // indexes serve the time-ordered piece queries and the deletes by eventId.
        db.execSQL("CREATE INDEX IF NOT EXISTS QM_CALENDAR_EVENT_TIME ON " + EVENT + " (startTime, until)");
        db.execSQL("CREATE INDEX IF NOT EXISTS QM_CALENDAR_SCHEDULE_TIME ON " + SCHEDULE + " (startTime)");
        db.execSQL("CREATE INDEX IF NOT EXISTS QM_CALENDAR_SCHEDULE_EVENT ON " + SCHEDULE + " (eventId)");
    }

    // 5203: the accounts' calendar sign-ins
    public void createAccountConfigTable(SQLiteDatabase db) {
        // accountId is the key, so each account has one config row. A second save for the same
        // account replaces the first whatever its protocol, and the id column is kept only as
        // data.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + ACCOUNT_CONFIG + " (accountId INTEGER PRIMARY KEY, id INTEGER,"
                + " protocol INTEGER, host TEXT, ssl INTEGER, password TEXT, protocolVersion TEXT, policyKey TEXT,"
                + " syncKey TEXT, principalPath TEXT, homePath TEXT, syncToken TEXT, syncTime INTEGER,"
                + " state INTEGER, originalState INTEGER)");
    }

    // 5210: the settings
    public void createSettingTable(SQLiteDatabase db) {
        // Holds a single row with id 0, which getDefaultSetting reads and saveDefaultSetting
        // writes.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SETTING + " (id INTEGER PRIMARY KEY, defaultAccountId INTEGER,"
                + " defaultFolderId INTEGER, defaultRemindTime INTEGER, defaultAllDayRemindTime INTEGER,"
                + " defaultReminderMinutes INTEGER, defaultViewMode INTEGER, weekStartDay INTEGER,"
                + " defaultTimeValue INTEGER, timeRangeStart INTEGER, timeRangeEnd INTEGER, lunar INTEGER,"
                + " sync INTEGER, syncTime INTEGER, conversionTime INTEGER, clearTime INTEGER)");
    }

    public void resetTables(SQLiteDatabase db) {
        // Drops every piece and the loaded range together, so the range never claims pieces that
        // are gone; events, exceptions, attendees and reminders are left alone.
        db.delete(SCHEDULE, null, null);
        db.delete(RANGE, null, null);
    }

    /**
     * Turns each value into bind text with String.valueOf, so args(7, "a") gives {"7", "a"}. A
     * null value becomes the four letters null and matches only that text, never SQL NULL.
     */
    private static String[] args(Object... values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }

    /**
     * Looks the column up by name on every call; a missing column throws IllegalArgumentException
     * instead of reading a wrong index.
     */
    private static String text(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    private static long number(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * Any nonzero number reads as true, so both 1 and 2 give true.
     */
    private static boolean flag(Cursor cursor, String column) {
        return number(cursor, column) != 0;
    }

    /**
     * Reads only the first column of each row, as a long, and closes the cursor even when reading
     * throws. Callers use it for ids and also for dateInt and time columns.
     */
    private static ArrayList<Long> ids(SQLiteDatabase db, String sql, String[] args) {
        ArrayList<Long> result = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                result.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    // ---- folders

    private static ContentValues values(QMCalendarFolder folder) {
        // Each key names a FOLDER column, and readFolder reads the same names back, so a new
        // column has to be added in both places.
        ContentValues values = new ContentValues();
        values.put("id", folder.getId());
        values.put("accountId", folder.getAccountId());
        values.put("accountName", folder.getAccountName());
        values.put("accountType", folder.getAccountType());
        values.put("name", folder.getName());
        values.put("collectionId", folder.getCollectionId());
        values.put("parentId", folder.getParentId());
        values.put("type", folder.getType());
        values.put("syncKey", folder.getSyncKey());
        values.put("path", folder.getPath());
        values.put("ctag", folder.getCtag());
        values.put("syncToken", folder.getSyncToken());
        values.put("identifier", folder.getIdentifier());
        values.put("color", folder.getColor());
        values.put("createTime", folder.getCreateTime());
        values.put("category", folder.getCategory());
        values.put("ownerEmail", folder.getOwnerEmail());
        values.put("shareInfo", folder.getShareInfo());
        values.put("isShow", folder.isShow() ? 1 : 0);
        values.put("editable", folder.isEditable() ? 1 : 0);
        values.put("offlineType", folder.getOffLineOptType());
        return values;
    }

    private static QMCalendarFolder readFolder(Cursor cursor) {
        QMCalendarFolder folder = new QMCalendarFolder();
        // Numbers are read as longs and cast to int, which keeps the low 32 bits; values written
        // from ints come back unchanged.
        folder.setId((int) number(cursor, "id"));
        folder.setAccountId((int) number(cursor, "accountId"));
        folder.setAccountName(text(cursor, "accountName"));
        folder.setAccountType((int) number(cursor, "accountType"));
        folder.setName(text(cursor, "name"));
        folder.setCollectionId(text(cursor, "collectionId"));
        folder.setParentId(text(cursor, "parentId"));
        folder.setType((int) number(cursor, "type"));
        folder.setSyncKey(text(cursor, "syncKey"));
        folder.setPath(text(cursor, "path"));
        folder.setCtag(text(cursor, "ctag"));
        folder.setSyncToken(text(cursor, "syncToken"));
        folder.setIdentifier(text(cursor, "identifier"));
        folder.setColor((int) number(cursor, "color"));
        folder.setCreateTime(number(cursor, "createTime"));
        folder.setCategory((int) number(cursor, "category"));
        folder.setOwnerEmail(text(cursor, "ownerEmail"));
        folder.setShareInfo(text(cursor, "shareInfo"));
        folder.setIsShow(flag(cursor, "isShow"));
        folder.setEditable(flag(cursor, "editable"));
        folder.setOffLineOptType((int) number(cursor, "offlineType"));
        return folder;
    }

    private static ArrayList<QMCalendarFolder> folders(SQLiteDatabase db, String where, String[] args) {
        ArrayList<QMCalendarFolder> result = new ArrayList<>();
        // where may be null to select every row, and args must match its placeholders. Rows come
        // sorted by createTime, oldest first.
        Cursor cursor = db.rawQuery("SELECT * FROM " + FOLDER + (where == null ? "" : " WHERE " + where)
                + " ORDER BY createTime", args);
        try {
            while (cursor.moveToNext()) {
                result.add(readFolder(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public ArrayList<QMCalendarFolder> getAllFolders(SQLiteDatabase db) {
        return folders(db, null, null);
    }

    /**
     * The calendars with a change still to send (1 update, 3 add, 4 remove).
     */
    public ArrayList<QMCalendarFolder> getOfflineFolders(SQLiteDatabase db) {
        return folders(db, "offlineType != 0", null);
    }

    public void saveFolder(SQLiteDatabase db, QMCalendarFolder folder) {
        // REPLACE on the id key deletes any clashing row and inserts the new one, so every column
        // is rewritten from the folder object.
        db.replace(FOLDER, values(folder));
    }

    private void updateFolder(SQLiteDatabase db, int folderId, String column, Object value) {
        // column is spliced into the SQL, so callers pass only the fixed names below; the value
        // and the id are bound.
        db.execSQL("UPDATE " + FOLDER + " SET " + column + " = ? WHERE id = ?", new Object[]{value, folderId});
    }

    public void updateFolderName(SQLiteDatabase db, int folderId, String name) {
        updateFolder(db, folderId, "name", name);
    }

    public void updateFolderShow(SQLiteDatabase db, int folderId, boolean isShow) {
        updateFolder(db, folderId, "isShow", isShow ? 1 : 0);
    }

    public void updateFolderColor(SQLiteDatabase db, int folderId, int color) {
        updateFolder(db, folderId, "color", color);
    }

    public void updateFolderCategory(SQLiteDatabase db, int folderId, int category) {
        updateFolder(db, folderId, "category", category);
    }

    public void updateFolderShareInfo(SQLiteDatabase db, int folderId, String shareInfo) {
        updateFolder(db, folderId, "shareInfo", shareInfo);
    }

    public void updateFolderOfflineOptType(SQLiteDatabase db, int folderId, int type) {
        updateFolder(db, folderId, "offlineType", type);
    }

    public void updateFolderSyncKey(SQLiteDatabase db, int folderId, String syncKey) {
        updateFolder(db, folderId, "syncKey", syncKey);
    }

    public void updateFolderSyncToken(SQLiteDatabase db, int folderId, String syncToken) {
        updateFolder(db, folderId, "syncToken", syncToken);
    }

    /**
     * Removes a calendar with its events and their details, pieces and reminders, and its shares.
     */
    public void deleteFolder(SQLiteDatabase db, int folderId) {
        // Events go first while their folderId still points at this folder, because
        // deleteEventsByFolderId finds them by that id; the folder row goes last.
        deleteEventsByFolderId(db, folderId);
        db.delete(SHARE, "folderId = ?", args(folderId));
        db.delete(FOLDER, "id = ?", args(folderId));
    }

    public void deleteFolders(SQLiteDatabase db, List<Integer> folderIds) {
        for (int folderId : folderIds) {
            deleteFolder(db, folderId);
        }
    }

    public void deleteFoldersByAccountId(SQLiteDatabase db, int accountId) {
        // All ids are gathered into a list before any delete runs, so no delete runs against an
        // open cursor over FOLDER; each id is cast back to int for deleteFolder.
        for (long folderId : ids(db, "SELECT id FROM " + FOLDER + " WHERE accountId = ?", args(accountId))) {
            deleteFolder(db, (int) folderId);
        }
    }

    // ---- events

    private static ContentValues values(QMCalendarEvent event) {
        ContentValues values = new ContentValues();
        // color and splitFrom are not among these keys. That is why insertEvent saves and restores
        // them around its REPLACE, and why updateEvent leaves them as they are.
        values.put("id", event.getId());
        values.put("uid", event.getUid());
        values.put("accountId", event.getAccountId());
        values.put("folderId", event.getCalderFolderId());
        values.put("category", event.getCategory());
        values.put("subject", event.getSubject());
        values.put("body", event.getBody());
        values.put("location", event.getLocation());
        values.put("startTime", event.getStartTime());
        values.put("endTime", event.getEndTime());
        values.put("createTime", event.getCreateTime());
        values.put("modifyTime", event.getModifyTime());
        values.put("allDay", event.isAllDay() ? 1 : 0);
        values.put("reminder", event.getReminder());
        values.put("sensivity", event.getSensivity());
        values.put("timezone", event.getTimezone());
        values.put("path", event.getPath());
        values.put("etag", event.geteTag());
        values.put("svrId", event.getSvrId());
        values.put("recurrenceType", event.getRecurrenceType());
        values.put("interval", event.getInterval());
        values.put("dayOfWeek", event.getDayOfWeek());
        values.put("dayOfMonth", event.getDayOfMonth());
        values.put("weekOfMonth", event.getWeekOfMonth());
        values.put("monthOfYear", event.getMonthOfYear());
        values.put("until", event.getUntil());
        values.put("lunar", event.isLunarCalendar() ? 1 : 0);
        values.put("leapMonth", event.isLeapMonth() ? 1 : 0);
        values.put("relateType", event.getRelateType());
        values.put("relatedId", event.getRelatedId());
        values.put("relateAccountId", event.getRelateAccountId());
        values.put("organizerEmail", event.getOrganizerEmail());
        values.put("organizerName", event.getOrganizerName());
        values.put("responseType", event.getResponseType());
        values.put("meetingStatus", event.getMeetingStatus());
        values.put("appointmentType", event.getAppointmentType());
        values.put("offlineType", event.getOffLineOptType());
        return values;
    }

    private static QMCalendarEvent readEvent(Cursor cursor) {
        // Reads back every column that values(event) writes; color and splitFrom are not read into
        // the event.
        QMCalendarEvent event = new QMCalendarEvent();
        event.setId(number(cursor, "id"));
        event.setUid(text(cursor, "uid"));
        event.setAccountId((int) number(cursor, "accountId"));
        event.setCalderFolderId((int) number(cursor, "folderId"));
        event.setCategory((int) number(cursor, "category"));
        event.setSubject(text(cursor, "subject"));
        event.setBody(text(cursor, "body"));
        event.setLocation(text(cursor, "location"));
        event.setStartTime(number(cursor, "startTime"));
        event.setEndTime(number(cursor, "endTime"));
        event.setCreateTime(number(cursor, "createTime"));
        event.setModifyTime(number(cursor, "modifyTime"));
        event.setIsAllDay(flag(cursor, "allDay"));
        event.setReminder((int) number(cursor, "reminder"));
        event.setSensivity((int) number(cursor, "sensivity"));
        event.setTimezone(text(cursor, "timezone"));
        event.setPath(text(cursor, "path"));
        event.seteTag(text(cursor, "etag"));
        event.setSvrId(text(cursor, "svrId"));
        event.setRecurrenceType((int) number(cursor, "recurrenceType"));
        event.setInterval((int) number(cursor, "interval"));
        event.setDayOfWeek((int) number(cursor, "dayOfWeek"));
        event.setDayOfMonth((int) number(cursor, "dayOfMonth"));
        event.setWeekOfMonth((int) number(cursor, "weekOfMonth"));
        event.setMonthOfYear((int) number(cursor, "monthOfYear"));
        event.setUntil(number(cursor, "until"));
        event.setIsLunarCalendar(flag(cursor, "lunar"));
        event.setLeapMonth(flag(cursor, "leapMonth"));
        event.setRelateType((int) number(cursor, "relateType"));
        event.setRelatedId(text(cursor, "relatedId"));
        event.setRelateAccountId((int) number(cursor, "relateAccountId"));
        event.setOrganizerEmail(text(cursor, "organizerEmail"));
        event.setOrganizerName(text(cursor, "organizerName"));
        event.setResponseType((int) number(cursor, "responseType"));
        event.setMeetingStatus((int) number(cursor, "meetingStatus"));
        event.setAppointmentType((int) number(cursor, "appointmentType"));
        event.setOffLineOptType((int) number(cursor, "offlineType"));
        return event;
    }

    /**
     * The events the query finds; with details, each with its exceptions (as a list and by the
     * day of their original start) and attendees.
     */
    private ArrayList<QMCalendarEvent> events(SQLiteDatabase db, String where, String[] args, boolean details) {
        ArrayList<QMCalendarEvent> result = new ArrayList<>();
        // Unlike folders, where cannot be null here. Rows are read in whatever order SQLite
        // returns them.
        Cursor cursor = db.rawQuery("SELECT * FROM " + EVENT + " WHERE " + where, args);
        try {
            while (cursor.moveToNext()) {
                result.add(readEvent(cursor));
            }
        } finally {
            cursor.close();
        }
        // Details are loaded only after the event cursor is closed, so each event's further
        // queries never overlap it.
        if (details) {
            for (QMCalendarEvent event : result) {
                readDetails(db, event);
            }
        }
        return result;
    }

    private QMCalendarEvent event(SQLiteDatabase db, String where, String[] args) {
        ArrayList<QMCalendarEvent> result = events(db, where, args, true);
        // Returns the first matching row, with its details, or null. With no ORDER BY, which row
        // comes first among several matches is left to SQLite.
        return result.isEmpty() ? null : result.get(0);
    }

    private void readDetails(SQLiteDatabase db, QMCalendarEvent event) {
        // Exceptions are read in originalStartTime order. The map keys each one by the date int of
        // its original start, so when two exceptions fall on one day both stay in the list but
        // only the later one stays in the map.
        Cursor cursor = db.rawQuery("SELECT * FROM " + EXCEPTION + " WHERE eventId = ? ORDER BY originalStartTime",
                args(event.getId()));
        try {
            // With no rows the setters are not called, and the event keeps the values it was built
            // with.
            if (cursor.getCount() > 0) {
                ArrayList<RecurringException> exceptions = new ArrayList<>();
                HashMap<Integer, RecurringException> map = new HashMap<>();
                while (cursor.moveToNext()) {
                    RecurringException exception = readException(cursor);
                    exceptions.add(exception);
                    map.put(com.tencent.qqmail.calendar.util.CalendarUtils.toDateIntFromMillis(exception.getOriginalStartTime()), exception);
                }
                event.setExceptions(exceptions);
                event.setExceptionHashMap(map);
            }
        } finally {
            cursor.close();
        }
        // Attendees come in no fixed order, and setAttendees also runs only when rows exist.
        cursor = db.rawQuery("SELECT * FROM " + ATTENDEE + " WHERE eventId = ?", args(event.getId()));
        try {
            if (cursor.getCount() > 0) {
                ArrayList<Attendee> attendees = new ArrayList<>();
                while (cursor.moveToNext()) {
                    Attendee attendee = new Attendee();
                    attendee.setEmail(text(cursor, "email"));
                    attendee.setName(text(cursor, "name"));
                    attendee.setType((int) number(cursor, "type"));
                    attendee.setStatus((int) number(cursor, "status"));
                    attendees.add(attendee);
                }
                event.setAttendees(attendees);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Writes the event (replacing a stored one with its id) with its exceptions and attendees.
     */
    public void insertEvent(SQLiteDatabase db, QMCalendarEvent event) {
        // The kept values are read before the REPLACE because REPLACE deletes the old row, and
        // values(event) has no color or splitFrom, so the new row would hold NULL in both.
        Object[] kept = keptColumns(db, event.getId());
        db.replace(EVENT, values(event));
        if (kept != null) {
            // Writes the old color and splitFrom back; kept is {color, splitFrom, id}, in the
            // order of the placeholders.
            db.execSQL("UPDATE " + EVENT + " SET color = ?, splitFrom = ? WHERE id = ?", kept);
        }
        // Exceptions and attendees are written with REPLACE on their keys, and stored rows that
        // are missing from the event are not removed here. updateEventByUid clears them first for
        // that reason.
        if (event.getExceptions() != null) {
            for (RecurringException exception : event.getExceptions()) {
                // Each exception is given this event's id before it is written, so it is stored
                // under this event whatever eventId it carried.
                exception.setEventId(event.getId());
                insertException(db, exception);
            }
        }
        saveAttendees(db, event.getAttendees(), event.getId());
    }

    private static Object[] keptColumns(SQLiteDatabase db, long eventId) {
        // Returns null when no row has this id, as for a new event; otherwise a NULL column stays
        // null instead of turning into 0.
        Cursor cursor = db.rawQuery("SELECT color, splitFrom FROM " + EVENT + " WHERE id = ?", args(eventId));
        try {
            if (!cursor.moveToNext()) {
                return null;
            }
            return new Object[]{cursor.isNull(0) ? null : cursor.getLong(0),
                    cursor.isNull(1) ? null : cursor.getLong(1), eventId};
        } finally {
            cursor.close();
        }
    }

    public void insertEvents(SQLiteDatabase db, ArrayList<QMCalendarEvent> events) {
        for (QMCalendarEvent event : events) {
            // Each event runs its own lookup and REPLACE, and no transaction is opened here.
            insertEvent(db, event);
        }
    }

    public void updateEvent(SQLiteDatabase db, QMCalendarEvent event) {
        // Rewrites the columns of values(event) on the row with that id only. color and splitFrom
        // stay, and exceptions, attendees, pieces and reminders are not touched. No row is added
        // when the id is missing.
        db.update(EVENT, values(event), "id = ?", args(event.getId()));
    }

    /**
     * Writes a server's changed event over the stored one with its uid in its account.
     */
    public void updateEventByUid(SQLiteDatabase db, QMCalendarEvent event) {
        // Other rows with the same uid in the account are removed whole, while the event's own row
        // is kept for insertEvent, which preserves its color and splitFrom. For example, if rows 5
        // and 9 share uid U and the event has id 9, row 5 goes with its pieces, reminders and
        // details; row 9 loses its exceptions and attendees and is then rewritten.
        for (long id : ids(db, "SELECT id FROM " + EVENT + " WHERE uid = ? AND accountId = ?",
                args(event.getUid(), event.getAccountId()))) {
            if (id != event.getId()) {
                deleteEvent(db, id);
                deleteEventDetails(db, id);
            }
        }
        // Clearing the event's own exceptions and attendees first makes the stored set match the
        // incoming event, because insertEvent only adds and replaces rows.
        deleteEventDetails(db, event.getId());
        insertEvent(db, event);
    }

    /**
     * Removes stored copies (same id, or same uid in the account) of events about to be written.
     */
    public void deleteExistingEvents(SQLiteDatabase db, ArrayList<QMCalendarEvent> events) {
        for (QMCalendarEvent event : events) {
            // Matches either the id or the uid within the account, so a copy stored under another
            // id is removed too. Since the rows are deleted, a later insertEvent finds no color or
            // splitFrom to keep.
            ArrayList<Long> found = ids(db, "SELECT id FROM " + EVENT + " WHERE id = ? OR (uid = ? AND accountId = ?)",
                    args(event.getId(), event.getUid(), event.getAccountId()));
            for (long id : found) {
                deleteEvent(db, id);
                deleteEventDetails(db, id);
            }
        }
    }

    private void updateEvent(SQLiteDatabase db, long eventId, String column, Object value) {
        // column is spliced into the SQL, so only the fixed names used below should reach it; the
        // value and the id are bound.
        db.execSQL("UPDATE " + EVENT + " SET " + column + " = ? WHERE id = ?", new Object[]{value, eventId});
    }

    public void updateEventOfflineOptType(SQLiteDatabase db, long eventId, int type) {
        updateEvent(db, eventId, "offlineType", type);
    }

    public void clearEventOfflineOptType(SQLiteDatabase db, long eventId) {
        // 0 is the value that getOfflineEvents treats as nothing pending.
        updateEvent(db, eventId, "offlineType", 0);
    }

    public void updateEventSvrId(SQLiteDatabase db, QMCalendarEvent event) {
        updateEvent(db, event.getId(), "svrId", event.getSvrId());
    }

    public void updateEventPath(SQLiteDatabase db, QMCalendarEvent event) {
        // Path and ETag are two separate statements; they change together only if the caller wraps
        // them in one transaction.
        updateEvent(db, event.getId(), "path", event.getPath());
        updateEvent(db, event.getId(), "etag", event.geteTag());
    }

    public void updateEventColor(SQLiteDatabase db, long eventId, int color) {
        updateEvent(db, eventId, "color", color);
        // Pieces hold their own color, so they are updated as well; without this, the rows that
        // queryDaysCursor returns would keep the old color until the pieces were rebuilt.
        db.execSQL("UPDATE " + SCHEDULE + " SET color = ? WHERE eventId = ?", new Object[]{color, eventId});
    }

    public void updateEventStartTime(SQLiteDatabase db, long eventId, long startTime) {
        updateEvent(db, eventId, "startTime", startTime);
    }

    public void updateAppointmentType(SQLiteDatabase db, int appointmentType, long eventId) {
        updateEvent(db, eventId, "appointmentType", appointmentType);
    }

    public void setEventUntil(SQLiteDatabase db, long eventId, long until) {
        updateEvent(db, eventId, "until", until);
    }

    /**
     * Ends the series and every series split from it at until.
     */
    public void updateEventsUntil(SQLiteDatabase db, long eventId, long until) {
        // Reaches the series itself and the rows whose splitFrom equals eventId; every one of them
        // gets the same bound until.
        db.execSQL("UPDATE " + EVENT + " SET until = ? WHERE id = ? OR splitFrom = ?", new Object[]{until, eventId, eventId});
    }

    /**
     * Notes that newEventId continues eventId's series from startTime on.
     */
    public void linkSplitEvent(SQLiteDatabase db, long eventId, long newEventId, long startTime) {
        // Only newEventId's splitFrom is set. updateEventsUntil later finds this series through
        // it, and insertEvent keeps it when the event is rewritten.
        updateEvent(db, newEventId, "splitFrom", eventId);
    }

    /**
     * Removes the event with its day pieces and reminders; deleteEventDetails removes the rest.
     */
    public void deleteEvent(SQLiteDatabase db, long eventId) {
        // Three separate deletes, for the event row, its pieces and its reminders; a missing id
        // deletes nothing and raises no error.
        db.delete(EVENT, "id = ?", args(eventId));
        db.delete(SCHEDULE, "eventId = ?", args(eventId));
        db.delete(REMINDER, "eventId = ?", args(eventId));
    }

    public void deleteEventDetails(SQLiteDatabase db, long eventId) {
        // Kept apart from deleteEvent so that updateEventByUid can clear an event's exceptions and
        // attendees while keeping the event row for its rewrite.
        db.delete(EXCEPTION, "eventId = ?", args(eventId));
        db.delete(ATTENDEE, "eventId = ?", args(eventId));
    }

    private void deleteEvents(SQLiteDatabase db, ArrayList<Long> eventIds) {
        for (long eventId : eventIds) {
            // Running both halves for each id leaves no rows behind in any of the five
            // event-linked tables.
            deleteEvent(db, eventId);
            deleteEventDetails(db, eventId);
        }
    }

    public void deleteEventsByFolderId(SQLiteDatabase db, int folderId) {
        deleteEvents(db, ids(db, "SELECT id FROM " + EVENT + " WHERE folderId = ?", args(folderId)));
    }

    public void deleteEventsByUid(SQLiteDatabase db, String uid) {
        // Matches the uid across all accounts, unlike getEventByUid, which also needs the account.
        deleteEvents(db, ids(db, "SELECT id FROM " + EVENT + " WHERE uid = ?", args(uid)));
    }

    public QMCalendarEvent getEvent(SQLiteDatabase db, long eventId) {
        return event(db, "id = ?", args(eventId));
    }

    public QMCalendarEvent queryEvent(SQLiteDatabase db, long eventId) {
        // Same result as getEvent: the event with its exceptions and attendees, or null.
        return getEvent(db, eventId);
    }

    public QMCalendarEvent getEventByUid(SQLiteDatabase db, String uid, int accountId) {
        return event(db, "uid = ? AND accountId = ?", args(uid, accountId));
    }

    public QMCalendarEvent getEventBySchedule(SQLiteDatabase db, QMSchedule schedule) {
        // Follows the piece's eventId; the result is null when the event row is gone but the piece
        // remains.
        return getEvent(db, schedule.getEventId());
    }

    /**
     * The events with a change still to send.
     */
    public ArrayList<QMCalendarEvent> getOfflineEvents(SQLiteDatabase db) {
        // Every pending event is loaded with its exceptions and attendees.
        return events(db, "offlineType != 0", null, true);
    }

    /**
     * The events that may occur between startTime and endTime: those running then, and repeating
     * ones begun before endTime that have not ended before startTime.
     */
    public ArrayList<QMCalendarEvent> queryEventList(SQLiteDatabase db, long startTime, long endTime) {
        // recurrenceType -1 marks a single event, and until 0 marks a series with no end. For
        // example, with startTime 100 and endTime 200, a single event from 150 to 250 passes (150
        // <= 200 and 250 >= 100), a series that began at 50 with until 90 fails (90 < 100), and
        // rows with offlineType 4 never appear.
        return events(db, "offlineType != 4 AND ((recurrenceType = -1 AND startTime <= ? AND endTime >= ?)"
                + " OR (recurrenceType != -1 AND startTime <= ? AND (until = 0 OR until >= ?)))",
                args(endTime, startTime, endTime, startTime), true);
    }

    public ArrayList<QMCalendarEvent> queryEventsBetween(SQLiteDatabase db, long startTime, long endTime) {
        // Same query and bounds as queryEventList.
        return queryEventList(db, startTime, endTime);
    }

    public long getEventIdBySvrId(SQLiteDatabase db, String svrId, int accountId) {
        // One query per call, and only rows in the given account count.
        ArrayList<Long> found = ids(db, "SELECT id FROM " + EVENT + " WHERE svrId = ? AND accountId = ?", args(svrId, accountId));
        // Returns 0 when no row matches; with several matches, the first row the query returns is
        // used.
        return found.isEmpty() ? 0 : found.get(0);
    }

    public ArrayList<Long> getEventIdsBySvrId(SQLiteDatabase db, String svrId) {
        // Searches across all accounts, unlike getEventIdBySvrId.
        return ids(db, "SELECT id FROM " + EVENT + " WHERE svrId = ?", args(svrId));
    }

    public ArrayList<Long> getEventIdsByPath(SQLiteDatabase db, String path) {
        return ids(db, "SELECT id FROM " + EVENT + " WHERE path = ?", args(path));
    }

    public ArrayList<Long> getEventIdsByFolderIds(SQLiteDatabase db, ArrayList<Integer> folderIds) {
        ArrayList<Long> result = new ArrayList<>();
        // Runs one query per folder, so the ids come grouped by folder in the order of folderIds;
        // an empty list gives an empty result.
        for (int folderId : folderIds) {
            result.addAll(ids(db, "SELECT id FROM " + EVENT + " WHERE folderId = ?", args(folderId)));
        }
        return result;
    }

    /**
     * The calendar's events as the server knows them (path, ETag, start), for a CalDAV sync.
     */
    public ArrayList<QMCalendarEvent> getFolderEventTags(SQLiteDatabase db, int folderId) {
        // Details are skipped, and events whose path is NULL are left out.
        return events(db, "folderId = ? AND path IS NOT NULL", args(folderId), false);
    }

    /**
     * Which days of the stored events have something: "yyyyMMdd" to whether all of it is all-day.
     */
    public HashMap<String, Boolean> getCalendarFlags(SQLiteDatabase db) {
        HashMap<String, Boolean> flags = new HashMap<>();
        // MIN(allDay) is 1 only when every piece of the day is all-day; one all-day piece plus one
        // timed piece gives 0, which reads as false. The key is the dateInt written as text.
        Cursor cursor = db.rawQuery("SELECT dateInt, MIN(allDay) FROM " + SCHEDULE + " GROUP BY dateInt", null);
        try {
            while (cursor.moveToNext()) {
                flags.put(String.valueOf(cursor.getInt(0)), cursor.getInt(1) != 0);
            }
        } finally {
            cursor.close();
        }
        return flags;
    }

    // ---- exceptions and attendees

    private static RecurringException readException(Cursor cursor) {
        RecurringException exception = new RecurringException();
        // Unlike the other tables' integer keys, this id is text; eventId is read as a long.
        exception.setId(text(cursor, "id"));
        exception.setEventId(number(cursor, "eventId"));
        exception.setOriginalStartTime(number(cursor, "originalStartTime"));
        exception.setIsDelete(flag(cursor, "isDelete"));
        exception.setIsAllDay(flag(cursor, "allDay"));
        exception.setStartTime(number(cursor, "startTime"));
        exception.setEndTime(number(cursor, "endTime"));
        exception.setSubject(text(cursor, "subject"));
        exception.setLocation(text(cursor, "location"));
        exception.setBody(text(cursor, "body"));
        exception.setReminder((int) number(cursor, "reminder"));
        return exception;
    }

    public void insertException(SQLiteDatabase db, RecurringException exception) {
        ContentValues values = new ContentValues();
        values.put("id", exception.getId());
        values.put("eventId", exception.getEventId());
        values.put("originalStartTime", exception.getOriginalStartTime());
        values.put("isDelete", exception.isDelete() ? 1 : 0);
        values.put("allDay", exception.isAllDay() ? 1 : 0);
        values.put("startTime", exception.getStartTime());
        values.put("endTime", exception.getEndTime());
        values.put("subject", exception.getSubject());
        values.put("location", exception.getLocation());
        values.put("body", exception.getBody());
        values.put("reminder", exception.getReminder());
        // REPLACE on the text id, so writing an exception whose id is already stored overwrites
        // it.
        db.replace(EXCEPTION, values);
    }

    public void updateException(SQLiteDatabase db, RecurringException exception) {
        // Uses the same REPLACE, so updating an id that is not stored adds it.
        insertException(db, exception);
    }

    public void saveAttendee(SQLiteDatabase db, Attendee attendee, long eventId) {
        ContentValues values = new ContentValues();
        values.put("eventId", eventId);
        values.put("email", attendee.getEmail());
        values.put("name", attendee.getName());
        values.put("type", attendee.getType());
        values.put("status", attendee.getStatus());
        // The key is (eventId, email), so the same address given twice for one event leaves one
        // row, holding the last name, type and status written.
        db.replace(ATTENDEE, values);
    }

    public void saveAttendees(SQLiteDatabase db, ArrayList<Attendee> attendees, long eventId) {
        // A null list writes nothing and leaves the stored attendees as they are.
        if (attendees != null) {
            for (Attendee attendee : attendees) {
                saveAttendee(db, attendee, eventId);
            }
        }
    }

    // ---- schedules

    public void saveSchedule(SQLiteDatabase db, QMSchedule schedule) {
        ContentValues values = new ContentValues();
        values.put("id", schedule.getId());
        values.put("eventId", schedule.getEventId());
        values.put("exceptionId", schedule.getExceptionId());
        values.put("startTime", schedule.getStartTime());
        values.put("endTime", schedule.getEndTime());
        values.put("originalStart", schedule.getOriginalStart());
        values.put("originalEnd", schedule.getOriginalEnd());
        values.put("dateInt", schedule.getDateInt());
        values.put("subject", schedule.getSubject());
        values.put("location", schedule.getLocation());
        values.put("allDay", schedule.isAllDay() ? 1 : 0);
        values.put("relateType", schedule.getRelateType());
        values.put("category", schedule.getCategory());
        values.put("color", schedule.getColor());
        // REPLACE on the piece id overwrites any stored piece that has the same id.
        db.replace(SCHEDULE, values);
    }

    public QMSchedule readSchedule(Cursor cursor) {
        // Public so that callers of queryDaysCursor, such as the system-calendar copy, can turn
        // its rows into pieces.
        QMSchedule schedule = new QMSchedule();
        schedule.setId(number(cursor, "id"));
        schedule.setEventId(number(cursor, "eventId"));
        schedule.setExceptionId(text(cursor, "exceptionId"));
        schedule.setStartTime(number(cursor, "startTime"));
        schedule.setEndTime(number(cursor, "endTime"));
        schedule.setOriginalStart(number(cursor, "originalStart"));
        schedule.setOriginalEnd(number(cursor, "originalEnd"));
        schedule.setDateInt((int) number(cursor, "dateInt"));
        schedule.setSubject(text(cursor, "subject"));
        schedule.setLocation(text(cursor, "location"));
        schedule.setIsAllDay(flag(cursor, "allDay"));
        schedule.setRelateType((int) number(cursor, "relateType"));
        schedule.setCategory((int) number(cursor, "category"));
        schedule.setColor((int) number(cursor, "color"));
        return schedule;
    }

    private QMSchedule schedule(SQLiteDatabase db, String where, String[] args) {
        // Takes only the earliest-starting match, or null when nothing matches.
        Cursor cursor = db.rawQuery("SELECT * FROM " + SCHEDULE + " WHERE " + where + " ORDER BY startTime LIMIT 1", args);
        try {
            return cursor.moveToNext() ? readSchedule(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public QMSchedule getScheduleById(SQLiteDatabase db, long scheduleId) {
        return schedule(db, "id = ?", args(scheduleId));
    }

    public QMSchedule getScheduleByEventId(SQLiteDatabase db, long eventId) {
        // Returns the event's first piece by start time, which is not necessarily the piece on a
        // given day.
        return schedule(db, "eventId = ?", args(eventId));
    }

    public QMSchedule querySchedule(SQLiteDatabase db, long eventId) {
        // Same as getScheduleByEventId.
        return getScheduleByEventId(db, eventId);
    }

    /**
     * The pieces that start after start and by end, in order, for the day views.
     */
    public Cursor queryDaysCursor(SQLiteDatabase db, long start, long end) {
        // start is exclusive and end inclusive, so a piece starting exactly at start is left out.
        // All-day pieces (allDay 1) sort before timed ones, and ties sort by start. The caller
        // owns the returned cursor and must close it.
        return db.rawQuery("SELECT * FROM " + SCHEDULE + " WHERE startTime > ? AND startTime <= ?"
                + " ORDER BY allDay DESC, startTime", args(start, end));
    }

    /**
     * The days (yyyyMMdd) that have pieces between startTime and endTime.
     */
    public ArrayList<Integer> queryScheduleIds(long startTime, long endTime) {
        ArrayList<Integer> result = new ArrayList<>();
        // Unlike most methods here, this opens the readable database itself. Its bounds are start
        // inclusive and end exclusive, which differs from queryDaysCursor.
        for (long dateInt : ids(getReadableDatabase(), "SELECT DISTINCT dateInt FROM " + SCHEDULE
                + " WHERE startTime >= ? AND startTime < ?", args(startTime, endTime))) {
            result.add((int) dateInt);
        }
        return result;
    }

    /**
     * For each day with pieces between startTime and endTime: its first start and its mark (0).
     */
    public Map<Long, Integer> queryCacheIds(long startTime, long endTime) {
        LinkedHashMap<Long, Integer> result = new LinkedHashMap<>();
        // The keys are each day's earliest piece start and the values are always 0. The
        // LinkedHashMap keeps the order in which rows arrive, and the query does not fix that
        // order.
        for (long start : ids(getReadableDatabase(), "SELECT MIN(startTime) FROM " + SCHEDULE
                + " WHERE startTime >= ? AND startTime < ? GROUP BY dateInt", args(startTime, endTime))) {
            result.put(start, 0);
        }
        return result;
    }

    /**
     * Removes the pieces of one occurrence (by its original start) of an event.
     */
    public void deleteRange(SQLiteDatabase db, long eventId, long originalStart) {
        // Matching on originalStart finds the occurrence's pieces even when their startTime
        // differs from it.
        db.delete(SCHEDULE, "eventId = ? AND originalStart = ?", args(eventId, originalStart));
    }

    /**
     * Removes an event's pieces from a start on (the series is cut there).
     */
    public void purgeRange(SQLiteDatabase db, long eventId, long startTime) {
        // The comparison is >=, so a piece starting exactly at startTime is removed too.
        db.delete(SCHEDULE, "eventId = ? AND startTime >= ?", args(eventId, startTime));
    }

    /**
     * Removes an event's pieces between startTime and endTime.
     */
    public void replaceRecords(SQLiteDatabase db, long eventId, long startTime, long endTime) {
        // Only pieces lying wholly inside the span are removed. With a span of 100 to 200, a piece
        // from 120 to 180 is deleted, while pieces from 90 to 150 and from 150 to 210 stay.
        db.delete(SCHEDULE, "eventId = ? AND startTime >= ? AND endTime <= ?", args(eventId, startTime, endTime));
    }

    public void deleteById(SQLiteDatabase db, long eventId) {
        // Removes all of an event's pieces and nothing else; the event row and its reminders stay.
        db.delete(SCHEDULE, "eventId = ?", args(eventId));
    }

    public long[] readLoadedRange(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("SELECT start, end FROM " + RANGE + " WHERE id = 0", null);
        try {
            // Returns {start, end} from row 0, or {0, 0} when no range has been saved yet.
            return cursor.moveToNext() ? new long[]{cursor.getLong(0), cursor.getLong(1)} : new long[2];
        } finally {
            cursor.close();
        }
    }

    public void saveRange(SQLiteDatabase db, long start, long end) {
        // REPLACE on id 0 keeps a single row, so each save overwrites the last range.
        db.execSQL("REPLACE INTO " + RANGE + " (id, start, end) VALUES (0, ?, ?)", new Object[]{start, end});
    }

    /**
     * The pieces from startTime to endTime for the home-screen widget.
     */
    public ArrayList<CalendarWidgetItemInfo> queryWidgetItems(SQLiteDatabase db, long startTime, long endTime) {
        ArrayList<CalendarWidgetItemInfo> items = new ArrayList<>();
        // Uses queryDaysCursor's bounds, so a piece starting exactly at startTime is not listed.
        Cursor cursor = queryDaysCursor(db, startTime, endTime);
        try {
            while (cursor.moveToNext()) {
                QMSchedule schedule = readSchedule(cursor);
                items.add(new CalendarWidgetItemInfo(schedule.getEventId(), schedule.getSubject(), schedule.getLocation(),
                        schedule.getStartTime(), schedule.getEndTime(), schedule.isAllDay(), schedule.getColor()));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    // ---- reminders

    public void insertReminders(SQLiteDatabase db, ArrayList<QMCalendarReminder> reminders) {
        for (QMCalendarReminder reminder : reminders) {
            ContentValues values = new ContentValues();
            values.put("id", reminder.getId());
            values.put("accountId", reminder.getAccountId());
            values.put("folderId", reminder.getFolderId());
            values.put("eventId", reminder.getEventId());
            values.put("subject", reminder.getSubject());
            values.put("eventStartTime", reminder.getEventStartTime());
            values.put("startTime", reminder.getStartTime());
            values.put("remindTime", reminder.getRemindTime());
            // REPLACE by reminder id. No transaction is opened here, so a failure partway through
            // leaves the earlier reminders written.
            db.replace(REMINDER, values);
        }
    }

    public ArrayList<QMCalendarReminder> queryRemindersBetween(SQLiteDatabase db, long startTime, long endTime) {
        ArrayList<QMCalendarReminder> result = new ArrayList<>();
        // Both bounds are inclusive and the rows are sorted by remindTime, so the first entry is
        // the soonest; QMReminderer relies on that order.
        Cursor cursor = db.rawQuery("SELECT * FROM " + REMINDER + " WHERE remindTime >= ? AND remindTime <= ?"
                + " ORDER BY remindTime", args(startTime, endTime));
        try {
            while (cursor.moveToNext()) {
                QMCalendarReminder reminder = new QMCalendarReminder();
                reminder.setId(number(cursor, "id"));
                reminder.setAccountId((int) number(cursor, "accountId"));
                reminder.setFolderId((int) number(cursor, "folderId"));
                reminder.setEventId(number(cursor, "eventId"));
                reminder.setSubject(text(cursor, "subject"));
                reminder.setEventStartTime(number(cursor, "eventStartTime"));
                reminder.setStartTime(number(cursor, "startTime"));
                reminder.setRemindTime(number(cursor, "remindTime"));
                result.add(reminder);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public void deleteReminders(SQLiteDatabase db, long eventId) {
        db.delete(REMINDER, "eventId = ?", args(eventId));
    }

    public void deleteRemindersByAccount(SQLiteDatabase db, int accountId) {
        db.delete(REMINDER, "accountId = ?", args(accountId));
    }

    public void deleteRemindersBefore(SQLiteDatabase db, long time) {
        // Removes only reminders strictly before time, so one due exactly at time stays.
        db.delete(REMINDER, "remindTime < ?", args(time));
    }

    public void deleteOutdatedReminders(SQLiteDatabase db, long time) {
        // Same as deleteRemindersBefore.
        deleteRemindersBefore(db, time);
    }

    /**
     * Removes an event's reminders from an occurrence start on (the series is cut there).
     */
    public void deleteEventsBetween(SQLiteDatabase db, long startTime, long eventId) {
        // startTime here is the reminder's own startTime column, and >= means the reminders of the
        // occurrence starting exactly there are removed as well.
        db.delete(REMINDER, "eventId = ? AND startTime >= ?", args(eventId, startTime));
    }

    /**
     * Removes an event's reminders of the occurrence that starts at startTime.
     */
    public void deleteRemindersBetween(SQLiteDatabase db, long startTime, long eventId) {
        // Removes only exact matches, that is, reminders whose startTime equals the given
        // occurrence start.
        db.delete(REMINDER, "eventId = ? AND startTime = ?", args(eventId, startTime));
    }

    public long queryReminderWindowEnd(SQLiteDatabase db) {
        ArrayList<Long> end = ids(db, "SELECT windowEnd FROM " + REMINDER_WINDOW + " WHERE id = 0", null);
        // Returns -1 when no window end has been saved.
        return end.isEmpty() ? -1 : end.get(0);
    }

    public void saveReminderWindowEnd(SQLiteDatabase db, long windowEnd) {
        // REPLACE on id 0, so only one window end is ever kept.
        db.execSQL("REPLACE INTO " + REMINDER_WINDOW + " (id, windowEnd) VALUES (0, ?)", new Object[]{windowEnd});
    }

    // ---- shares

    private static ContentValues values(QMCalendarShare share) {
        ContentValues values = new ContentValues();
        values.put("id", share.getId());
        values.put("folderId", share.getFolderId());
        values.put("email", share.getEmail());
        values.put("name", share.getName());
        values.put("state", share.getState());
        return values;
    }

    public void insertShare(SQLiteDatabase db, QMCalendarShare share) {
        // REPLACE on the share id overwrites any stored share that has the same id.
        db.replace(SHARE, values(share));
    }

    public void updateShare(SQLiteDatabase db, QMCalendarShare share) {
        // Changes only the row with the share's id; nothing is added when that id is missing.
        db.update(SHARE, values(share), "id = ?", args(share.getId()));
    }

    public void deleteShare(SQLiteDatabase db, int shareId) {
        db.delete(SHARE, "id = ?", args(shareId));
    }

    public boolean hasShare(SQLiteDatabase db, int shareId) {
        // True when a row with this id exists, whatever its folder or address.
        return !ids(db, "SELECT id FROM " + SHARE + " WHERE id = ?", args(shareId)).isEmpty();
    }

    /**
     * The shares of a calendar with one address.
     */
    public ArrayList<QMCalendarShare> getShares(SQLiteDatabase db, int folderId, String email) {
        ArrayList<QMCalendarShare> result = new ArrayList<>();
        // Both the folder and the address must match; an address stored more than once for a
        // folder gives several rows.
        Cursor cursor = db.rawQuery("SELECT * FROM " + SHARE + " WHERE folderId = ? AND email = ?", args(folderId, email));
        try {
            while (cursor.moveToNext()) {
                QMCalendarShare share = new QMCalendarShare();
                share.setId((int) number(cursor, "id"));
                share.setFolderId((int) number(cursor, "folderId"));
                share.setEmail(text(cursor, "email"));
                share.setName(text(cursor, "name"));
                share.setState((int) number(cursor, "state"));
                result.add(share);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    // ---- account sign-ins

    public void saveAccountConfig(SQLiteDatabase db, CalendarAccountConfig config) {
        ContentValues values = new ContentValues();
        values.put("accountId", config.getAccountId());
        values.put("id", config.getId());
        values.put("protocol", config.getProtocol());
        values.put("host", config.getHost());
        values.put("ssl", config.isSSLSupported() ? 1 : 0);
        values.put("password", config.getPassword());
        values.put("protocolVersion", config.getProtocolVersion());
        values.put("policyKey", config.getPolicyKey());
        values.put("syncKey", config.getSyncKey());
        values.put("principalPath", config.getPrincipalPath());
        values.put("homePath", config.getHomePath());
        values.put("syncToken", config.getSyncToken());
        values.put("syncTime", config.getSyncTime());
        values.put("state", config.getState());
        values.put("originalState", config.getOriginalState());
        // REPLACE on accountId removes any earlier config of the account, even one for another
        // protocol.
        db.replace(ACCOUNT_CONFIG, values);
    }

    public void insertAccountConfig(SQLiteDatabase db, CalendarAccountConfig config) {
        // Same as saveAccountConfig.
        saveAccountConfig(db, config);
    }

    public void updateAccountSyncTime(SQLiteDatabase db, CalendarAccountConfig config) {
        // Writes only syncTime and leaves the rest of the row as it is; nothing happens when the
        // account has no row.
        db.execSQL("UPDATE " + ACCOUNT_CONFIG + " SET syncTime = ? WHERE accountId = ?",
                new Object[]{config.getSyncTime(), config.getAccountId()});
    }

    public void deleteAccountConfig(SQLiteDatabase db, int accountId) {
        db.delete(ACCOUNT_CONFIG, "accountId = ?", args(accountId));
    }

    public ArrayList<CalendarAccountConfig> getAccountConfigs(SQLiteDatabase db) {
        ArrayList<CalendarAccountConfig> result = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM " + ACCOUNT_CONFIG, null);
        try {
            while (cursor.moveToNext()) {
                CalendarAccountConfig config = new CalendarAccountConfig();
                config.setAccountId((int) number(cursor, "accountId"));
                config.setId((int) number(cursor, "id"));
                config.setProtocol((int) number(cursor, "protocol"));
                config.setHost(text(cursor, "host"));
                config.setSSLSupported(flag(cursor, "ssl"));
                config.setPassword(text(cursor, "password"));
                config.setProtocolVersion(text(cursor, "protocolVersion"));
                config.setPolicyKey(text(cursor, "policyKey"));
                config.setSyncKey(text(cursor, "syncKey"));
                config.setPrincipalPath(text(cursor, "principalPath"));
                config.setHomePath(text(cursor, "homePath"));
                config.setSyncToken(text(cursor, "syncToken"));
                config.setSyncTime(number(cursor, "syncTime"));
                config.setState((int) number(cursor, "state"));
                config.setOriginalState((int) number(cursor, "originalState"));
                result.add(config);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    // ---- settings

    public CalendarDefaultSettingData getDefaultSetting(SQLiteDatabase db) {
        CalendarDefaultSettingData setting = new CalendarDefaultSettingData();
        // Reads row 0 only, the single row that saveDefaultSetting writes.
        Cursor cursor = db.rawQuery("SELECT * FROM " + SETTING + " WHERE id = 0", null);
        try {
            if (cursor.moveToNext()) {
                setting.setDefaultAccountId((int) number(cursor, "defaultAccountId"));
                setting.setDefaultFolderId((int) number(cursor, "defaultFolderId"));
                setting.setDefaultRemindTime((int) number(cursor, "defaultRemindTime"));
                setting.setDefaultAllDayRemindTime((int) number(cursor, "defaultAllDayRemindTime"));
                setting.setDefaultReminderMinutes((int) number(cursor, "defaultReminderMinutes"));
                setting.setDefaultViewMode((int) number(cursor, "defaultViewMode"));
                setting.setWeekStartDay((int) number(cursor, "weekStartDay"));
                setting.setDefaultTimeValue(number(cursor, "defaultTimeValue"));
                setting.setTimeRangeStart(number(cursor, "timeRangeStart"));
                setting.setTimeRangeEnd(number(cursor, "timeRangeEnd"));
                setting.setLunarEnabled(flag(cursor, "lunar"));
                setting.setSyncEnabled(flag(cursor, "sync"));
                setting.setSyncTime(number(cursor, "syncTime"));
                setting.setConversionTime(number(cursor, "conversionTime"));
                setting.setClearTime(number(cursor, "clearTime"));
            } else {
                // With no saved row, only the reminder minutes get a value, 60; every other field
                // keeps what a new CalendarDefaultSettingData starts with.
                setting.setDefaultReminderMinutes(60);
            }
        } finally {
            cursor.close();
        }
        return setting;
    }

    public void saveDefaultSetting(SQLiteDatabase db, CalendarDefaultSettingData setting) {
        ContentValues values = new ContentValues();
        // id 0 makes the REPLACE overwrite the one settings row instead of adding a second one.
        values.put("id", 0);
        values.put("defaultAccountId", setting.getDefaultAccountId());
        values.put("defaultFolderId", setting.getDefaultFolderId());
        values.put("defaultRemindTime", setting.getDefaultRemindTime());
        values.put("defaultAllDayRemindTime", setting.getDefaultAllDayRemindTime());
        values.put("defaultReminderMinutes", setting.getDefaultReminderMinutes());
        values.put("defaultViewMode", setting.getDefaultViewMode());
        values.put("weekStartDay", setting.getWeekStartDay());
        values.put("defaultTimeValue", setting.getDefaultTimeValue());
        values.put("timeRangeStart", setting.getTimeRangeStart());
        values.put("timeRangeEnd", setting.getTimeRangeEnd());
        values.put("lunar", setting.isLunarEnabled() ? 1 : 0);
        values.put("sync", setting.isSyncEnabled() ? 1 : 0);
        values.put("syncTime", setting.getSyncTime());
        values.put("conversionTime", setting.getConversionTime());
        values.put("clearTime", setting.getClearTime());
        db.replace(SETTING, values);
    }
}
