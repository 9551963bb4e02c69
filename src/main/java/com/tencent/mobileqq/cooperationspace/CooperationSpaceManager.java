/*
 * Caches team-space data for the signed-in account, both in memory (CooperationSpaceData) and in
 * that account's database, and reports every change. All reads and writes go through em() and
 * data(). These notice an account switch, close the old database and start empty caches, so data
 * from one account is never served to the next. Each update method mirrors a page into both the
 * cache and the stored rows, then tells the screens through the business handler with {updateType,
 * payload}; member changes also reach java.util.Observable observers. Lookups try the cache first
 * and fill it from the database on a miss.
 */
package com.tencent.mobileqq.cooperationspace;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.cooperationspace.data.Member;
import com.tencent.mobileqq.cooperationspace.data.Message.Message;
import com.tencent.mobileqq.cooperationspace.data.Team;
import com.tencent.mobileqq.cooperationspace.data.TeamBudget;
import com.tencent.mobileqq.cooperationspace.data.User;
import com.tencent.mobileqq.data.QQEntityManagerFactory;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import mqq.manager.Manager;

/**
 * Keeps the signed-in account's teams, users, members, messages and badges (manager 202): in memory
 * and in the account's database. The handler hands it each result under an update type; it stores it,
 * tells Observers about member changes and the screens (through the handler) about each update.
 *
 * Update types: 0 team changed, 1 team created, 3 a team-list page, 4 the last team-list page,
 * 7/8 message pages, 9 a pushed message, 11 message summaries, 13/14 member pages, 18 joined,
 * 19 left, 20 members changed, 21 team deleted.
 */
public class CooperationSpaceManager extends Observable implements Manager {
    /**
     * Business-handler id that notifier() looks up; the handler is used only if it implements
     * CooperationSpaceData.ObserverNotifier.
     */
    public static final int HANDLER_ID = 111;

    /** Sent to Observers when a team's members change. */
    public static class MemberUpdated {
        public final String teamId;
        public final List<User> users;

        public MemberUpdated(String teamId, List<User> users) {
            this.teamId = teamId;
            this.users = users;
        }
    }

    /** Combines a cached badge with the server's. */
    public static class BudgetMerger {
        /**
         * The read seq never goes back; the newest seq is the larger; the unread count is the
         * server's unless the account has read past it since.
         */
        public TeamBudget merge(TeamBudget cached, TeamBudget server) {
            // With nothing cached, the server's object itself is returned, unmerged.
            if (cached == null) {
                return server;
            }
            TeamBudget merged = new TeamBudget();
            merged.teamId = server.teamId;
            merged.selfUin = server.selfUin;
            merged.readedSeq = Math.max(cached.readedSeq, server.readedSeq);
            merged.maxSeq = Math.max(cached.maxSeq, server.maxSeq);
            // Example: cached read 10/max 12, server read 8/max 15/unread 7 gives read 10, max 15,
            // unread 15-10=5. If the server's read seq were 10 or more, its own unread count would
            // be kept.
            merged.unreadNum = merged.readedSeq > server.readedSeq
                    ? Math.max(0, merged.maxSeq - merged.readedSeq) : server.unreadNum;
            return merged;
        }
    }

    private final QQAppInterface app;
    /**
     * Replaced by em() on an account switch, so code must reach it through data() rather than this
     * field to see the current account's cache.
     */
    private CooperationSpaceData data = new CooperationSpaceData();
    private final BudgetMerger budgetMerger = new BudgetMerger();
    private EntityManager entityManager;
    /**
     * The uin the open database belongs to, compared on every em() call with the current one.
     */
    private String account;

    public CooperationSpaceManager(QQAppInterface app) {
        this.app = app;
    }

    /** The signed-in account's database; after a switch of account, the new account's database and data. */
    private synchronized EntityManager em() {
        // Checked on every call, so the first access after a switch of account reopens the
        // database before anything is read or written.
        if (entityManager == null || !app.getCurrentAccountUin().equals(account)) {
            if (entityManager != null) {
                entityManager.close();
            }
            account = app.getCurrentAccountUin();
            // Old caches are dropped along with the old database; lists handed out earlier keep
            // the previous account's objects.
            data = new CooperationSpaceData();
            entityManager = new QQEntityManagerFactory(account).createEntityManager();
        }
        return entityManager;
    }

    private synchronized CooperationSpaceData data() {
        // em() runs first so that a pending account switch replaces the caches before they are
        // returned.
        em();
        return data;
    }

    private CooperationSpaceData.ObserverNotifier notifier() {
        Object handler = app.getBusinessHandler(HANDLER_ID);
        // Null when the handler is absent or of another kind; updates are still stored, only not
        // reported.
        return handler instanceof CooperationSpaceData.ObserverNotifier ? (CooperationSpaceData.ObserverNotifier) handler : null;
    }

    private void notifySuccess(int notifyType, int updateType, Object payload) {
        CooperationSpaceData.ObserverNotifier notifier = notifier();
        if (notifier != null) {
            // Packed as {updateType, payload}, the shape CooperationSpaceObserver's update
            // callbacks receive as data.
            notifier.notifyObserverSuccess(notifyType, new Object[]{updateType, payload});
        }
    }

    public void notifyError(int requestType, int notifyType, int errorType, int errorCode, String errorMessage) {
        CooperationSpaceData.ObserverNotifier notifier = notifier();
        if (notifier != null) {
            notifier.notifyObserverError(requestType, notifyType, errorType, errorCode, errorMessage);
        }
    }

    private void save(Entity entity) {
        // Status is reset before every write, whether the entity came from the server or was read
        // back earlier; the entity classes' REPLACE unique constraints make a second write with
        // the same key replace the row.
        entity.setStatus(Entity.NEW);
        em().persistOrReplace(entity);
    }

    private void delete(Class<? extends Entity> entityClass, String selection, String[] selectionArgs) {
        // Removes matching rows one at a time; no match or a null result removes nothing.
        List<? extends Entity> rows = em().query(entityClass, false, selection, selectionArgs, null, null, null, null);
        if (rows != null) {
            for (Entity row : rows) {
                em().remove(row);
            }
        }
    }

    public void updateTeams(int type, List<Team> teams) {
        for (Team team : teams) {
            // Types 19 (left) and 21 (deleted) drop the team from cache and database; every other
            // type stores it. One notification carries the whole list, even an empty one.
            if (type == 19 || type == 21) {
                data().teams.remove(team.id);
                delete(Team.class, "id=?", new String[]{team.id});
            } else {
                data().teams.put(team.id, team);
                save(team);
            }
        }
        notifySuccess(CooperationSpaceObserver.TYPE_TEAMS, type, teams);
    }

    public void updateUsers(int type, List<User> users) {
        for (User user : users) {
            // Users with no id are skipped, since the id is the cache and row key; nothing is
            // reported for users.
            if (user == null || user.user_id.length() == 0) {
                continue;
            }
            data().users.put(user.user_id, user);
            save(user);
        }
    }

    public void updateMembers(int type, String teamId, List<Member> members) {
        // The cached list itself is changed in place, loaded from the database the first time.
        ArrayList<Member> list = getMemberList(teamId);
        for (Member member : members) {
            // Any member with the same user_id is removed first, so a page never leaves
            // duplicates; for a repeated id within one page, the last entry wins.
            removeMember(list, member.user_id);
            if (type == 19) {
                delete(Member.class, "teamId=? and user_id=?", new String[]{teamId, member.user_id});
            } else if (type != 21) {
                list.add(member);
                save(member);
            }
        }
        // A deleted team (21) loses all its members after the loop, including those removed one by
        // one above.
        if (type == 21) {
            list.clear();
            delete(Member.class, "teamId=?", new String[]{teamId});
        }
        data().members.put(teamId, list);
        // Without setChanged, java.util.Observable's notifyObservers would tell no one.
        setChanged();
        notifyObservers(new MemberUpdated(teamId, usersOf(list)));
        notifySuccess(CooperationSpaceObserver.TYPE_MEMBERS, type, teamId);
    }

    private static void removeMember(List<Member> list, String userId) {
        for (Iterator<Member> it = list.iterator(); it.hasNext(); ) {
            if (it.next().user_id.equals(userId)) {
                it.remove();
            }
        }
    }

    private List<User> usersOf(List<Member> members) {
        List<User> users = new ArrayList<>();
        for (Member member : members) {
            // Uses the member's own user, otherwise the cached or stored one. Members with neither
            // are left out, so the result can be shorter than the member list.
            User user = member.user != null ? member.user : data().users.get(member.user_id);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    public void updateMessages(int type, String teamId, List<Message> messages) {
        ArrayList<Message> list = getMessageList(teamId);
        // A null page clears the team's feed in cache and database; an empty page changes nothing
        // but still sorts and notifies.
        if (messages == null) {
            list.clear();
            delete(Message.class, "teamId=?", new String[]{teamId});
        } else {
            for (Message message : messages) {
                // Equal means same team and seq, so remove-then-add replaces an older copy with
                // the new one.
                list.remove(message);
                list.add(message);
                save(message);
            }
            Collections.sort(list, new Comparator<Message>() {
                @Override
                public int compare(Message a, Message b) {
                    // Ascending seq, e.g. seqs 7, 3, 5 become 3, 5, 7.
                    return a.seq - b.seq;
                }
            });
        }
        notifySuccess(CooperationSpaceObserver.TYPE_MESSAGES, type, teamId);
    }

    public void updateTeamBudgets(int type, List<TeamBudget> budgets) {
        for (TeamBudget budget : budgets) {
            if (budget == null) {
                continue;
            }
            // Same rule as for teams: 19 and 21 drop the team's badge, other types store it; null
            // entries are skipped.
            if (type == 19 || type == 21) {
                data().budgets.remove(budget.teamId);
                delete(TeamBudget.class, "teamId=?", new String[]{budget.teamId});
            } else {
                data().budgets.put(budget.teamId, budget);
                save(budget);
            }
        }
        notifySuccess(CooperationSpaceObserver.TYPE_BUDGETS, type, budgets);
    }

    /** Drops the teams (with their members, messages and badges) the server no longer lists. */
    public void syncTeamIds(List<String> teamIds) {
        // Walks the teams stored in the database, not the cache, so a team held only in memory is
        // not dropped; an empty teamIds drops every stored team.
        for (Team team : queryAllTeamsFromDb()) {
            if (!teamIds.contains(team.id)) {
                data().teams.remove(team.id);
                data().members.remove(team.id);
                data().messages.remove(team.id);
                data().budgets.remove(team.id);
                // Child rows keyed by teamId go before the team row itself.
                for (Class<? extends Entity> table : Arrays.asList(Member.class, Message.class, TeamBudget.class)) {
                    delete(table, "teamId=?", new String[]{team.id});
                }
                delete(Team.class, "id=?", new String[]{team.id});
            }
        }
    }

    /**
     * Makes the team's members those of memberIds: drops the others, and adds each missing one
     * whose user an earlier page brought.
     */
    public void syncMemberIds(String teamId, List<String> memberIds) {
        // Works on the cached list in place and sends no notification.
        ArrayList<Member> list = getMemberList(teamId);
        List<String> present = new ArrayList<>();
        for (Iterator<Member> it = list.iterator(); it.hasNext(); ) {
            Member member = it.next();
            if (!memberIds.contains(member.user_id)) {
                it.remove();
                delete(Member.class, "teamId=? and user_id=?", new String[]{teamId, member.user_id});
            } else {
                present.add(member.user_id);
            }
        }
        for (String userId : memberIds) {
            User user = findUser(userId);
            // Example: cached {a, b}, memberIds {b, c}: a is removed and c is added if its user is
            // known; an id with no known user is not added.
            if (!present.contains(userId) && user != null) {
                Member member = new Member();
                member.teamId = teamId;
                member.user_id = userId;
                member.user = user;
                list.add(member);
                save(member);
            }
        }
    }

    public Team findTeam(String teamId) {
        Team team = data().teams.get(teamId);
        if (team == null) {
            // Misses are not cached, so an unknown id queries the database on every call.
            team = (Team) em().find(Team.class, "id=?", new String[]{teamId});
            if (team != null) {
                data().teams.put(teamId, team);
            }
        }
        return team;
    }

    public TeamBudget getTeamBudget(String teamId) {
        TeamBudget budget = data().budgets.get(teamId);
        if (budget == null) {
            budget = (TeamBudget) em().find(TeamBudget.class, "teamId=?", new String[]{teamId});
            if (budget != null) {
                data().budgets.put(teamId, budget);
            }
        }
        return budget;
    }

    public BudgetMerger getBudgetMerger() {
        return budgetMerger;
    }

    /** The team's messages in seq order, loaded from the database the first time. */
    public synchronized ArrayList<Message> getMessageList(String teamId) {
        ArrayList<Message> list = data().messages.get(teamId);
        if (list == null) {
            list = new ArrayList<>(queryAllMessagesFromDb(teamId));
            data().messages.put(teamId, list);
        }
        return list;
    }

    private synchronized ArrayList<Member> getMemberList(String teamId) {
        ArrayList<Member> list = data().members.get(teamId);
        if (list == null) {
            // Limit 0 loads every member.
            list = new ArrayList<>(loadTeamMembersFromDb(teamId, 0));
            data().members.put(teamId, list);
        }
        return list;
    }

    public List<Team> queryAllTeamsFromDb() {
        List<Team> teams = em().query(Team.class);
        // Never null; an empty list stands for no rows.
        return teams == null ? new ArrayList<Team>() : teams;
    }

    public List<Message> queryAllMessagesFromDb(String teamId) {
        // Ordered by seq. Each message gets its user from creatorID; a null creatorID gives a null
        // user without a query.
        List<Message> messages = em().query(Message.class, false, "teamId=?", new String[]{teamId}, null, null, "seq", null);
        if (messages == null) {
            return new ArrayList<>();
        }
        for (Message message : messages) {
            message.user = findUser(message.creatorID);
        }
        return messages;
    }

    /** The team's members with their users; limit 0 means all. */
    public List<Member> loadTeamMembersFromDb(String teamId, int limit) {
        // Ordered by join_time; a limit of 0 or below passes no limit and returns every member.
        List<Member> members = em().query(Member.class, false, "teamId=?", new String[]{teamId}, null, null, "join_time",
                limit > 0 ? String.valueOf(limit) : null);
        if (members == null) {
            return new ArrayList<>();
        }
        for (Member member : members) {
            member.user = findUser(member.user_id);
        }
        return members;
    }

    /** The users of the team's members, in the order the comparator gives the members. */
    public List<User> loadMembersSorted(String teamId, Comparator comparator) {
        // Sorts a copy so the cached order is untouched.
        List<Member> members = new ArrayList<>(getMemberList(teamId));
        Collections.sort(members, comparator);
        return usersOf(members);
    }

    public Member getSelfMember(String teamId) {
        for (Member member : getMemberList(teamId)) {
            // Matched by the current account's uin; members without a user are passed over.
            if (member.user != null && app.getCurrentAccountUin().equals(member.user.uin)) {
                return member;
            }
        }
        // Fallback when the account is not found among the members: a new Member with only teamId
        // and user.uin set, neither cached nor saved.
        Member self = new Member();
        self.teamId = teamId;
        self.user = new User();
        self.user.uin = app.getCurrentAccountUin();
        return self;
    }

    public User findUser(String userId) {
        if (userId == null) {
            // A null id returns null without touching cache or database.
            return null;
        }
        User user = data().users.get(userId);
        if (user == null) {
            user = (User) em().find(User.class, "user_id=?", new String[]{userId});
            if (user != null) {
                data().users.put(userId, user);
            }
        }
        return user;
    }

    @Override
    public void onDestroy() {
        // Removes the Observable observers and closes the current account's database.
        deleteObservers();
        if (entityManager != null) {
            entityManager.close();
        }
    }
}
