/*
 * Checks DateUtil: isInTimeNow takes a window in seconds, and a window of 0 to 0 restricts
 * nothing. It also checks the lovers-day key and text for one fixed day, and that getDisplayTime
 * gives the same text from seconds as from milliseconds.
 */
package com.syteria.proxy.albumcomponent.util;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DateUtilTest {

    @Test
    public void restrictionWindowIsInSecondsAndLoverDaysKeyByDate() {
        // Divided by 1000 because isInTimeNow works in seconds; a window from now - 60 to now + 60
        // contains now.
        long now = System.currentTimeMillis() / 1000L;
        assertTrue(DateUtil.isInTimeNow(now - 60, now + 60));
        assertFalse(DateUtil.isInTimeNow(now + 60, now + 120));
        // No window set by the server (both 0) restricts nothing.
        assertFalse(DateUtil.isInTimeNow(0, 0));

        Calendar day = Calendar.getInstance();
        // set leaves seconds and milliseconds at their current values, which the date-only key and
        // text ignore.
        day.set(2015, Calendar.MARCH, 5, 10, 30);
        assertEquals("20150305", DateUtil.getLoversShowTimeKey(day.getTimeInMillis()));
        assertEquals("2015年3月5日", DateUtil.getLoversShowTime(day.getTimeInMillis()));
        // The integer division drops the milliseconds, so both getDisplayTime calls get the same
        // instant.
        long seconds = day.getTimeInMillis() / 1000L;
        assertEquals(DateUtil.getDisplayTime(seconds * 1000L), DateUtil.getDisplayTime(seconds, true));
    }
}
