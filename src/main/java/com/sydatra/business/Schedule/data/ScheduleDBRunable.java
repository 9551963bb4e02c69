/*
 * Eight Runnable classes read or write schedule rows through an EntityManager and report back by
 * posting one Message to a Handler. Each run() gets a transaction, begins it, queries, persists or
 * removes ScheduleFeedsUnRepeatEntity and ScheduleFeedsRepeatEntity rows, commits, ends the
 * transaction in a finally block, and only then builds the reply. Every reply sets what to the
 * matching MSG_ constant, arg1 to the caller's request code and arg2 to one of the RESULT_ codes;
 * the four query runnables also put their result in obj. The write runnables send repeatType 1
 * data to the UnRepeat table and every other type to the Repeat table, and the week-region query
 * expands Repeat rows into dated occurrences for a seven-day window. The Handler is held through a
 * WeakReference that is read only when the reply is ready, so a run whose reference returns null
 * still does its database work but sends nothing.
 */
package com.sydatra.business.Schedule.data;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityTransaction;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mqq.util.WeakReference;

/**
 * 日程在本地数据库中查询、删除、更新的各类 Runnable，结果通过 Handler 回传。<br>
 */
public class ScheduleDBRunable {

    public static final String TAG = "DingdongDbRunnable";

    /**
     * Result codes travel in Message.arg2. RESULT_NONE is the success value of the week-region
     * query, and DelScheduleList starts with it and keeps it when every id is found in one of the
     * two tables.
     */
    public static final int RESULT_NONE = -1;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_NOT_FOUND = 1;;
    public static final int RESULT_ERROR = 2;

    // 只从本地查询一个日程的详情
    public static final int MSG_GET_SCHEDULE_DETAIL = 1;
    /*
     * 只从本地查询一个重复日程的详情
     * arg2区分结果，RESULT_SUCCESS:找到日程详情，RESULT_NOT_FOUND:在db里没有找到相应日程，RESULT_ERROR:
     * 查询数据发生错误 obj : 获得成功时，obj为ScheduleFeedsData对象。
     */
    public static final int MSG_GET_REPEAT_DETAIL = 2;
    /*
     * 按一周范围从本地查询重复日程列表
     * arg2区分结果，RESULT_NONE:查询完成，RESULT_ERROR:
     * 查询数据发生错误 obj : ArrayList<ScheduleFeedsData>对象。
     */
    public static final int MSG_GET_REPEAT_LIST_BY_WEEK_REGION = 3;
    /*
     * 将未重复日程列表从本地查询出来，Handler返回列表
     * arg2区分结果，RESULT_SUCCESS:找到日程列表，RESULT_NOT_FOUND:在db里没有找到相应日程，RESULT_ERROR:
     * 查询数据发生错误 obj : ArrayList<ScheduleFeedsData>对象。
     */
    public static final int MSG_GET_UNREPEAT_LIST_BY_TIME_END = 4;
    /*
     * 更新本地未重复日程列表
     * arg2区分结果，RESULT_SUCCESS:更新成功，RESULT_ERROR:更新数据发生错误
     */
    public static final int MSG_UPDATE_UNREPEAT_LIST = 5;
    /**
     * what values for AddScheduleRepeatList, UpdateScheduleRepeatList and DelScheduleList. These
     * replies carry no obj, only the request code in arg1 and a result code in arg2.
     */
    public static final int MSG_ADD_REPEAT_LIST = 6;
    public static final int MSG_UPDATE_REPEAT_LIST = 7;
    public static final int MSG_DEL_SCHEDULE_LIST = 8;

    /**
     * Shared state for every runnable: the reply target, the EntityManager used for the
     * transaction and queries, and the caller's request code. Subclasses only add their inputs and
     * a run() that follows the begin/commit/end pattern before posting.
     */
    public abstract static class DBBaseRunnable implements Runnable {

        protected final WeakReference<Handler> mHandlerRef;
        protected final EntityManager mEntityManager;
        /**
         * Copied unchanged into arg1 of the reply so the caller can match a reply to the request
         * that produced it when several are in flight.
         */
        protected final int mRequestCode;

        public DBBaseRunnable(Handler handler, EntityManager entityManager, int requestCode) {
            // The Handler is not held directly; run() calls get() on this reference at the very
            // end and skips sending when it yields null.
            mHandlerRef = new WeakReference<Handler>(handler);
            mEntityManager = entityManager;
            mRequestCode = requestCode;
        }
    }

    /*
     * 只从本地查询一个日程的详情
     */
    public static class GetScheduleDbDetail extends DBBaseRunnable {

        /**
         * Matched exactly against the feedId column; the empty default is always replaced by the
         * constructor argument, which may itself be null.
         */
        String mFeedId = "";

        public GetScheduleDbDetail(Handler handler, EntityManager entityManager, String feedsId,
                int requestCode) {
            super(handler, entityManager, requestCode);
            mFeedId = feedsId;
        }

        @Override
        public void run() {
            EntityTransaction tx = null;
            ScheduleFeedsData detail = null;
            // Starts as RESULT_ERROR and is overwritten on each normal path, so any path that
            // leaves it untouched reports an error.
            int resultCode = RESULT_ERROR;
            try {
                // If getTransaction() throws, tx stays null and the finally block skips end();
                // once begin() has run, end() is called on success and failure alike.
                tx = mEntityManager.getTransaction();
                tx.begin();
                // 先从一次性表中查询
                String[] args = new String[] {
                    mFeedId
                };
                List<ScheduleFeedsUnRepeatEntity> list = (List<ScheduleFeedsUnRepeatEntity>) mEntityManager.query(
                        ScheduleFeedsUnRepeatEntity.class, true, "feedId=?", args, null, null, null,
                        null);
                // A null list is treated as no match. A non-null list is read at index 0, so only
                // the first matching row is used; a non-null empty list throws there, which the
                // catch turns into RESULT_ERROR.
                if (list != null) {
                    detail = new ScheduleFeedsData(list.get(0));

                    resultCode = RESULT_SUCCESS;
                } else {
                    // 一次性表没找到，在重复表中查询
                    List<ScheduleFeedsRepeatEntity> listFeds = (List<ScheduleFeedsRepeatEntity>) mEntityManager.query(
                            ScheduleFeedsRepeatEntity.class, true, "feedId=?", args, null, null,
                            null, null);
                    if (listFeds != null) {
                        detail = new ScheduleFeedsData(listFeds.get(0));

                        resultCode = RESULT_SUCCESS;
                    } else {
                        resultCode = RESULT_NOT_FOUND;
                    }
                }

                tx.commit();
            } catch (Exception ex) {
                // Any failure in the queries, the entity wrapping or commit lands here. detail may
                // already have been built before the failure, so a receiver must check arg2 before
                // using obj.
                ex.printStackTrace();
                QLog.w(TAG, QLog.CLR, "GetScheduleDbDetail: " + ex.getMessage());
                resultCode = RESULT_ERROR;
            } finally {
                if (tx != null) {
                    tx.end();
                }

            }

            // The reply is built after the finally block so it goes out on success, not-found and
            // error paths alike, with obj left null unless a row was wrapped.
            Message message = Message.obtain();
            message.what = MSG_GET_SCHEDULE_DETAIL;
            message.arg1 = mRequestCode;
            message.arg2 = resultCode;
            message.obj = detail;
            Handler handler = mHandlerRef.get();
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Same lookup as GetScheduleDbDetail but limited to the Repeat table, replying with
     * MSG_GET_REPEAT_DETAIL. The same rules apply: null list gives RESULT_NOT_FOUND, only the
     * first row is used, and an exception gives RESULT_ERROR.
     */
    public static class GetRepeatScheduleDbDetail extends DBBaseRunnable {

        String mFeedId = "";

        public GetRepeatScheduleDbDetail(Handler handler, EntityManager entityManager,
                String feedsId, int requestCode) {
            super(handler, entityManager, requestCode);
            mFeedId = feedsId;
        }

        @Override
        public void run() {
            EntityTransaction tx = null;
            ScheduleFeedsData detail = null;
            int resultCode = RESULT_ERROR;
            try {
                tx = mEntityManager.getTransaction();
                tx.begin();
                // 从重复表中查询
                String[] args = new String[] {
                    mFeedId
                };
                // Only the first row of a non-null result is wrapped; an empty non-null list
                // throws on get(0) and is reported as RESULT_ERROR.
                List<ScheduleFeedsRepeatEntity> listFeds = (List<ScheduleFeedsRepeatEntity>) mEntityManager.query(
                        ScheduleFeedsRepeatEntity.class, true, "feedId=?", args, null, null, null,
                        null);
                if (listFeds != null) {
                    detail = new ScheduleFeedsData(listFeds.get(0));

                    resultCode = RESULT_SUCCESS;
                } else {
                    resultCode = RESULT_NOT_FOUND;
                }

                tx.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
                QLog.w(TAG, QLog.CLR, "GetRepeatScheduleDbDetail: " + ex.getMessage());
                resultCode = RESULT_ERROR;
            } finally {
                if (tx != null) {
                    tx.end();
                }

            }

            Message message = Message.obtain();
            message.what = MSG_GET_REPEAT_DETAIL;
            message.arg1 = mRequestCode;
            message.arg2 = resultCode;
            message.obj = detail;
            Handler handler = mHandlerRef.get();
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Turns stored repeat rules into concrete occurrences inside the window from mBeginTime to
     * mEndTime. Each occurrence is a ScheduleFeedsData copied from its entity with beginTime and
     * endTime replaced; types 2, 3, 4 and 5 are handled by four separate queries in that order,
     * and all results go into one list.
     */
    public static class GetRepeatScheduleDbListByWeekRegion extends DBBaseRunnable {

        /**
         * Window bounds in milliseconds; mEndTime is derived in the constructor as six days after
         * mBeginTime, so the window covers seven calendar days counting the first.
         */
        long mBeginTime = 0;
        long mEndTime = 0;

        public GetRepeatScheduleDbListByWeekRegion(Handler handler,
                EntityManager entityManager, long begTime, int requestCode) {
            super(handler, entityManager, requestCode);
            mBeginTime = begTime;
            // 6 days in milliseconds is 518,400,000, which fits in an int. If adding it to begTime
            // wraps past Long.MAX_VALUE, the end lands below the begin, and the next check
            // clamps it back to the begin.
            mEndTime = begTime + 6 * 24 * 3600 * 1000;
            if (mEndTime < mBeginTime) {
                mEndTime = mBeginTime;
            }
        }

        @Override
        public void run() {
            EntityTransaction tx = null;
            // Always sent as obj, never null. On the error path it holds whatever occurrences were
            // added before the failure.
            ArrayList<ScheduleFeedsData> resultList = new ArrayList<ScheduleFeedsData>();
            // Built into the comma-separated IN list of the monthly query; contains only day
            // numbers generated below.
            String value_dayinmonth = "";
            int resultCode = RESULT_ERROR;
            try {
                // Both calendars use the default time zone and locale, as do all the Calendar
                // instances below, so day-of-week and day-of-month values depend on the device
                // settings.
                Calendar beginCalendar = Calendar.getInstance();
                beginCalendar.setTimeInMillis(mBeginTime);

                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTimeInMillis(mEndTime);

                tx = mEntityManager.getTransaction();
                tx.begin();

                // 重复类型2：一周内每天各生成一条
                String[] args_EveryDay = new String[] { "2", mBeginTime + "" };
                List<ScheduleFeedsRepeatEntity> list_everyDay = (List<ScheduleFeedsRepeatEntity>) mEntityManager.query(
                        ScheduleFeedsRepeatEntity.class, true, "repeatType =? and repeatEndTime >? ",
                        args_EveryDay, null, null, null, null);
                // A null query result is replaced by an empty list so the loop simply does
                // nothing.
                for (ScheduleFeedsRepeatEntity feedsRepeatEntity : list_everyDay != null ? list_everyDay : new ArrayList<ScheduleFeedsRepeatEntity>()) {
                    Calendar startCal = Calendar.getInstance();
                    startCal.setTimeInMillis(feedsRepeatEntity.beginTime);
                    // Each copy keeps the rule's length: a rule from 09:00 to 10:30 gives
                    // 5,400,000 ms, so every generated occurrence ends 90 minutes after its start.
                    long durationTime = feedsRepeatEntity.endTime - feedsRepeatEntity.beginTime;
                    int dayIndex = 0;
                    for (dayIndex = 0; dayIndex < 7; dayIndex++) {
                        Calendar beginCal = Calendar.getInstance();
                        // dayIndex * 86,400,000 stays within int range for dayIndex up to 6
                        // (518,400,000). The date comes from the window day, then hour and minute
                        // are taken from the rule's own start and seconds set to zero;
                        // milliseconds are left as they were in mBeginTime. Example: window
                        // starting Monday 00:00 and a rule starting at 08:30 gives 08:30 on each
                        // of the seven days.
                        beginCal.setTimeInMillis(mBeginTime + dayIndex * 24 * 3600 * 1000);
                        beginCal.set(Calendar.HOUR_OF_DAY, startCal.get(Calendar.HOUR_OF_DAY));
                        beginCal.set(Calendar.MINUTE, startCal.get(Calendar.MINUTE));
                        beginCal.set(Calendar.SECOND, 0);

                        // The other fields come from the entity; only the two times are
                        // overwritten, so each of the seven copies shares everything but its
                        // times.
                        ScheduleFeedsData data = new ScheduleFeedsData(feedsRepeatEntity);
                        data.beginTime = beginCal.getTimeInMillis();
                        data.endTime = data.beginTime + durationTime;
                        resultList.add(data);

                    }
                }

                // 重复类型3：每周同一天生成一条
                String[] args_EveryWeek = new String[] { "3", mBeginTime + "" };
                List<ScheduleFeedsRepeatEntity> list_everyWeek = (List<ScheduleFeedsRepeatEntity>) mEntityManager.query(
                        ScheduleFeedsRepeatEntity.class, true, "repeatType =? and repeatEndTime > ?",
                        args_EveryWeek, null, null, null, null);
                for (ScheduleFeedsRepeatEntity feedsRepeatEntity : list_everyWeek != null ? list_everyWeek : new ArrayList<ScheduleFeedsRepeatEntity>()) {
                    long durationTime = feedsRepeatEntity.endTime - feedsRepeatEntity.beginTime;

                    Calendar startCal = Calendar.getInstance();
                    startCal.setTimeInMillis(feedsRepeatEntity.beginTime);
                    // dayIndex is how many days after the window start the rule's weekday falls,
                    // always 0 to 6. DAY_OF_WEEK runs Sunday=1 to Saturday=7; adding 7 keeps the
                    // dividend positive because Java's % keeps the sign of the left operand.
                    // Example: window starts Wednesday (4), rule created on Monday (2): (2 - 4 +
                    // 7) % 7 = 5, and Wednesday plus five days is Monday.
                    int createdDayOfWeek = startCal.get(Calendar.DAY_OF_WEEK);
                    Calendar beginDayOfWeek = Calendar.getInstance();
                    beginDayOfWeek.setTimeInMillis(mBeginTime);
                    int dayIndex = (createdDayOfWeek - beginDayOfWeek.get(Calendar.DAY_OF_WEEK) + 7)
                            % 7;
                    Calendar beginCal = Calendar.getInstance();
                    // One occurrence per weekly rule, placed on that day at the rule's hour and
                    // minute with seconds zeroed.
                    beginCal.setTimeInMillis(mBeginTime + dayIndex * 24 * 3600 * 1000);
                    beginCal.set(Calendar.HOUR_OF_DAY, startCal.get(Calendar.HOUR_OF_DAY));
                    beginCal.set(Calendar.MINUTE, startCal.get(Calendar.MINUTE));
                    beginCal.set(Calendar.SECOND, 0);

                    ScheduleFeedsData data = new ScheduleFeedsData(feedsRepeatEntity);
                    data.beginTime = beginCal.getTimeInMillis();
                    data.endTime = data.beginTime + durationTime;
                    resultList.add(data);

                }

                // 每两周
                String[] argsbyWeek = new String[] {
                        // 重复方式:每两周
                        "4", mBeginTime + "" };
                List<ScheduleFeedsRepeatEntity> listbyWeek = (List<ScheduleFeedsRepeatEntity>) mEntityManager.query(
                        ScheduleFeedsRepeatEntity.class, true, "repeatType =? and repeatEndTime > ? ",
                        argsbyWeek, null, null, null, null);
                for (int k = 0; listbyWeek != null && k < listbyWeek.size(); k++) {
                    ScheduleFeedsRepeatEntity feedsRepeatEntity = listbyWeek.get(k);

                    // The parity test below is measured from the current time, not from
                    // mBeginTime, so the same window can give different results depending on when
                    // the query runs.
                    Calendar curDate = Calendar.getInstance();
                    // Whole days elapsed from the entity's beginTime until now.
                    int days_pass = (int) ((curDate.getTimeInMillis() - feedsRepeatEntity.beginTime)
                            / (24 * 60 * 60 * 1000)); // 事件创建到现在过了多少天
                    // Emits an occurrence only when today falls in days 7 to 13 of the 14-day
                    // cycle counted from the rule's beginTime. Example: 10 days elapsed gives 10 %
                    // 14 = 10, included; 3 or 20 days give 3 or 6, excluded. A beginTime in the
                    // future gives a negative remainder and is excluded too.
                    if (days_pass % 14 > 6) {
                        long durationTime = feedsRepeatEntity.endTime - feedsRepeatEntity.beginTime;

                        Calendar startCal = Calendar.getInstance();
                        startCal.setTimeInMillis(feedsRepeatEntity.beginTime);
                        int createdDayOfWeek = startCal.get(Calendar.DAY_OF_WEEK);
                        Calendar beginDayOfWeek = Calendar.getInstance();
                        beginDayOfWeek.setTimeInMillis(mBeginTime);
                        // Same weekday placement as the weekly case: the offset from the window
                        // start to the rule's weekday, in 0 to 6.
                        int dayIndex = (createdDayOfWeek - beginDayOfWeek.get(Calendar.DAY_OF_WEEK) + 7)
                                % 7;
                        Calendar beginCal = Calendar.getInstance();
                        beginCal.setTimeInMillis(mBeginTime + dayIndex * 24 * 3600 * 1000);
                        beginCal.set(Calendar.HOUR_OF_DAY, startCal.get(Calendar.HOUR_OF_DAY));
                        beginCal.set(Calendar.MINUTE, startCal.get(Calendar.MINUTE));
                        beginCal.set(Calendar.SECOND, 0);

                        ScheduleFeedsData data = new ScheduleFeedsData(feedsRepeatEntity);
                        data.beginTime = beginCal.getTimeInMillis();
                        data.endTime = data.beginTime + durationTime;
                        resultList.add(data);
                    }
                }

                // 每月：按本周覆盖的日期拼接 dateInMonth 条件
                if (beginCalendar.get(Calendar.DAY_OF_MONTH) <= endCalendar
                        .get(Calendar.DAY_OF_MONTH)) {
                    for (int date = beginCalendar.get(Calendar.DAY_OF_MONTH); date <= endCalendar
                            .get(Calendar.DAY_OF_MONTH); date++) {
                        value_dayinmonth += date;
                        // No comma after the last number, so the IN list stays a valid SQL
                        // expression; the split case instead ends the first part with a comma and
                        // the second part without one.
                        if (date != endCalendar.get(Calendar.DAY_OF_MONTH)) {
                            value_dayinmonth += ",";
                        }
                    }
                } else {
                    value_dayinmonth = "";
                    for (int date = 1; date <= endCalendar.get(Calendar.DAY_OF_MONTH); date++) {
                        value_dayinmonth = value_dayinmonth + date;
                        value_dayinmonth = value_dayinmonth + ",";
                    }

                    for (int date = beginCalendar.get(Calendar.DAY_OF_MONTH); date <= 31; date++) {
                        value_dayinmonth = value_dayinmonth + date;
                        if (date != 31) {
                            value_dayinmonth = value_dayinmonth + ",";
                        }
                    }
                }

                // The day list is inlined into the SQL rather than bound, which is why rawQuery
                // gets null arguments. Unlike the three queries above, no repeatEndTime condition
                // is applied here.
                String sqlByDayInMonth = "SELECT * FROM ScheduleFeedsRepeatEntity WHERE repeatType = "
                        + 5
                        + " AND dateInMonth IN "
                        + "("
                        + value_dayinmonth
                        + ")";

                List<ScheduleFeedsRepeatEntity> listByMonth = (List<ScheduleFeedsRepeatEntity>) mEntityManager.rawQuery(ScheduleFeedsRepeatEntity.class, sqlByDayInMonth,
                        null);
                for (int k = 0; listByMonth != null && k < listByMonth.size(); k++) {
                    ScheduleFeedsRepeatEntity feedsRepeatEntity = listByMonth.get(k);
                    long durationTime = feedsRepeatEntity.endTime - feedsRepeatEntity.beginTime;

                    Calendar startCal = Calendar.getInstance();
                    startCal.setTimeInMillis(feedsRepeatEntity.beginTime);

                    // Placement uses the hour, minute and day-of-month of the rule's beginTime,
                    // while the query matched on the dateInMonth column.
                    int sHour = startCal.get(Calendar.HOUR_OF_DAY);
                    int sMinute = startCal.get(Calendar.MINUTE);
                    int sDate = startCal.get(Calendar.DAY_OF_MONTH);

                    // bc and ec give the same begin and end day numbers as beginCalendar and
                    // endCalendar; they are read in the month-crossing branch.
                    Calendar bc = Calendar.getInstance();
                    bc.setTimeInMillis(mBeginTime);
                    int dBegin = bc.get(Calendar.DAY_OF_MONTH);

                    Calendar ec = Calendar.getInstance();
                    ec.setTimeInMillis(mEndTime);
                    int dEnd = ec.get(Calendar.DAY_OF_MONTH);

                    // Window inside one month: the occurrence keeps mBeginTime's year and month
                    // and takes day, hour and minute from the rule. Example: window 10 to 16, rule
                    // starting on the 12th at 14:00, occurrence on the 12th of that month at
                    // 14:00.
                    if (beginCalendar.get(Calendar.DAY_OF_MONTH) <= endCalendar
                            .get(Calendar.DAY_OF_MONTH)) {
                        Calendar beginCal = Calendar.getInstance();
                        beginCal.setTimeInMillis(mBeginTime);
                        beginCal.set(Calendar.DAY_OF_MONTH, sDate);
                        beginCal.set(Calendar.HOUR_OF_DAY, sHour);
                        beginCal.set(Calendar.MINUTE, sMinute);
                        beginCal.set(Calendar.SECOND, 0);

                        ScheduleFeedsData data = new ScheduleFeedsData(feedsRepeatEntity);
                        data.beginTime = beginCal.getTimeInMillis();
                        data.endTime = data.beginTime + durationTime;
                        resultList.add(data);

                    } else {
                        // When the week crosses a month end and the entity's day of month falls on
                        // or before the end day, the occurrence takes its month from mEndTime and
                        // its day, hour and minute from the entity.
                        if (sDate <= dEnd) {
                            Calendar beginCal = Calendar.getInstance();
                            beginCal.set(Calendar.DAY_OF_MONTH, sDate);

                            Calendar endCal = Calendar.getInstance();
                            endCal.setTimeInMillis(mEndTime);
                            endCal.set(Calendar.DAY_OF_MONTH, sDate);
                            endCal.set(Calendar.HOUR_OF_DAY, sHour);
                            endCal.set(Calendar.MINUTE, sMinute);
                            endCal.set(Calendar.SECOND, 0);
                            ScheduleFeedsData data = new ScheduleFeedsData(feedsRepeatEntity);
                            data.beginTime = endCal.getTimeInMillis();
                            data.endTime = data.beginTime + durationTime;
                            resultList.add(data);

                        } else {
                            // Day after the window's end day but on or after its begin day, so it
                            // belongs to the first month; in either inner branch the occurrence
                            // takes mBeginTime's month with the rule's day, hour and minute.
                            // Example: window 28 Jan to 3 Feb, rule on the 30th gives 30 Jan.
                            // Calendar is lenient by default, so a day 31 set in a 30-day month
                            // rolls into the first of the next month.
                            if (sDate >= dBegin) {
                                if (sDate > bc.get(Calendar.DAY_OF_MONTH)) {
                                    Calendar endCal = Calendar.getInstance();
                                    endCal.setTimeInMillis(mBeginTime);
                                    endCal.set(Calendar.DAY_OF_MONTH,
                                            sDate);
                                    endCal.set(Calendar.HOUR_OF_DAY, sHour);
                                    endCal.set(Calendar.MINUTE, sMinute);
                                    endCal.set(Calendar.SECOND, 0);

                                    ScheduleFeedsData data = new ScheduleFeedsData(
                                            feedsRepeatEntity);
                                    data.beginTime = endCal.getTimeInMillis();
                                    data.endTime = data.beginTime + durationTime;
                                    resultList.add(data);

                                } else {
                                    Calendar endCal = Calendar.getInstance();
                                    endCal.setTimeInMillis(mBeginTime);
                                    endCal.set(Calendar.DAY_OF_MONTH, sDate);
                                    endCal.set(Calendar.HOUR_OF_DAY, sHour);
                                    endCal.set(Calendar.MINUTE, sMinute);
                                    endCal.set(Calendar.SECOND, 0);

                                    ScheduleFeedsData data = new ScheduleFeedsData(
                                            feedsRepeatEntity);
                                    data.beginTime = endCal.getTimeInMillis();
                                    data.endTime = data.beginTime + durationTime;
                                    resultList.add(data);
                                }
                            }
                        }
                    }
                }

                // Success is reported only after commit returns; resultCode then becomes
                // RESULT_NONE rather than RESULT_SUCCESS.
                tx.commit();
                resultCode = RESULT_NONE;
            } catch (Exception ex) {
                // Any failure, in the queries or in the Calendar work, is logged here and reported
                // as RESULT_ERROR, with the partial list still attached.
                ex.printStackTrace();
                QLog.w(TAG, QLog.CLR, "GetRepeatScheduleDbListByTimeRegion: " + ex.getMessage());
                resultCode = RESULT_ERROR;
            } finally {
                if (tx != null) {
                    tx.end();
                }
            }

            Message message = Message.obtain();
            message.what = MSG_GET_REPEAT_LIST_BY_WEEK_REGION;
            message.arg1 = mRequestCode;
            message.arg2 = resultCode;
            message.obj = resultList;
            Handler handler = mHandlerRef.get();
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Fetches at most 10 UnRepeat rows on one side of a given time, nearest first, and replies
     * with them as a list of ScheduleFeedsData.
     */
    public static class GetUnRepeatScheduleDbListByTimeEnd extends DBBaseRunnable {

        /**
         * Bound as a string and compared with the beginTime column; mBefore picks the direction.
         */
        private final int mTime;
        private final boolean mBefore;

        public GetUnRepeatScheduleDbListByTimeEnd(Handler handler,
                EntityManager entityManager, boolean before, int time, int requestCode) {
            super(handler, entityManager, requestCode);
            mTime = time;
            mBefore = before;
        }

        @Override
        public void run() {
            EntityTransaction tx = null;
            ArrayList<ScheduleFeedsData> resultList = new ArrayList<ScheduleFeedsData>();
            int resultCode = RESULT_ERROR;
            try {
                // These defaults are overwritten in both branches below.
                String selection = "beginTime <=? ", orderBy = "beginTime DESC";
                String[] args = null;
                // Earlier side uses beginTime <= mTime sorted descending, so the rows closest
                // before mTime come first; later side uses >= sorted ascending. Both bounds are
                // inclusive, so a row exactly at mTime is returned in either direction.
                if (mBefore) {
                    args = new String[] {
                        mTime + ""
                    };
                    selection = "beginTime <=? ";
                    orderBy = "beginTime DESC";
                } else {
                    args = new String[] {
                        mTime + ""
                    };
                    selection = "beginTime >=? ";
                    orderBy = "beginTime ASC";
                }

                tx = mEntityManager.getTransaction();
                tx.begin();

                // 数据库操作
                List<ScheduleFeedsUnRepeatEntity> list = (List<ScheduleFeedsUnRepeatEntity>) mEntityManager.query(
                        ScheduleFeedsUnRepeatEntity.class, true, selection, args, null, null,
                        orderBy, "10");
                // A null result gives RESULT_NOT_FOUND with an empty list; a non-null empty result
                // gives RESULT_SUCCESS with an empty list.
                if (list != null) {
                    for (ScheduleFeedsUnRepeatEntity entity : list) {
                        resultList.add(new ScheduleFeedsData(entity));
                    }
                    resultCode = RESULT_SUCCESS;
                } else {
                    resultCode = RESULT_NOT_FOUND;
                }
                tx.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
                QLog.e(TAG, QLog.CLR, "GetUnRepeatScheduleDbListByTimeEnd " + ex.getMessage());
                resultCode = RESULT_ERROR;
            } finally {
                if (tx != null) {
                    tx.end();
                }
            }

            Message message = Message.obtain();
            message.what = MSG_GET_UNREPEAT_LIST_BY_TIME_END;
            message.arg1 = mRequestCode;
            message.arg2 = resultCode;
            message.obj = resultList;
            Handler handler = mHandlerRef.get();
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Writes the repeatType 1 items of a list into the UnRepeat table in one transaction. No
     * existing rows are queried or removed first.
     */
    public static class UpdateScheduleUnRepeatList extends DBBaseRunnable {

        private ArrayList<ScheduleFeedsData> mDataList = null;

        public UpdateScheduleUnRepeatList(Handler handler, EntityManager entityManager,
                ArrayList<ScheduleFeedsData> dataList, int requestCode) {
            super(handler, entityManager, requestCode);
            // ArrayList.clone is shallow: later adds or removes on the caller's list do not reach
            // this run, but the ScheduleFeedsData objects are shared. A null input becomes an
            // empty list, so run() never sees null.
            mDataList = dataList != null ? (ArrayList<ScheduleFeedsData>) dataList.clone() : new ArrayList<ScheduleFeedsData>();
        }

        @Override
        public void run() {
            EntityTransaction tx = null;
            int resultCode = RESULT_ERROR;
            try {

                tx = mEntityManager.getTransaction();
                tx.begin();
                if (mDataList != null) {
                    for (ScheduleFeedsData scheduleFeedsData : mDataList) {
                        // Only repeatType 1 goes to the UnRepeat table; all other types are
                        // skipped here and handled by AddScheduleRepeatList or
                        // UpdateScheduleRepeatList.
                        if(scheduleFeedsData.repeatType != 1){
                            continue;
                        }
                        // 数据库操作
                        ScheduleFeedsUnRepeatEntity entity = new ScheduleFeedsUnRepeatEntity(scheduleFeedsData);

                        // If any persist throws, commit is never reached and the reply carries
                        // RESULT_ERROR.
                        mEntityManager.persist(entity);
                    }
                }

                tx.commit();
                // Set only after commit returns; an empty or fully filtered list still reports
                // success with nothing written.
                resultCode = RESULT_SUCCESS;
            } catch (Exception ex) {
                ex.printStackTrace();
                QLog.e(TAG, QLog.CLR, "UpdateScheduleUnRepeatList: " + ex.getMessage());
                resultCode = RESULT_ERROR;
            } finally {
                if (tx != null) {
                    tx.end();
                }
            }

            Message message = Message.obtain();
            message.what = MSG_UPDATE_UNREPEAT_LIST;
            message.arg1 = mRequestCode;
            message.arg2 = resultCode;
            Handler handler = mHandlerRef.get();
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Mirror of UpdateScheduleUnRepeatList: every item whose repeatType is not 1 is persisted to
     * the Repeat table in one transaction, without looking for existing rows.
     */
    public static class AddScheduleRepeatList extends DBBaseRunnable {

        private ArrayList<ScheduleFeedsData> mDataList = null;

        public AddScheduleRepeatList(Handler handler, EntityManager entityManager,
                ArrayList<ScheduleFeedsData> dataList, int requestCode) {
            super(handler, entityManager, requestCode);
            // Shallow copy taken at construction, null input replaced by an empty list.
            mDataList = dataList != null ? (ArrayList<ScheduleFeedsData>) dataList.clone() : new ArrayList<ScheduleFeedsData>();
        }

        @Override
        public void run() {
            EntityTransaction tx = null;

            int resultCode = RESULT_ERROR;
            try {

                tx = mEntityManager.getTransaction();
                tx.begin();
                if (mDataList != null) {
                    for (ScheduleFeedsData scheduleFeedsData : mDataList) {
                        if(scheduleFeedsData.repeatType == 1){
                            continue;
                        }
                        // 数据库操作
                        ScheduleFeedsRepeatEntity entity = new ScheduleFeedsRepeatEntity(scheduleFeedsData);

                        mEntityManager.persist(entity);
                    }
                }

                tx.commit();
                resultCode = RESULT_SUCCESS;
            } catch (Exception ex) {
                ex.printStackTrace();
                QLog.e(TAG, QLog.CLR, "AddScheduleRepeatList: " + ex.getMessage());
                resultCode = RESULT_ERROR;
            } finally {
                if (tx != null) {
                    tx.end();
                }
            }

            Message message = Message.obtain();
            message.what = MSG_ADD_REPEAT_LIST;
            message.arg1 = mRequestCode;
            message.arg2 = resultCode;
            Handler handler = mHandlerRef.get();
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Replaces Repeat rows by feedId: for each item whose repeatType is not 1, the stored row is
     * removed and a new one persisted, all in one transaction.
     */
    public static class UpdateScheduleRepeatList extends DBBaseRunnable {
        int mType = -1;
        private ArrayList<ScheduleFeedsData> mDataList = null;

        public UpdateScheduleRepeatList(Handler handler, EntityManager entityManager,
                ArrayList<ScheduleFeedsData> dataList, int type, int requestCode) {
            super(handler, entityManager, requestCode);
            mDataList = dataList != null ? (ArrayList<ScheduleFeedsData>) dataList.clone() : new ArrayList<ScheduleFeedsData>();
            mType = type;
        }

        @Override
        public void run() {
            EntityTransaction tx = null;
            // Starts as success; only an exception changes it, so a feedId with no stored row
            // still counts as success and just gets inserted.
            int resultCode = RESULT_SUCCESS;
            try {

                tx = mEntityManager.getTransaction();
                tx.begin();
                if (mDataList != null) {

                    for (ScheduleFeedsData scheduleFeedsData : mDataList) {
                        if(scheduleFeedsData.repeatType == 1){
                            continue;
                        }
                        // 数据库操作
                        String[] args = null;
                        args = new String[] { scheduleFeedsData.feedId };
                        // One lookup per item inside the same transaction, keyed by the item's
                        // feedId.
                        List<ScheduleFeedsRepeatEntity> listFeds = (List<ScheduleFeedsRepeatEntity>) mEntityManager.query(
                                ScheduleFeedsRepeatEntity.class, true, "feedId=?", args, null, null,
                                null, null);
                        // Any row already stored under this feedId is removed before the new
                        // entity built from the incoming data is persisted.
                        if (listFeds != null) {
                            // Only the first matching row is removed; a non-null empty list throws
                            // on get(0), which aborts the whole batch as RESULT_ERROR.
                            ScheduleFeedsRepeatEntity dbFeed = listFeds.get(0);
                            mEntityManager.remove(dbFeed);
                        }

                        ScheduleFeedsRepeatEntity entity = new ScheduleFeedsRepeatEntity(
                                scheduleFeedsData);

                        mEntityManager.persist(entity);
                    }
                }

                tx.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
                QLog.e(TAG, QLog.CLR, "UpdateScheduleRepeatList: " + ex.getMessage());
                resultCode = RESULT_ERROR;
            } finally {
                if (tx != null) {
                    tx.end();
                }
            }

            Message message = Message.obtain();
            message.what = MSG_UPDATE_REPEAT_LIST;
            message.arg1 = mRequestCode;
            message.arg2 = resultCode;
            Handler handler = mHandlerRef.get();
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
    }

    /*
     * 从本地删除一组日程
     */
    public static class DelScheduleList extends DBBaseRunnable {

        /**
         * Shallow copy of the caller's id list; a null input becomes empty, so the loop then does
         * nothing and RESULT_NONE is sent.
         */
        private ArrayList<String> mFeedIds;

        public DelScheduleList(Handler handler, EntityManager entityManager,
                ArrayList<String> delFeedsIds, int requestCode) {
            super(handler, entityManager, requestCode);
            mFeedIds = delFeedsIds != null ? (ArrayList<String>) delFeedsIds.clone() : new ArrayList<String>();
        }

        @Override
        public void run() {
            EntityTransaction tx = null;
            // Stays RESULT_NONE only if every id is matched in one of the two tables and nothing
            // throws.
            int resultCode = RESULT_NONE;
            try {

                tx = mEntityManager.getTransaction();
                tx.begin();
                for (String string : mFeedIds) {
                    // 先从一次性表中查询
                    String[] args = new String[] {
                        string
                    };
                    List<ScheduleFeedsUnRepeatEntity> list = (List<ScheduleFeedsUnRepeatEntity>) mEntityManager.query(
                            ScheduleFeedsUnRepeatEntity.class, true, "feedId=? ", args, null, null, null,
                            null);
                    // A non-null result from the UnRepeat table ends the work for this id even
                    // when it is empty, so the Repeat table is checked only when that query
                    // returns null.
                    if (list != null) {
                        if (list.size() > 0) {
                            // A false return is only logged; it does not change the result code.
                            boolean b = mEntityManager.remove(list.get(0));
                            if (!b) {
                                QLog.e(TAG, QLog.CLR, "DelFeedsRunnable:  UnrepeatFeed " + b);
                            }
                        }
                        continue;
                    }

                    List<ScheduleFeedsRepeatEntity> list_repeat = (List<ScheduleFeedsRepeatEntity>) mEntityManager.query(
                            ScheduleFeedsRepeatEntity.class, true, "feedId=? ", args, null, null, null,
                            null);
                    if (list_repeat != null) {
                        if (list_repeat.size() > 0) {
                            boolean b = mEntityManager.remove(list_repeat.get(0));
                            if (!b) {
                                QLog.e(TAG, QLog.CLR, "DelFeedsRunnable:  repeatFeed " + b);
                            }
                        }
                        continue;
                    }
                    // Reached only when both queries returned null. The loop carries on with the
                    // remaining ids, and later matches do not reset the code; an exception
                    // afterwards still overrides it with RESULT_ERROR.
                    resultCode = RESULT_NOT_FOUND;
                }

                tx.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
                QLog.w(TAG, QLog.CLR, "DelFeedsRunnable: " + ex.getMessage());
                resultCode = RESULT_ERROR;
            } finally {
                if (tx != null) {
                    tx.end();
                }

            }

            // Sent after the transaction is ended, with no obj; arg2 holds RESULT_NONE,
            // RESULT_NOT_FOUND or RESULT_ERROR.
            Message message = Message.obtain();
            message.what = MSG_DEL_SCHEDULE_LIST;
            message.arg1 = mRequestCode;
            message.arg2 = resultCode;
            Handler handler = mHandlerRef.get();
            if (handler != null) {
                handler.sendMessage(message);
            }
        }
    }
}
