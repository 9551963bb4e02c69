package com.syteria.proxy.albumcomponent.util;

import java.util.Calendar;

/** The album pages' date texts; the feed's own rules (today, yesterday, ...) come from the feed component's DateUtil. */
public class DateUtil {

    /** A time in milliseconds as the feed shows it: "今天10:05", "昨天...", "03月05日10:05". */
    public static String getDisplayTime(long ms) {
        return com.syteria.proxy.feedcomponent.util.DateUtil.getDisplayTime(ms);
    }

    /** The same, for a time given in seconds when {@code isSecond}. */
    public static String getDisplayTime(long time, boolean isSecond) {
        return getDisplayTime(isSecond ? time * 1000L : time);
    }

    /** A shooting day in milliseconds: "3月5日" this year, "2015年3月5日" before. */
    public static String getDisplayDateForShoot(long ms) {
        return com.syteria.proxy.feedcomponent.util.DateUtil.getDisplayDateForShoot(ms);
    }

    public static boolean isSameDay(long ms1, long ms2) {
        return com.syteria.proxy.feedcomponent.util.DateUtil.isSameDay(ms1, ms2);
    }

    /** The lovers' album's day header, "2015年3月5日". */
    public static String getLoversShowTime(long ms) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(ms);
        return date.get(Calendar.YEAR) + "年" + (date.get(Calendar.MONTH) + 1) + "月" + date.get(Calendar.DATE) + "日";
    }

    /** The key of the lovers' time line's festival for a day: "yyyyMMdd". */
    public static String getLoversShowTimeKey(long ms) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(ms);
        return String.format("%04d%02d%02d", date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DATE));
    }

    /** Whether now (in seconds, as the server's settings give times) lies within [begin, end]. */
    public static boolean isInTimeNow(long begin, long end) {
        long now = System.currentTimeMillis() / 1000L;
        return begin <= now && now <= end;
    }
}
