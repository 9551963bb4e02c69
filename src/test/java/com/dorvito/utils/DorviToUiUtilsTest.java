package com.dorvito.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;
import com.dorvito.com.tencent.av.ui.GroupVideoActivity;
import com.dorvito.com.tencent.av.ui.GroupVideoRoomTest;
import com.tencent.mobileqq.activity.TroopMemberCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DorviToUiUtilsTest {
    /** Job 6: a group member's face opens the member card; someone outside the group gets the profile sheet. */
    @Test
    public void memberCardOnlyForGroupMembers() {
        GroupVideoRoomTest.signIn();
        GroupVideoActivity room = GroupVideoRoomTest.open();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        DorviToUiUtils.openTroopMemberCard((GroupVideoAppInterface) room.getAppRuntime(), room, "300", "20002", 3, "0");
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TroopMemberCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("300", card.getStringExtra("troopUin"));
        assertEquals("20002", card.getStringExtra("memberUin"));

        DorviToUiUtils.openTroopMemberCard((GroupVideoAppInterface) room.getAppRuntime(), room, "300", "30003", 3, "0");
        // The sheet waits 200 ms for the keyboard to hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
