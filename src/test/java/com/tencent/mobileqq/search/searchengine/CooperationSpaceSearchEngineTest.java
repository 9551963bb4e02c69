/*
 * Checks the team space search engine over data built through the handler against the in-process
 * TeamSpaceServer. setUp creates two teams, adds member 20002 to each, posts a file in the design
 * team and saves a friend remark for that member. startSearch reports its results asynchronously
 * in titled sections, while search returns the results for one filter directly. Order matters in
 * setUp: the teams must exist before members join and are fetched, and the post needs the design
 * team's id.
 */
package com.tencent.mobileqq.search.searchengine;

import android.os.Bundle;
import android.os.Looper;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.cooperationspace.CooperationSpaceHandler;
import com.tencent.mobileqq.cooperationspace.CooperationSpaceManager;
import com.tencent.mobileqq.cooperationspace.data.Team;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.mini.sdk.MiniAppLauncher;
import com.tencent.mobileqq.search.model.CoopSpaceGroupSearchPostElement;
import com.tencent.mobileqq.search.model.CoopSpaceMemberSearchResult;
import com.tencent.mobileqq.search.model.CoopSpacePostElementSearchResult;
import com.tencent.mobileqq.search.model.CoopSpaceTeamSearchResult;
import com.tencent.mobileqq.search.model.GroupSearchModeTitle;
import com.tencent.mobileqq.search.model.IModel;
import com.tencent.tim.server.TeamSpaceServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CooperationSpaceSearchEngineTest {
    private QQAppInterface app;
    private CooperationSpaceSearchEngine engine;
    private Team design;

    @Before
    public void setUp() {
        // The server is a singleton, so it is reset to keep teams from earlier tests out of the
        // queries.
        TeamSpaceServer.getInstance().reset();
        app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
        app.login("10001", null, null, null);
        // Handler 111 and manager 202 are cast to the team space handler and manager.
        CooperationSpaceHandler handler = (CooperationSpaceHandler) app.getBusinessHandler(111);
        CooperationSpaceManager manager = (CooperationSpaceManager) app.getManager(202);
        handler.requestCreateTeam("设计组");
        handler.requestCreateTeam("市场部");
        // Each team gets member 20002 on the server, then requestMembers pulls the member list
        // into local storage. design keeps the team whose name matches, for the post below.
        for (Team team : manager.queryAllTeamsFromDb()) {
            if (team.name.equals("设计组")) design = team;
            TeamSpaceServer.getInstance().join(team.id, "tiny2", "20002");
            handler.requestMembers(team.id, "");
        }
        // Posts a file message to the design team, then fetches its message list so that the post
        // is stored locally where the search can find it.
        handler.sendFileMessage(design.id, "设计稿第二版", "d1", "logo.png", "", "", false, false, 1, 1);
        handler.getMessageList(design.id, true, 100, 1, "");
        Friends friend = new Friends();
        friend.uin = "20002";
        friend.remark = "小设";
        ((FriendsManager) app.getManager(51)).saveFriend(friend);
        engine = new CooperationSpaceSearchEngine(app);
    }

    private static SearchRequest request(String keyword, int filter) {
        Bundle extra = new Bundle();
        // The filter travels in the request's extra bundle under SEARCH_FILTER_KEY.
        extra.putInt(CooperationSpaceSearchEngine.SEARCH_FILTER_KEY, filter);
        return new SearchRequest(keyword, extra);
    }

    @Test
    public void keywordFindsTeamsPostsAndMembersInSections() throws Exception {
        final List<IModel> finished = new ArrayList<>();
        engine.startSearch(request("设计", CooperationSpaceSearchEngine.FILTER_ALL), new ISearchListener<IModel>() {
            @Override
            public void onUpdate(List<IModel> results) {
            }

            @Override
            public void onFinish(List<IModel> results, int status) {
                finished.addAll(results);
            }
        });
        // Polls up to 100 times at 20 ms, idling the main looper so the posted onFinish can run;
        // onUpdate results are ignored.
        for (int i = 0; i < 100 && finished.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // team section, then posts; no member's name holds the keyword
        assertEquals(4, finished.size());
        assertEquals("团队", ((GroupSearchModeTitle) finished.get(0)).title);
        assertEquals("帖子", ((GroupSearchModeTitle) finished.get(2)).title);
        CoopSpacePostElementSearchResult post = (CoopSpacePostElementSearchResult)
                ((CoopSpaceGroupSearchPostElement) finished.get(3)).results.get(0);
        assertEquals("设计稿第二版", post.getDescription().toString());
        // Acting on the post opens a mini app whose entry path carries the design team's teamId.
        post.onAction(new android.view.View(app.getApplication()));
        assertTrue(MiniAppLauncher.lastEntryPath.contains("teamId=" + design.id));
    }

    @Test
    public void membersMatchOnceByFriendRemarkAndTeamsByMembers() {
        // Member 20002 is in both teams, yet appears once, titled with the friend remark.
        List<IModel> members = engine.search(request("小设", CooperationSpaceSearchEngine.FILTER_MEMBER));
        assertEquals(1, members.size());
        assertEquals("小设", ((CoopSpaceMemberSearchResult) members.get(0)).getTitle().toString());

        List<IModel> teams = engine.search(request("小设", CooperationSpaceSearchEngine.FILTER_TEAM));
        // Both teams match through the member. Each is described by the matched name and suffixed
        // with its member count, here 2.
        assertEquals(2, teams.size());
        CoopSpaceTeamSearchResult team = (CoopSpaceTeamSearchResult) teams.get(0);
        assertEquals("包含：小设", team.getDescription().toString());
        assertEquals("(2)", team.getTitleSuffix().toString());

        // the account's own user never matches
        assertTrue(engine.search(request("10001", CooperationSpaceSearchEngine.FILTER_MEMBER)).isEmpty());
    }
}
