/*
 * Checks the room controller's member list and the level controller against the in-process room
 * server. A fresh app interface is built per test, and its video controller enters group 300
 * directly, without any screen. Level records are fed through onReceiveLevelInfo, and the report
 * timer runs on looper time rather than real time.
 */
package com.dorvito.com.tencent.av.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvito.com.tencent.av.VideoController;
import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;
import com.tencent.av.service.RecvGVideoLevelInfo;
import com.tencent.av.utils.TroopMemberUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import gvideoserver.GroupVideoRoomServer;

@RunWith(RobolectricTestRunner.class)
public class DorviToLevelControllerTest {
    GroupVideoAppInterface app;
    VideoController controller;

    @Before
    public void setUp() {
        // The server is reset first so members left by other tests do not appear in room 300.
        GroupVideoRoomServer.reset();
        app = new GroupVideoAppInterface(null, GroupVideoAppInterface.PLUGIN_ID);
        controller = app.getVideoController();
    }

    /** Two members share a room; it closes only when the last one leaves. */
    @Test
    public void roomKeepsMembersUntilTheLastLeaves() {
        // 20002 is already in, so it comes first in the friends list and the account second.
        GroupVideoRoomServer.enter(300L, 20002L);
        controller.enterRoom("300", 1000, 10001L);
        assertEquals(2, controller.getGAudioFriends().size());
        assertEquals(20002L, controller.getGAudioFriends().get(0).uin);
        // exitRoom returns false here because 20002 is still in the room.
        assertFalse(controller.exitRoom());
        assertEquals(1, GroupVideoRoomServer.members(300L).size());
        // 20002 is the last one left, so its exit returns true.
        assertTrue(GroupVideoRoomServer.exit(300L, 20002L));
    }

    /** A level record lands on its member; an interval record changes no member. */
    @Test
    public void levelRecordsApplyToMembers() {
        controller.enterRoom("300", 1000, 10001L);
        DorviToLevelController levels = new DorviToLevelController(app);
        RecvGVideoLevelInfo level = new RecvGVideoLevelInfo();
        level.infoType = 6;
        level.uin = 10001L;
        level.level = 7;
        level.honor = 2;
        level.levelSwitch = 1;
        RecvGVideoLevelInfo interval = new RecvGVideoLevelInfo();
        interval.infoType = 1;
        interval.eYs = 1;
        interval.eYt = 30;
        interval.uin = 10001L;
        interval.level = 99;
        // The null entry sits between two records to show it is skipped without stopping the rest.
        levels.onReceiveLevelInfo(new RecvGVideoLevelInfo[] {level, null, interval});
        VideoController.GAudioFriends self = controller.getGAudioFriend("10001");
        // The type 6 record sets level 7 and hat level 2; the interval record's level 99 is not
        // applied to the member.
        assertEquals(7, self.level);
        assertEquals(2, self.hatLevel);
        // The interval record's eYt becomes the report interval in seconds.
        assertEquals(30, levels.reportIntervalSeconds);
    }

    /** A new report interval from the server replaces the report already planned. */
    @Test
    public void timeInTheRoomIsReportedOncePerInterval() {
        controller.enterRoom("300", 1000, 10001L);
        DorviToLevelController levels = new DorviToLevelController(app);
        // onStart begins the reporting timer before the interval arrives.
        levels.onStart();
        RecvGVideoLevelInfo interval = new RecvGVideoLevelInfo();
        interval.infoType = 1;
        interval.eYs = 1;
        interval.eYt = 30;
        levels.onReceiveLevelInfo(new RecvGVideoLevelInfo[] {interval});
        // Ten minutes of looper time pass without real waiting, enough for planned reports to
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(600));
        // reportedSeconds is private to the app interface and read by reflection; its key is the
        // group id.
        Map<String, Integer> reported = ReflectionHelpers.getField(app, "reportedSeconds");
        assertEquals(Integer.valueOf(30), reported.get("300"));
        // Leaves the room so the controller is not left in it.
        controller.exitRoom();
    }

    @Test
    public void memberRoleComesFromTheGroup() {
        // setGroup takes the owner first and admins after it.
        GroupVideoRoomServer.setGroup("300", "1", "2");
        assertEquals(TroopMemberUtil.ROLE_OWNER, TroopMemberUtil.getMemberRole(app, "1", "300"));
        assertEquals(TroopMemberUtil.ROLE_ADMIN, TroopMemberUtil.getMemberRole(app, "2", "300"));
        // A uin the group lists neither as owner nor as admin, such as 3, counts as a member.
        assertEquals(TroopMemberUtil.ROLE_MEMBER, TroopMemberUtil.getMemberRole(app, "3", "300"));
    }
}
