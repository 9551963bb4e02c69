package com.sydatra;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydatra.business.Schedule.Activity.NewScheduleActivity;
import com.sydatra.business.Schedule.Activity.ScheduleListActivity;
import com.sydatra.business.Schedule.data.ScheduleFeedsData;
import com.sydatra.business.Schedule.proto.ScheduleProtoManager;
import com.sydatra.util.DingdongComponentFactory;
import com.trunk.Qworkflow.Qworkflow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The plug-in's screens as the host starts them, with an account signed in. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleScreensTest extends ScheduleTestBase {
    @Before
    public void setUp() {
        signIn();
    }

    @Test
    public void newScheduleIsSavedOnTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewScheduleActivity.class);
        NewScheduleActivity screen = Robolectric.buildActivity(NewScheduleActivity.class, intent).setup().get();
        idle();
        ((EditText) screen.findViewById(0x7f08251a)).setText("产品评审");
        screen.findViewById(0x7f081169).performClick();
        idle();
        boolean found = false;
        for (Qworkflow.Workflow w : server.schedulesOf(UIN)) {
            found |= w.msg_workflow_content.bytes_title.get().toStringUtf8().equals("产品评审");
        }
        assertTrue(found);
    }

    @Test
    public void listShowsTheSyncedSchedules() throws Exception {
        ScheduleFeedsData feed = new ScheduleFeedsData();
        feed.title = "部门周会";
        feed.beginTime = System.currentTimeMillis() + 3 * 3600000L;
        feed.endTime = feed.beginTime + 3600000L;
        feed.repeatType = 1;
        feed.fromUin = UIN;
        ScheduleProtoManager proto = app.getDingdongManager(DingdongComponentFactory.SCHEDULE_PROTO_MANAGER);
        final Object[] ok = new Object[1];
        ScheduleProtoManager.Callback cb = new ScheduleProtoManager.Callback() {
            @Override
            public void onResult(int resultCode, int retCode, String retMsg, Object... extras) {
                ok[0] = retCode;
            }
        };
        proto.addSchedule(feed, cb);
        idle();
        assertEquals(0, ok[0]);

        ScheduleListActivity screen = Robolectric.buildActivity(ScheduleListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScheduleListActivity.class)).setup().get();
        idle();
        ListView list = (ListView) screen.findViewById(com.sydatra.R.id.schedule_list);
        boolean shown = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            shown |= item instanceof ScheduleFeedsData && "部门周会".equals(((ScheduleFeedsData) item).title);
        }
        assertTrue(shown);
        assertTrue(server.readTimeOf(UIN) != null);
    }
}
