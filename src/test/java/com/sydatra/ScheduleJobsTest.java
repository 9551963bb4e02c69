/*
 * Drives schedule features through real activities and managers against the base class's server,
 * after signing in. addSchedule creates a schedule through the proto manager and returns the id
 * from its callback. holds scans the server's workflows by UTF-8 title, and findById and
 * collectButtons walk view trees so tests can click rows and dialog buttons found by id or label.
 * Each test builds its state in order: server data first, then the screen, then clicks. An idle()
 * call follows most steps so queued work runs before the next click or assertion.
 */
package com.sydatra;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sydatra.activity.DingdongMemberManagerListActivity;
import com.sydatra.adapter.DingdongMemberManagerAdapterItem;
import com.sydatra.adapter.DingdongMemberManagerSearchViewAdapter;
import com.sydatra.business.Schedule.Activity.ScheduleShareActivity;
import com.sydatra.business.Schedule.Activity.TodoDetailActivity;
import com.sydatra.business.Schedule.data.ScheduleFeedsData;
import com.sydatra.business.Schedule.proto.ScheduleProtoManager;
import com.sydatra.business.testcase.activity.DingdongTestCaseActivity;
import com.sydatra.manager.DingdongIpcManager;
import com.sydatra.util.DingdongComponentFactory;
import com.sydatra.util.DingdongHelper;
import com.sydatra.base.DingdongObserver;
import com.sydatra.manager.DingdongBroadcastManager;
import cooperation.dingdong.DingdongRemoteCommand;
import com.trunk.Qworkflow.Qworkflow;
import com.tencent.mobileqq.widget.FormSwitchItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing, to-dos, participants, debug cases and the host channel, each from its start. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest extends ScheduleTestBase {
    @Before
    public void setUp() {
        // Every test here needs the signed-in account, because schedules are created and read
        // under UIN.
        signIn();
    }

    /**
     * The callback takes extras[0] as the new id and ignores resultCode. Only one idle() pass runs
     * before the id is read, so if the callback has not run by then, null is returned.
     */
    private String addSchedule(String title) throws InterruptedException {
        ScheduleFeedsData feed = new ScheduleFeedsData();
        feed.title = title;
        // 5 * 3600000L is 18,000,000 ms, so the schedule begins five hours from now and, with
        // endTime one hour later, lasts one hour.
        feed.beginTime = System.currentTimeMillis() + 5 * 3600000L;
        feed.endTime = feed.beginTime + 3600000L;
        feed.repeatType = 1;
        feed.fromUin = UIN;
        final String[] id = new String[1];
        ScheduleProtoManager.Callback cb = new ScheduleProtoManager.Callback() {
            @Override
            public void onResult(int resultCode, int retCode, String retMsg, Object... extras) {
                id[0] = (String) extras[0];
            }
        };
        ((ScheduleProtoManager) app.getDingdongManager(DingdongComponentFactory.SCHEDULE_PROTO_MANAGER)).addSchedule(feed, cb);
        idle();
        return id[0];
    }

    /**
     * Linear scan that decodes each workflow's title bytes as UTF-8 and compares them to title
     * exactly. An empty list gives false.
     */
    private static boolean holds(java.util.List<Qworkflow.Workflow> list, String title) {
        for (Qworkflow.Workflow w : list) {
            if (w.msg_workflow_content.bytes_title.get().toStringUtf8().equals(title)) return true;
        }
        return false;
    }

    /**
     * Depth-first, pre-order search that adds every view with a matching id to out. Because out is
     * shared across the recursion, only the outermost return value matters: the first match found,
     * or null.
     */
    private static View findById(View root, int id, ArrayList<View> out) {
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) findById(((ViewGroup) root).getChildAt(i), id, out);
        }
        return out.isEmpty() ? null : out.get(0);
    }

    /** The share screen for account 20002, with the schedule of that title ticked. */
    private ScheduleShareActivity shareScreenWithChosen(String chosen) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScheduleShareActivity.class);
        // The share screen is opened for chat 20002 with uin type 0, and later assertions read
        // that chat's schedules from the server.
        intent.putExtra(ScheduleShareActivity.PARAM_UIN, "20002");
        intent.putExtra(ScheduleShareActivity.PARAM_UIN_TYPE, 0);
        ScheduleShareActivity screen = Robolectric.buildActivity(ScheduleShareActivity.class, intent).setup().visible().get();
        idle();
        ListView list = (ListView) screen.findViewById(R.id.schedule_list);
        // Laying the list out at 480 by 2000 makes it create its row views, so the title search
        // below has children to find.
        list.layout(0, 0, 480, 2000);
        ArrayList<View> titles = new ArrayList<>();
        findById(list, R.id.title, titles);
        for (View title : titles) {
            // The click goes to the title's parent, which is the row, and every row with a
            // matching title is clicked.
            if (chosen.contentEquals(((TextView) title).getText())) {
                ((View) title.getParent()).performClick();
            }
        }
        return screen;
    }

    @Test
    public void selectedScheduleIsSharedWithTheChat() throws Exception {
        addSchedule("季度规划");
        ScheduleShareActivity screen = shareScreenWithChosen("季度规划");
        screen.findViewById(R.id.send_btn).performClick();
        idle();
        // After send and one idle pass, the server must list the schedule under chat 20002.
        assertTrue(holds(server.schedulesOf("20002"), "季度规划"));
    }

    @Test
    public void scheduleDeletedElsewhereIsNotSharedAndTheScreenStaysOpen() throws Exception {
        String id = addSchedule("项目复盘");
        ScheduleShareActivity screen = shareScreenWithChosen("项目复盘");
        ((ScheduleProtoManager) app.getDingdongManager(DingdongComponentFactory.SCHEDULE_PROTO_MANAGER)).recallSchedule(id, null,
                new ScheduleProtoManager.Callback() {
                    @Override
                    public void onResult(int resultCode, int retCode, String retMsg, Object... extras) {
                    }
                });
        // The recall is sent after the share screen has loaded and ticked the schedule, so send
        // then acts on a selection the server no longer holds. The test expects nothing shared
        // with 20002 and the screen not finishing.
        idle();
        screen.findViewById(R.id.send_btn).performClick();
        idle();
        assertFalse(holds(server.schedulesOf("20002"), "项目复盘"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void todoWithAnAlarmOpensWithTheAlarmOn() throws Exception {
        // A system to-do with hasAlarm set, starting one hour ahead and ending at the same moment.
        // The whole feed goes into the schedule_feed extra rather than an id.
        ScheduleFeedsData feed = new ScheduleFeedsData();
        feed.feedId = "system_todo";
        feed.todoId = "todo-8";
        feed.title = "交房租";
        feed.isSystemSchedule = true;
        feed.hasAlarm = true;
        feed.beginTime = System.currentTimeMillis() + 3600000L;
        feed.endTime = feed.beginTime;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodoDetailActivity.class);
        intent.putExtra("schedule_feed", feed);
        TodoDetailActivity screen = Robolectric.buildActivity(TodoDetailActivity.class, intent).setup().get();
        idle();
        // The alarm switch must be checked once the screen has set up and idled.
        assertTrue(((FormSwitchItem) screen.findViewById(R.id.schedule_detail_alarm_switch)).isChecked());
    }

    @Test
    public void deletedTodoIsDoneOnTheServer() throws Exception {
        ScheduleFeedsData feed = new ScheduleFeedsData();
        feed.feedId = "wf_todo";
        feed.todoId = "todo-7";
        feed.title = "提交周报";
        feed.beginTime = System.currentTimeMillis() + 3600000L;
        feed.endTime = feed.beginTime;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodoDetailActivity.class);
        intent.putExtra("schedule_feed", feed);
        TodoDetailActivity screen = Robolectric.buildActivity(TodoDetailActivity.class, intent).setup().get();
        // Delete opens a confirmation dialog, and the idle lets it show before ShadowDialog reads
        // the latest one.
        screen.findViewById(R.id.delete).performClick();
        idle();
        ((com.tencent.mobileqq.utils.QQCustomDialog) ShadowDialog.getLatestDialog())
                .getWindow().getDecorView();
        // The dialog's visible buttons are gathered in tree order. The one labelled 删除 is clicked,
        // or otherwise the last button, and the loop stops after the first click.
        ArrayList<View> buttons = new ArrayList<>();
        collectButtons(ShadowDialog.getLatestDialog().getWindow().getDecorView(), buttons);
        for (View b : buttons) {
            if ("删除".contentEquals(((android.widget.Button) b).getText()) || buttons.indexOf(b) == buttons.size() - 1) {
                b.performClick();
                break;
            }
        }
        idle();
        assertTrue(server.isTodoDone("todo-7"));
    }

    /**
     * Pre-order walk that adds only visible Button instances, so hidden buttons are never chosen
     * for a click.
     */
    private static void collectButtons(View v, ArrayList<View> out) {
        if (v instanceof android.widget.Button && v.getVisibility() == View.VISIBLE) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectButtons(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void participantsAreListedBySection() throws Exception {
        ArrayList<DingdongMemberManagerAdapterItem> members = new ArrayList<>();
        members.add(new DingdongMemberManagerAdapterItem("30001", "Alice"));
        members.add(new DingdongMemberManagerAdapterItem("30002", "Bob"));
        members.add(new DingdongMemberManagerAdapterItem("30003", "Amy"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingdongMemberManagerListActivity.class);
        // The members reach the screen as whatever DingdongHelper.toExchangeData returns, under
        // EXTRA_DATA_UUID.
        intent.putExtra(DingdongMemberManagerListActivity.EXTRA_DATA_UUID, DingdongHelper.toExchangeData(members));
        DingdongMemberManagerListActivity screen = Robolectric.buildActivity(DingdongMemberManagerListActivity.class, intent).setup().get();
        idle();
        ListView list = (ListView) screen.findViewById(R.id.member_list);
        // Two sections (A with two members, B with one) and the search header.
        assertEquals(5 + list.getHeaderViewsCount(), list.getAdapter().getCount());
    }

    @Test
    public void deleteOnTheSecondSearchResultDeletesThatParticipant() throws Exception {
        ArrayList<DingdongMemberManagerAdapterItem> members = new ArrayList<>();
        members.add(new DingdongMemberManagerAdapterItem("30001", "Alice"));
        members.add(new DingdongMemberManagerAdapterItem("30003", "Amy"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingdongMemberManagerListActivity.class);
        intent.putExtra(DingdongMemberManagerListActivity.EXTRA_DATA_UUID, DingdongHelper.toExchangeData(members));
        DingdongMemberManagerListActivity screen = Robolectric.buildActivity(DingdongMemberManagerListActivity.class, intent).setup().get();
        // The search adapter is built by hand on the screen, not taken from it, and is given the
        // same two members.
        DingdongMemberManagerSearchViewAdapter results = new DingdongMemberManagerSearchViewAdapter(screen);
        results.setItems(members);
        final int[] deleted = {-1};
        results.setDeleteListener(new DingdongMemberManagerSearchViewAdapter.OnDeleteBtnClickListener() {
            @Override
            public void onClick(int position) {
                deleted[0] = position;
            }
        });
        // Row 0 is built first and row 1 separately afterwards, so the delete button in row 1 must
        // report position 1, not a position left from the earlier row.
        results.getView(0, null, null);
        results.getView(1, null, null).findViewById(R.id.btn_delete).performClick();
        assertEquals(1, deleted[0]);
    }

    /** Opens the debug cases, picks the schedule suite and taps the named case. */
    private void tapDebugCase(String name) throws InterruptedException {
        // Selects every spinner entry equal to 日程, so the last match wins. It then lays the case
        // list out so its buttons exist and clicks each visible button whose text equals name.
        DingdongTestCaseActivity screen = Robolectric.buildActivity(DingdongTestCaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DingdongTestCaseActivity.class)).setup().get();
        idle();
        ListView cases = (ListView) screen.findViewById(R.id.btn_list);
        android.widget.Spinner spinner = (android.widget.Spinner) screen.findViewById(R.id.spinner);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if ("日程".equals(spinner.getAdapter().getItem(i))) spinner.setSelection(i);
        }
        idle();
        // Without this layout the ListView has no child buttons for collectButtons to find.
        cases.layout(0, 0, 480, 2000);
        ArrayList<View> buttons = new ArrayList<>();
        collectButtons(cases, buttons);
        for (View b : buttons) {
            if (name.contentEquals(((android.widget.Button) b).getText())) b.performClick();
        }
        idle();
    }

    @Test
    public void debugCaseAddsASchedule() throws Exception {
        tapDebugCase("增加日程");
        // The debug add case must leave a schedule titled 创建一条日常 under the account on the server.
        assertTrue(holds(server.schedulesOf(UIN), "创建一条日常"));
    }

    @Test
    public void debugDeleteBeforeAnyAddKeepsTheSchedules() throws Exception {
        // The schedule comes from addSchedule, not the debug add case, so the debug delete has
        // nothing of its own to remove and 周报 must survive.
        addSchedule("周报");
        tapDebugCase("删除日程");
        assertTrue(holds(server.schedulesOf(UIN), "周报"));
    }

    /** Sharing to a member: the host makes a discussion of the account and that member and tells its room. */
    @Test
    public void hostMakesTheSharedDiscussion() throws Exception {
        DingdongIpcManager ipc = app.getDingdongManager(DingdongComponentFactory.IPC_MANAGER);
        // The broadcast manager is fetched by the raw key 11, and its observer keeps the Intent it
        // is given as notice.
        final Intent[] notice = new Intent[1];
        ((DingdongBroadcastManager) app.getDingdongManager(11)).addObserver(new DingdongObserver() {
            @Override
            public void update(Object param) {
                notice[0] = (Intent) param;
            }
        });
        idle();
        // -2 marks that no callback has run yet, distinct from the 0 expected on success.
        final int[] result = {-2};
        Bundle request = new Bundle();
        // The request carries 11 under _inner_cmd_ plus discussName and toUin. sendAsync must
        // return true, and the callback must report 0 after one idle pass.
        request.putInt("_inner_cmd_", 11);
        request.putString("discussName", "季度规划");
        request.putString("toUin", "20002");
        assertTrue(ipc.sendAsync(request, 2000L, new DingdongIpcManager.IpcCallback() {
            @Override
            public void onResult(int resultCode, Bundle req, Bundle response) {
                result[0] = resultCode;
            }
        }));
        idle();
        assertEquals(0, result[0]);
        assertEquals(5, notice[0].getIntExtra("reqCode", 0));
        assertEquals("季度规划", notice[0].getStringExtra("discussName"));
        // roomId is read as a long and turned into a string to look up members. The list must be
        // exactly the account, then 20002, in that order.
        String room = String.valueOf(notice[0].getLongExtra("roomId", 0));
        assertEquals(Arrays.asList(UIN, "20002"), new ArrayList<>(DingdongRemoteCommand.membersOf(room)));
    }

    /** A to-do's calendar line asks the host for the calendar permission the platform grants. */
    @Test
    public void todoAsksTheHostForCalendarPermission() throws Exception {
        String id = addSchedule("提交周报");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodoDetailActivity.class);
        intent.putExtra("schedule_feed_id", id);
        org.robolectric.android.controller.ActivityController<TodoDetailActivity> controller =
                Robolectric.buildActivity(TodoDetailActivity.class, intent).setup();
        idle();
        TextView tips = (TextView) controller.get().findViewById(R.id.calendar_tips);
        // Before any grant, the tips text must equal the string resource the screen reads by that
        // numeric id.
        assertEquals(controller.get().getString(2131633115), tips.getText().toString());

        // Both calendar permissions are granted, then pause and resume are run on the same
        // controller. After that the tips text must be empty.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
        controller.pause().resume();
        idle();
        assertEquals("", tips.getText().toString());
    }

    /** The unread count set through 0x592 is kept by the server. */
    @Test
    public void unreadCountIsKept() throws Exception {
        // -2 marks that no callback has run. The call must end with retCode 0, and the server must
        // then hold 3 as the account's unread count.
        final int[] ret = {-2};
        ((ScheduleProtoManager) app.getDingdongManager(DingdongComponentFactory.SCHEDULE_PROTO_MANAGER)).modifyUnreadCount(1, 3, 1,
                new ScheduleProtoManager.Callback() {
                    @Override
                    public void onResult(int resultCode, int retCode, String retMsg, Object... extras) {
                        ret[0] = retCode;
                    }
                });
        idle();
        assertEquals(0, ret[0]);
        assertEquals(Integer.valueOf(3), server.unreadCountOf(UIN));
    }
}
