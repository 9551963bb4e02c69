package com.dorvito.com.tencent.av.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorvito.com.tencent.av.VideoController;
import com.tencent.common.app.BaseApplicationImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cooperation.groupvideo.GVideoProxyActivity;
import gvideoserver.GroupVideoRoomServer;

@RunWith(RobolectricTestRunner.class)
public class GroupVideoRoomTest {
    ActivityController<GroupVideoActivity> controller;
    GroupVideoActivity room;

    @Before
    public void setUp() {
        GroupVideoRoomServer.reset();
        GroupVideoRoomServer.setGroup("300", "10001");
        GroupVideoRoomServer.addMember("300", "20002");
        BaseApplicationImpl.getApplication().waitAppRuntime(null).login("10001", null, null, null);
    }

    /** Opens the room as the host does: its proxy screen hands the extras to the room screen. */
    GroupVideoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GVideoProxyActivity.class);
        intent.putExtra("GroupId", "300");
        intent.putExtra("uin", "300");
        intent.putExtra("uinType", 1);
        intent.putExtra("sessionType", 1);
        Robolectric.buildActivity(GVideoProxyActivity.class, intent).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupVideoActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(GroupVideoActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void roomOpensFromTheHostsEntry() {
        room = open();
        assertNotNull(room.controlUI);
        VideoController videoController = room.videoController;
        assertEquals(300L, videoController.relationId);
        assertTrue(videoController.isInRoom);
        assertEquals(1, GroupVideoRoomServer.members(300L).size());
    }
}
