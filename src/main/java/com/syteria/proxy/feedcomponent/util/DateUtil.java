/*
 * Turns timestamps and durations into Chinese display text for a feed: relative labels such as
 * just now, minutes ago, today, yesterday and the day before yesterday, plus month-day or
 * year-month-day forms, video play lengths and countdown text. Most relative methods get the local
 * midnight of a reference Calendar from getTodayTime0 and compare the time elapsed since that
 * midnight with one-day and two-day spans in milliseconds. When no relative label fits, they build
 * a dated string whose fields are padded by doubleD. getDisplayTime_New works in seconds and uses
 * a fixed UTC+8 offset instead of the device time zone. The static SimpleDateFormat fields are
 * single instances shared by every caller, and DisplayTime carries the date part and the time part
 * separately for getDisplayTimeEx.
 */
package com.syteria.proxy.feedcomponent.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 一天的体现多种多样, 你可以用long表示自1970年1月1日来的毫秒数,
 * 也可以用"2010-12-01"这样的字符串,
 * 
 * <pre>
 * 注意：getDisplayTime_New 按东八区(中国在东八区)，即格林尼治标准时间(UTC)+8个小时计算。
 * </pre>
 * 
 */
public class DateUtil {
    /**
     * One day in seconds (86400); the millisecond variants below multiply by 1000L, so the product
     * is computed as a long.
     */
    public static final int DAY_SECOND = 24 * 60 * 60;
    public static final long DAY_MILLIS_SECOND = DAY_SECOND * 1000L;
    public static final int TWO_DAY_SECOND = 2 * 24 * 60 * 60;
    public static final long TWO_DAY_MILLIS_SECOND = TWO_DAY_SECOND * 1000L;

    /**
     * Label fragments that the formatters join to numbers or times; for example getDisplayTime_New
     * appends MINS_AGO to a count, giving "5分钟前".
     */
    public static final String YESTERDAY = "昨天";
    public static final String BEFOREY_YESTERDAY = "前天";
    public static final String TODAY = "今天";
    public static final String JUST_MINS = "刚刚";
    public static final String MONTH_AGO = "月前";
    public static final String DAYS_AGO = "天前";
    public static final String HOURS_AGO = "小时前";
    public static final String MINS_AGO = "分钟前";
    public static final String YEAR_AGO = "年前";
    public static final String YEAR = "年";
    public static final String MONTH = "月";
    public static final String DAY = "日";
    public static final String BEFORE = "前";
    public static final String COLON = ":";

    public static final int MIN_SECOND = 60;
    public static final int HOUR_SECOND = 60 * 60;
    /** 中国在东八区 */
    public static final int TIME_ZONE_SPACE = 8 * 60 * 60;
    public static final String HOUR = "时";
    public static final String MIN = "分";
    /**
     * Each formatter serves one method: sdf for getDateString, sdf_withoutYear for
     * getDisplayTime(int), birth for getBirthString (it uses the default locale because none is
     * passed), sdf2 for getDateStringWithoutSpace, and hhmm for getHourMins and getHHMM.
     */
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat sdf_withoutYear = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
    public static final SimpleDateFormat birth = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd-HHmmss", Locale.CHINA);
    public static final SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.CHINA);

    /**
     * Pads a value below 10 to two digits, so 7 becomes "07" and 12 stays "12"; the minute, hour,
     * day and month fields all pass through here.
     */
    static String doubleD(int d) {
        return d < 10 ? "0" + String.valueOf(d) : String.valueOf(d);
    }

    /**
     * 获取当前系统时间.
     * 
     * @return 当前毫秒数
     */
    public static String getCurTime() {
        // Epoch milliseconds as a decimal string; the empty-string prefix only forces the
        // conversion to String.
        return "" + System.currentTimeMillis();
    }
    
    /**
     * ts is in epoch seconds, and sDatetime and sTimeShow are strings the caller has already
     * formatted; if either one is null, the result comes from getDisplayTime(int) instead.
     */
    public static final String getDisplayTime_New(int ts, String sDatetime, String sTimeShow) {
        if (sDatetime == null || sTimeShow == null) {
            return DateUtil.getDisplayTime(ts);
        }
        // The current epoch seconds are cast to int so they can be compared directly with ts.
        int curtime = (int) (System.currentTimeMillis() / 1000L);
        // Start of today in UTC+8 as epoch seconds: curtime minus the seconds elapsed since UTC+8
        // midnight, which is (curtime + 8 hours) mod one day. Example: curtime 1000000 gives
        // 1000000 - 78400 = 921600.
        int todayTime = curtime - ((curtime + TIME_ZONE_SPACE) % DAY_SECOND);
        // The two bounds below step back one whole UTC+8 day each from today's start, so ts is
        // compared against calendar days, not against spans counted back from now.
        int yesterdayTime = todayTime - DAY_SECOND;
        int beforeDayTime = yesterdayTime - DAY_SECOND;
        int passTime = curtime - ts;
        StringBuilder sb = new StringBuilder();
        // Any passTime under 60 shows the just-now label; that includes a negative passTime, which
        // a future ts produces.
        if (passTime < MIN_SECOND) {
            sb.append(JUST_MINS);
        } else if (passTime >= MIN_SECOND && passTime < HOUR_SECOND) {
            sb.append(passTime / MIN_SECOND).append(MINS_AGO);
        } else if (ts > todayTime) {
            sb.append(passTime / HOUR_SECOND).append(HOURS_AGO);
        } else if (ts > yesterdayTime) {
            // sTimeShow is appended straight after the label with no separator.
            sb.append(YESTERDAY).append(sTimeShow);
        } else if (ts > beforeDayTime) {
            sb.append(BEFOREY_YESTERDAY).append(sTimeShow);
        } else {
            // Anything before the start of the day before yesterday shows the caller's date string
            // followed by its time string.
            sb.append(sDatetime).append(sTimeShow);
        }

        return sb.toString();
    }

    /**
     * 输入的时间戳必须是精确到毫秒.
     * 
     * @param ts ts
     * @return string
     */
    public static final String getDisplayDateForShoot(long ts) {
        // The current time is read here and passed to isSameYear, so whether the year is shown
        // depends on the moment of the call.
        Calendar rightNow = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(ts);
        long curTime = rightNow.getTimeInMillis();
        int year = date.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so 1 is added; month and day are not padded, so March 5
        // in the current year gives "3月5日".
        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DATE);
        if (isSameYear(curTime, ts)) {
            return String.format("%d月%d日", month, day);
        } else {
            return String.format("%d年%d月%d日", year, month, day);
        }
    }

    /**
     * 输入的时间戳必须是精确到秒.
     * 
     * @param ts ts
     * @return string
     */
    public static final String getDisplayTime(int ts) {
        // Values above 99999999 seconds (about 1157 days after the epoch) go to the relative
        // formatting of getDisplayTime(long); smaller values are formatted by sdf_withoutYear as
        // "MM月dd日 HH:mm".
        if (ts > 99999999) {
            // Multiplying by 1000L widens ts to long before the product is formed, so large second
            // counts cannot overflow int.
            return getDisplayTime(ts * 1000L);
        }
        Date date = new Date(ts * 1000L);
        return sdf_withoutYear.format(date);
    }

    /**
     * @param mstime mstime
     * @return string
     */
    public static final String getHourMins(long mstime) {
        Date date = new Date(mstime);
        return hhmm.format(date);
    }
    
    /**
     * @param c c
     * @return long
     */
    public static final long getTodayTime0(Calendar c) {
        // Subtracts the hour, minute and second of day from the instant, but not the millisecond
        // field, so 14:30:15.250 yields 00:00:00.250 of the same day; the largest term, 23 hours
        // in milliseconds, still fits in int.
        return (c.getTimeInMillis()) - c.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000 - c.get(Calendar.MINUTE) * 60 * 1000
                - c.get(Calendar.SECOND) * 1000;
    }

    
    public static final String getDisplayTime(long ms) {
        // Uses a fresh Calendar for the current moment as the reference day.
        return getDisplayTime(ms, Calendar.getInstance());
    }
    
    /**
     * 参数 ms 以毫秒为单位, 对于视频播放时间的显示,
     * 当时间大于 1 小时的时候, 返回时:分:秒的显示方式, 小于 1 小时的情况下, 只显示 分:秒.
     * 
     * @param ms ms
     * @return string
     */
    public static final String getVideoPlayTime(long ms){
        String formatTime = "";
        // A negative duration yields an empty string.
        if(ms < 0){
            return formatTime;
        }

        // Rounds to the nearest whole second, so 1499 ms gives 1 s and 1500 ms gives 2 s.
        long s = Math.round(ms / 1000f);
        long m = s / 60;
        long second = s % 60;
        
        long h = m / 60;
        long min = m % 60;
        // From one hour up, minutes and seconds are both padded: 3725000 ms gives s 3725, h 1, min
        // 2, second 5 and "1:02:05".
        if(h > 0){
            formatTime = String.format("%d" + (min < 10 ? ":0%d" : ":%d") + (second < 10? ":0%d" : ":%d"), h, min, second);
        }
        else{
            // Under an hour the minutes are not padded, so 65000 ms gives "1:05" and 5000 ms gives
            // "0:05".
            formatTime = String.format("%d" + (second < 10 ? ":0%d" : ":%d"), min, second);
        }
        
        return formatTime;
    }

    /**
     * 输入的时间戳必须是精确到毫秒.
     * 
     * @param ms ms
     * @return display time ex
     */
    public static final DisplayTime getDisplayTimeEx(long ms) {
        // Uses the current moment as the reference day.
        return getDisplayTimeEx(ms, Calendar.getInstance());
    }

    /**
     * 输入的时间戳必须是精确到毫秒.
     * 
     * @param ms ms
     * @param todayDate 当前的时间, 此参数是为了加速计算而已
     * @return string
     */
    public static final String getDisplayTime(long ms, Calendar todayDate) {
        // Comparisons use todayDate's midnight, so the Today, Yesterday and Day-before-yesterday
        // labels follow the calendar date, not 24-hour spans. passTimeToToday < 0 means ms falls after
        // that midnight.
        long todayTime = getTodayTime0(todayDate);
        // 对时间戳的处理
        Calendar date = Calendar.getInstance();
        // The timestamp is read in the default time zone, so the hour and minute shown are local.
        date.setTimeInMillis(ms);
        long cur_time = todayDate.getTimeInMillis();
        // passTime is negative when ms lies after the reference moment.
        long passTime = cur_time - ms;
        long passTimeToToday = todayTime - ms;
        int hour = date.get(Calendar.HOUR_OF_DAY);
        int min = date.get(Calendar.MINUTE);
        // For past times: after midnight is Today, less than one day before midnight is Yesterday,
        // and up to two days plus 500 ms before midnight is Day-before-yesterday; for example, 30
        // hours before midnight gives 108000000, which is at least 86400000, so the label is 前天.
        if (passTime >= 0) {
            if (passTimeToToday < 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(TODAY).append(doubleD(hour)).append(COLON).append(doubleD(min));
                return sb.toString();
            } else if (passTimeToToday >= 0 && passTimeToToday < DAY_MILLIS_SECOND) {
                StringBuilder sb = new StringBuilder();
                sb.append(YESTERDAY).append(doubleD(hour)).append(COLON).append(doubleD(min));
                return sb.toString();
            } else if (passTimeToToday >= DAY_MILLIS_SECOND && passTimeToToday <= (TWO_DAY_MILLIS_SECOND + 500)) {
                StringBuilder sb = new StringBuilder();
                sb.append(BEFOREY_YESTERDAY).append(doubleD(hour)).append(COLON).append(doubleD(min));
                return sb.toString();
            }
        } else if (passTimeToToday < 0) {
            // 如果是今天没到的时间
            if (isSameDay(todayDate.getTimeInMillis(), ms)) {
                StringBuilder sb = new StringBuilder();
                sb.append(TODAY).append(doubleD(hour)).append(COLON).append(doubleD(min));
                return sb.toString();
            }
        }
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DATE);
        StringBuilder sb = new StringBuilder();
        int curYear = todayDate.get(Calendar.YEAR);
        // In a different year from the reference the result is "YYYY年MM月DD日 HH:MM" with a space;
        // in the same year there is no year and no space, so March 5 at 14:07 gives "03月05日14:07".
        if (curYear != year) {
            sb.append(year).append(YEAR).append(doubleD(month)).append(MONTH).append(doubleD(day)).append(DAY).append(" ").append(doubleD(hour)).append(COLON)
                    .append(doubleD(min));
        } else {
            sb.append(doubleD(month)).append(MONTH).append(doubleD(day)).append(DAY).append(doubleD(hour)).append(COLON)
                    .append(doubleD(min));
        }
        return sb.toString();
    }

    
    /**
     * 输入的剩余时间以秒为单位.
     * <pre>
     * 规则:
     * 1.如果剩余时间不小于1小时 X小时后删除；
     * 2.如果剩余时间小于1小时但不小于1分钟 X分钟后删除；
     * 3.剩余时间小于1分钟 秒后删除；
     * 
     * 样式: "小时&分钟&秒" 表达式 
     * 2小时0分2秒 " hh时mm分ss秒&mm分ss秒&ss秒";
     * 2H3M4S格式 "hhHmmMssS&mmMssS&ssS"
     * </pre>
     * 
     * @param diffsec diffsec
     * @param style style
     * @return string
     */
    public static final String getDisplayDeleteTime(long diffsec, String style) {
    	// A negative remaining time is treated as zero seconds.
    	if( diffsec < 0 ){
    		diffsec = 0; 
    	}
    	if(TextUtils.isEmpty(style)){
    		return "";
    	}else{
    		// The style must have at least three "&"-separated patterns: index 0 for an hour or
    		// more, index 1 for 60 to 3599 seconds, index 2 for under 60 seconds.
    		String[] ormats = style.split("&");
    		if(ormats == null || ormats.length < 3){
    			return "";
    		}
    		String format = ormats[0];
        	//不足1小时
        	if( diffsec < HOUR_SECOND && diffsec >= MIN_SECOND){
        		format = ormats[1];
        	}
        	else if( diffsec < MIN_SECOND ){
        		format = ormats[2];
        	}
        	
        	if(TextUtils.isEmpty(format)){
        		return "";
        	}
        	else{
        		// Lowercasing lets uppercase H, M and S in a pattern act as placeholders too.
        		format = format.toLowerCase();
	    		// h is not capped at 24, so 90061 seconds gives h 25, m 1, s 1; m is the remainder
	    		// of the hour divided by 60, as % and / evaluate left to right.
	    		int h = (int) (diffsec / HOUR_SECOND);
	    		int m = (int) (diffsec % HOUR_SECOND/MIN_SECOND);
	    		int s = (int) (diffsec % MIN_SECOND);
	    		
	    		// "hh" is replaced by a zero-padded value and a lone "h" by an unpadded one, and
	    		// so on for m and s; every remaining h, m or s character in the pattern is
	    		// replaced, including letters meant as literal text.
	    		if( format.contains("hh") ){     	
	    			format = (h < 10) ? format.replace("hh", "0"+h) : format.replace("hh", h+"");
	    		}
	    		else{
	    			format = format.replace("h", h+"");
	    		}
	    		
	    		if( format.contains("mm") ){
	    			format = (m < 10) ? format.replace("mm", "0"+m) : format.replace("mm", m+"");
	    		}
	    		else{
	    			format = format.replace("m", m+"");
	    		}
	    		
	    		if( format.contains("ss") ){
	    			format = (s < 10) ? format.replace("ss", "0"+s) : format.replace("ss", s+"");
	    		}
	    		else{
	    			format = format.replace("s", s+"");
	    		}
	    		
	    		// Trace: pattern "hhHmmMssS" with 7384 seconds becomes "hhhmmmsss", then
	    		// "02h03m04s", since each "hh" match consumes two of the three letters.
	    		return format;
        	}
    	}
    	
    }
    
    /**
     * 输入的时间戳必须是精确到毫秒.
     * 
     * @param ms ms
     * @param todayDate todayDate
     * @return display time ex
     */
    public static final DisplayTime getDisplayTimeEx(long ms, Calendar todayDate) {
        // Uses the same branching as getDisplayTime(long, Calendar), but puts the day label and
        // the "HH:MM" time into separate fields.
        DisplayTime timeObj = new DisplayTime();
        long todayTime = getTodayTime0(todayDate);

        // 对时间戳的处理
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(ms);
        long cur_time = todayDate.getTimeInMillis();

        long passTime = cur_time - ms;
        long passTimeToToday = todayTime - ms;
        int hour = date.get(Calendar.HOUR_OF_DAY);
        int min = date.get(Calendar.MINUTE);
        if (passTime >= 0) {
            if (passTimeToToday < 0) {
                timeObj.setYMD(TODAY);
                timeObj.setHMS(doubleD(hour) + COLON + doubleD(min));
                return timeObj;
            } else if (passTimeToToday >= 0 && passTimeToToday < DAY_MILLIS_SECOND) {
                timeObj.setYMD(YESTERDAY);
                timeObj.setHMS(doubleD(hour) + COLON + doubleD(min));
                return timeObj;
            } else if (passTimeToToday >= DAY_MILLIS_SECOND && passTimeToToday < TWO_DAY_MILLIS_SECOND) {
                timeObj.setYMD(BEFOREY_YESTERDAY);
                timeObj.setHMS(doubleD(hour) + COLON + doubleD(min));
                return timeObj;
            }
        } else if (passTimeToToday < 0) {
            // 如果是今天没到的时间
            if (isSameDay(todayDate.getTimeInMillis(), ms)) {
                timeObj.setYMD(TODAY);
                timeObj.setHMS(doubleD(hour) + COLON + doubleD(min));
                return timeObj;
            }
        }
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DATE);
        StringBuilder sb = new StringBuilder();
        int curYear = todayDate.get(Calendar.YEAR);
        // The date part gets a year prefix only when the year differs from the reference's; the
        // time part never carries the date.
        if (curYear != year) {
            sb.append(year).append(YEAR).append(doubleD(month)).append(MONTH).append(doubleD(day)).append(DAY);
            timeObj.setYMD(sb.toString());
            timeObj.setHMS(doubleD(hour) + COLON + doubleD(min));
            return timeObj;
        } else {
            sb.append(doubleD(month)).append(MONTH).append(doubleD(day)).append(DAY);
            timeObj.setYMD(sb.toString());
            timeObj.setHMS(doubleD(hour) + COLON + doubleD(min));
            return timeObj;
        }
    }

    /**
     * 计算给定时间到当前时间相隔的小时数（按天取余）.
     * 
     * @param pre
     *            前一个时间
     * @return 相差的小时数
     */
    public static long getHourOffset(final Date pre) {
        final Date now = new Date();
        // Elapsed seconds are reduced modulo one day before dividing into hours, so 30 hours
        // elapsed gives 108000 % 86400 = 21600 and then 6; a future pre yields a negative result
        // because Java's % keeps the sign.
        return (now.getTime() - pre.getTime()) / 1000 % 86400 / 3600;
    }

    /**
     * 返回于当前时间的偏移值，以小时为单位.
     * 
     * @param time
     *            以秒为单位的时间戳
     * @return 大于零表示在当前时间之前发生，小于零表示在当前时间之后发生
     */
    public static long getHourOffset(final int time) {
        // The cast to long before multiplying keeps the millisecond value from overflowing int.
        final Date pre = new Date((long) time * 1000);
        final Date now = new Date();
        // Integer division truncates toward zero, so 90 minutes ago gives 1 and 90 minutes ahead
        // gives -1.
        return (now.getTime() - pre.getTime()) / 1000 / 3600;
    }

    /**
     * 将时间转换成字符串，精确到分钟
     * @param time 单位为ms
     * @return String
     */
    public static String getDateString(long time) {
        // Output looks like "yyyy-MM-dd HH:mm".
        return sdf.format(new Date(time));
    }
    
    public static String getDateStringWithoutSpace(long time) {
        // Output is "yyyy-MM-dd-HHmmss", with no spaces or colons.
        return sdf2.format(new Date(time));
    }

    /**
     * 将生日时间转换成字符串，精确到日
     * @param time 单位为ms
     * @return String
     */
    public static String getBirthString(long time) {
        // Output is "yyyy-MM-dd", with no time part.
        return birth.format(new Date(time));
    }
    /**
     * 将时间转换成 时:分 字符串
     * @param time 单位为ms
     * @return String
     */
   public static String getHHMM(long time) {
       // Same output as getHourMins: a 24-hour "HH:mm" string.
       return hhmm.format(new Date(time));
    }

    /**
     * 计算两个时间戳是否是同一天
     * 
     * @param timeA
     *            单位为ms
     * @param timeB
     *            单位为ms
     * @return Boolean
     */
    public static boolean isSameDay(long timeA, long timeB) {
        // Both instants are read in the default time zone, and the day matches only when both the
        // year and the day of year match.
        Calendar calendarA = Calendar.getInstance();
        calendarA.setTimeInMillis(timeA);
        Calendar calendarB = Calendar.getInstance();
        calendarB.setTimeInMillis(timeB);
        return calendarA.get(Calendar.YEAR) == calendarB.get(Calendar.YEAR)
                && calendarA.get(Calendar.DAY_OF_YEAR) == calendarB.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 计算两个时间戳是否是同一年.
     * 
     * @param timeA
     *            单位为ms
     * @param timeB
     *            单位为ms
     * @return boolean
     */
    public static boolean isSameYear(long timeA, long timeB) {
        Calendar calendarA = Calendar.getInstance();
        calendarA.setTimeInMillis(timeA);
        Calendar calendarB = Calendar.getInstance();
        calendarB.setTimeInMillis(timeB);
        return calendarA.get(Calendar.YEAR) == calendarB.get(Calendar.YEAR);
    }

    /**
     * 判断这个时间戳的年份是否就是现在的年份.
     * 
     * @param time
     *            时间戳
     * @return boolean
     */
    public static boolean isNowYear(long time) {
        // The current year is read at each call.
        return isSameYear(time, System.currentTimeMillis());
    }

    /**
     * 返回年份
     * 
     * @param time
     *            单位为ms
     * @return string
     */
    public static String getYear(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return String.valueOf(calendar.get(Calendar.YEAR));
    }

    /**
     * 获取聚合相册中某段时间范围内的日期描述
     * @param ms1 ms1
     * @param ms2 ms2
     * @return string
     */
    public static final String getClusterDisplayTime(long ms1, long ms2) {
    	
    	// Orders the two inputs so ms is the earlier and ms_dst the later; when they are equal,
    	// ms1 serves as the start.
    	long ms;
    	long ms_dst;
    	if(ms1 > ms2){
    		ms = ms2;
    		ms_dst = ms1;
    	}
    	else{
    		ms = ms1;
    		ms_dst = ms2;
    	}
    	
    	Calendar    startDate = Calendar.getInstance();
    	startDate.setTimeInMillis(ms);
    	
    	Calendar    endDate = Calendar.getInstance();
    	endDate.setTimeInMillis(ms_dst);
    	
        Calendar 	curdate = Calendar.getInstance();
    	// The labels below are judged against the local midnight of the current day.
    	long todayTime = getTodayTime0(curdate);
    	
    	// Stays the Today label when the whole range falls on one day that is today and not in the
    	// future.
    	String endStr = TODAY;
        // When both ends are on the same calendar day, a single label for that day is returned
        // with no range.
        if( startDate.get(Calendar.YEAR) == endDate.get(Calendar.YEAR) &&
        	startDate.get(Calendar.DAY_OF_YEAR)==endDate.get(Calendar.DAY_OF_YEAR)
        	)
        {
        	long passTime = curdate.getTimeInMillis() - ms_dst;
            long passTimeToToday = todayTime - ms_dst;
            
            //ms_dst表示最近一次的时间
            if (passTime >= 0) {
                // A past end after today's midnight leaves passTimeToToday negative, so endStr
                // keeps the Today label.
                if (passTimeToToday >= 0) {
                    if (passTimeToToday >= 0 && passTimeToToday < DAY_MILLIS_SECOND) {
                        endStr = YESTERDAY;
                    } else if (passTimeToToday >= DAY_MILLIS_SECOND && passTimeToToday < TWO_DAY_MILLIS_SECOND) {
                        endStr = BEFOREY_YESTERDAY;
                    } else {
                        int year = endDate.get(Calendar.YEAR);
                        int month = endDate.get(Calendar.MONTH) + 1;
                        int day = endDate.get(Calendar.DATE);

                        int curYear = curdate.get(Calendar.YEAR);
                        if (curYear != year) {
                            endStr = year + YEAR + doubleD(month) + MONTH + doubleD(day) + DAY;
                        } else {
                            endStr = doubleD(month) + MONTH + doubleD(day) + DAY;
                        }
                    }
                }
            } else {
                // An end later than now always shows its date.
                int year = endDate.get(Calendar.YEAR);
                int month = endDate.get(Calendar.MONTH) + 1;
                int day = endDate.get(Calendar.DATE);

                int curYear = curdate.get(Calendar.YEAR);
                if (curYear != year) {
                    endStr = year + YEAR + doubleD(month) + MONTH + doubleD(day) + DAY;
                } else {
                    endStr = doubleD(month) + MONTH + doubleD(day) + DAY;
                }
            }
        }
        else{
        	// Different days: a start label and an end label are worked out separately and joined
        	// at the end.
        	long passTime = curdate.getTimeInMillis() - ms;
            long passTimeToToday = todayTime - ms;
            long endPassTime = curdate.getTimeInMillis() - ms_dst;
            long endPassTimeToToday = todayTime - ms_dst;
            String startStr;
            // 起始时间是否已按具体日期显示
            boolean bNeedDate;
            if(passTime >= 0){
            	if (passTimeToToday < 0) {
                	startStr = TODAY;
                	bNeedDate = false;
                } else if (passTimeToToday >= 0 && passTimeToToday < DAY_MILLIS_SECOND) {
                	startStr = YESTERDAY;
                	bNeedDate = false;
                } else if (passTimeToToday < DAY_MILLIS_SECOND || passTimeToToday >= TWO_DAY_MILLIS_SECOND) {
                    int year = startDate.get(Calendar.YEAR);
                    int month = startDate.get(Calendar.MONTH) + 1;
                    int day = startDate.get(Calendar.DATE);

                    int curYear = curdate.get(Calendar.YEAR);
                    if (curYear != year) {
                        startStr = year + YEAR + doubleD(month) + MONTH + doubleD(day) + DAY;
                    } else {
                        startStr = doubleD(month) + MONTH + doubleD(day) + DAY;
                    }
                    bNeedDate = true;
                } else {
                	startStr = BEFOREY_YESTERDAY;
                	bNeedDate = false;
                }
            }
            else{
            	// A start later than now is always shown as a date.
            	int year = startDate.get(Calendar.YEAR);
                int month = startDate.get(Calendar.MONTH) + 1;
                int day = startDate.get(Calendar.DATE);
                
                int curYear = curdate.get(Calendar.YEAR);
                if (curYear != year) {
                    startStr = year + YEAR + doubleD(month) + MONTH + doubleD(day) + DAY;
                } else {
                    startStr = doubleD(month) + MONTH + doubleD(day) + DAY;
                }
                bNeedDate = true;
            }
            
            // The end gets a relative label only when the start had one and the end is not in the
            // future; an end after today's midnight keeps the Today label, for example giving
            // "昨天至今天".
            if( endPassTime >= 0 && !bNeedDate ){
            	if (endPassTimeToToday >= 0) {
                	if (endPassTimeToToday >= 0 && endPassTimeToToday < DAY_MILLIS_SECOND) {
                    	endStr = YESTERDAY;
                    } else if (passTimeToToday >= DAY_MILLIS_SECOND && passTimeToToday < TWO_DAY_MILLIS_SECOND) {
                    	endStr = BEFOREY_YESTERDAY;
                    } else {
                        int end_year = endDate.get(Calendar.YEAR);
                        int end_month = endDate.get(Calendar.MONTH) + 1;
                        int end_day = endDate.get(Calendar.DATE);

                        int curYear = curdate.get(Calendar.YEAR);
                        if (curYear != end_year) {
                        	if( endDate.get(Calendar.YEAR) == startDate.get(Calendar.YEAR) ){
                        		if(endDate.get(Calendar.MONTH) == startDate.get(Calendar.MONTH)){
                        			startStr = startStr.substring(0, startStr.length() - 1);
                        			endStr = doubleD(end_day) + DAY;
                        		}
                        		else{
                        			endStr = doubleD(end_month) + MONTH + doubleD(end_day) + DAY;
                        		}
                        	}
                        	else{
                        		endStr = end_year + YEAR + doubleD(end_month) + MONTH + doubleD(end_day) + DAY;
                        	}
                        } else if(endDate.get(Calendar.MONTH) == startDate.get(Calendar.MONTH)){
                        	startStr = startStr.substring(0, startStr.length() - 1);
                        	endStr = doubleD(end_day) + DAY;
                        }
                        else{
                        	endStr = doubleD(end_month) + MONTH + doubleD(end_day) + DAY;
                        }
                    }
                }
            }
            else{
            	// Both ends are dated here; the start gets a year prefix only when it is outside
            	// the current year.
            	int year = startDate.get(Calendar.YEAR);
                int month = startDate.get(Calendar.MONTH) + 1;
                int day = startDate.get(Calendar.DATE);
                
                int t_year = curdate.get(Calendar.YEAR);
                if (t_year != year) {
                    startStr = year + YEAR + doubleD(month) + MONTH + doubleD(day) + DAY;
                } else {
                    startStr = doubleD(month) + MONTH + doubleD(day) + DAY;
                }

                int end_year = endDate.get(Calendar.YEAR);
                int end_month = endDate.get(Calendar.MONTH) + 1;
                int end_day = endDate.get(Calendar.DATE);
                // An end outside the current year drops its year when it matches the start's year,
                // and keeps the full date otherwise.
                if (t_year != end_year) {
                	if( endDate.get(Calendar.YEAR) == startDate.get(Calendar.YEAR) ){
                		if(endDate.get(Calendar.MONTH) == startDate.get(Calendar.MONTH)){
                			startStr = startStr.substring(0, startStr.length() - 1);
                			endStr = doubleD(end_day) + DAY;
                		}
                		else{
                			endStr = doubleD(end_month) + MONTH + doubleD(end_day) + DAY;
                		}
                	}
                	else{
                		endStr = end_year + YEAR + doubleD(end_month) + MONTH + doubleD(end_day) + DAY;
                	}
                } else if(endDate.get(Calendar.MONTH) == startDate.get(Calendar.MONTH)){
                	// When start and end share the month, the start loses its trailing 日 and the
                	// end keeps only its day: "03月05日" and day 9 give "03月05" and "09日", then
                	// "03月05至09日".
                	startStr = startStr.substring(0, startStr.length() - 1);
                	endStr = doubleD(end_day) + DAY;
                }
                else{
                	endStr = doubleD(end_month) + MONTH + doubleD(end_day) + DAY;
                }
            }
            
            // Joins the two labels with "至".
            endStr = startStr + "至" + endStr;
        }
        return endStr;
    }
    
    /**
     * @param a a
     * @param b b
     * @param hours hours
     * @return boolean
     */
    public static boolean isDifferenceThanHours(long a, long b, int hours) {
    	// True only when a is more than hours after b; the hour limit is converted to milliseconds
    	// in int arithmetic, which holds up to 596 hours, so 2 hours becomes 7200000.
    	return (a - b) > (hours * 60 * 60 * 1000);
    }
    
    /**
     * display time
     *
     */
    public static class DisplayTime {
        /**
         * Package-private fields, null until set through the two-argument constructor or the
         * setters.
         */
        String mYMD;
        String mHMS;

        public DisplayTime() {

        }

        /**
         * @param YMD YMD
         * @param HMS HMS
         */
        public DisplayTime(String YMD, String HMS) {
            mYMD = YMD;
            mHMS = HMS;
        }

        /**
         * @param ymd
         *            ymd
         * @return
         *         String
         */
        public String setYMD(String ymd) {
            // Returns the value it stores, so a call can be used inline.
            mYMD = ymd;
            return ymd;
        }

        /**
         * @param hms
         *            hms
         * @return
         *         String
         */
        public String setHMS(String hms) {
            // Returns the value it stores, as setYMD does.
            mHMS = hms;
            return hms;
        }

        /**
         * @return String
         */
        public String getYMD() {
            return mYMD;
        }

        /**
         * @return String
         */
        public String getHMS() {
            return mHMS;
        }
    }
}
