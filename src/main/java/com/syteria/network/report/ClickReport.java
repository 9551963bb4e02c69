/*
 * Collects the plug-in's click and exposure reports. Every public report overload maps its own
 * arguments onto one shape: target uin, action, sub-action, reserves, extra strings and an extra
 * map. It hands them to add, which appends a ReportInfo to a static in-memory list under that
 * list's lock and logs it when QZLog is at develop level. getReports gives a copy of the list.
 * Integer arguments become decimal strings through strings, so int and string forms of the same
 * ids end up alike.
 */
package com.syteria.network.report;

import com.syteria.util.QZLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The plug-in's click and exposure reports (action, sub-action, reserves and extra fields). The
 * reports are kept in memory for the report service; no report server is reached here.
 */
public class ClickReport {
    private static final String TAG = "ClickReport";

    /** Supplies the temporary action ids, reported only while temporary reports are on. */
    public interface ClickReportData {
        HashSet<String> getTempIdSet();
    }

    /** One report: the table it goes to, its action fields and extra values. */
    public static class ReportInfo {
        /**
         * Zero for every overload that takes no uin or appid; the appid overload stores the app id
         * here.
         */
        public final long toUin;
        public final String actionType;
        public final String subactionType;
        public final String reserves;
        /**
         * Never null: add turns a null array into an empty list and copies a given array, so a
         * caller changing its array later does not alter a stored report.
         */
        public final List<String> extras;
        /**
         * Stored as given, not copied, so later changes by the caller show in the stored report;
         * null unless a table-type overload was used.
         */
        public final Map<String, String> extendInfo;

        ReportInfo(long toUin, String actionType, String subactionType, String reserves, List<String> extras,
                Map<String, String> extendInfo) {
            this.toUin = toUin;
            this.actionType = actionType;
            this.subactionType = subactionType;
            this.reserves = reserves;
            this.extras = extras;
            this.extendInfo = extendInfo;
        }
    }

    /**
     * Grows with every report and is only read through getReports; all access locks on the list
     * itself.
     */
    private static final List<ReportInfo> sReports = new ArrayList<ReportInfo>();

    private static void add(long toUin, String actionType, String subactionType, String reserves, String[] extras,
            Map<String, String> extendInfo) {
        List<String> list = extras == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(extras));
        // The list is appended under the lock but logged outside it, so log lines from several
        // threads can appear in a different order than the list.
        synchronized (sReports) {
            sReports.add(new ReportInfo(toUin, actionType, subactionType, reserves, list, extendInfo));
        }
        if (QZLog.isDevelopLevel()) {
            QZLog.d(TAG, 4, "report " + actionType + "/" + subactionType + "/" + reserves + " " + list);
        }
    }

    /**
     * A null array yields an empty one, so the id-based overloads see no ids and leave action,
     * sub-action and reserves null.
     */
    private static String[] strings(int[] values) {
        String[] result = new String[values == null ? 0 : values.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }

    /** The reports made so far, oldest first. */
    public static List<ReportInfo> getReports() {
        synchronized (sReports) {
            // A copy is returned so callers can iterate while other threads keep reporting; the
            // ReportInfo objects themselves are shared.
            return new ArrayList<ReportInfo>(sReports);
        }
    }

    /** The action of a shared video feed's reports (its sub-action: 1 shown, 2 played, 3 opened). */
    public static final String ACTION_SHARE_VIDEO_FEED = "share_video_feed";

    /** A report of a feed that shares a video of the page at {@code url}. */
    public static void reportForShareVideoFeed(String subactionType, String reserves, String url, boolean isImmediately) {
        // The url becomes the only extra string.
        add(0L, ACTION_SHARE_VIDEO_FEED, subactionType, reserves, new String[]{url}, null);
    }

    public static void report(String actionType, String subactionType, String reserves) {
        add(0L, actionType, subactionType, reserves, null, null);
    }

    public static void report(String actionType, String subactionType, String reserves, String reserves2,
            boolean isImmediately) {
        // reserves2 travels as the single extra.
        add(0L, actionType, subactionType, reserves, new String[]{reserves2}, null);
    }

    public static void report(String actionType, String subactionType, String reserves, boolean isImmediately,
            String... extras) {
        add(0L, actionType, subactionType, reserves, extras, null);
    }

    public static void report(String actionType, String subactionType, String reserves, int... extras) {
        // Extras 3 and 15, for example, are stored as the strings "3" and "15".
        add(0L, actionType, subactionType, reserves, strings(extras), null);
    }

    public static void report(int tableType, Map<String, String> extendInfo) {
        report(tableType, extendInfo, false);
    }

    public static void report(int tableType, Map<String, String> extendInfo, boolean isImmediately) {
        // The table type, as a string, takes the action's place; sub-action and reserves stay
        // null.
        add(0L, String.valueOf(tableType), null, null, null, extendInfo);
    }

    public static void report(int tableType, String actionType, String subactionType, String reserves,
            boolean isImmediately) {
        // Here the table type goes into the extras instead, and the action fields are kept as
        // given.
        add(0L, actionType, subactionType, reserves, new String[]{String.valueOf(tableType)}, null);
    }

    public static void report(int toUin, String refer, int... ids) {
        String[] values = strings(ids);
        // The first three ids fill action, sub-action and reserves, and refer is the one extra:
        // report(5, "r", 302, 1, 7) stores uin 5, action "302", sub-action "1", reserves "7" and
        // extras ["r"].
        add(toUin, values.length > 0 ? values[0] : null, values.length > 1 ? values[1] : null,
                values.length > 2 ? values[2] : null, new String[]{refer}, null);
    }

    /** A report about the app {@code appid} (named {@code appName}) from {@code refer}. */
    public static void report(int appid, String appName, String refer, int... ids) {
        String[] values = strings(ids);
        // Same id mapping as above, with the app id as the uin and extras [refer, appName]; with
        // fewer than three ids the remaining fields stay null.
        add(appid, values.length > 0 ? values[0] : null, values.length > 1 ? values[1] : null,
                values.length > 2 ? values[2] : null, new String[]{refer, appName}, null);
    }

    public static void report(int actionType, int subactionType, String reserves, boolean isImmediately,
            String... extras) {
        add(0L, String.valueOf(actionType), String.valueOf(subactionType), reserves, extras, null);
    }

    public static void report(long toUin, String actionType, String subactionType, String reserves,
            boolean isImmediately, String... ids) {
        // Any ids given override the matching action fields in order, and all of them are also
        // kept as extras; ids must not be a null array, since its length is read. With ids
        // ["feed_visit", "2", "k", "4"], action, sub-action and reserves become "feed_visit", "2"
        // and "k", and the extras keep all four.
        add(toUin, ids.length > 0 ? ids[0] : actionType, ids.length > 1 ? ids[1] : subactionType,
                ids.length > 2 ? ids[2] : reserves, ids, null);
    }

    public static void report(long toUin, String actionType, String subactionType, String reserves,
            boolean isImmediately, int... ids) {
        // Converts the ints to strings and takes the overload above, so the same override rule
        // holds.
        report(toUin, actionType, subactionType, reserves, isImmediately, strings(ids));
    }
}
