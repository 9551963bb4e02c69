package com.tencent.qqmail.calendar.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CalendarUtils {

    /**
     * WEEK_OF_YEAR and the first day of the week are compared, so a time one year earlier in the
     * same week number returns false.
     */
    public static boolean isSameWeek(long times) {
        Calendar c = Calendar.getInstance();
        int currentWeek = c.get(Calendar.WEEK_OF_YEAR);
        int currentWeekStart = weekStartDateInt(c);
        c.setTime(new Date(times));
        int paramWeek = c.get(Calendar.WEEK_OF_YEAR);
        if (paramWeek == currentWeek && weekStartDateInt(c) == currentWeekStart) {
            return true;
        }
        return false;
    }

    private static int weekStartDateInt(Calendar c) {
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        return toDateInt(c);
    }

    /**
     * Compares "yyyy-MM" strings in the default time zone, so the year is included.
     */
    public static boolean isSameMonth(long times) {
        return isSameFormatAsNow(times, "yyyy-MM");
    }

    /**
     * 
     * @param times
     *            1970毫秒
     */
    public static boolean isInLastMonth(long times) {
        Calendar calendar = Calendar.getInstance();
        // Moving to day 1 and then back one day always lands in the previous month; for example,
        // March 31 becomes March 1, then February 28 or 29.
        calendar.set(Calendar.DAY_OF_MONTH, 1); // 设置为1号,当前日期既为本月第一天
        calendar.add(Calendar.DAY_OF_MONTH, -1); // 减去一天，变为上个月最后一天
        return isSameYearMonth(calendar.getTimeInMillis(), times);
    }

    /**
     * 
     * @param times
     *            1970毫秒
     */
    public static String formatYearMonth(long times) {
        Date date = new Date(times);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM");
        return formatter.format(date);
    }

    /**
     * 判断两个时间是否为同年月
     * 
     * @param time1
     *            1970毫秒
     * @param time2
     *            1970毫秒
     */
    private static boolean isSameYearMonth(long time1, long time2) {
        Date date1 = new Date(time1);
        Date date2 = new Date(time2);
        // A new SimpleDateFormat is created on each call because the class is not thread-safe to
        // share.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        String dateNowStr = formatter.format(date1);
        String dateParamStr = formatter.format(date2);
        if (dateNowStr.equals(dateParamStr)) {
            return true;
        }
        return false;
    }

    /**
     * 
     * @param mils
     *            1970毫秒
     * @param pattern
     *            日期格式
     */
    private static boolean isSameFormatAsNow(long mils, String pattern) {
        Date date = new Date(mils);
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        String dateNowStr = formatter.format(date);
        String dateParamStr = formatter.format(new Date());
        if (dateNowStr.equals(dateParamStr)) {
            return true;
        }
        return false;
    }

    public static int toDateInt(Calendar cal) {
        // Calendar.MONTH is zero-based, so 1 is added; for example, 2024 March 5 becomes 20240305.
        return buildDateInt(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }

    public static int toDateIntFromMillis(long mils) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mils);
        return toDateInt(c);
    }

    public static int getYear(int dateInt) {
        // Integer division drops the MMDD part: 20240305 / 10000 = 2024.
        return dateInt / 10000;
    }

    public static int getCurrentMonthDays() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // day 0 of the following month is the last day of the current month
        GregorianCalendar lastDayOfMonth = new GregorianCalendar(year, month, 0);

        // month is already one-based, so as a zero-based Calendar month it names the next month;
        // day 0 then rolls back into the current month.
        return lastDayOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int buildDateInt(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

}
