/*
 * Routes calendar calls by account type. An info with CalDAV details goes to the matching
 * CaldavService method, and anything else gets code 5 through unsupported. Routing looks only at
 * whether calDavInfo is non-null. The folder calls never reach CaldavService, whatever the
 * account. A code-5 answer is delivered at once on the calling thread.
 */
package com.tencent.qqmail.protocol.calendar;

import com.tencent.qqmail.calendar.model.CalendarInfo;
import com.tencent.qqmail.calendar.model.CalendarResult;

/**
 * Hands each calendar call to the service of the account's protocol: CalDAV accounts (with CalDAV
 * details) to CaldavService. Other accounts, and calendar folder changes, which CalDAV here does
 * not offer, end with code 5.
 */
public final class CalendarServiceRouter {
    private CalendarServiceRouter() {
    }

    /**
     * The sole test for CalDAV: any non-null calDavInfo counts.
     */
    private static boolean isCalDav(CalendarInfo info) {
        return info.calDavInfo != null;
    }

    /**
     * Builds the code-5 result with the account id and the call's name in msg, for example "login
     * is not supported for this account"; with a null callback the result is dropped.
     */
    private static void unsupported(CalendarInfo info, CalendarCallback callback, String call) {
        CalendarResult result = new CalendarResult();
        result.accountId = info.accountId;
        result.code = 5;
        result.msg = call + " is not supported for this account";
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public static void login(CalendarInfo info, CalendarCallback callback) {
        if (isCalDav(info)) {
            CaldavService.getInstance().login(info, callback);
        } else {
            unsupported(info, callback, "login");
        }
    }

    public static void loadFolderList(CalendarInfo info, CalendarCallback callback) {
        if (isCalDav(info)) {
            CaldavService.getInstance().loadFolderList(info, callback);
        } else {
            unsupported(info, callback, "loadFolderList");
        }
    }

    /**
     * Maps to CaldavService.addEvent; here and in the update and delete calls below, the router's
     * names differ from the service's.
     */
    public static void addCalendarEvent(CalendarInfo info, CalendarCallback callback) {
        if (isCalDav(info)) {
            CaldavService.getInstance().addEvent(info, callback);
        } else {
            unsupported(info, callback, "addCalendarEvent");
        }
    }

    public static void updateCalendar(CalendarInfo info, CalendarCallback callback) {
        // Maps to CaldavService.updateEvent.
        if (isCalDav(info)) {
            CaldavService.getInstance().updateEvent(info, callback);
        } else {
            unsupported(info, callback, "updateCalendar");
        }
    }

    public static void deleteCalendar(CalendarInfo info, CalendarCallback callback) {
        // Maps to CaldavService.removeEvent.
        if (isCalDav(info)) {
            CaldavService.getInstance().removeEvent(info, callback);
        } else {
            unsupported(info, callback, "deleteCalendar");
        }
    }

    public static void responseCalendarEvent(CalendarInfo info, CalendarCallback callback) {
        if (isCalDav(info)) {
            CaldavService.getInstance().responseCalendarEvent(info, callback);
        } else {
            unsupported(info, callback, "responseCalendarEvent");
        }
    }

    public static void loadCalendarEventList(CalendarInfo info, CalendarCallback callback) {
        if (isCalDav(info)) {
            CaldavService.getInstance().loadCalendarEventList(info, callback);
        } else {
            unsupported(info, callback, "loadCalendarEventList");
        }
    }

    public static void loadMultiCalendarEvent(CalendarInfo info, CalendarCallback callback) {
        if (isCalDav(info)) {
            CaldavService.getInstance().loadMultiCalendarEvent(info, callback);
        } else {
            unsupported(info, callback, "loadMultiCalendarEvent");
        }
    }

    /**
     * Always code 5, even for CalDAV accounts.
     */
    public static void addCalendarFolder(CalendarInfo info, CalendarCallback callback) {
        unsupported(info, callback, "addCalendarFolder");
    }

    public static void updateCalendarFolder(CalendarInfo info, CalendarCallback callback) {
        unsupported(info, callback, "updateCalendarFolder");
    }

    public static void deleteCalendarFolder(CalendarInfo info, CalendarCallback callback) {
        unsupported(info, callback, "deleteCalendarFolder");
    }
}
