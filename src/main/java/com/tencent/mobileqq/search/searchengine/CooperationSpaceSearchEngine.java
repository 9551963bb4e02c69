/*
 * Searches locally stored cooperation-space data (teams, posts taken from team messages, and team
 * members) for a keyword and turns the hits into display models. A bit flag read from the
 * request's extra Bundle under SEARCH_FILTER_KEY chooses which of the three kinds run, always in
 * the order teams, posts, members. When exactly one kind is selected, its raw results are returned
 * flat; otherwise each non-empty kind becomes a group model preceded by a title row. search() does
 * this synchronously, while startSearch() runs the same steps as a cancellable task on a
 * sub-thread Handler and posts updates and the final list to the listener on the UI thread. Member
 * matching is shared by member and team search, and each kind's list is sorted with
 * ResultComparator before grouping.
 */
package com.tencent.mobileqq.search.searchengine;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManagerV2;
import com.tencent.mobileqq.cooperationspace.CooperationSpaceIconManager;
import com.tencent.mobileqq.cooperationspace.CooperationSpaceManager;
import com.tencent.mobileqq.cooperationspace.data.Member;
import com.tencent.mobileqq.cooperationspace.data.Message.Message;
import com.tencent.mobileqq.cooperationspace.data.Team;
import com.tencent.mobileqq.cooperationspace.data.User;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.search.model.CoopSpaceGroupSearchMember;
import com.tencent.mobileqq.search.model.CoopSpaceGroupSearchPostElement;
import com.tencent.mobileqq.search.model.CoopSpaceGroupSearchTeam;
import com.tencent.mobileqq.search.model.CoopSpaceMemberSearchResult;
import com.tencent.mobileqq.search.model.CoopSpacePostElementSearchResult;
import com.tencent.mobileqq.search.model.CoopSpaceTeamSearchResult;
import com.tencent.mobileqq.search.model.GroupSearchModeTitle;
import com.tencent.mobileqq.search.model.IModel;
import com.tencent.mobileqq.search.model.ISearchResultModel;
import com.tencent.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import mqq.util.WeakReference;

/**
 * Implements the engine contract over the cooperation-space database; apart from the handler and
 * the task reference it keeps no state, so each search reloads teams, members and messages.
 */
public class CooperationSpaceSearchEngine implements ISearchEngine<IModel> {

    /**
     * 客户端请求传入的bundle，需要加上此key来过滤消息类型
     */
    public static final String SEARCH_FILTER_KEY = "search_filter_key";

    /**
     * 筛选帖子
     */
    public static final int FILTER_POST = 1;

    /**
     * 筛选成员
     */
    public static final int FILTER_MEMBER = 2;

    /**
     * 筛选团队
     */
    public static final int FILTER_TEAM = 4;

    /**
     * 不筛选，团队/帖子/成员混合展示
     */
    public static final int FILTER_ALL = FILTER_POST | FILTER_MEMBER | FILTER_TEAM;

    /**
     * Every background task is posted here, and cancel() and destroy() also use this object as
     * their lock.
     */
    private final Handler handler;
    /**
     * Holds the last task started by startSearch, so cancel() and destroy() act on that task only.
     */
    private SearchTask currentTask;
    private QQAppInterface app;

    /**
     * Binding the handler to the sub-thread looper makes each task's run() execute off the UI
     * thread, where the database queries happen.
     */
    public CooperationSpaceSearchEngine(QQAppInterface app) {
        this.app = app;
        this.handler = new Handler(ThreadManagerV2.getSubThreadLooper());
    }

    /**
     * Synchronous form of startSearch: runs on the caller's thread, has no cancellation, and
     * returns the same section layout.
     */
    @Override
    public List<IModel> search(SearchRequest request) {
        return collectResults(request);
    }

    /**
     * Contract for a source that answers a SearchRequest with result models of one kind.
     */
    public interface Searchable<T extends ISearchResultModel> {
        List<T> search(SearchRequest request);
    }

    @Override
    public void startSearch(SearchRequest request, ISearchListener<IModel> listener) {
        // The task is stored before posting so that a cancel() call arriving right after can still
        // reach it.
        currentTask = createSearchTask(request, listener);
        handler.post(currentTask);
    }

    @Override
    public void cancel() {
        // Setting the flag stops a running task at its next canceled check and silences UI
        // callbacks already posted; removeCallbacks drops the task if it has not started yet.
        synchronized (handler) {
            if (currentTask != null) {
                currentTask.cancel();
                handler.removeCallbacks(currentTask);
            }
        }
    }

    @Override
    public void init() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        // Same steps as cancel(): the pending task is flagged and removed from the queue.
        synchronized (handler) {
            if (currentTask != null) {
                currentTask.cancel();
                handler.removeCallbacks(currentTask);
            }
        }
    }

    /**
     * The listener is held through a WeakReference, and each UI runnable checks it before
     * delivering, so nothing is delivered once the listener has been collected.
     */
    private SearchTask createSearchTask(SearchRequest request, ISearchListener<IModel> listener) {
        WeakReference<ISearchListener<IModel>> listenerRef = new WeakReference<ISearchListener<IModel>>(listener);
        return new SearchTask() {

            @Override
            public void run() {
                // With no extra, or no key in it, all three kinds run; for example a value of 3
                // (FILTER_POST | FILTER_MEMBER) skips teams and groups posts and members under
                // titles.
                int searchType = FILTER_ALL;
                if (request.extra != null) {
                    searchType = request.extra.getInt(SEARCH_FILTER_KEY, FILTER_ALL);
                }
                // Managers are fetched by numeric id and cast to the types used below.
                FriendsManager friendsManager = (FriendsManager) app.getManager(51);
                CooperationSpaceManager coopSpaceManager = (CooperationSpaceManager) app.getManager(202);
                List<IModel> resultList = new ArrayList<>();
                // search team
                if ((searchType & FILTER_TEAM) == FILTER_TEAM) {
                    List<ISearchResultModel> searchResultModels = searchTeams(friendsManager, coopSpaceManager, request);
                    if (!searchResultModels.isEmpty()) {
                        // Teams-only filter: the flat list goes straight to onFinish and the post
                        // and member sections are skipped. If no team matches, the later sections
                        // are also skipped by their flag checks, so the final onFinish delivers an
                        // empty list.
                        if (searchType == FILTER_TEAM) {
                            resultList.addAll(searchResultModels);
                            // The flag is checked again inside the posted runnable because
                            // cancel() may be called between posting and the UI thread running it.
                            if (canceled) {
                                return;
                            }
                            ThreadManagerV2.getUIHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listenerRef.get() != null) {
                                        if (canceled) {
                                            return;
                                        }
                                        listener.onFinish(resultList, 1);
                                    }
                                }
                            });
                            return;
                        }
                        CoopSpaceGroupSearchTeam titleModel = new CoopSpaceGroupSearchTeam(request.keyword, searchResultModels);
                        // The title row is added before its group model, so each section is shown
                        // as a header followed by its grouped results.
                        resultList.add(new GroupSearchModeTitle(titleModel.getGroupName()));
                        resultList.add(titleModel);
                        if (canceled) {
                            return;
                        }
                        final List<IModel> teamSnapshot = new ArrayList<>(resultList);
                        ThreadManagerV2.getUIHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (listenerRef.get() != null) {
                                    if (canceled) {
                                        return;
                                    }
                                    // onUpdate receives a copy taken on the worker thread, so
                                    // later sections appended to resultList do not change it.
                                    listener.onUpdate(teamSnapshot);
                                }
                            }
                        });
                    }
                }

                // search posts
                if ((searchType & FILTER_POST) == FILTER_POST) {
                    // In the mixed case posts are appended after the team section, so the update
                    // posted below contains teams and posts together.
                    List<ISearchResultModel> searchResultModels = searchPosts(coopSpaceManager, request);
                    if (!searchResultModels.isEmpty()) {
                        // Posts-only filter ends here with onFinish in the same way as the
                        // teams-only branch.
                        if (searchType == FILTER_POST) {
                            resultList.addAll(searchResultModels);
                            if (canceled) {
                                return;
                            }
                            ThreadManagerV2.getUIHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listenerRef.get() != null) {
                                        if (canceled) {
                                            return;
                                        }
                                        listener.onFinish(resultList, 1);
                                    }
                                }
                            });
                            return;
                        }
                        CoopSpaceGroupSearchPostElement titleModel = new CoopSpaceGroupSearchPostElement(request.keyword, searchResultModels);
                        resultList.add(new GroupSearchModeTitle(titleModel.getGroupName()));
                        resultList.add(titleModel);
                        if (canceled) {
                            return;
                        }
                        final List<IModel> postSnapshot = new ArrayList<>(resultList);
                        ThreadManagerV2.getUIHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (listenerRef.get() != null) {
                                    if (canceled) {
                                        return;
                                    }
                                    listener.onUpdate(postSnapshot);
                                }
                            }
                        });
                    }
                }

                // search members
                if ((searchType & FILTER_MEMBER) == FILTER_MEMBER) {
                    List<ISearchResultModel> searchResultModels = searchMembers(friendsManager, coopSpaceManager, request);
                    if (!searchResultModels.isEmpty()) {
                        // Members are the last section, so no onUpdate is posted for them; the
                        // final onFinish carries them along with the earlier sections.
                        if (searchType != FILTER_MEMBER) {
                            CoopSpaceGroupSearchMember titleModel = new CoopSpaceGroupSearchMember(request.keyword, searchResultModels);
                            resultList.add(new GroupSearchModeTitle(titleModel.getGroupName()));
                            resultList.add(titleModel);
                        } else {
                            resultList.addAll(searchResultModels);
                        }
                    }
                }

                if (canceled) {
                    return;
                }
                // This final delivery hands over resultList itself rather than a copy; the task
                // adds nothing to it after this point.
                ThreadManagerV2.getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (listenerRef.get() != null) {
                            if (canceled) {
                                return;
                            }
                            listener.onFinish(resultList, 1);
                        }
                    }
                });
            }
        };
    }

    /**
     * 根据请求中的bundle带的filter类型筛选
     */
    private List<IModel> collectResults(SearchRequest request) {
        // Same selection rules as the background task, but results are returned directly, and a
        // single-kind filter returns right after its flat list.
        int searchType = FILTER_ALL;
        if (request.extra != null) {
            searchType = request.extra.getInt(SEARCH_FILTER_KEY, FILTER_ALL);
        }
        FriendsManager friendsManager = (FriendsManager) app.getManager(51);
        CooperationSpaceManager coopSpaceManager = (CooperationSpaceManager) app.getManager(202);
        List<IModel> resultList = new ArrayList<>();

        // search team
        if ((searchType & FILTER_TEAM) == FILTER_TEAM) {
            List<ISearchResultModel> searchResultModels = searchTeams(friendsManager, coopSpaceManager, request);
            if (!searchResultModels.isEmpty()) {
                // If the teams-only filter finds nothing, the post and member checks fail too and
                // the empty list is returned at the end.
                if (searchType == FILTER_TEAM) {
                    resultList.addAll(searchResultModels);
                    return resultList;
                }
                CoopSpaceGroupSearchTeam titleModel = new CoopSpaceGroupSearchTeam(request.keyword, searchResultModels);
                resultList.add(new GroupSearchModeTitle(titleModel.getGroupName()));
                resultList.add(titleModel);
            }
        }

        // search posts
        if ((searchType & FILTER_POST) == FILTER_POST) {
            List<ISearchResultModel> searchResultModels = searchPosts(coopSpaceManager, request);
            if (!searchResultModels.isEmpty()) {
                if (searchType == FILTER_POST) {
                    resultList.addAll(searchResultModels);
                    return resultList;
                }
                CoopSpaceGroupSearchPostElement titleModel = new CoopSpaceGroupSearchPostElement(request.keyword, searchResultModels);
                resultList.add(new GroupSearchModeTitle(titleModel.getGroupName()));
                resultList.add(titleModel);
            }
        }

        // search members
        if ((searchType & FILTER_MEMBER) == FILTER_MEMBER) {
            List<ISearchResultModel> searchResultModels = searchMembers(friendsManager, coopSpaceManager, request);
            if (!searchResultModels.isEmpty()) {
                if (searchType != FILTER_MEMBER) {
                    CoopSpaceGroupSearchMember titleModel = new CoopSpaceGroupSearchMember(request.keyword, searchResultModels);
                    resultList.add(new GroupSearchModeTitle(titleModel.getGroupName()));
                    resultList.add(titleModel);
                } else {
                    resultList.addAll(searchResultModels);
                }
            }
        }

        return resultList;
    }

    /**
     * Searches every message of every team, placing the current team's id in request.extra under
     * "team_id" while that team's messages run message.search, so each call sees which team it is
     * in.
     */
    private List<ISearchResultModel> searchPosts(CooperationSpaceManager coopSpaceManager, SearchRequest request) {
        List<Team> allTeams = coopSpaceManager.queryAllTeamsFromDb();
        List<ISearchResultModel> list = new LinkedList<>();
        if (allTeams == null) {
            return list;
        }
        if (request.extra == null) {
            // This changes the caller's request: after a post search, request.extra is non-null
            // for the member section and any later use of the request.
            request.extra = new Bundle();
        }
        for (Team team : allTeams) {
            request.extra.putString("team_id", team.id);
            List<Message> allMessages = coopSpaceManager.queryAllMessagesFromDb(team.id);
            if (allMessages == null) {
                continue;
            }
            for (Message message : allMessages) {
                list.addAll(message.search(request));
            }
            // The key is removed after each team so that no team id is left in the request once
            // the loop finishes.
            request.extra.remove("team_id");
        }
        Collections.sort(list, new ResultComparator());
        return list;
    }

    /**
     * Collects members of all teams; a member found in several teams can be skipped by the
     * contains check in addMemberResult.
     */
    private List<ISearchResultModel> searchMembers(FriendsManager friendsManager, CooperationSpaceManager coopSpaceManager, SearchRequest request) {
        List<Team> allTeams = coopSpaceManager.queryAllTeamsFromDb();
        LinkedList<ISearchResultModel> list = new LinkedList<>();
        if (allTeams == null) {
            return list;
        }
        for (Team team : allTeams) {
            List<Member> allMembers = coopSpaceManager.loadTeamMembersFromDb(team.id, 0);
            if (allMembers == null) {
                continue;
            }
            for (Member member : allMembers) {
                addMemberResult(friendsManager, member, list, request, team);
            }
        }
        Collections.sort(list, new ResultComparator());
        return list;
    }

    private void addMemberResult(FriendsManager friendsManager, Member member, List<ISearchResultModel> list, SearchRequest request, Team team) {
        // This result is built only for the contains check below; List.contains uses equals, so
        // whether a repeat is skipped depends on how CoopSpaceMemberSearchResult defines equality.
        CoopSpaceMemberSearchResult searchResult = new CoopSpaceMemberSearchResult(member, team, null, request.keyword, -1);
        if (list.contains(searchResult)) {
            return;
        }
        // Member search also matches on uin; team search does not.
        Pair<Friends, Integer> pair = matchMember(friendsManager, member, request, true);
        if (pair.second != -1) {
            list.add(new CoopSpaceMemberSearchResult(member, team, pair.first, request.keyword, pair.second));
        }
    }

    /**
     * @param withUin 是否匹配Uin
     */
    private Pair<Friends, Integer> matchMember(FriendsManager friendsManager, Member member, SearchRequest request, boolean withUin) {
        Friends f;
        if (member.user != null) {
            // The logged-in account is read from the application runtime, not from the app field,
            // and compared with the member's uin.
            if (TextUtils.equals(BaseApplicationImpl.sApplication.getRuntime().getAccount(), member.user.uin)) {
                return new Pair<>(null, -1); // 自身排除
            }
            // The friend record is looked up once and returned with ranks 1 to 3 as well, so
            // callers can still use it when the match came from another field.
            f = friendsManager.findFriendByUin(member.user.uin);
            if (f != null && !TextUtils.isEmpty(f.remark) && f.remark.contains(request.keyword)) {
                return new Pair<>(f, 0);
            }
            if (!TextUtils.isEmpty(member.remark_name) && member.remark_name.contains(request.keyword)) {
                return new Pair<>(f, 1);
            }
            if (!TextUtils.isEmpty(member.user.nick_name) && member.user.nick_name.contains(request.keyword)) {
                return new Pair<>(f, 2);
            }
            if (withUin && !TextUtils.isEmpty(member.user.uin) && member.user.uin.contains(request.keyword)) {
                return new Pair<>(f, 3);
            }
        } else {
            // A member with no user record can match only on remark_name, and no friend record is
            // returned.
            if (!TextUtils.isEmpty(member.remark_name) && member.remark_name.contains(request.keyword)) {
                return new Pair<>(null, 1);
            }
        }
        return new Pair<>(null, -1);
    }

    /**
     * 如果名字匹配到的话, 只返回符合名字匹配的结果
     */
    private List<ISearchResultModel> searchTeams(FriendsManager friendsManager, CooperationSpaceManager coopSpaceManager, SearchRequest request) {
        List<Team> allTeams = coopSpaceManager.queryAllTeamsFromDb();
        List<ISearchResultModel> list = new LinkedList<>();
        if (allTeams == null) {
            return list;
        }
        for (Team team : allTeams) {
            List<Member> teamMembers = coopSpaceManager.loadTeamMembersFromDb(team.id, 0);
            // The members sorted by join_time are used only to build the team icon key.
            List<User> sortedMembers = coopSpaceManager.loadMembersSorted(team.id, new Comparator() {
                public int compareByJoinTime(Member o1, Member o2) {
                    return o1.join_time - o2.join_time;
                }

                @Override
                public int compare(Object s1, Object s2) {
                    return compareByJoinTime((Member) s1, (Member) s2);
                }
            });
            // With no sorted members, the icon key is built from the current user alone.
            if (sortedMembers == null || sortedMembers.isEmpty()) {
                sortedMembers = new ArrayList<>();
                CooperationSpaceManager coopManager = (CooperationSpaceManager) app.getManager(202);
                Member selfMember = coopManager.getSelfMember(team.id);
                sortedMembers.add(selfMember.user); // 只有自己
            }
            String iconKey = CooperationSpaceIconManager.buildIconKey(team.id, sortedMembers);
            if (team.name.contains(request.keyword)) {
                // The member count falls back to 0 when the member query returns null.
                list.add(new CoopSpaceTeamSearchResult(team, request.keyword, teamMembers != null ? teamMembers.size() : 0, iconKey));
            } else {
                if (teamMembers != null) {
                    for (Member member : teamMembers) {
                        // member匹配remark, nick name, not uin
                        Pair<Friends, Integer> pair = matchMember(friendsManager, member, request, false);
                        if (pair.second != -1) {
                            list.add(new CoopSpaceTeamSearchResult(team, request.keyword, member, teamMembers.size(), iconKey, pair.first, pair.second));
                        }
                    }
                }
            }
        }
        Collections.sort(list, new ResultComparator());
        return list;
    }

    /**
     * The volatile flag is written by cancel() on the caller's thread and read on the worker and
     * UI threads, so each side sees the latest value.
     */
    abstract static class SearchTask implements Runnable {
        protected volatile boolean canceled = false;

        private SearchTask() {
        }

        public void cancel() {
            canceled = true;
        }
    }

    /**
     * Orders results only within one kind. Pairs of different kinds compare as equal, and because
     * Collections.sort is stable they keep their insertion order.
     */
    static class ResultComparator implements Comparator {

        private ResultComparator() {
        }

        @Override
        public int compare(Object p1, Object p2) {
            ISearchResultModel o1 = (ISearchResultModel) p1;
            ISearchResultModel o2 = (ISearchResultModel) p2;
            return compareModels(o1, o2);
        }

        public int compareModels(ISearchResultModel o1, ISearchResultModel o2) {
            // A null model is placed before a non-null one.
            if (o1 == o2) {
                return 0;
            }
            if (o1 == null) {
                return -1;
            }
            if (o2 == null) {
                return 1;
            }

            if (o1 instanceof CoopSpaceTeamSearchResult && o2 instanceof CoopSpaceTeamSearchResult) {
                String name1 = ((CoopSpaceTeamSearchResult) o1).team.name;
                String name2 = ((CoopSpaceTeamSearchResult) o2).team.name;
                // Team results are ordered by team name using String.compareTo, which is
                // case-sensitive, so "Zeta" sorts before "alpha".
                return Objects.compare(name1, name2, new Comparator<String>() {
                    public int compare(String p1, String p2) {
                        return p1.compareTo(p2);
                    }
                });
            }
            if (o1 instanceof CoopSpaceMemberSearchResult && o2 instanceof CoopSpaceMemberSearchResult) {
                // Member results are ordered by their displayed title text in the same
                // lexicographic way.
                return Objects.compare(o1.getTitle().toString(), o2.getTitle().toString(), new Comparator<String>() {
                    public int compare(String p1, String p2) {
                        return p1.compareTo(p2);
                    }
                });
            }
            if (o1 instanceof CoopSpacePostElementSearchResult && o2 instanceof CoopSpacePostElementSearchResult) {
                CoopSpacePostElementSearchResult s1 = (CoopSpacePostElementSearchResult) o1;
                CoopSpacePostElementSearchResult s2 = (CoopSpacePostElementSearchResult) o2;
                // Posts are ordered by ascending update_time: for example 100 against 250 gives
                // -150, so the older post comes first.
                return s1.message.update_time - s2.message.update_time;
            }
            // Any other pairing, including mixed kinds, compares as equal and keeps its relative
            // order.
            return 0;
        }
    }
}
