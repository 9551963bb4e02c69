/*
 * Checks the batch festival lookup from end to end under Robolectric. A list of dates goes in with
 * a reply handler and a request code, the service does its work on the business looper, and the
 * result comes back as a message on the main looper. Each test unpacks every delivered message
 * into a list, idles both loopers in turn, and then reads the first result.
 */
package com.syteria.festival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syteria.common.business.QZoneBusinessLooper;
import com.syteria.common.business.result.QZoneResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QZoneFestivalServiceTest {

    @Test
    public void eachDateGetsItsFestivalInTheOrderAsked() {
        final List<QZoneResult> results = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(QZoneResult.unpack(msg));
            }
        };
        Calendar nationalDay = Calendar.getInstance();
        // Only the fields from year to minute are set, so the seconds and milliseconds keep the
        // current time's values; at 15:30 any leftover seconds still fall on 1 October.
        nationalDay.set(2024, Calendar.OCTOBER, 1, 15, 30);
        ArrayList<FestivalReqItemInfo> dates = new ArrayList<>();
        // A photo group's start, in seconds as the media store gives it.
        dates.add(new FestivalReqItemInfo(nationalDay.getTimeInMillis() / 1000));
        dates.add(new FestivalReqItemInfo(2024, 3, 9, 0));

        // 7 is the request code that the reply must carry back as its what, which is checked
        // below.
        QZoneFestivalService.getInstance().getBatchFestivalInfoByServer(handler, 7, dates);
        // The business looper runs first so the request is handled and its reply is posted; idling
        // the main looper then delivers that reply to the handler, and the other order would leave
        // results empty.
        shadowOf(QZoneBusinessLooper.getInstance().getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();

        QZoneResult result = results.get(0);
        assertEquals(7, result.what);
        assertTrue(result.getSucceed());
        @SuppressWarnings("unchecked")
        ArrayList<BatchFestivalRspInfo> festivals = (ArrayList<BatchFestivalRspInfo>) result.getData();
        // There is one entry per asked date, in the order asked: the seconds-based date first and
        // the field-based one second.
        assertEquals(2, festivals.size());
        assertTrue(festivals.get(0).isFestival());
        assertEquals("国庆节", festivals.get(0).name);
        assertEquals(10, festivals.get(0).month);
        assertFalse(festivals.get(1).isFestival());
        assertEquals(9, festivals.get(1).days);
    }

    @Test
    public void noDatesAskedGivesAnEmptyList() {
        final List<QZoneResult> results = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(QZoneResult.unpack(msg));
            }
        };
        QZoneFestivalService.getInstance().getBatchFestivalInfoByServer(handler, 7, new ArrayList<FestivalReqItemInfo>());
        shadowOf(QZoneBusinessLooper.getInstance().getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(results.get(0).getSucceed());
        // An empty request still succeeds, with an empty list as its data.
        assertEquals(0, ((List<?>) results.get(0).getData()).size());
    }
}
