package com.dorvito.com.tencent.av.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvito.R;

import com.dorvito.com.tencent.av.SessionMgr;
import com.dorvito.com.tencent.av.VideoController;
import com.dorvito.com.tencent.av.camera.CameraUtils;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.persistence.EntityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import cooperation.groupvideo.GVideoProxyActivity;
import gvideoserver.GroupVideoRoomServer;

@RunWith(RobolectricTestRunner.class)
public class GroupVideoRoomTest {
    GroupVideoActivity room;
    /** The room screen opened last; once closed, the next opening destroys it, as the system does. */
    static ActivityController<GroupVideoActivity> last;

    @Before
    public void setUp() {
        signIn();
    }

    /** Group 300 (owner 10001, member 20002), with 10001 signed in and no call session from before. */
    public static void signIn() {
        GroupVideoRoomServer.reset();
        GroupVideoRoomServer.setGroup("300", "10001");
        GroupVideoRoomServer.addMember("300", "20002");
        BaseApplicationImpl.getApplication().waitAppRuntime(null).login("10001", null, null, null);
        last = null;
        ReflectionHelpers.setStaticField(SessionMgr.class, "instance", null);
    }

    /** Opens the room as the host does (with other or more extras, key then value): its proxy screen hands the extras to the room screen. */
    public static GroupVideoActivity open(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GVideoProxyActivity.class);
        intent.putExtra("GroupId", "300");
        intent.putExtra("uin", "300");
        intent.putExtra("uinType", 1);
        intent.putExtra("sessionType", 3);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        if (last != null && last.get().isFinishing()) {
            last.destroy();
        }
        Robolectric.buildActivity(GVideoProxyActivity.class, intent).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupVideoActivity.class.getName(), next.getComponent().getClassName());
        last = Robolectric.buildActivity(GroupVideoActivity.class, next).setup();
        GroupVideoActivity room = last.get();
        shadowOf(Looper.getMainLooper()).idle();
        return room;
    }

    /** The room opens from the host's entry with the account in it; closing leaves it. */
    @Test
    public void roomOpensFromTheHostsEntryAndCloses() {
        room = open();
        VideoController videoController = room.videoController;
        assertEquals(300L, videoController.relationId);
        assertEquals(Arrays.asList(10001L), GroupVideoRoomServer.members(300L));
        assertEquals("1人", ((TextView) room.findViewById(R.id.audience_number)).getText().toString());
        // The room was opened: the microphone is on.
        assertTrue(videoController.isMicOn());

        room.findViewById(R.id.qav_titlebar_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(videoController.isInRoom);
        assertTrue(GroupVideoRoomServer.members(300L).isEmpty());
        assertTrue(room.isFinishing());
    }

    /**
     * The owner, entering to invite, gets the host's member picker; the group's member picked
     * there is invited, and the room says so and shows the invitee waiting.
     */
    @Test
    public void membersPickedInTheHostsPickerAreInvited() {
        EntityManager em = ((AppInterface) BaseApplicationImpl.getApplication().getRuntime()).getEntityManagerFactory().createEntityManager();
        for (String uin : new String[]{"10001", "20002"}) {
            TroopMemberInfo member = new TroopMemberInfo();
            member.troopuin = "300";
            member.memberuin = uin;
            em.persistOrReplace(member);
        }
        em.close();
        room = open("enterType", "1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        SelectMemberActivity picker = Robolectric.buildActivity(SelectMemberActivity.class, pick).setup().get();
        View member = picker.getWindow().getDecorView().findViewWithTag("20002");
        member.performClick();
        ViewGroup list = (ViewGroup) member.getParent();
        list.getChildAt(list.getChildCount() - 1).performClick();
        shadowOf(room).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(Arrays.asList("20002"), room.videoController.getSessionInfo().invitedMembers);
        assertEquals("视频邀请已发送", ShadowToast.getTextOfLatestToast());
        assertEquals(20002L, room.videoController.getSessionInfo().waitingViews.get(0).uin);
    }

    /**
     * On camera, the "more" panel's camera entry does nothing while the account is alone in the
     * room; with a second member in it, the entry switches the camera.
     */
    @Test
    public void moreCameraEntrySwitchesTheCameraWithASecondMemberIn() {
        CameraUtils camera = CameraUtils.getInstance(RuntimeEnvironment.getApplication());
        int facing = camera.getCameraFacing();
        room = open();
        clickMoreCameraEntry(room);
        assertEquals(facing, camera.getCameraFacing());
        room.findViewById(R.id.qav_titlebar_close_btn).performClick();

        GroupVideoRoomServer.enter(300L, 20002L);
        room = open();
        clickMoreCameraEntry(room);
        assertEquals(1 - facing, camera.getCameraFacing());
        assertEquals(camera.getCameraFacing() == 1, room.videoController.getSessionInfo().frontCamera);
        room.findViewById(R.id.qav_titlebar_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickMoreCameraEntry(GroupVideoActivity room) {
        room.findViewById(R.id.gav_center_go_on_stage_view).performClick();
        room.findViewById(R.id.dorvito_bottom_layout_icon_more).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.dorvito_bottom_layout_icon_camera_layout).performClick();
    }

    /**
     * With the room open, members who enter or leave through the room server show in its
     * audience count, and one whose name the host holds is welcomed by that name.
     */
    @Test
    public void membersEnteringAndLeavingShowInTheOpenRoom() throws InterruptedException {
        EntityManager em = ((AppInterface) BaseApplicationImpl.getApplication().getRuntime()).getEntityManagerFactory().createEntityManager();
        TroopMemberInfo member = new TroopMemberInfo();
        member.troopuin = "300";
        member.memberuin = "20077";
        member.troopnick = "小林";
        em.persistOrReplace(member);
        em.close();
        room = open();
        TextView audience = (TextView) room.findViewById(R.id.audience_number);
        GroupVideoRoomServer.enter(300L, 20077L);
        // The room reads its members on its own thread: the welcome row shows then, and its fade
        // ends within the next idle.
        shadowOf(Looper.getMainLooper()).runOneTask();
        DorviToMsgUI msgUI = (DorviToMsgUI) room.findViewById(R.id.qav_dorvito_msg_control);
        TextView welcome = (TextView) msgUI.getChildAt(msgUI.getChildCount() - 1).findViewById(R.id.av_text_msg);
        assertEquals("欢迎小林加入", welcome.getText().toString());
        awaitText(audience, "2人");
        GroupVideoRoomServer.enter(300L, 20088L);
        awaitText(audience, "3人");
        GroupVideoRoomServer.exit(300L, 20077L);
        awaitText(audience, "2人");
    }

    /**
     * Back, then the room opened again, and closed and entered again: those already in the room
     * are its members, not welcomed; one who enters after is welcomed by name.
     */
    @Test
    public void membersAlreadyInAreNotWelcomedOnOpeningAgain() throws InterruptedException {
        EntityManager em = ((AppInterface) BaseApplicationImpl.getApplication().getRuntime()).getEntityManagerFactory().createEntityManager();
        for (String[] name : new String[][]{{"20077", "小林"}, {"20088", "阿丽"}}) {
            TroopMemberInfo member = new TroopMemberInfo();
            member.troopuin = "300";
            member.memberuin = name[0];
            member.troopnick = name[1];
            em.persistOrReplace(member);
        }
        em.close();
        room = open();
        GroupVideoRoomServer.enter(300L, 20077L);
        awaitText((TextView) room.findViewById(R.id.audience_number), "2人");
        room.onBackPressed();
        room = open();
        assertEquals("2人", ((TextView) room.findViewById(R.id.audience_number)).getText().toString());
        GroupVideoRoomServer.enter(300L, 20088L);
        shadowOf(Looper.getMainLooper()).runOneTask();
        DorviToMsgUI msgUI = (DorviToMsgUI) room.findViewById(R.id.qav_dorvito_msg_control);
        TextView welcome = (TextView) msgUI.getChildAt(msgUI.getChildCount() - 1).findViewById(R.id.av_text_msg);
        assertEquals("欢迎阿丽加入", welcome.getText().toString());
        awaitText((TextView) room.findViewById(R.id.audience_number), "3人");
        room.findViewById(R.id.qav_titlebar_close_btn).performClick();
        room = open();
        assertEquals("3人", ((TextView) room.findViewById(R.id.audience_number)).getText().toString());
        assertFalse(room.videoController.getSessionInfo().isWelcomed("20077"));
    }

    /** Back from a group's room, another group's opened, back, and the first group's again: its room is entered. */
    @Test
    public void openingAGroupAgainAfterAnotherEntersItsRoom() {
        open("GroupId", "330", "uin", "330").onBackPressed();
        open("GroupId", "350", "uin", "350").onBackPressed();
        room = open("GroupId", "330", "uin", "330");
        assertEquals(330L, room.videoController.relationId);
        assertEquals(Arrays.asList(10001L), GroupVideoRoomServer.members(330L));
        assertTrue(GroupVideoRoomServer.members(350L).isEmpty());
        room.findViewById(R.id.qav_titlebar_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home on a group's room, then another group's opened: the first screen closes and, destroyed, leaves the account in the second room. */
    @Test
    public void anotherGroupOpenedAfterHomeKeepsItsRoomWhenTheFirstScreenGoes() {
        GroupVideoRoomServer.enter(330L, 20077L);
        open("GroupId", "330", "uin", "330");
        ActivityController<GroupVideoActivity> first = last;
        first.pause().stop();
        room = open("GroupId", "350", "uin", "350");
        assertTrue(first.get().isFinishing());
        first.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(room.isFinishing());
        assertEquals(350L, room.videoController.relationId);
        assertEquals(Arrays.asList(10001L), GroupVideoRoomServer.members(350L));
        assertEquals(Arrays.asList(20077L), GroupVideoRoomServer.members(330L));
        room.findViewById(R.id.qav_titlebar_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The room takes its member changes in turn, one a second: waits up to 10 s for the text. */
    static void awaitText(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 100 && !text.equals(view.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, view.getText().toString());
    }

    /** A typed line goes to the room's server and shows in the room's chat. */
    @Test
    public void chatLineGoesToTheRoom() {
        room = open();
        ((EditText) room.findViewById(R.id.input)).setText("大家好");
        room.findViewById(R.id.send_btn).performClick();
        DorviToMsgUI msgUI = (DorviToMsgUI) room.findViewById(R.id.qav_dorvito_msg_control);
        assertEquals(1, msgUI.getChildCount());
        TextView row = (TextView) msgUI.getChildAt(0).findViewById(R.id.av_text_msg);
        assertTrue(row.getText().toString(), row.getText().toString().contains("大家好"));
        List<String[]> lines = GroupVideoRoomServer.messages(300L);
        assertEquals(1, lines.size());
        assertEquals("10001", lines.get(0)[0]);
        assertEquals("大家好", lines.get(0)[1]);
        assertEquals("", ((EditText) room.findViewById(R.id.input)).getText().toString());
    }

    /**
     * Four lines, a fifth as the first one's row is about to fade (the others fade before its quick
     * fade ends), then five more once all are gone: the full list drops its oldest line.
     */
    @Test
    public void fullChatDropsItsOldestLine() {
        room = open();
        // frames come only as the clock goes, so the rows fade in the time waited
        ShadowChoreographer.setPaused(true);
        DorviToMsgUI msgUI = (DorviToMsgUI) room.findViewById(R.id.qav_dorvito_msg_control);
        int[] waits = {16, 16, 16, 10350, 11500, 100, 100, 100, 100, 1000};
        for (int i = 0; i < waits.length; i++) {
            ((EditText) room.findViewById(R.id.input)).setText("行" + (i + 1));
            room.findViewById(R.id.send_btn).performClick();
            for (int ms = 0; ms < waits[i]; ms += 16) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
        }
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < msgUI.getChildCount(); i++) {
            shown.append(((TextView) msgUI.getChildAt(i).findViewById(R.id.av_text_msg)).getText()).append('|');
        }
        assertTrue(shown.toString(), shown.toString().matches("[^|]*行7\\|[^|]*行8\\|[^|]*行9\\|[^|]*行10\\|"));
        room.findViewById(R.id.qav_titlebar_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
