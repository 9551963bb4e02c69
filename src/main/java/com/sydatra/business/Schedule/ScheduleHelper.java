/*
 * Builds the schedule feed items that come from outside the user's own schedules, and supplies the
 * date and reminder helpers around them. It computes fixed and lunar festivals for a time window,
 * expands repeating schedules into dated occurrences that are merged in compareTo order, and
 * reads, marks and deletes events in the Android calendar provider. Reminder and repeat codes are
 * turned into offsets and label strings, and small calls report clicks or send commands to another
 * runtime. Three static fields are shared state: the festival code depends on festivalCalendar's
 * time of day having been zeroed by getFestivalsBetween, the date helpers overwrite sharedCalendar
 * on each call, and feedCache lives for one readSystemSchedules pass.
 */
package com.sydatra.business.Schedule;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.sydatra.app.DingdongAppInterface;
import com.sydatra.business.Schedule.data.ScheduleFeedsData;
import com.sydatra.manager.DingdongAccountManager;
import com.sydatra.manager.DingdongIpcManager;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.statistics.ClickReportInfo;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.statistics.ReportUtils;
import com.tencent.mobileqq.widget.compactcalendarview.LunarSolarConverter;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import mqq.app.AppRuntime;

public class ScheduleHelper
{
  private static final long DAY_MILLIS = 86400000L;
  private static final int DAY_SECONDS = 86400;
  public static final String TAG = "ScheduleHelper";
  /**
   * Per-pass cache for repeating system events, keyed by event id. fillFeedFromCursor stores only
   * events whose rrule is non-empty, and readSystemSchedules clears it at the start of each read.
   */
  private static HashMap<String, ScheduleFeedsData> feedCache = new HashMap();
  /**
   * Scratch calendar for all festival code. getFestivalsBetween zeroes its time of day, and the
   * builders only set year, month and day, so they rely on that earlier reset to produce
   * local-midnight start times.
   */
  private static Calendar festivalCalendar = Calendar.getInstance();
  /**
   * The values are string resource ids and also the switch keys in collectFestivalsInYear. Their
   * order here sets the order in which festivals of one year appear in the result, which is not
   * date order.
   */
  private static final int[] festivalString = { 2131626764, 2131626758, 2131626768, 2131626765, 2131626769, 2131626760, 2131626774, 2131626775, 2131626767, 2131626751, 2131626773, 2131626759, 2131626771, 2131626762, 2131626756, 2131626753, 2131626757, 2131626766, 2131626752, 2131626770, 2131626761, 2131626763, 2131626755, 2131626772, 2131626754 };
  /**
   * Reused by formatTimeOfDay, getDateLabelWithWeekday and the start and end helpers, and each of
   * them overwrites its time. No value carries over from one call to the next.
   */
  private static Calendar sharedCalendar = Calendar.getInstance();
  /**
   * Content URI strings for the calendar provider, parsed at each use. The events one serves the
   * customAppUri lookup and the whole-event delete.
   */
  private static String SYSTEM_CALENDARS_URI = "content://com.android.calendar/calendars";
  private static String SYSTEM_EVENTS_URI = "content://com.android.calendar/events";
  
  /**
   * Converts the lunar date to a solar one, then sets only year, month and day on
   * festivalCalendar, so begin is local midnight only when the caller has already zeroed the time.
   * End is the next local midnight minus 1 ms, which gives a full all-day span. The feedId joins
   * the lunar year and the title, so the same festival in two years gets two ids.
   */
  private static ScheduleFeedsData buildLunarFestival(LunarSolarConverter.Lunar lunarDate, int titleResId)
  {
    ScheduleFeedsData localScheduleFeedsData = new ScheduleFeedsData();
    String title = BaseApplication.getContext().getString(titleResId);
    localScheduleFeedsData.feedId = ("festival:" + lunarDate.lunarYear + title);
    localScheduleFeedsData.title = title;
    LunarSolarConverter.Solar localSolar = LunarSolarConverter.lunarToSolar(lunarDate);
    festivalCalendar.set(Calendar.YEAR, localSolar.solarYear);
    festivalCalendar.set(Calendar.MONTH, localSolar.solarMonth - 1);
    festivalCalendar.set(Calendar.DAY_OF_MONTH, localSolar.solarDay);
    localScheduleFeedsData.beginTime = festivalCalendar.getTimeInMillis();
    // Stepping by a calendar day instead of adding 86400000 keeps the end on the last millisecond
    // before the next local midnight, even on days that are not 24 hours long.
    festivalCalendar.add(Calendar.DAY_OF_MONTH, 1);
    localScheduleFeedsData.endTime = (festivalCalendar.getTimeInMillis() - 1L);
    localScheduleFeedsData.isSystemSchedule = true;
    localScheduleFeedsData.bAllday = true;
    localScheduleFeedsData.fromUin = BaseApplicationImpl.getApplication().getRuntime().getAccount();
    return localScheduleFeedsData;
  }
  
  /**
   * Like buildLunarFestival, but the given solar date is used as is and the feedId carries the
   * solar year. It uses the same festivalCalendar and has the same need for a zeroed time of day.
   */
  private static ScheduleFeedsData buildSolarFestival(LunarSolarConverter.Solar solarDate, int titleResId)
  {
    ScheduleFeedsData localScheduleFeedsData = new ScheduleFeedsData();
    String title = BaseApplication.getContext().getString(titleResId);
    localScheduleFeedsData.feedId = ("festival:" + solarDate.solarYear + title);
    localScheduleFeedsData.title = title;
    festivalCalendar.set(Calendar.YEAR, solarDate.solarYear);
    festivalCalendar.set(Calendar.MONTH, solarDate.solarMonth - 1);
    festivalCalendar.set(Calendar.DAY_OF_MONTH, solarDate.solarDay);
    localScheduleFeedsData.beginTime = festivalCalendar.getTimeInMillis();
    festivalCalendar.add(Calendar.DAY_OF_MONTH, 1);
    localScheduleFeedsData.endTime = (festivalCalendar.getTimeInMillis() - 1L);
    localScheduleFeedsData.isSystemSchedule = true;
    localScheduleFeedsData.bAllday = true;
    localScheduleFeedsData.fromUin = BaseApplicationImpl.getApplication().getRuntime().getAccount();
    return localScheduleFeedsData;
  }
  
  /**
   * Walks festivalString once and builds each entry's date for the given year. A solar entry is
   * kept when it lies between solarBegin and solarEnd, and a lunar entry when it lies between
   * lunarBegin and lunarEnd, both ends inclusive. localSolar and localLunar are scratch objects
   * that are overwritten for each entry, and the builders only read from them.
   */
  private static ArrayList<ScheduleFeedsData> collectFestivalsInYear(LunarSolarConverter.Solar solarBegin, LunarSolarConverter.Solar solarEnd, LunarSolarConverter.Lunar lunarBegin, LunarSolarConverter.Lunar lunarEnd, int year)
  {
    ArrayList<ScheduleFeedsData> localArrayList = new ArrayList();
    LunarSolarConverter.Solar localSolar = new LunarSolarConverter.Solar();
    LunarSolarConverter.Lunar localLunar = new LunarSolarConverter.Lunar();
    // Each array value is looked up by the same value in the switch, so an id placed in the array
    // without a matching case falls to default and adds nothing.
    for (int n : festivalString) {
      switch (n)
      {
      case 2131626751: 
        localSolar.solarYear = year;
        localSolar.solarMonth = 4;
        localSolar.solarDay = 1;
        if ((solarBegin.isNotAfter(localSolar)) && (localSolar.isNotAfter(solarEnd))) {
          localArrayList.add(buildSolarFestival(localSolar, n));
        }
        break;
      case 2131626752: 
        localSolar.solarYear = year;
        localSolar.solarMonth = 8;
        localSolar.solarDay = 1;
        if ((solarBegin.isNotAfter(localSolar)) && (localSolar.isNotAfter(solarEnd))) {
          localArrayList.add(buildSolarFestival(localSolar, n));
        }
        break;
      case 2131626753: 
        localSolar.solarYear = year;
        localSolar.solarMonth = 6;
        localSolar.solarDay = 1;
        if ((solarBegin.isNotAfter(localSolar)) && (localSolar.isNotAfter(solarEnd))) {
          localArrayList.add(buildSolarFestival(localSolar, n));
        }
        break;
      case 2131626754: 
        localSolar.solarYear = year;
        localSolar.solarMonth = 12;
        localSolar.solarDay = 25;
        if ((solarBegin.isNotAfter(localSolar)) && (localSolar.isNotAfter(solarEnd))) {
          localArrayList.add(buildSolarFestival(localSolar, n));
        }
        break;
      case 2131626755: 
        // For lunar entries the loop's year is used as the lunar year. The window check then runs
        // on the lunar bounds that getFestivalsBetween converted from the solar ones.
        localLunar.lunarYear = year;
        localLunar.lunarMonth = 9;
        localLunar.lunarDay = 9;
        if ((lunarBegin.isNotAfter(localLunar)) && (localLunar.isNotAfter(lunarEnd))) {
          localArrayList.add(buildLunarFestival(localLunar, n));
        }
        break;
      case 2131626756: 
        localLunar.lunarYear = year;
        localLunar.lunarMonth = 5;
        localLunar.lunarDay = 5;
        if ((lunarBegin.isNotAfter(localLunar)) && (localLunar.isNotAfter(lunarEnd))) {
          localArrayList.add(buildLunarFestival(localLunar, n));
        }
        break;
      case 2131626757: 
      {
        // third Sunday of June
        festivalCalendar.set(Calendar.YEAR, year);
        festivalCalendar.set(Calendar.MONTH, Calendar.JUNE);
        festivalCalendar.set(Calendar.DAY_OF_MONTH, 1);
        int i = festivalCalendar.get(Calendar.DAY_OF_WEEK);
        // Sunday is 1. When June 1 is a Sunday, k = 14 gives June 15.
        // When it is a Monday, k = 13 + 7 = 20 gives June 21.
        int k = 15 - i;
        if (i != Calendar.SUNDAY) {
          k += 7;
        }
        festivalCalendar.add(Calendar.DAY_OF_MONTH, k);
        localSolar.solarYear = festivalCalendar.get(Calendar.YEAR);
        localSolar.solarMonth = (festivalCalendar.get(Calendar.MONTH) + 1);
        localSolar.solarDay = festivalCalendar.get(Calendar.DAY_OF_MONTH);
        if ((solarBegin.isNotAfter(localSolar)) && (localSolar.isNotAfter(solarEnd))) {
          localArrayList.add(buildSolarFestival(localSolar, n));
        }
        break;
      }
      case 2131626758: 
        localLunar.lunarYear = year;
        localLunar.lunarMonth = 12;
        localLunar.lunarDay = 8;
        if ((lunarBegin.isNotAfter(localLunar)) && (localLunar.isNotAfter(lunarEnd))) {
          localArrayList.add(buildLunarFestival(localLunar, n));
        }
        break;
      case 2131626759: 
        localSolar.solarYear = year;
        localSolar.solarMonth = 5;
        localSolar.solarDay = 1;
        if ((solarBegin.isNotAfter(localSolar)) && (localSolar.isNotAfter(solarEnd))) {
          localArrayList.add(buildSolarFestival(localSolar, n));
        }
        break;
      case 2131626760: 
        localLunar.lunarYear = year;
        localLunar.lunarMonth = 1;
        localLunar.lunarDay = 15;
        if ((lunarBegin.isNotAfter(localLunar)) && (localLunar.isNotAfter(lunarEnd))) {
          localArrayList.add(buildLunarFestival(localLunar, n));
        }
        break;
      case 2131626761: 
        localLunar.lunarYear = year;
        localLunar.lunarMonth = 8;
        localLunar.lunarDay = 15;
        if ((lunarBegin.isNotAfter(localLunar)) && (localLunar.isNotAfter(lunarEnd))) {
          localArrayList.add(buildLunarFestival(localLunar, n));
        }
        break;
      case 2131626762: 
      {
        // second Sunday of May
        festivalCalendar.set(Calendar.YEAR, year);
        festivalCalendar.set(Calendar.MONTH, Calendar.MAY);
        festivalCalendar.set(Calendar.DAY_OF_MONTH, 1);
        int i = festivalCalendar.get(Calendar.DAY_OF_WEEK);
        // Second Sunday of May: if May 1 is a Sunday (i = 1), k = 7 gives May 8. If it is a Monday
        // (i = 2), k = 6 + 7 = 13 gives May 14.
        int k = 8 - i;
        if (i != Calendar.SUNDAY) {
          k += 7;
        }
        festivalCalendar.add(Calendar.DAY_OF_MONTH, k);
        localSolar.solarYear = festivalCalendar.get(Calendar.YEAR);
        localSolar.solarMonth = (festivalCalendar.get(Calendar.MONTH) + 1);
        localSolar.solarDay = festivalCalendar.get(Calendar.DAY_OF_MONTH);
        if ((solarBegin.isNotAfter(localSolar)) && (localSolar.isNotAfter(solarEnd))) {
          localArrayList.add(buildSolarFestival(localSolar, n));
        }
        break;
      }
      case 2131626763: 
        localSolar.solarYear = year;
        localSolar.solarMonth = 10;
        localSolar.solarDay = 1;
        if ((solarBegin.isNotAfter(localSolar)) && (localSolar.isNotAfter(solarEnd))) {
          localArrayList.add(buildSolarFestival(localSolar, n));
        }
        break;
      case 2131626764: 
        localSolar.solarYear = year;
        localSolar.solarMonth = 1;
        localSolar.solarDay = 1;
        if ((solarBegin.isNotAfter(localSolar)) && (localSolar.isNotAfter(solarEnd))) {
          localArrayList.add(buildSolarFestival(localSolar, n));
        }
        break;
      case 2131626765: 
        // the day before the first day of the next lunar year
        localLunar.lunarYear = (year + 1);
        localLunar.lunarMonth = 1;
        localLunar.lunarDay = 1;
        // The last day of a lunar year is found by converting the next lunar new year's day to a
        // solar date and stepping back one day, because the converter gives the final month's
        // length only indirectly. The result is converted back to lunar, so its lunarYear is
        // year again and the feedId uses that year.
        localSolar = LunarSolarConverter.lunarToSolar(localLunar);
        festivalCalendar.set(Calendar.YEAR, localSolar.solarYear);
        festivalCalendar.set(Calendar.MONTH, localSolar.solarMonth - 1);
        festivalCalendar.set(Calendar.DAY_OF_MONTH, localSolar.solarDay);
        festivalCalendar.add(Calendar.DAY_OF_MONTH, -1);
        localSolar.solarYear = festivalCalendar.get(Calendar.YEAR);
        localSolar.solarMonth = (festivalCalendar.get(Calendar.MONTH) + 1);
        localSolar.solarDay = festivalCalendar.get(Calendar.DAY_OF_MONTH);
        localLunar = LunarSolarConverter.solarToLunar(localSolar);
        if ((lunarBegin.isNotAfter(localLunar)) && (localLunar.isNotAfter(lunarEnd))) {
          localArrayList.add(buildLunarFestival(localLunar, n));
        }
        break;
      case 2131626766: 
        localSolar.solarYear = year;
        localSolar.solarMonth = 7;
        localSolar.solarDay = 1;
        if ((solarBegin.isNotAfter(localSolar)) && (localSolar.isNotAfter(solarEnd))) {
          localArrayList.add(buildSolarFestival(localSolar, n));
        }
        break;
      case 2131626767: 
        localSolar.solarYear = year;
        localSolar.solarMonth = 3;
        localSolar.solarDay = 12;
        if ((solarBegin.isNotAfter(localSolar)) && (localSolar.isNotAfter(solarEnd))) {
          localArrayList.add(buildSolarFestival(localSolar, n));
        }
        break;
      case 2131626768: 
        localLunar.lunarYear = year;
        localLunar.lunarMonth = 12;
        localLunar.lunarDay = 23;
        if ((lunarBegin.isNotAfter(localLunar)) && (localLunar.isNotAfter(lunarEnd))) {
          localArrayList.add(buildLunarFestival(localLunar, n));
        }
        break;
      case 2131626769: 
        localLunar.lunarYear = year;
        localLunar.lunarMonth = 1;
        localLunar.lunarDay = 1;
        if ((lunarBegin.isNotAfter(localLunar)) && (localLunar.isNotAfter(lunarEnd))) {
          localArrayList.add(buildLunarFestival(localLunar, n));
        }
        break;
      case 2131626770: 
        localSolar.solarYear = year;
        localSolar.solarMonth = 9;
        localSolar.solarDay = 10;
        if ((solarBegin.isNotAfter(localSolar)) && (localSolar.isNotAfter(solarEnd))) {
          localArrayList.add(buildSolarFestival(localSolar, n));
        }
        break;
      case 2131626771: 
        localSolar.solarYear = year;
        localSolar.solarMonth = 5;
        localSolar.solarDay = 4;
        if ((solarBegin.isNotAfter(localSolar)) && (localSolar.isNotAfter(solarEnd))) {
          localArrayList.add(buildSolarFestival(localSolar, n));
        }
        break;
      case 2131626772: 
      {
        // fourth Thursday of November
        festivalCalendar.set(Calendar.YEAR, year);
        festivalCalendar.set(Calendar.MONTH, Calendar.NOVEMBER);
        festivalCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // i is the day count from November 1 to the first Thursday, and adding 21
        // reaches the fourth one. When November 1 is a Thursday, the result is November 22.
        int i = Calendar.THURSDAY - festivalCalendar.get(Calendar.DAY_OF_WEEK);
        // A negative difference means the first Thursday falls in the following week. When
        // November 1 is a Friday, i = 5 - 6 = -1 becomes 6, and 21 + 6 = 27 lands on November 28.
        if (i < 0) {
          i += 7;
        }
        festivalCalendar.add(Calendar.DAY_OF_MONTH, 21 + i);
        localSolar.solarYear = festivalCalendar.get(Calendar.YEAR);
        localSolar.solarMonth = (festivalCalendar.get(Calendar.MONTH) + 1);
        localSolar.solarDay = festivalCalendar.get(Calendar.DAY_OF_MONTH);
        if ((solarBegin.isNotAfter(localSolar)) && (localSolar.isNotAfter(solarEnd))) {
          localArrayList.add(buildSolarFestival(localSolar, n));
        }
        break;
      }
      case 2131626773: 
      {
        // April day estimated from the year's last two digits
        localSolar.solarYear = year;
        localSolar.solarMonth = 4;
        int k = year % 100;
        float f;
        // The constant changes at the century. For 2024, k = 24 and 24 * 0.2422 + 4.81 = 10.62,
        // minus 24 / 4 = 6 gives 4.62, cast to April 4. For 1999, k = 99 and 23.98 + 5.59 - 24 =
        // 5.57 gives April 5.
        if (year >= 2000) {
          f = 4.81F;
        } else {
          f = 5.59F;
        }
        // k / 4 is integer division, so the leap-year correction falls in whole days before the
        // float sum is truncated by the cast.
        localSolar.solarDay = ((int)(k * 0.2422F + f - k / 4));
        if ((solarBegin.isNotAfter(localSolar)) && (localSolar.isNotAfter(solarEnd))) {
          localArrayList.add(buildSolarFestival(localSolar, n));
        }
        break;
      }
      case 2131626774: 
        localSolar.solarYear = year;
        localSolar.solarMonth = 2;
        localSolar.solarDay = 14;
        if ((solarBegin.isNotAfter(localSolar)) && (localSolar.isNotAfter(solarEnd))) {
          localArrayList.add(buildSolarFestival(localSolar, n));
        }
        break;
      case 2131626775: 
        localSolar.solarYear = year;
        localSolar.solarMonth = 3;
        localSolar.solarDay = 8;
        if ((solarBegin.isNotAfter(localSolar)) && (localSolar.isNotAfter(solarEnd))) {
          localArrayList.add(buildSolarFestival(localSolar, n));
        }
        break;
      default: 
        break;
      }
    }
    return localArrayList;
  }
  
  /**
   * Reads hour and minute in the default time zone through sharedCalendar and pads each to two
   * digits in a 24-hour form, so 9:05 PM becomes "21:05".
   */
  public static String formatTimeOfDay(long timeMillis)
  {
    Calendar localCalendar = sharedCalendar;
    localCalendar.setTimeInMillis(timeMillis);
    int i = localCalendar.get(Calendar.HOUR_OF_DAY);
    int j = localCalendar.get(Calendar.MINUTE);
    return String.format("%02d:%02d", Integer.valueOf(i), Integer.valueOf(j));
  }
  
  public static String getAccountDisplayName(String uin)
  {
    // Looks the uin up through a manager of the plugin runtime. It falls back to the uin itself
    // when there is no record or the stored name is empty.
    DingdongAccountManager.AccountData localAccountData = ((DingdongAccountManager)((DingdongAppInterface) BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("sydatra_plugin.apk")).getDingdongManager(3)).fetchAccount(uin);
    if ((localAccountData != null) && (!TextUtils.isEmpty(localAccountData.name))) {
      return localAccountData.name;
    }
    return uin;
  }
  
  private static long getEpochDay(long timeMillis)
  {
    // Adds the default zone's offset at that instant and divides by a day, which gives a local day
    // number. In a zone eight hours ahead, 72,000,000 ms plus 28,800,000 is 100,800,000, and
    // dividing by 86,400,000 gives 1.
    return (TimeZone.getDefault().getOffset(timeMillis) + timeMillis) / 86400000L;
  }
  
  /**
   * Turns both bounds into local solar dates and then into lunar dates, and gathers festivals year
   * by year with collectFestivalsInYear. The result is grouped by year and follows festivalString
   * order within each year, so it is not sorted by date.
   */
  public static ArrayList<ScheduleFeedsData> getFestivalsBetween(long beginTime, long endTime)
  {
    ArrayList<ScheduleFeedsData> festivals = new ArrayList();
    festivalCalendar.setTimeInMillis(beginTime);
    LunarSolarConverter.Solar beginSolar = new LunarSolarConverter.Solar();
    beginSolar.solarYear = festivalCalendar.get(Calendar.YEAR);
    beginSolar.solarMonth = (festivalCalendar.get(Calendar.MONTH) + 1);
    beginSolar.solarDay = festivalCalendar.get(Calendar.DAY_OF_MONTH);
    festivalCalendar.setTimeInMillis(endTime);
    LunarSolarConverter.Solar endSolar = new LunarSolarConverter.Solar();
    endSolar.solarYear = festivalCalendar.get(Calendar.YEAR);
    endSolar.solarMonth = (festivalCalendar.get(Calendar.MONTH) + 1);
    endSolar.solarDay = festivalCalendar.get(Calendar.DAY_OF_MONTH);
    // Zeroing the time of day here is what makes every later set of year, month and day in the
    // builders yield local midnight. Moving this step below the builder calls would give festivals
    // the end instant's clock time.
    festivalCalendar.set(Calendar.HOUR_OF_DAY, 0);
    festivalCalendar.set(Calendar.MINUTE, 0);
    festivalCalendar.set(Calendar.SECOND, 0);
    festivalCalendar.set(Calendar.MILLISECOND, 0);
    LunarSolarConverter.Lunar beginLunar = LunarSolarConverter.solarToLunar(beginSolar);
    LunarSolarConverter.Lunar endLunar = LunarSolarConverter.solarToLunar(endSolar);
    // the start date may still belong to the previous lunar year
    int year;
    // If the begin date falls before the lunar new year, its lunar year is one lower. Starting
    // from that year lets lunar festivals still in that lunar year be found, while that year's
    // solar festivals are dropped by the solarBegin check.
    if (beginSolar.solarYear != beginLunar.lunarYear) {
      year = beginLunar.lunarYear;
    } else {
      year = beginSolar.solarYear;
    }
    int endYear = endSolar.solarYear;
    // Years run up to the solar end year inclusive. A window inside one year that is not near a
    // lunar new year runs the loop once.
    while (year <= endYear)
    {
      festivals.addAll(collectFestivalsInYear(beginSolar, endSolar, beginLunar, endLunar, year));
      year += 1;
    }
    return festivals;
  }
  
  /**
   * Returns true when at least one provider event has the given customAppUri, and false for a null
   * cursor or a failure while counting. The finally block closes the cursor on every path after
   * the null check.
   */
  public static boolean isExistInCalendar(Context paramContext, String customAppUri)
  {
    String[] arrayOfString = { customAppUri };
    Cursor localCursor = paramContext.getContentResolver().query(Uri.parse(SYSTEM_EVENTS_URI), null, "(customAppUri = ?) ", arrayOfString, null);
    if (localCursor == null) {
      return false;
    }
    try
    {
      return localCursor.getCount() > 0;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      QLog.e("ScheduleHelper", 2, "isExistInCalendar: " + localException.getMessage());
      return false;
    }
    finally
    {
      localCursor.close();
    }
  }
  
  /**
   * Two instants count as the same day when their local day numbers from getEpochDay are equal.
   */
  public static boolean isSameDay(long time1, long time2)
  {
    long difference = time1 - time2;
    // Instants a full day or more apart can never share a local day, so this returns early without
    // any time zone lookup.
    if ((difference < 86400000L) && (difference > -86400000L)) {
      return getEpochDay(time1) == getEpochDay(time2);
    }
    return false;
  }
  
  /**
   * Returns false when an end limit is set (not -1) and time is after it. Otherwise ranges is read
   * as start/end pairs, and time matches if any pair contains it, ends inclusive. With [100, 200,
   * 500, -1] and time 600, the second pair is open-ended, so the result is true.
   */
  public static boolean isTimeInRanges(ArrayList<Long> ranges, long paramLong1, long time)
  {
    if ((paramLong1 != -1L) && (time > paramLong1)) {
      return false;
    }
    // A null, empty or odd-sized list matches nothing, so a series with no ranges yields no
    // occurrences from the expand methods.
    if ((ranges != null) && (ranges.size() > 0) && (ranges.size() % 2 == 0))
    {
      int i = 0;
      while (i < ranges.size())
      {
        paramLong1 = ((Long)ranges.get(i)).longValue();
        long rangeEnd = ((Long)ranges.get(i + 1)).longValue();
        // -1 marks an open-ended range
        if (rangeEnd == -1L) {
          rangeEnd = Long.MAX_VALUE;
        }
        if ((paramLong1 <= time) && (time <= rangeEnd)) {
          return true;
        }
        i += 2;
      }
    }
    return false;
  }
  
  public static void placeholder(String paramString, int paramInt, long paramLong) {}
  
  public static void reportOfficeScheduleEvent(String actionName, int count)
  {
    // The same string is passed as both of the last two report fields, and count becomes the
    // count.
    ClickReportInfo localClickReportInfo = new ClickReportInfo("dc01109", "OfficeApp", "Schedule", actionName, actionName);
    localClickReportInfo.setCount(count);
    ReportUtils.reportClick(null, localClickReportInfo);
  }
  
  /**
   * Does nothing for a count of zero or less. When the current runtime is not the expected app
   * interface type, null is passed in its place and the event is still reported.
   */
  public static void reportScheduleClick(String actionName, int count)
  {
    if (count > 0)
    {
      AppRuntime localAppRuntime = BaseApplicationImpl.getApplication().getRuntime();
      QQAppInterface localQQAppInterface = (localAppRuntime instanceof QQAppInterface) ? (QQAppInterface)localAppRuntime : null;
      ReportController.reportClickEvent(localQQAppInterface, "dc01331", "", "", "ScheduleClickReport", actionName, 0, count, 0, "", "", "", "");
    }
  }
  
  /**
   * Packs the message identifiers under command 13 and makes a synchronous call through the plugin
   * runtime's IPC manager. The reply is only written to the log, and nothing is returned.
   */
  public static void saveAcceptState(String friendUin, int isTroop, long uniseq, String extString, int extLong)
  {
    Bundle localBundle = new Bundle();
    localBundle.putInt("_inner_cmd_", 13);
    localBundle.putString("schedule_msg_frienduin", friendUin);
    localBundle.putInt("schedule_msg_istroop", isTroop);
    localBundle.putLong("schedule_msg_uniseq", uniseq);
    localBundle.putString("schedule_msg_extstring", extString);
    localBundle.putInt("schedule_msg_extlong", extLong);
    Bundle response = ((DingdongIpcManager)((DingdongAppInterface) BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("sydatra_plugin.apk")).getDingdongManager(2)).callSync(localBundle);
    if ((response != null) && (QLog.isColorLevel())) {
      QLog.d("ScheduleHelper", 2, "saveAcceptStateToMessage, rsp " + response);
    }
  }
  
  /**
   * Sends the sender and the two group numbers under command 14 through the same synchronous IPC
   * path as saveAcceptState, and ignores the reply.
   */
  public static void sendScheduleNotice(String discussNum, String troopNum, String fromUin)
  {
    Bundle localBundle = new Bundle();
    localBundle.putInt("_inner_cmd_", 14);
    localBundle.putString("schedule_msg_fromuin", fromUin);
    localBundle.putString("schedule_discuss_num", discussNum);
    localBundle.putString("schedule_troop_num", troopNum);
    ((DingdongIpcManager)((DingdongAppInterface) BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("sydatra_plugin.apk")).getDingdongManager(2)).callSync(localBundle);
  }
  
  /**
   * Gives an event a _sync_id when it has none, and leaves events that already have one unchanged.
   * If no row matches eventId, nothing is written.
   */
  public static void updateSyncId(String eventId)
  {
    Cursor localCursor = null;
    try
    {
      localCursor = BaseApplication.getContext().getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[] { "_sync_id", "account_name", "account_type" }, "_id=?", new String[] { eventId }, null);
      if ((localCursor != null) && (localCursor.moveToFirst()) && (localCursor.getString(0) == null))
      {
        String accountName = localCursor.getString(1);
        String accountType = localCursor.getString(2);
        // The calendar provider lets only a sync adapter write sync columns such as _sync_id. That
        // requires the caller_is_syncadapter flag along with the event's own account name and
        // type, which are taken from the row just read.
        Uri localUri = CalendarContract.Events.CONTENT_URI.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").appendQueryParameter("account_name", accountName).appendQueryParameter("account_type", accountType).build();
        ContentValues localContentValues = new ContentValues();
        // The new id is the 32-character MD5 hex of the current time in milliseconds.
        localContentValues.put("_sync_id", md5(String.valueOf(new Date().getTime())));
        BaseApplication.getContext().getContentResolver().update(localUri, localContentValues, "_id=?", new String[] { eventId });
      }
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
  }
  
  /**
   * With onlyThisInstance, the single occurrence at instanceTime is canceled through an exception
   * row, and any error is logged and swallowed. Without it, the whole event row is deleted by id,
   * and errors in that branch are not caught here.
   */
  public static void deleteSystemSchedule(String eventId, boolean onlyThisInstance, long instanceTime)
  {
    if (onlyThisInstance)
    {
      try
      {
        // This runs before the exception insert, so the event has a _sync_id by the time its
        // exception row is created.
        updateSyncId(eventId);
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("originalInstanceTime", Long.valueOf(instanceTime));
        // Inserting an exception row with eventStatus 2 (canceled in CalendarContract) at
        // originalInstanceTime removes only that occurrence, while the series stays. A non-numeric
        // eventId throws in Long.valueOf, which this catch logs.
        localContentValues.put("eventStatus", Integer.valueOf(2));
        Uri.Builder localBuilder = CalendarContract.Events.CONTENT_EXCEPTION_URI.buildUpon();
        ContentUris.appendId(localBuilder, Long.valueOf(eventId).longValue());
        BaseApplication.getContext().getContentResolver().insert(localBuilder.build(), localContentValues);
        return;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        if (QLog.isColorLevel()) {
          QLog.e("ScheduleHelper", 2, "deleteSystemSchedule: " + localException.getMessage());
        }
      }
    }
    else
    {
      String[] arrayOfString = { eventId };
      BaseApplication.getContext().getContentResolver().delete(Uri.parse(SYSTEM_EVENTS_URI), "(_id = ?) ", arrayOfString);
    }
  }
  
  /**
   * Expands one series into occurrences between rangeBegin and rangeEnd. Each occurrence keeps the
   * series' duration and has a begin that passes isTimeInRanges. Type 2 steps daily, 3 weekly, 4
   * every two weeks, 5 monthly, 6 on weekdays and 7 yearly. Any other type, including 1, gives an
   * empty list.
   */
  private static List<ScheduleFeedsData> expandRepeat(ScheduleFeedsData series, long rangeBegin, long rangeEnd)
  {
    // A null series, repeat type 1, or a series starting after the window gives an empty list
    // instead of null, so expandRepeatList can merge the result directly.
    if ((series == null) || (series.repeatType == 1) || (series.beginTime > rangeEnd)) {
      return new ArrayList();
    }
    ArrayList<ScheduleFeedsData> occurrences = new ArrayList();
    // The window never starts before the series does, so no occurrence can come before the series'
    // first begin.
    if (series.beginTime > rangeBegin) {
      rangeBegin = series.beginTime;
    }
    Calendar seriesStart = Calendar.getInstance();
    seriesStart.setTimeInMillis(series.beginTime);
    Calendar candidate = Calendar.getInstance();
    candidate.setTimeInMillis(rangeBegin);
    // The first candidate is the window's first day at the series' clock time. If that time is
    // earlier in the day than rangeBegin, the candidate lies before the window and is skipped.
    candidate.set(Calendar.HOUR_OF_DAY, seriesStart.get(Calendar.HOUR_OF_DAY));
    candidate.set(Calendar.MINUTE, seriesStart.get(Calendar.MINUTE));
    candidate.set(Calendar.SECOND, seriesStart.get(Calendar.SECOND));
    candidate.set(Calendar.MILLISECOND, seriesStart.get(Calendar.MILLISECOND));
    switch (series.repeatType)
    {
    default: 
      return occurrences;
    case 2: 
      occurrences.addAll(expandRepeatByField(series, candidate, rangeBegin, rangeEnd, Calendar.DAY_OF_MONTH, 1));
      return occurrences;
    case 3: 
      // This keeps the week of the window start but moves to the original weekday, so the date can
      // fall before rangeBegin. expandRepeatByField skips such candidates.
      candidate.set(Calendar.DAY_OF_WEEK, seriesStart.get(Calendar.DAY_OF_WEEK));
      occurrences.addAll(expandRepeatByField(series, candidate, rangeBegin, rangeEnd, Calendar.DAY_OF_MONTH, 7));
      return occurrences;
    case 4: 
      candidate.set(Calendar.DAY_OF_WEEK, seriesStart.get(Calendar.DAY_OF_WEEK));
      // keep the two-week rhythm of the original start
      if ((candidate.getTimeInMillis() - seriesStart.getTimeInMillis()) / 604800000L % 2L == 1L) {
        candidate.add(Calendar.DAY_OF_MONTH, 7);
      }
      occurrences.addAll(expandRepeatByField(series, candidate, rangeBegin, rangeEnd, Calendar.DAY_OF_MONTH, 14));
      return occurrences;
    case 5: 
      // Monthly expansion counts from the series' own begin instead of the window, so every
      // occurrence is a whole number of months from it. expandRepeatByField then steps forward
      // until it reaches rangeBegin.
      candidate.setTimeInMillis(series.beginTime);
      occurrences.addAll(expandRepeatByField(series, candidate, rangeBegin, rangeEnd, Calendar.MONTH, 1));
      return occurrences;
    case 6: 
      // working days only: skip Saturday and Sunday
      if (candidate.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
        candidate.add(Calendar.DAY_OF_MONTH, 2);
      } else if (candidate.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
        candidate.add(Calendar.DAY_OF_MONTH, 1);
      }
      long duration = series.endTime - series.beginTime;
      // From Friday the walk jumps 3 days to Monday, and otherwise 1 day, so only Monday to Friday
      // are ever visited. The step is the same whether or not the candidate is in range yet.
      while (candidate.getTimeInMillis() <= rangeEnd) {
        if (rangeBegin > candidate.getTimeInMillis()) {
          if (candidate.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            candidate.add(Calendar.DAY_OF_MONTH, 3);
          } else {
            candidate.add(Calendar.DAY_OF_MONTH, 1);
          }
        } else {
          if (isTimeInRanges(series.repeatRange, series.repeatEndTime, candidate.getTimeInMillis()))
          {
            // Each occurrence is a copy built from the series with only begin and end replaced, so
            // changing an occurrence does not change the series.
            ScheduleFeedsData occurrence = new ScheduleFeedsData(series);
            occurrence.beginTime = candidate.getTimeInMillis();
            occurrence.endTime = (occurrence.beginTime + duration);
            occurrences.add(occurrence);
          }
          if (candidate.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            candidate.add(Calendar.DAY_OF_MONTH, 3);
          } else {
            candidate.add(Calendar.DAY_OF_MONTH, 1);
          }
        }
      }
      return occurrences;
    case 7: 
      // Yearly expansion also counts from the original begin. A series on Feb 29 2024 gives Feb 28
      // 2025, because Calendar clamps the day, and Feb 29 again in 2028, because each year is
      // added to the original date.
      candidate.setTimeInMillis(series.beginTime);
      occurrences.addAll(expandRepeatByField(series, candidate, rangeBegin, rangeEnd, Calendar.YEAR, 1));
      return occurrences;
    }
  }
  
  /**
   * Adds step units of calendarField repeatedly from the given calendar and keeps candidates
   * inside the window that pass isTimeInRanges. The calendar passed in is moved by this method.
   * Occurrences come out in ascending begin order, which mergeSortedFeeds relies on.
   */
  private static List<ScheduleFeedsData> expandRepeatByField(ScheduleFeedsData series, Calendar calendar, long rangeBegin, long rangeEnd, int calendarField, int step)
  {
    ArrayList<ScheduleFeedsData> occurrences = new ArrayList();
    long duration = series.endTime - series.beginTime;
    if (calendarField == Calendar.DAY_OF_MONTH)
    {
      // For day steps, candidates advance by a fixed step multiple of 24 hours from the
      // aligned start. Only those at or after rangeBegin that pass isTimeInRanges are kept.
      for (long startMillis = calendar.getTimeInMillis(); startMillis <= rangeEnd; startMillis += step * 86400000L) {
        if ((rangeBegin <= startMillis) && (isTimeInRanges(series.repeatRange, series.repeatEndTime, startMillis)))
        {
          ScheduleFeedsData occurrence = new ScheduleFeedsData(series);
          occurrence.beginTime = startMillis;
          occurrence.endTime = (occurrence.beginTime + duration);
          occurrences.add(occurrence);
        }
      }
    }
    else
    {
      // always add from the original start so month/year ends do not drift
      int offset = 0;
      // startMillis stays fixed, and each candidate is startMillis plus offset units. A monthly
      // series from Jan 31 gives Feb 28 in a non-leap year, then Mar 31, because the clamped day
      // is never the base for the next step.
      long startMillis = calendar.getTimeInMillis();
      while (calendar.getTimeInMillis() <= rangeEnd)
      {
        // Candidates before the window are stepped over without being kept. When the series began
        // long before the window, this costs one loop pass per period between the two.
        if (rangeBegin > calendar.getTimeInMillis())
        {
          calendar.setTimeInMillis(startMillis);
          offset += step;
          calendar.add(calendarField, offset);
        }
        else
        {
          if (isTimeInRanges(series.repeatRange, series.repeatEndTime, calendar.getTimeInMillis()))
          {
            ScheduleFeedsData occurrence = new ScheduleFeedsData(series);
            occurrence.beginTime = calendar.getTimeInMillis();
            occurrence.endTime = (occurrence.beginTime + duration);
            occurrences.add(occurrence);
          }
          calendar.setTimeInMillis(startMillis);
          offset += step;
          calendar.add(calendarField, offset);
        }
      }
    }
    return occurrences;
  }
  
  /**
   * Returns null for a null or empty list. Otherwise each series' expansion is merged into the
   * running list, so the result is in compareTo order as long as each expansion is. If no series
   * yields anything, the result is an empty list, not null.
   */
  public static List<ScheduleFeedsData> expandRepeatList(List<ScheduleFeedsData> seriesList, long rangeBegin, long rangeEnd)
  {
    if ((seriesList == null) || (seriesList.size() == 0)) {
      return null;
    }
    List<ScheduleFeedsData> merged = new ArrayList();
    for (ScheduleFeedsData series : seriesList) {
      merged = mergeSortedFeeds(merged, expandRepeat(series, rangeBegin, rangeEnd));
    }
    return merged;
  }
  
  /**
   * Both lists must already be sorted by compareTo. When one is null or empty, the other is
   * returned as the same instance, even if it is null. On equal keys the item from second is
   * taken first.
   */
  public static List<ScheduleFeedsData> mergeSortedFeeds(List<ScheduleFeedsData> first, List<ScheduleFeedsData> second)
  {
    if ((first == null) || (first.size() == 0)) {
      return second;
    }
    if ((second == null) || (second.size() == 0)) {
      return first;
    }
    List<ScheduleFeedsData> merged = new ArrayList();
    int i = 0;
    int j = 0;
    while ((i < first.size()) && (j < second.size()))
    {
      if (((ScheduleFeedsData)first.get(i)).compareTo(second.get(j)) < 0)
      {
        merged.add(first.get(i));
        i += 1;
      }
      else
      {
        merged.add(second.get(j));
        j += 1;
      }
    }
    while (i < first.size())
    {
      merged.add(first.get(i));
      i += 1;
    }
    while (j < second.size())
    {
      merged.add(second.get(j));
      j += 1;
    }
    return merged;
  }
  
  /**
   * Fills one feed from the current Instances row. It returns false only for a description that
   * begins with the fixed marker text, and readSystemSchedules leaves such rows out. A non-numeric
   * event_id makes Long.valueOf throw, and that exception goes up to the caller.
   */
  private static boolean fillFeedFromCursor(ScheduleFeedsData paramScheduleFeedsData, Cursor paramCursor)
  {
    paramScheduleFeedsData.eventId = paramCursor.getString(paramCursor.getColumnIndex("event_id"));
    // A cache hit means an earlier row of this pass read the same repeating event. Title, place,
    // mark, all-day flag and reminder are copied from it, and the attendee and reminder queries
    // are skipped.
    if (feedCache.containsKey(paramScheduleFeedsData.eventId))
    {
      // another instance of an already read repeating event
      ScheduleFeedsData localScheduleFeedsData = (ScheduleFeedsData)feedCache.get(paramScheduleFeedsData.eventId);
      // feedId comes from this instance row and begin and end are this occurrence's own, so the
      // occurrences of one event stay apart while sharing the cached details. These times are
      // taken as read, without rounding to the second.
      paramScheduleFeedsData.feedId = paramCursor.getString(paramCursor.getColumnIndex("_id"));
      paramScheduleFeedsData.beginTime = paramCursor.getLong(paramCursor.getColumnIndex("begin"));
      paramScheduleFeedsData.endTime = paramCursor.getLong(paramCursor.getColumnIndex("end"));
      paramScheduleFeedsData.title = localScheduleFeedsData.title;
      paramScheduleFeedsData.place = localScheduleFeedsData.place;
      paramScheduleFeedsData.mark = localScheduleFeedsData.mark;
      paramScheduleFeedsData.bAllday = localScheduleFeedsData.bAllday;
      paramScheduleFeedsData.remindType = localScheduleFeedsData.remindType;
      paramScheduleFeedsData.isSystemRepeat = true;
      paramScheduleFeedsData.isSystemSchedule = true;
      return true;
    }
    paramScheduleFeedsData.mark = paramCursor.getString(paramCursor.getColumnIndex("description"));
    if ((!TextUtils.isEmpty(paramScheduleFeedsData.mark)) && (paramScheduleFeedsData.mark.startsWith("来自TIM创建的日程"))) {
      return false;
    }
    paramScheduleFeedsData.feedId = paramCursor.getString(paramCursor.getColumnIndex("_id"));
    paramScheduleFeedsData.title = paramCursor.getString(paramCursor.getColumnIndex("title"));
    paramScheduleFeedsData.place = paramCursor.getString(paramCursor.getColumnIndex("eventLocation"));
    // Truncates to whole seconds, so a begin of 1,700,000,000,500 ms is stored as
    // 1,700,000,000,000.
    paramScheduleFeedsData.beginTime = (paramCursor.getLong(paramCursor.getColumnIndex("begin")) / 1000L * 1000L);
    paramScheduleFeedsData.endTime = (paramCursor.getLong(paramCursor.getColumnIndex("end")) / 1000L * 1000L);
    paramScheduleFeedsData.bAllday = (paramCursor.getInt(paramCursor.getColumnIndex("allDay")) == 1);
    // Any non-empty recurrence rule marks the event as repeating, which also decides whether it
    // goes into feedCache below.
    paramScheduleFeedsData.isSystemRepeat = (!TextUtils.isEmpty(paramCursor.getString(paramCursor.getColumnIndex("rrule"))));
    paramScheduleFeedsData.isSystemSchedule = true;
    // Replacing nulls with empty strings before the attendee step keeps the concatenation from
    // writing the text "null" into mark.
    if (paramScheduleFeedsData.title == null) {
      paramScheduleFeedsData.title = "";
    }
    if (paramScheduleFeedsData.place == null) {
      paramScheduleFeedsData.place = "";
    }
    if (paramScheduleFeedsData.mark == null) {
      paramScheduleFeedsData.mark = "";
    }
    Cursor reminderCursor = null;
    Cursor attendeeCursor = null;
    try
    {
      attendeeCursor = CalendarContract.Attendees.query(BaseApplication.getContext().getContentResolver(), Long.valueOf(paramScheduleFeedsData.eventId).longValue(), null);
      if ((attendeeCursor != null) && (attendeeCursor.moveToFirst()))
      {
        // A newline is added only when mark already has text, so an event without a description
        // starts directly with the attendee label.
        if (!TextUtils.isEmpty(paramScheduleFeedsData.mark)) {
          paramScheduleFeedsData.mark = (paramScheduleFeedsData.mark + "\n");
        }
        paramScheduleFeedsData.mark = (paramScheduleFeedsData.mark + "参与人:");
        do
        {
          String attendeeName = attendeeCursor.getString(attendeeCursor.getColumnIndex("attendeeName"));
          // Each name is followed by ";", so attendees A and B add "A;B;" after the label. A null
          // name is appended as the text "null".
          paramScheduleFeedsData.mark = (paramScheduleFeedsData.mark + attendeeName + ";");
        } while (attendeeCursor.moveToNext());
      }
    }
    finally
    {
      if (attendeeCursor != null) {
        attendeeCursor.close();
      }
    }
    try
    {
      reminderCursor = CalendarContract.Reminders.query(BaseApplication.getContext().getContentResolver(), Long.valueOf(paramScheduleFeedsData.eventId).longValue(), null);
      // Only the first reminder row is read, and its minutes are rounded up into a type by
      // remindMinutesToType, so 45 minutes becomes type 5.
      if ((reminderCursor != null) && (reminderCursor.moveToFirst())) {
        paramScheduleFeedsData.remindType = remindMinutesToType(reminderCursor.getInt(reminderCursor.getColumnIndex("minutes")));
      }
    }
    finally
    {
      if (reminderCursor != null) {
        reminderCursor.close();
      }
    }
    if (paramScheduleFeedsData.isSystemRepeat) {
      // Caching happens only after mark and remindType are final, so later instances of the event
      // copy the complete values.
      feedCache.put(paramScheduleFeedsData.eventId, paramScheduleFeedsData);
    }
    return true;
  }
  
  /**
   * Returns remindType unchanged when its offset fits in the time left before beginTime minus 30
   * seconds. Otherwise it steps down to shorter offsets one at a time, and returns 1 when the
   * start is already within that margin or nothing shorter fits. For type 5 (one hour) with 40
   * minutes left, the remainder is 39.5 minutes, so type 4 (30 minutes) is returned.
   */
  public static int getAdjustedRemindType(int remindType, long beginTime)
  {
    // The remaining time is measured from server time, not the device clock, and 30 seconds are
    // held back as a margin.
    beginTime = beginTime - NetConnInfoCenter.getServerTimeMillis() - 30000L;
    if (beginTime < 0L) {
      return 1;
    }
    int i = remindType;
    // step down to the next shorter offset until it fits before the start
    while (getRemindMillis(i) > beginTime)
    {
      // The chain runs 11, 10, 9, 7, 6, 5, 4, 3, then 2. Type 12 (ten minutes) goes straight to 2,
      // and type 2 or any type outside the chain falls to default, which gives 1.
      switch (i)
      {
      default: 
        return 1;
      case 12: 
      case 3: 
        i = 2;
        break;
      case 11: 
        i = 10;
        break;
      case 10: 
        i = 9;
        break;
      case 9: 
        i = 7;
        break;
      case 7: 
        i = 6;
        break;
      case 6: 
        i = 5;
        break;
      case 5: 
        i = 4;
        break;
      case 4: 
        i = 3;
      }
    }
    return i;
  }
  
  public static String getDateLabelWithWeekday(long timeMillis)
  {
    // The relative text is computed first. The weekday then comes from sharedCalendar, and is
    // appended after two spaces.
    String dateText = getRelativeDateText(timeMillis);
    sharedCalendar.setTimeInMillis(timeMillis);
    switch (sharedCalendar.get(Calendar.DAY_OF_WEEK))
    {
    default: 
      return dateText;
    case Calendar.SATURDAY: 
      return dateText + "  " + BaseApplicationImpl.getApplication().getBaseContext().getString(2131633109);
    case Calendar.FRIDAY: 
      return dateText + "  " + BaseApplicationImpl.getApplication().getBaseContext().getString(2131633105);
    case Calendar.THURSDAY: 
      return dateText + "  " + BaseApplicationImpl.getApplication().getBaseContext().getString(2131633111);
    case Calendar.WEDNESDAY: 
      return dateText + "  " + BaseApplicationImpl.getApplication().getBaseContext().getString(2131633113);
    case Calendar.TUESDAY: 
      return dateText + "  " + BaseApplicationImpl.getApplication().getBaseContext().getString(2131633112);
    case Calendar.MONDAY: 
      return dateText + "  " + BaseApplicationImpl.getApplication().getBaseContext().getString(2131633108);
    case Calendar.SUNDAY: 
      return dateText + "  " + BaseApplicationImpl.getApplication().getBaseContext().getString(2131633110);
    }
  }
  
  /**
   * Returns local midnight of the next day minus 1 ms. A time on March 31 gives March 31
   * 23:59:59.999, because adding DAY_OF_MONTH rolls over to April 1.
   */
  public static long getEndOfDay(long timeMillis)
  {
    sharedCalendar.setTimeInMillis(timeMillis);
    sharedCalendar.set(Calendar.HOUR_OF_DAY, 0);
    sharedCalendar.set(Calendar.MINUTE, 0);
    sharedCalendar.set(Calendar.SECOND, 0);
    sharedCalendar.set(Calendar.MILLISECOND, 0);
    sharedCalendar.add(Calendar.DAY_OF_MONTH, 1);
    return sharedCalendar.getTimeInMillis() - 1L;
  }
  
  /**
   * Returns 1 ms before the first of the next month. Any time in February of a non-leap year gives
   * Feb 28 23:59:59.999.
   */
  public static long getEndOfMonth(long timeMillis)
  {
    sharedCalendar.setTimeInMillis(timeMillis);
    sharedCalendar.set(Calendar.DAY_OF_MONTH, 1);
    sharedCalendar.set(Calendar.HOUR_OF_DAY, 0);
    sharedCalendar.set(Calendar.MINUTE, 0);
    sharedCalendar.set(Calendar.SECOND, 0);
    sharedCalendar.set(Calendar.MILLISECOND, 0);
    sharedCalendar.add(Calendar.MONTH, 1);
    return sharedCalendar.getTimeInMillis() - 1L;
  }
  
  /**
   * Compares the time with server time and server time one day either way, using isSameDay. A
   * match returns one of three fixed relative labels, and anything else is formatted as a full
   * year-month-day date.
   */
  public static String getRelativeDateText(long timeMillis)
  {
    long l = NetConnInfoCenter.getServerTimeMillis();
    if (isSameDay(timeMillis, l)) {
      return "今天";
    }
    if (isSameDay(timeMillis, l - 86400000L)) {
      return "昨天";
    }
    if (isSameDay(timeMillis, l + 86400000L)) {
      return "明天";
    }
    // A new formatter is made on each call, in the default locale and time zone.
    return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(timeMillis));
  }
  
  /**
   * Maps a remind type to its hint string resource, for types 0 to 12. Any other value gives an
   * empty string.
   */
  public static String getRemindOffsetHint(int remindType)
  {
    switch (remindType)
    {
    default: 
      return "";
    case 12: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633189);
    case 11: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633252);
    case 10: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633142);
    case 9: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633140);
    case 8: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633144);
    case 7: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633175);
    case 6: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633173);
    case 5: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633171);
    case 4: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633193);
    case 3: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633191);
    case 2: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633195);
    case 1: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633123);
    case 0: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633219);
    }
  }
  
  /**
   * Maps a remind type to its label string resource, for the same types 0 to 12 as the hint. Any
   * other value gives an empty string.
   */
  public static String getRemindOffsetLabel(int remindType)
  {
    switch (remindType)
    {
    default: 
      return "";
    case 12: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633188);
    case 11: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633251);
    case 10: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633141);
    case 9: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633139);
    case 8: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633143);
    case 7: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633174);
    case 6: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633172);
    case 5: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633170);
    case 4: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633192);
    case 3: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633190);
    case 2: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633194);
    case 1: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633122);
    case 0: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633218);
    }
  }
  
  /**
   * Example: type 5 gives 3600 and type 11 gives 604800. remindMillisToType matches these second
   * counts back to the types.
   */
  public static int getRemindOffsetSeconds(int remindType)
  {
    return (int)(getRemindMillis(remindType) / 1000L);
  }
  
  /**
   * Types with no offset, such as 1 or an unknown value, return beginTime unchanged.
   */
  public static long getRemindTime(long beginTime, int remindType)
  {
    return beginTime - getRemindMillis(remindType);
  }
  
  /**
   * The offset for each type, in milliseconds. Type 12 (10 minutes) falls between types 2 and 3 in
   * length, though it is numbered last. Types 0, 1, 8 and any unknown value give 0.
   */
  public static long getRemindMillis(int remindType)
  {
    long l = 0L;
    switch (remindType)
    {
    case 2: 
      l = 300000L;
      break;
    case 3: 
      l = 900000L;
      break;
    case 4: 
      l = 1800000L;
      break;
    case 5: 
      l = 3600000L;
      break;
    case 6: 
      l = 7200000L;
      break;
    case 7: 
      l = 10800000L;
      break;
    case 9: 
      l = 86400000L;
      break;
    case 10: 
      l = 172800000L;
      break;
    case 11: 
      l = 604800000L;
      break;
    case 12: 
      l = 600000L;
      break;
    default: 
      break;
    }
    return l;
  }
  
  /**
   * Has hints for repeat types 2 to 7 only. Type 1 and any other value give an empty string.
   */
  public static String getRepeatIntervalHint(int repeatType)
  {
    switch (repeatType)
    {
    default: 
      return "";
    case 7: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633163);
    case 6: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633161);
    case 5: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633155);
    case 4: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633157);
    case 3: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633159);
    case 2: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633165);
    }
  }
  
  /**
   * Like the hint, but type 1 also has a label.
   */
  public static String getRepeatIntervalLabel(int repeatType)
  {
    switch (repeatType)
    {
    default: 
      return "";
    case 7: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633162);
    case 6: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633160);
    case 5: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633154);
    case 4: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633156);
    case 3: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633158);
    case 2: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633164);
    case 1: 
      return BaseApplicationImpl.getApplication().getBaseContext().getString(2131633206);
    }
  }
  
  /**
   * Local midnight of the day that contains timeMillis, computed through sharedCalendar.
   */
  public static long getStartOfDay(long timeMillis)
  {
    sharedCalendar.setTimeInMillis(timeMillis);
    sharedCalendar.set(Calendar.HOUR_OF_DAY, 0);
    sharedCalendar.set(Calendar.MINUTE, 0);
    sharedCalendar.set(Calendar.SECOND, 0);
    sharedCalendar.set(Calendar.MILLISECOND, 0);
    return sharedCalendar.getTimeInMillis();
  }
  
  /**
   * Day 1 at local midnight of the month that contains timeMillis.
   */
  public static long getStartOfMonth(long timeMillis)
  {
    sharedCalendar.setTimeInMillis(timeMillis);
    sharedCalendar.set(Calendar.DAY_OF_MONTH, 1);
    sharedCalendar.set(Calendar.HOUR_OF_DAY, 0);
    sharedCalendar.set(Calendar.MINUTE, 0);
    sharedCalendar.set(Calendar.SECOND, 0);
    sharedCalendar.set(Calendar.MILLISECOND, 0);
    return sharedCalendar.getTimeInMillis();
  }
  
  /**
   * Returns the _id of a calendar row matching the access-level filter, or null when there is none
   * or the query fails. The cursor is closed on every path.
   */
  public static String getSystemCalendarAccount(Context paramContext)
  {
    String[] arrayOfString = { "700" };
    Cursor localCursor = paramContext.getContentResolver().query(Uri.parse(SYSTEM_CALENDARS_URI), null, "(calendar_access_level = ?) ", arrayOfString, null);
    try
    {
      if ((localCursor == null) || (localCursor.getCount() <= 0))
      {
        if (QLog.isColorLevel()) {
          QLog.d("ScheduleHelper", 2, "getSystemAccount no account in system");
        }
        return null;
      }
      // With several matches, the last row in the provider's order is the one chosen.
      localCursor.moveToLast();
      return localCursor.getString(localCursor.getColumnIndex("_id"));
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      QLog.e("ScheduleHelper", 2, "getAccount: " + localException.getMessage());
      return null;
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
  }
  
  /**
   * Reads calendar instances that overlap the window and returns one feed per kept row in
   * ascending begin order. Rows are skipped when fillFeedFromCursor rejects them. Below API 16 it
   * returns null. After any failure it returns the feeds collected so far.
   */
  public static ArrayList<ScheduleFeedsData> readSystemSchedules(long rangeBegin, long rangeEnd)
  {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
      return null;
    }
    // Clearing the cache first keeps details from an earlier pass from being copied into this one.
    // Sorting by begin means the first instance of each repeating event is the one that fills the
    // cache.
    feedCache.clear();
    ArrayList<ScheduleFeedsData> localArrayList = new ArrayList();
    Cursor localCursor = null;
    try
    {
      Uri.Builder localBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon();
      // The Instances URI takes the window as two path segments, begin then end, in milliseconds.
      ContentUris.appendId(localBuilder, rangeBegin);
      ContentUris.appendId(localBuilder, rangeEnd);
      // Only visible owner-access calendars are read, and rows with a customAppUri are left out.
      // These are the events isExistInCalendar looks up by that column.
      localCursor = BaseApplication.getContext().getContentResolver().query(localBuilder.build(), null, "calendar_access_level=? and customAppUri is null and visible=1", new String[] { String.valueOf(CalendarContract.Calendars.CAL_ACCESS_OWNER) }, "begin asc");
      String str = BaseApplicationImpl.getApplication().getRuntime().getAccount();
      if ((localCursor != null) && (localCursor.moveToFirst())) {
        do
        {
          ScheduleFeedsData localScheduleFeedsData = new ScheduleFeedsData();
          localScheduleFeedsData.fromUin = str;
          if (fillFeedFromCursor(localScheduleFeedsData, localCursor)) {
            localArrayList.add(localScheduleFeedsData);
          }
        } while (localCursor.moveToNext());
      }
      return localArrayList;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      if (QLog.isColorLevel()) {
        QLog.e("ScheduleHelper", 2, "readSystemSchedule: " + localException.getMessage());
      }
      return localArrayList;
    }
    finally
    {
      if (localCursor != null) {
        localCursor.close();
      }
    }
  }
  
  /**
   * Matches a count of seconds exactly to a remind type, for example 3600 to 5 and 600 to 12. Any
   * value not listed, such as 1200, gives 0.
   */
  public static int remindMillisToType(int remindSeconds)
  {
    switch (remindSeconds)
    {
    default: 
      return 0;
    case 604800: 
      return 11;
    case 172800: 
      return 10;
    case 86400: 
      return 9;
    case 10800: 
      return 7;
    case 7200: 
      return 6;
    case 3600: 
      return 5;
    case 1800: 
      return 4;
    case 900: 
      return 3;
    case 600: 
      return 12;
    case 300: 
      return 2;
    case 0: 
      return 1;
    }
  }
  
  /**
   * Rounds a minute count up to the nearest remind type, so 7 minutes gives 12 (ten minutes) and
   * 200 minutes gives 9 (one day). Zero gives 1, and negative values or values above 10080 give 0.
   */
  public static int remindMinutesToType(int minutes)
  {
    if (minutes == 0) {
      return 1;
    }
    if ((minutes > 0) && (minutes <= 5)) {
      return 2;
    }
    if ((minutes > 5) && (minutes <= 10)) {
      return 12;
    }
    if ((minutes > 10) && (minutes <= 15)) {
      return 3;
    }
    if ((minutes > 15) && (minutes <= 30)) {
      return 4;
    }
    if ((minutes > 30) && (minutes <= 60)) {
      return 5;
    }
    if ((minutes > 60) && (minutes <= 120)) {
      return 6;
    }
    if ((minutes > 120) && (minutes <= 180)) {
      return 7;
    }
    if ((minutes > 180) && (minutes <= 1440)) {
      return 9;
    }
    if ((minutes > 1440) && (minutes <= 2880)) {
      return 10;
    }
    if ((minutes > 2880) && (minutes <= 10080)) {
      return 11;
    }
    return 0;
  }
  
  /**
   * Returns the MD5 of the string's bytes in the platform default charset, as 32 lowercase hex
   * digits.
   */
  public static String md5(String text)
  {
    for (;;)
    {
      try
      {
        MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
        localMessageDigest.reset();
        localMessageDigest.update(text.getBytes());
        // Signum 1 makes the digest a positive number. toString(16) drops leading zeros, so a
        // digest whose first byte is 0x0a gives 31 digits, and the loop pads it back to 32.
        String hex = new BigInteger(1, localMessageDigest.digest()).toString(16);
        while (hex.length() < 32) {
          hex = "0" + hex;
        }
        return hex;
      }
      catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
      {
        localNoSuchAlgorithmException.printStackTrace();
      }
    }
  }
}
