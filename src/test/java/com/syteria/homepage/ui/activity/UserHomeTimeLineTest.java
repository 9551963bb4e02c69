package com.syteria.homepage.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.syteria.R;
import com.syteria.common.event.Event;
import com.syteria.common.event.EventSource;
import com.syteria.proxy.feedcomponent.model.ProfileTimeLine;
import com.syteria.proxy.feedcomponent.ui.HomePageTimeLineView;
import com.tencent.widget.ListView;

import cooperation.qzone.server.FeedServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 6 job 13: a friend's home page shows the timeline of the months the feed service gives, and a month taken from it closes it. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTimeLineTest {

    @Test
    public void theHomePageShowsItsTimeLineAndAMonthTakenClosesIt() throws Exception {
        QZoneUserHomeActivityTest.signIn();
        FeedServer.publish(QZoneUserHomeActivityTest.feed("t1", 20002L, "三月"));
        QZoneUserHomeActivity screen = QZoneUserHomeActivityTest.open(20002L);
        QZoneUserHomeActivityTest.idle(20);

        // The feed service tells the page the months that have feeds.
        ProfileTimeLine months = new ProfileTimeLine();
        months.timeLines = new HashMap<Integer, ArrayList<Integer>>();
        months.timeLines.put(2018, new ArrayList<Integer>(Arrays.asList(12)));
        months.timeLines.put(2019, new ArrayList<Integer>(Arrays.asList(3)));
        screen.onEventUIThread(new Event(23, new EventSource("Feed"), months));

        View timeLine = screen.findViewById(R.id.id_7f080f83);
        assertEquals(View.INVISIBLE, timeLine.getVisibility());
        screen.toggleTimeLineLayout(true);
        assertEquals(View.VISIBLE, timeLine.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.id_7f080f82).getVisibility());
        HomePageTimeLineView view = (HomePageTimeLineView) timeLine.findViewById(R.id.id_7f080f81);
        ListView list = (ListView) view.findViewById(R.id.home_page_time_line);
        // 2019: March; then the 2018 year row and December.
        assertEquals(3, list.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        QZoneUserHomeActivityTest.idle(5);
        assertEquals(View.INVISIBLE, timeLine.getVisibility());
        // The mask behind it goes with it.
        assertEquals(View.GONE, screen.findViewById(R.id.id_7f080f82).getVisibility());
    }
}
