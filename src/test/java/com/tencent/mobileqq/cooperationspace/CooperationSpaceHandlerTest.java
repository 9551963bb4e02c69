/*
 * Drives the cooperation space handler against an in-process TeamSpaceServer and checks what lands
 * in the manager's store and what reaches observers. setUp resets the server, registers an
 * observer that records every update as type, success flag and data, and then logs in. Handler
 * requests and incoming push bodies go to the server or the push parser. The manager then holds
 * teams, messages, members and badges, and observer updates are read back after the main looper is
 * idled. Tests cover pushes, account switching, paged loading of teams, messages and members, file
 * types and server failures.
 */
package com.tencent.mobileqq.cooperationspace;

import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.cooperationspace.data.Member;
import com.tencent.mobileqq.cooperationspace.data.Message.Message;
import com.tencent.mobileqq.cooperationspace.data.Team;
import com.tencent.mobileqq.cooperationspace.data.TeamBudget;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.tim.model.ElementOuterClass;
import com.tencent.tim.model.MessageOuterClass;
import com.tencent.tim.model.TeamOuterClass;
import com.tencent.tim.model.UserOuterClass;
import com.tencent.tim.server.TeamSpaceServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tencent.im.s2c.msgtype0x210.submsgtype0x130.MsgBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CooperationSpaceHandlerTest {
    private static final String UIN = "10001";
    private QQAppInterface app;
    private CooperationSpaceHandler handler;
    private CooperationSpaceManager manager;
    /**
     * Each entry is {type, isSuccess, data} as passed to onUpdate, kept in arrival order.
     */
    private final List<Object[]> updates = new ArrayList<>();

    @Before
    public void setUp() {
        // The server is a singleton, so it is reset before each test to drop the teams and
        // messages of earlier tests.
        TeamSpaceServer.getInstance().reset();
        app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
        app.addObserver(new CooperationSpaceObserver() {
            @Override
            public void onUpdate(int type, boolean isSuccess, Object data) {
                updates.add(new Object[]{type, isSuccess, data});
            }
        });
        // Login comes after the observer is added, so updates sent during sign-in, such as the
        // first badge count, are recorded.
        app.login(UIN, null, null, null);
        // Handler and manager are fetched from the app by their ids after login.
        handler = (CooperationSpaceHandler) app.getBusinessHandler(111);
        manager = (CooperationSpaceManager) app.getManager(202);
    }

    private Object[] lastUpdate(int type) {
        // Queued main-thread tasks are run first so posted observer updates are delivered. The
        // scan then goes newest first and returns null when no update of that type arrived.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = updates.size() - 1; i >= 0; i--) {
            if ((Integer) updates.get(i)[0] == type) return updates.get(i);
        }
        return null;
    }

    private Team createTeam(String name) {
        // The lookup right after the request relies on the new team being in the database by the
        // time requestCreateTeam returns.
        handler.requestCreateTeam(name);
        for (Team team : manager.queryAllTeamsFromDb()) {
            if (team.name.equals(name)) return team;
        }
        return null;
    }

    @Test
    public void signInStartsHeartbeatAndBadgeAndPushesReachManager() {
        shadowOf(Looper.getMainLooper()).idle();
        // Sign-in has already sent a heartbeat, so the server holds a ping for this account's tiny
        // id.
        assertNotNull(TeamSpaceServer.getInstance().getLastPing(handler.getSelfTinyId()));
        assertEquals(0, lastUpdate(CooperationSpaceObserver.TYPE_NOTIFICATION_BUDGET)[2]);

        Team team = createTeam("设计组");
        MessageOuterClass.Message pushed = MessageOuterClass.Message.newBuilder().setTeamId(team.id).setSeq(7)
                .setUser(UserOuterClass.User.newBuilder().setUserId("tiny2").setUin("20002"))
                .setPost(MessageOuterClass.Post.newBuilder().addElementList(ElementOuterClass.Element.newBuilder()
                        .setText(ElementOuterClass.Text.newBuilder().setContent("hello")))).build();
        // Command 0 carries a message. It is stored in the team's list and made the app's last
        // space message, and its sender's uin is recorded.
        handler.onReceivePush(push(0, pushed.toByteArray()));
        Message stored = manager.getMessageList(team.id).get(0);
        assertEquals(7, stored.seq);
        assertEquals("tiny2", stored.creatorID);
        assertSame(stored, app.lastSpaceMessage);
        assertEquals("20002", manager.findUser("tiny2").uin);

        // an emoji post is dropped, a notification only raises the badge
        handler.onReceivePush(push(0, pushed.toBuilder().setSeq(8).setPost(MessageOuterClass.Post.newBuilder()
                .setType(MessageOuterClass.Post.Type.Emoji)).build().toByteArray()));
        // Cleared so the lastUpdate below finds the notification's budget update, not the one from
        // sign-in.
        updates.clear();
        handler.onReceivePush(push(0, pushed.toBuilder().setSeq(9).setType(MessageOuterClass.Message.Type.NotificationType)
                .setNotification(MessageOuterClass.Notification.newBuilder().setTitle("join")).build().toByteArray()));
        // Still one message: neither the emoji post nor the notification was added to the list.
        assertEquals(1, manager.getMessageList(team.id).size());
        assertEquals(1, lastUpdate(CooperationSpaceObserver.TYPE_NOTIFICATION_BUDGET)[2]);
        // The notification's seq 9 is kept in the preferences as the highest notification seq.
        assertEquals(9, app.getPreferences().getInt("cooperation_space_notification_max_seq", 0));

        // the team is deleted by push: team, badge and messages go
        TeamOuterClass.TeamPushContent deleted = TeamOuterClass.TeamPushContent.newBuilder()
                .setType(TeamOuterClass.TeamPushContent.UpdateType.DeleteTeam)
                .setTeam(TeamOuterClass.Team.newBuilder().setId(team.id)).build();
        // Command 3 with a DeleteTeam body removes the team and its messages.
        handler.onReceivePush(push(3, deleted.toByteArray()));
        assertNull(manager.findTeam(team.id));
        assertTrue(manager.getMessageList(team.id).isEmpty());
    }

    @Test
    public void aSwitchedAccountListsOnlyItsOwnTeams() {
        createTeam("一号的组");
        // Logging in as another account switches the store the manager queries, so the first
        // account's team is not listed.
        app.login("20002", null, null, null);
        assertTrue(manager.queryAllTeamsFromDb().isEmpty());
        createTeam("二号的组");
        handler.fetchFullTeamList();
        assertEquals(Arrays.asList("二号的组"), teamNames());
        app.login(UIN, null, null, null);
        assertEquals(Arrays.asList("一号的组"), teamNames());
        // A full fetch while the first account is signed in brings back only its own team.
        handler.fetchFullTeamList();
        assertEquals(Arrays.asList("一号的组"), teamNames());
    }

    private List<String> teamNames() {
        List<String> names = new ArrayList<>();
        for (Team team : manager.queryAllTeamsFromDb()) {
            names.add(team.name);
        }
        return names;
    }

    /**
     * Wraps content in the push body the handler parses; the command selects the kind of content,
     * 0 for a message and 3 for a team change in these tests.
     */
    private static byte[] push(int cmd, byte[] content) {
        MsgBody body = new MsgBody();
        body.int32_cmd.set(cmd);
        body.bytes_content.set(ByteStringMicro.copyFrom(content));
        return body.toByteArray();
    }

    @Test
    public void createdTeamsLoadPageByPageAndDroppedTeamsGo() {
        Team first = createTeam("team 0");
        assertEquals(UIN, first.selfUin);
        assertEquals(UIN, first.creator_id);
        // TEAM_PAGE + 5 teams in all, so the full fetch needs more than one page.
        for (int i = 1; i < TeamSpaceServer.TEAM_PAGE + 5; i++) {
            createTeam("team " + i);
        }
        // a team the server no longer lists is dropped on the last page
        Team stale = new Team();
        stale.id = "gone";
        // Added only locally; the server never lists this team.
        manager.updateTeams(0, Arrays.asList(stale));
        // menuFlag is set only locally, so finding it after the fetch shows that local fields
        // survive a reload from the server.
        manager.findTeam(first.id).menuFlag = 3;

        handler.fetchFullTeamList();
        List<Team> teams = manager.queryAllTeamsFromDb();
        assertEquals(TeamSpaceServer.TEAM_PAGE + 5, teams.size());
        assertNull(manager.findTeam("gone"));
        Team reloaded = manager.findTeam(first.id);
        assertEquals(3, reloaded.menuFlag);
        // online_num of 1 comes from the server, where only the creator is in the team.
        assertEquals(1, reloaded.online_num);
        assertEquals(4, ((Object[]) lastUpdate(CooperationSpaceObserver.TYPE_TEAMS)[2])[0]);
    }

    @Test
    public void teamTheServerRefusesToCreateIsReportedAsAFailure() {
        updates.clear();
        // The server refuses a blank name; the refusal arrives as a TYPE_TEAMS update with
        // isSuccess false.
        handler.requestCreateTeam(" ");
        Object[] update = lastUpdate(CooperationSpaceObserver.TYPE_TEAMS);
        assertNotNull(update);
        assertFalse((Boolean) update[1]);
        assertEquals(1, ((Object[]) update[2])[0]);
    }

    @Test
    public void postedFileIsReadBackAsTheTeamFeedWithBadges() {
        Team team = createTeam("文档组");
        // A second member joins on the server only; every message below is sent by the signed-in
        // account.
        TeamSpaceServer.getInstance().join(team.id, "tiny2", "20002");
        for (int i = 0; i < TeamSpaceServer.MESSAGE_PAGE + 3; i++) {
            handler.sendFileMessage(team.id, "看看 " + i, "doc" + i, "plan.docx", "", "http://127.0.0.1/doc" + i, false, false, 10, 1);
        }
        assertTrue((Boolean) lastUpdate(CooperationSpaceObserver.TYPE_SEND_MESSAGE)[1]);

        // Loads from the newest seq down to seq 1, so all MESSAGE_PAGE + 3 messages arrive over
        // several pages. The feed is ordered oldest first, with seq 1 at index 0, and
        // tempMessageLists is empty once the load ends.
        handler.getMessageList(team.id, true, 1000, 1, "");
        ArrayList<Message> feed = manager.getMessageList(team.id);
        assertEquals(TeamSpaceServer.MESSAGE_PAGE + 3, feed.size());
        assertEquals(1, feed.get(0).seq);
        assertTrue(handler.tempMessageLists.isEmpty());
        // A file message's post holds the file element first and its text second.
        MessageOuterClass.Post post = (MessageOuterClass.Post) feed.get(0).detail;
        assertEquals(ElementOuterClass.File.Type.Doc, post.getElementList(0).getFile().getType());
        assertEquals("看看 0", post.getElementList(1).getText().getContent());

        handler.requestMessageSummaries(Arrays.asList(team.id));
        TeamBudget budget = manager.getTeamBudget(team.id);
        // The summary's max seq equals the number of messages sent, which is the newest seq, and
        // unread stays 0.
        assertEquals(TeamSpaceServer.MESSAGE_PAGE + 3, budget.maxSeq);
        assertEquals(0, budget.unreadNum);
    }

    @Test
    public void aPageEndingAtTheFinishSeqDeliversTheFeed() {
        Team team = createTeam("到底");
        for (int i = 0; i < TeamSpaceServer.MESSAGE_PAGE + 5; i++) {
            handler.sendFileMessage(team.id, "看看 " + i, "doc" + i, "plan.docx", "", "", false, false, 10, 1);
        }
        // the first page runs from the newest seq down to seq 6 exactly, with older ones left
        handler.getMessageList(team.id, true, 1000, 6, "");
        ArrayList<Message> feed = manager.getMessageList(team.id);
        assertEquals(TeamSpaceServer.MESSAGE_PAGE, feed.size());
        assertEquals(6, feed.get(0).seq);
        assertTrue(handler.tempMessageLists.isEmpty());
    }

    @Test
    public void summariesOfSeveralTeamsKeepEachTeamsMessages() {
        Team first = createTeam("一组");
        Team second = createTeam("二组");
        handler.sendFileMessage(first.id, "一组的", "d1", "a.docx", "", "", false, false, 1, 1);
        handler.sendFileMessage(second.id, "二组的", "d2", "b.docx", "", "", false, false, 1, 1);
        // One summary request for two teams; each team's list must get only its own message.
        handler.requestMessageSummaries(Arrays.asList(first.id, second.id));
        assertEquals(1, manager.getMessageList(first.id).size());
        assertEquals(1, manager.getMessageList(second.id).size());
        assertEquals(second.id, manager.getMessageList(second.id).get(0).teamId);
    }

    @Test
    public void fileTypesFollowFlagsThenExtension() {
        Team team = createTeam("types");
        String[][] cases = {{"a.jpg", "Photo"}, {"a.mp4", "Video"}, {"a.mp3", "Audio"}, {"a.zip", "Zip"}, {"a.xyz", "Other"}, {"a.pdf", "Doc"}};
        for (String[] c : cases) {
            handler.sendFileMessage(team.id, "", "id", c[0], "", "", false, false, 1, 1);
        }
        // The same .jpg name with the first flag set is typed Dir, and with the second flag set
        // TDoc, so the flags win over the extension.
        handler.sendFileMessage(team.id, "", "id", "a.jpg", "", "", true, false, 1, 1);
        handler.sendFileMessage(team.id, "", "id", "a.jpg", "", "", false, true, 1, 1);
        handler.getMessageList(team.id, true, 1000, 1, "");
        List<String> types = new ArrayList<>();
        for (Message message : manager.getMessageList(team.id)) {
            types.add(((MessageOuterClass.Post) message.detail).getElementList(0).getFile().getType().name());
        }
        // Messages come back in send order, so the types line up with the cases followed by the
        // two flagged sends.
        assertEquals(Arrays.asList("Photo", "Video", "Audio", "Zip", "Other", "Doc", "Dir", "TDoc"), types);
    }

    @Test
    public void membersLoadOncePerMinuteAndFailuresReachObservers() {
        Team team = createTeam("members");
        for (int i = 0; i < TeamSpaceServer.MEMBER_PAGE + 2; i++) {
            TeamSpaceServer.getInstance().join(team.id, "m" + i, "3000" + i);
        }
        handler.requestMembers(team.id, "");
        List<Member> members = manager.loadTeamMembersFromDb(team.id, 0);
        // MEMBER_PAGE + 2 joined members plus the creator gives MEMBER_PAGE + 3, loaded over more
        // than one page.
        assertEquals(TeamSpaceServer.MEMBER_PAGE + 3, members.size());

        // a second first-page request within the minute is not sent
        TeamSpaceServer.getInstance().join(team.id, "late", "39999");
        // A repeated first-page request within a minute is not sent, so the member who joined
        // since then is not loaded.
        handler.requestMembers(team.id, "");
        assertEquals(TeamSpaceServer.MEMBER_PAGE + 3, manager.loadTeamMembersFromDb(team.id, 0).size());

        // the server refuses a team it doesn't know: the observers get the failure
        handler.getMessageList("nope", true, 10, 1, "");
        Object[] failure = (Object[]) lastUpdate(CooperationSpaceObserver.TYPE_MESSAGES)[2];
        assertArrayEquals(new Object[]{8, 2, 404, "error 404"}, failure);
        assertFalse((Boolean) lastUpdate(CooperationSpaceObserver.TYPE_MESSAGES)[1]);
    }
}
