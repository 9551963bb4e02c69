package com.tencent.mobileqq.cooperationspace;

import com.tencent.mobileqq.cooperationspace.data.Member;
import com.tencent.mobileqq.cooperationspace.data.Message.Message;
import com.tencent.mobileqq.cooperationspace.data.Team;
import com.tencent.mobileqq.cooperationspace.data.TeamBudget;
import com.tencent.mobileqq.cooperationspace.data.User;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The team-space data held in memory for the signed-in account: teams, users, and each team's
 * members, messages (in seq order) and badge.
 */
public class CooperationSpaceData {
    /** Tells the screens about updates and failures (the protocol handler does it). */
    public interface ObserverNotifier {
        void notifyObserverSuccess(int type, Object data);

        void notifyObserverError(int requestType, int notifyType, int errorType, int errorCode, String errorMessage);
    }

    final ConcurrentHashMap<String, Team> teams = new ConcurrentHashMap<>();
    final ConcurrentHashMap<String, User> users = new ConcurrentHashMap<>();
    final ConcurrentHashMap<String, ArrayList<Member>> members = new ConcurrentHashMap<>();
    final ConcurrentHashMap<String, ArrayList<Message>> messages = new ConcurrentHashMap<>();
    final ConcurrentHashMap<String, TeamBudget> budgets = new ConcurrentHashMap<>();
}
