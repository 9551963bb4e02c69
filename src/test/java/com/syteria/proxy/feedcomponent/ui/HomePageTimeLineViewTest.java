/*
 * Checks the home page timeline, which turns a year-to-months map into a list that is newest
 * first. Each year after the first gets a year row ahead of its months. Tapping a month row
 * reports the last second of that month to the listener, and tapping a year row reports nothing.
 * setData builds the adapter that the ListView lookups below read, and setSelection marks the
 * month that holds a given time.
 */
package com.syteria.proxy.feedcomponent.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.proxy.feedcomponent.model.ProfileTimeLine;
import com.tencent.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class HomePageTimeLineViewTest {

    @Test
    public void monthsNewestFirstWithYearRowsAndATapGivesTheMonthsLastSecond() {
        Application app = RuntimeEnvironment.getApplication();
        HomePageTimeLineView timeLine = new HomePageTimeLineView(app);
        // A one-element array lets the lambda record the tapped time, because a lambda cannot
        // assign to a local variable.
        final long[] clicked = {0};
        timeLine.setTimeLineListener(time -> clicked[0] = time);
        ProfileTimeLine data = new ProfileTimeLine();
        data.timeLines = new HashMap<Integer, ArrayList<Integer>>();
        // Two years: 2018 with December only, and 2019 with January and March, given out of order
        // to show that setData sorts them.
        data.timeLines.put(2018, new ArrayList<Integer>(Arrays.asList(12)));
        data.timeLines.put(2019, new ArrayList<Integer>(Arrays.asList(1, 3)));
        timeLine.setData(data);

        ListView list = (ListView) timeLine.findViewById(R.id.home_page_time_line);
        // 2019: March, January; then the 2018 year row and December.
        assertEquals(4, list.getAdapter().getCount());
        // Position 0 is March 2019, the newest month. The newest year gets no year row of its own.
        View march = list.getAdapter().getView(0, null, list);
        assertEquals("3", ((TextView) march.findViewById(R.id.item_view_month_num)).getText().toString());
        View year = list.getAdapter().getView(2, null, list);
        assertEquals("2018年", ((TextView) year.findViewById(R.id.item_view_year)).getText().toString());
        // A year row reuses the item layout with its month part hidden.
        assertEquals(View.GONE, year.findViewById(R.id.month_container).getVisibility());

        // The month in view is selected; a tap on another month gives the last second of it.
        Calendar january = Calendar.getInstance();
        january.set(2019, Calendar.JANUARY, 15, 12, 0, 0);
        timeLine.setSelection(january.getTimeInMillis());
        // Position 3 is December 2018, the last row: March, January, the 2018 year row, then
        // December.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        Calendar end = Calendar.getInstance();
        end.set(2018, Calendar.DECEMBER, 31, 23, 59, 59);
        // Both sides are divided by 1000 because Calendar.getInstance keeps the current
        // milliseconds, which set does not clear. Only the whole second, 2018-12-31 23:59:59, is
        // compared.
        assertEquals(end.getTimeInMillis() / 1000, clicked[0] / 1000);

        // A year row is not a month: no tap.
        clicked[0] = 0;
        list.performItemClick(year, 2, 2);
        assertEquals(0, clicked[0]);
    }
}
