/*
 * Renders one team row with CooperationSpaceAdapter and checks both the row's text and the
 * composite icon behind it. A two-member team is built through the handler against the in-process
 * TeamSpaceServer. The test waits for the icon to be drawn, then confirms it is cached as a file
 * and bitmap under a key built from the team id and its members. A membership change must drop
 * that cached file.
 */
package com.tencent.mobileqq.cooperationspace;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.cooperationspace.data.Member;
import com.tencent.mobileqq.cooperationspace.data.Team;
import com.tencent.mobileqq.cooperationspace.data.User;
import com.tencent.tim.R;
import com.tencent.tim.server.TeamSpaceServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CooperationSpaceAdapterTest {

    @Test
    public void teamRowsShowNameBadgeAndCompositeIconKeptUnderTheMembersKey() throws Exception {
        TeamSpaceServer.getInstance().reset();
        QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
        app.login("10001", null, null, null);
        CooperationSpaceHandler handler = (CooperationSpaceHandler) app.getBusinessHandler(111);
        CooperationSpaceManager manager = (CooperationSpaceManager) app.getManager(202);
        handler.requestCreateTeam("产品组");
        Team team = manager.queryAllTeamsFromDb().get(0);
        // A second member joins, so the team has the creator and tiny2: two people.
        TeamSpaceServer.getInstance().join(team.id, "tiny2", "20002");
        handler.requestMembers(team.id, "");
        // The full team list is fetched and the team read again, so the adapter gets the refreshed
        // member count.
        handler.fetchFullTeamList();
        team = manager.findTeam(team.id);

        CooperationSpaceIconManager iconManager = new CooperationSpaceIconManager(app);
        CooperationSpaceAdapter adapter = new CooperationSpaceAdapter(app.getApplication(), iconManager, null, null);
        // Position 0 holds a plain string and position 1 the team, so the adapter takes mixed rows
        // and row 1 is the team row.
        adapter.setData(Arrays.asList("我的团队", team));
        FrameLayout parent = new FrameLayout(app.getApplication());
        View row = adapter.getView(1, null, parent);
        assertEquals("产品组", ((TextView) row.findViewById(R.id.coop_space_team_name)).getText().toString());
        assertEquals("2人", ((TextView) row.findViewById(R.id.coop_space_team_members)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.coop_space_team_unread).getVisibility());

        ImageView icon = row.findViewById(R.id.coop_space_team_head_icon);
        // The icon is made off the main thread; this polls up to 100 times, 20 ms apart, idling
        // the looper so the finished bitmap can be set.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(icon.getDrawable() instanceof BitmapDrawable);
        List<User> users = new ArrayList<>();
        for (Member member : manager.loadTeamMembersFromDb(team.id, 0)) {
            users.add(member.user);
        }
        // The key is rebuilt from members in the order loadTeamMembersFromDb gives them, so it
        // matches only if the icon manager built its key from the same list.
        String key = CooperationSpaceIconManager.buildIconKey(team.id, users);
        File cached = new File(app.getCustomFaceFilePath(114, key, 0));
        assertTrue(cached.isFile());
        assertNotNull(app.getFaceBitmap(114, key, (byte) 2, false, 0));

        // a member change makes a new key: the old icon goes
        TeamSpaceServer.getInstance().join(team.id, "tiny3", "30003");
        // A repeated request with an empty cursor within a minute is not sent (see the handler
        // test), so this one passes "1".
        handler.requestMembers(team.id, "1");
        assertTrue(!cached.exists());
    }
}
