/*
 * Runs a group video controller against an in-process room server. Each test resets the server,
 * creates a controller and enters room "300" as account 10001 first, then leaves the room
 * afterwards, so no test sees another's members. The tests cover the four-seat stage limit on
 * invites, leaving a room when entering another group's room, and the video and camera state
 * around going off stage.
 */
package com.dorvito.com.tencent.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import gvideoserver.GroupVideoRoomServer;

@RunWith(RobolectricTestRunner.class)
public class VideoControllerTest {
    VideoController controller;

    @Before
    public void setUp() {
        // The room server's state is static, so it is cleared before every test.
        GroupVideoRoomServer.reset();
        controller = new GroupVideoAppInterface(null, GroupVideoAppInterface.PLUGIN_ID).getVideoController();
        controller.enterRoom("300", 3, 10001L);
    }

    @After
    public void tearDown() {
        controller.exitRoom();
    }

    /** The stage has four seats: invites stop when stage and invitees fill them; a cancel frees one. */
    @Test
    public void invitesStopAtAFullStage() {
        // The own account takes one of the four seats, so only three invitees fit: of five
        // requested, "2", "3" and "4" are kept and no invites are left.
        assertTrue(controller.requestGoOnStage());
        controller.inviteMembers(300L, new ArrayList<>(Arrays.asList("2", "3", "4", "5", "6")), false);
        assertEquals(Arrays.asList("2", "3", "4"), controller.getSessionInfo().invitedMembers);
        assertEquals(0, controller.getSessionInfo().getMaxInviteCount());

        // Cancelling the invite of member 3 frees one seat, so one invite is available again.
        controller.cancelInvite(300L, 3L, "id");
        assertEquals(1, controller.getSessionInfo().getMaxInviteCount());
    }

    /** Entering another group's room leaves the room the account was in. */
    @Test
    public void enteringAnotherGroupsRoomLeavesTheFirst() {
        controller.enterRoom(1, 400L, false);
        // Room 300 has no members left once the account enters group 400's room.
        assertTrue(GroupVideoRoomServer.members(300L).isEmpty());
    }

    /** Leaving the stage takes the own view away and turns the camera off. */
    @Test
    public void goingOffStageStopsTheOwnVideo() {
        controller.requestGoOnStage();
        // On stage the own view is the only video, so the count is 1.
        assertEquals(1, controller.getVideoCount());
        assertTrue(controller.getSessionInfo().localHasVideo);
        controller.requestGoOffStage();
        assertEquals(0, controller.getVideoCount());
        assertFalse(controller.getSessionInfo().localHasVideo);
        assertEquals(0, controller.getOnStageNum());
    }
}
