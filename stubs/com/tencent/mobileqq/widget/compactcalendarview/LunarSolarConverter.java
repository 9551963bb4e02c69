// Stand-in for the host calendar widget's lunar date converter
// (com.tencent.mobileqq.widget.compactcalendarview.LunarSolarConverter): converts between
// Gregorian and Chinese lunar dates through ICU's ChineseCalendar.
package com.tencent.mobileqq.widget.compactcalendarview;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;

import java.util.Calendar;

public class LunarSolarConverter {
    public static class Lunar {
        public int lunarYear;
        public int lunarMonth;
        public int lunarDay;
        public boolean isleap;

        /** True when this date is the same as or before the other one. */
        public boolean isNotAfter(Lunar other) {
            if (lunarYear != other.lunarYear) return lunarYear < other.lunarYear;
            if (lunarMonth != other.lunarMonth) return lunarMonth < other.lunarMonth;
            if (isleap != other.isleap) return !isleap;
            return lunarDay <= other.lunarDay;
        }
    }

    public static class Solar {
        public int solarYear;
        public int solarMonth;
        public int solarDay;

        public boolean isNotAfter(Solar other) {
            if (solarYear != other.solarYear) return solarYear < other.solarYear;
            if (solarMonth != other.solarMonth) return solarMonth < other.solarMonth;
            return solarDay <= other.solarDay;
        }
    }

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    public static Lunar solarToLunar(Solar solar) {
        GregorianCalendar gregorian = new GregorianCalendar(UTC);
        gregorian.clear();
        gregorian.set(solar.solarYear, solar.solarMonth - 1, solar.solarDay);
        ChineseCalendar chinese = new ChineseCalendar(UTC);
        chinese.setTimeInMillis(gregorian.getTimeInMillis());
        Lunar lunar = new Lunar();
        lunar.lunarYear = chinese.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        lunar.lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        lunar.lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        lunar.isleap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        return lunar;
    }

    public static Solar lunarToSolar(Lunar lunar) {
        ChineseCalendar chinese = new ChineseCalendar(UTC);
        chinese.clear();
        // The lunar year of a Gregorian year y is the cycle year that starts in y.
        chinese.set(ChineseCalendar.EXTENDED_YEAR, lunar.lunarYear + 2637);
        chinese.set(ChineseCalendar.MONTH, lunar.lunarMonth - 1);
        chinese.set(ChineseCalendar.IS_LEAP_MONTH, lunar.isleap ? 1 : 0);
        chinese.set(ChineseCalendar.DAY_OF_MONTH, lunar.lunarDay);
        Calendar gregorian = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        gregorian.setTimeInMillis(chinese.getTimeInMillis());
        Solar solar = new Solar();
        solar.solarYear = gregorian.get(Calendar.YEAR);
        solar.solarMonth = gregorian.get(Calendar.MONTH) + 1;
        solar.solarDay = gregorian.get(Calendar.DAY_OF_MONTH);
        return solar;
    }
}
