/*
 * Opens the new-schedule and list screens against the base class's schedule server and checks what
 * the server ends up holding. Participant tests go through openPicker, row and done. openPicker
 * taps the grid's last item and starts the member picker from the intent the screen asked for, and
 * done clicks the picker's confirm button and feeds its result back. save types a title, taps save
 * and returns the noticed users of every server schedule with that title. The pick and picker
 * fields carry state from openPicker to done, so done must follow an openPicker on the same
 * screen.
 */
package com.sydatra;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydatra.business.Schedule.Activity.NewScheduleActivity;
import com.sydatra.business.Schedule.Activity.ScheduleListActivity;
import com.sydatra.business.Schedule.data.ScheduleFeedsData;
import com.sydatra.business.Schedule.proto.ScheduleProtoManager;
import com.sydatra.manager.DingdongIpcManager;
import com.sydatra.util.DingdongComponentFactory;
import com.trunk.Qworkflow.Qworkflow;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.widget.FormSwitchItem;
import com.tencent.qphone.base.remote.ServerRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dingdongserver.ScheduleServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plug-in's screens as the host starts them, with an account signed in. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleScreensTest extends ScheduleTestBase {
    @Before
    public void setUp() {
        // Screens read the signed-in account, and server lookups below use UIN.
        signIn();
    }

    @Test
    public void newScheduleIsSavedOnTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewScheduleActivity.class);
        NewScheduleActivity screen = Robolectric.buildActivity(NewScheduleActivity.class, intent).setup().get();
        idle();
        ((EditText) screen.findViewById(0x7f08251a)).setText("产品评审");
        // The same two views that save() types into and clicks.
        screen.findViewById(0x7f081169).performClick();
        idle();
        // found is ORed across all workflows, so any one schedule with the title passes.
        boolean found = false;
        for (Qworkflow.Workflow w : server.schedulesOf(UIN)) {
            found |= w.msg_workflow_content.bytes_title.get().toStringUtf8().equals("产品评审");
        }
        assertTrue(found);
    }

    @Test
    public void repeatingScheduleSavedAgainAfterAFailedSaveKeepsOneRange() throws Exception {
        NewScheduleActivity screen = Robolectric.buildActivity(NewScheduleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewScheduleActivity.class)).setup().get();
        idle();
        // The click starts an activity for result. The test answers it directly with
        // schedule_repeat_type_result set to 2 instead of running that activity.
        screen.findViewById(0x7f081f5f).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("schedule_repeat_type_result", 2));
        // With the schedule command unregistered, the first save fails. finally re-registers the
        // server so the retry and later tests reach it even if save throws.
        ServerRegistry.unregister(ScheduleServer.CMD_SCHEDULE);
        try {
            save(screen, "每日站会");
        } finally {
            ServerRegistry.register(ScheduleServer.CMD_SCHEDULE, server);
        }
        // The retry runs on the same screen, so whatever the failed attempt left carries over. The
        // list must equal [1]: exactly one 每日站会 schedule, with one effective timespan.
        save(screen, "每日站会");
        List<Integer> ranges = new ArrayList<>();
        for (Qworkflow.Workflow w : server.schedulesOf(UIN)) {
            if (w.msg_workflow_content.bytes_title.get().toStringUtf8().equals("每日站会")) {
                ranges.add(w.msg_remind_timer.rpt_msg_repeated_effective_timespan.size());
            }
        }
        assertEquals(Arrays.asList(1), ranges);
    }

    @Test
    public void listShowsTheSyncedSchedules() throws Exception {
        ScheduleFeedsData feed = new ScheduleFeedsData();
        feed.title = "部门周会";
        // Starts three hours ahead and lasts one hour, created through the proto manager before
        // the list screen exists.
        feed.beginTime = System.currentTimeMillis() + 3 * 3600000L;
        feed.endTime = feed.beginTime + 3600000L;
        feed.repeatType = 1;
        feed.fromUin = UIN;
        ScheduleProtoManager proto = app.getDingdongManager(DingdongComponentFactory.SCHEDULE_PROTO_MANAGER);
        final Object[] ok = new Object[1];
        ScheduleProtoManager.Callback cb = new ScheduleProtoManager.Callback() {
            @Override
            public void onResult(int resultCode, int retCode, String retMsg, Object... extras) {
                // retCode is boxed into ok, so the check compares Integer objects; null would mean
                // the callback never ran.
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
        // Opening the list must also leave a read time recorded on the server for the account.
        assertTrue(server.readTimeOf(UIN) != null);
    }

    /** From a group chat: the host hands the group's members in, the picker returns the two chosen, and the schedule is saved with them. */
    @Test
    public void participantsArePickedFromTheGroup() throws Exception {
        // Four members of group 200300, including the account itself, are written to the host's
        // entity store before the screen is built.
        EntityManager em = ((AppInterface) BaseApplicationImpl.getApplication().getRuntime()).getEntityManagerFactory().createEntityManager();
        for (String uin : new String[]{UIN, "20001", "20002", "20003"}) {
            TroopMemberInfo member = new TroopMemberInfo();
            member.troopuin = "200300";
            member.memberuin = uin;
            member.troopnick = "成员" + uin;
            em.persistOrReplace(member);
        }
        em.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewScheduleActivity.class);
        intent.putExtra("param_uin", "200300");
        intent.putExtra("param_uin_type", 1);
        intent.putExtra(NewScheduleActivity.paramEntrance, 3);
        NewScheduleActivity screen = Robolectric.buildActivity(NewScheduleActivity.class, intent).setup().get();
        idle();
        // Members count label, found by a raw numeric id.
        TextView count = (TextView) screen.findViewById(2131240732);
        // the plug-in asks again 500 ms later when its channel to the host was not up yet
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
        // All four stored members count, the account included.
        assertEquals("全体群成员(4)人", count.getText().toString());

        // a member joins the group now: the picker lists it among the group's members, checked
        // since the first opening asks for all to be selected
        em = ((AppInterface) BaseApplicationImpl.getApplication().getRuntime()).getEntityManagerFactory().createEntityManager();
        // The newcomer is stored with no troopnick, after the screen has already loaded the first
        // four.
        TroopMemberInfo joined = new TroopMemberInfo();
        joined.troopuin = "200300";
        joined.memberuin = "20004";
        em.persistOrReplace(joined);
        em.close();
        View root = openPicker(screen);
        CheckBox newcomer = (CheckBox) root.findViewWithTag("20004");
        assertTrue(newcomer.isChecked());
        // Clicking 20002 and 20003 unticks them, leaving the account, 20001 and 20004, so the
        // label reads 3人. The saved notice list holds 20001 then 20004, without the account.
        root.findViewWithTag("20002").performClick();
        root.findViewWithTag("20003").performClick();
        done(screen);
        assertEquals("3人", count.getText().toString());
        assertEquals(Arrays.asList("20001", "20004"), save(screen, "小组例会"));
    }

    /** On its own: the picker lists the account's friends by name; the two picked are saved, and show by name when it opens again. */
    @Test
    public void friendsArePickedByNameAsParticipants() throws Exception {
        // Friends are saved with remarks, and rows are later found by those remark texts.
        friend("20001", "王芳");
        friend("20002", "李雷");
        friend("20003", "韩梅");
        NewScheduleActivity screen = Robolectric.buildActivity(NewScheduleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewScheduleActivity.class)).setup().get();
        idle();
        View root = openPicker(screen);
        row(root, "王芳").performClick();
        row(root, "韩梅").performClick();
        done(screen);
        // Reopening builds a fresh picker from the screen's new request, so the checks carried
        // over must come from the screen. 韩梅's row carries uin 20003 as its tag.
        root = openPicker(screen);
        assertTrue(row(root, "王芳").isChecked());
        assertEquals("20003", row(root, "韩梅").getTag());
        done(screen);
        assertEquals(Arrays.asList("20001", "20003"), save(screen, "读书会"));
    }

    /** Two friends picked while the channel to the host is down: the discussion cannot be asked for, and the screen is not left masked. */
    @Test
    public void saveWithTheHostUnreachableLeavesTheScreenUsable() throws Exception {
        friend("20001", "王芳");
        friend("20002", "李雷");
        NewScheduleActivity screen = Robolectric.buildActivity(NewScheduleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewScheduleActivity.class)).setup().get();
        idle();
        View root = openPicker(screen);
        row(root, "王芳").performClick();
        row(root, "李雷").performClick();
        done(screen);
        DingdongIpcManager ipc = app.getDingdongManager(DingdongComponentFactory.IPC_MANAGER);
        // onStop takes the channel down before save. finally restarts it with onStart(null) and
        // idles so later tests find it up.
        ipc.onStop();
        try {
            save(screen, "项目启动会");
        } finally {
            ipc.onStart(null);
            idle();
        }
        // The save button must still be enabled after the failed request.
        assertTrue(screen.findViewById(0x7f081169).isEnabled());
    }

    /** Opened for a group the host holds no members of: the screen stays open and the picker lists none. */
    @Test
    public void scheduleForAGroupWithNoMembersStaysOpen() throws Exception {
        friend("20001", "王芳");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewScheduleActivity.class);
        // Group 200400 has no stored members, and a single friend exists so the account has
        // someone the picker could list.
        intent.putExtra("param_uin", "200400");
        intent.putExtra("param_uin_type", 1);
        intent.putExtra(NewScheduleActivity.paramEntrance, 3);
        NewScheduleActivity screen = Robolectric.buildActivity(NewScheduleActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
        assertFalse(screen.isFinishing());
        // The content view's first child, then that child's first child, must have exactly one
        // child.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) openPicker(screen).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, ((ViewGroup) scroll.getChildAt(0)).getChildCount());
    }

    /** Opened again with calendar sync on and no calendar permission: the switch is on and the screen asks for it. */
    @Test
    public void calendarSyncLeftOnAsksForThePermissionAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewScheduleActivity.class);
        // The same intent builds both screens, and the first is finished after its switch is
        // tapped.
        NewScheduleActivity first = Robolectric.buildActivity(NewScheduleActivity.class, intent).setup().get();
        idle();
        ((FormSwitchItem) first.findViewById(0x7f081e60)).getSwitch().performClick();
        first.finish();
        NewScheduleActivity screen = Robolectric.buildActivity(NewScheduleActivity.class, intent).setup().get();
        idle();
        assertTrue(((FormSwitchItem) screen.findViewById(0x7f081e60)).isChecked());
        // The second screen's last permission request must be READ_CALENDAR alone.
        assertEquals(Arrays.asList(Manifest.permission.READ_CALENDAR),
                Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
    }

    /**
     * Saves a friend with uin and remark through the host manager fetched by the raw key 51.
     */
    private static void friend(String uin, String remark) {
        Friends friend = new Friends();
        friend.uin = uin;
        friend.remark = remark;
        ((FriendsManager) BaseApplicationImpl.getApplication().getRuntime().getManager(51)).saveFriend(friend);
    }

    /**
     * Set by openPicker and read by done: the intent the screen asked for, passed back as the
     * request when the result is delivered.
     */
    private Intent pick;
    /**
     * Picker activity built from pick; replaced on each openPicker.
     */
    private SelectMemberActivity picker;

    /** Taps the add item of the screen's participants and opens the picker it asks for. */
    private View openPicker(NewScheduleActivity screen) {
        GridView grid = (GridView) screen.findViewById(2131234576);
        // The add item is built standalone from the adapter at its last position, and its icon
        // view is clicked.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.icon).performClick();
        pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        picker = Robolectric.buildActivity(SelectMemberActivity.class, pick).setup().get();
        return picker.getWindow().getDecorView();
    }

    /**
     * Returns the first view in the tree matching name, cast to CheckBox. It throws
     * IndexOutOfBoundsException when nothing matches.
     */
    private static CheckBox row(View root, String name) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        return (CheckBox) found.get(0);
    }

    /** Taps the picker's done button and hands its answer back to the screen. */
    private void done(NewScheduleActivity screen) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // The picker's own result code and intent are delivered to the screen with pick as the
        // request, as though the picker had finished.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** Saves the schedule under title; the participants the server keeps for it. */
    private List<String> save(NewScheduleActivity screen, String title) throws InterruptedException {
        ((EditText) screen.findViewById(0x7f08251a)).setText(title);
        screen.findViewById(0x7f081169).performClick();
        idle();
        List<String> noticed = new ArrayList<>();
        // Users from every schedule with that title are appended in server order, so two schedules
        // with one title would merge into one list.
        for (Qworkflow.Workflow w : server.schedulesOf(UIN)) {
            if (!w.msg_workflow_content.bytes_title.get().toStringUtf8().equals(title)) continue;
            for (Qworkflow.NoticedUser user : w.rpt_noticed_users.get()) noticed.add(String.valueOf(user.uint64_uin.get()));
        }
        return noticed;
    }
}
