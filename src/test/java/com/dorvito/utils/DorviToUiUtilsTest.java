/*
 * Checks two actions reached from the group room: opening a member card and sending an abuse
 * report. Both open the room through GroupVideoRoomTest's helpers after signIn, then watch which
 * screen or dialog starts. The report case also starts a local CGI server, points the code at it
 * through a system property, and waits for the posted report to arrive there.
 */
package com.dorvito.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import com.dorvito.R;

import com.dorvito.com.tencent.av.app.GroupVideoAppInterface;
import com.dorvito.com.tencent.av.ui.GroupVideoActivity;
import com.dorvito.com.tencent.av.ui.GroupVideoRoomTest;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.activity.TroopMemberCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;

import gvideoserver.GroupVideoCgiServer;

@RunWith(RobolectricTestRunner.class)
public class DorviToUiUtilsTest {
    /** A group member's face opens the member card; someone outside the group gets the profile sheet. */
    @Test
    public void memberCardOnlyForGroupMembers() {
        GroupVideoRoomTest.signIn();
        GroupVideoActivity room = GroupVideoRoomTest.open();
        // Clears the screens the room itself started, so the next started activity is the one
        // under test.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // 20002 was added to group 300 by signIn, so it gets the member card.
        DorviToUiUtils.openTroopMemberCard((GroupVideoAppInterface) room.getAppRuntime(), room, "300", "20002", 3, "0");
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TroopMemberCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("300", card.getStringExtra("troopUin"));
        assertEquals("20002", card.getStringExtra("memberUin"));

        // 30003 is not in the group, so no card screen starts.
        DorviToUiUtils.openTroopMemberCard((GroupVideoAppInterface) room.getAppRuntime(), room, "300", "30003", 3, "0");
        // The sheet waits 200 ms for the keyboard to hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The room menu's report posts the group to the abuse report site, from the account. */
    @Test
    public void abuseReportReachesTheReportSite() throws Exception {
        GroupVideoCgiServer server = new GroupVideoCgiServer();
        System.setProperty("tim.cgi.server", server.getUrl());
        try {
            GroupVideoRoomTest.signIn();
            GroupVideoActivity room = GroupVideoRoomTest.open();
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).clearNextStartedActivities();

            room.findViewById(R.id.qav_dorvito_title_menu).performClick();
            // The title menu is a popup, so its report entry is found in the popup's content.
            shadowOf(app).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.dorvito_title_bar_layout_icon_report_layout).performClick();
            // The form is built on the host's worker thread; the browser opens back on the UI thread.
            ShadowPausedLooper main = Shadow.extract(Looper.getMainLooper());
            Intent browser = null;
            // Polls for up to five seconds: poll waits on the main looper for at most the time
            // left, and at least 1 ms. idle then runs what arrived, and any started screen is
            // checked.
            for (long end = System.currentTimeMillis() + 5000; browser == null && System.currentTimeMillis() < end; ) {
                main.poll(Math.max(1, end - System.currentTimeMillis()));
                main.idle();
                browser = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull(browser);
            assertEquals(QQBrowserActivity.class.getName(), browser.getComponent().getClassName());
            // Building the browser screen is what sends the report to the server.
            Robolectric.buildActivity(QQBrowserActivity.class, browser).setup();

            // Waits up to five seconds for one report to arrive.
            List<Map<String, String>> reports = server.awaitAccusations(1, 5000);
            assertEquals(1, reports.size());
            // The reported uin is the group, with uintype 1 and scene 1102 as sent; the reporter
            // is the signed-in account.
            assertEquals("300", reports.get(0).get("eviluin"));
            assertEquals("1", reports.get(0).get("uintype"));
            assertEquals("1102", reports.get(0).get("scene"));
            assertEquals("10001", reports.get(0).get("reporter"));
        } finally {
            // Cleared in finally so a failed assert does not leave later tests pointed at this
            // server.
            System.clearProperty("tim.cgi.server");
        }
    }
}
