// Stand-in for the team-space server (the TimDocSpace.* commands of the host's message channel):
// keeps teams, members, messages and read marks from the requests it gets, and answers from them.
package com.tencent.tim.server;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ServerRegistry;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.tim.api.Header;
import com.tencent.tim.api.Member.GetMembersReq;
import com.tencent.tim.api.Member.GetMembersRsp;
import com.tencent.tim.api.Message.GetMessageSummaryReq;
import com.tencent.tim.api.Message.GetMessageSummaryRsp;
import com.tencent.tim.api.Message.GetMessagesReq;
import com.tencent.tim.api.Message.GetMessagesRsp;
import com.tencent.tim.api.Message.SendMessageReq;
import com.tencent.tim.api.Message.SendMessageRsp;
import com.tencent.tim.api.Notification.GetNotificationBudgetReq;
import com.tencent.tim.api.Notification.GetNotificationBudgetRsp;
import com.tencent.tim.api.Online.PingReq;
import com.tencent.tim.api.Online.PingRsp;
import com.tencent.tim.api.Team.CreateTeamReq;
import com.tencent.tim.api.Team.CreateTeamRsp;
import com.tencent.tim.api.Team.GetTeamListItemsReq;
import com.tencent.tim.api.Team.GetTeamListItemsRsp;
import com.tencent.tim.api.Team.GetTeamReq;
import com.tencent.tim.api.Team.GetTeamRsp;
import com.tencent.tim.api.Team.MemberSummary;
import com.tencent.tim.api.Team.TeamListItem;
import com.tencent.tim.model.Budget;
import com.tencent.tim.model.MemberOuterClass;
import com.tencent.tim.model.MessageOuterClass;
import com.tencent.tim.model.RoleOuterClass;
import com.tencent.tim.model.TeamOuterClass;
import com.tencent.tim.model.UserOuterClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One shared instance answers each TimDocSpace command that ServerRegistry routes to it after
 * register(). handle strips the prefix, parses the request bytes with the matching protobuf type
 * and returns the serialized reply, or marks the response failed for an unknown command. State
 * lives in maps keyed by team id or tiny id, with read marks keyed by "teamId:tinyId", and each
 * public method that reads or changes these maps is synchronized. A team must first be made
 * through CreateTeam, which sets up its member and message lists, before join can add a member to
 * it. Messages take consecutive seqs per team. Sending a message, or taking the first page of
 * messages, moves the caller's read mark to the newest seq, and a summary counts as unread only
 * later messages from other users.
 */
public class TeamSpaceServer implements ServerRegistry.Server {
    public static final int TEAM_PAGE = 20;
    public static final int MESSAGE_PAGE = 20;
    public static final int MEMBER_PAGE = 50;
    public static final int SUMMARY_MESSAGES = 3;
    public static final int SUMMARY_MEMBERS = 9;
    static final int CODE_NO_TEAM = 404;
    static final int CODE_NOT_MEMBER = 403;
    static final int CODE_NO_TOKEN = 401;

    private static final String[] COMMANDS = {"Ping", "GetTeamListItems", "GetTeam", "CreateTeam", "GetMessages",
            "SendMessage", "GetMessageSummary", "GetMembers", "GetNotificationBudget"};

    private final Map<String, TeamOuterClass.Team> teams = new LinkedHashMap<>();
    private final Map<String, List<MemberOuterClass.Member>> members = new HashMap<>();
    private final Map<String, List<MessageOuterClass.Message>> messages = new HashMap<>();
    private final Map<String, UserOuterClass.User> users = new HashMap<>();
    private final Map<String, Integer> readSeqs = new HashMap<>();
    private final Map<String, Long> lastPing = new HashMap<>();
    private int nextTeam = 1;

    private static final TeamSpaceServer INSTANCE = new TeamSpaceServer();

    public static TeamSpaceServer getInstance() {
        return INSTANCE;
    }

    /** Registers for the team-space commands in the host channel's stand-in. */
    public static void register() {
        for (String command : COMMANDS) {
            ServerRegistry.register("TimDocSpace." + command, INSTANCE);
        }
    }

    /** Forgets everything it was given. */
    public synchronized void reset() {
        teams.clear();
        members.clear();
        messages.clear();
        users.clear();
        readSeqs.clear();
        lastPing.clear();
        nextTeam = 1;
    }

    public synchronized Long getLastPing(String tinyId) {
        return lastPing.get(tinyId);
    }

    /** Adds a user to a team, as a team's invite link would. */
    public synchronized void join(String teamId, String tinyId, String uin) {
        addMember(teamId, user(tinyId, uin), RoleOuterClass.Role.Identity.Member);
    }

    @Override
    public synchronized Object handle(ToServiceMsg request, FromServiceMsg response) throws Exception {
        String command = request.getServiceCmd().substring("TimDocSpace.".length());
        byte[] body = request.getWupBuffer();
        byte[] answer;
        switch (command) {
            case "Ping": {
                PingReq req = PingReq.parseFrom(body);
                lastPing.put(req.getHeader().getTimToken().getTinyId(), System.currentTimeMillis());
                answer = PingRsp.newBuilder().setHeader(ok()).build().toByteArray();
                break;
            }
            case "GetTeamListItems":
                answer = teamList(GetTeamListItemsReq.parseFrom(body), request.getUin());
                break;
            case "GetTeam": {
                GetTeamReq req = GetTeamReq.parseFrom(body);
                TeamOuterClass.Team team = teams.get(req.getTeamId());
                GetTeamRsp.Builder rsp = GetTeamRsp.newBuilder().setHeader(team == null ? error(CODE_NO_TEAM) : ok());
                if (team != null) rsp.setTeam(team);
                answer = rsp.build().toByteArray();
                break;
            }
            case "CreateTeam":
                answer = createTeam(CreateTeamReq.parseFrom(body), request.getUin());
                break;
            case "GetMessages":
                answer = getMessages(GetMessagesReq.parseFrom(body));
                break;
            case "SendMessage":
                answer = sendMessage(SendMessageReq.parseFrom(body), request.getUin());
                break;
            case "GetMessageSummary": {
                GetMessageSummaryReq req = GetMessageSummaryReq.parseFrom(body);
                String tinyId = tinyId(req.getHeader());
                GetMessageSummaryRsp.Builder rsp = GetMessageSummaryRsp.newBuilder().setHeader(ok());
                for (String teamId : req.getTeamIdsList()) {
                    if (teams.containsKey(teamId)) rsp.addMessageSummaryList(summary(teamId, tinyId));
                }
                answer = rsp.build().toByteArray();
                break;
            }
            case "GetMembers":
                answer = getMembers(GetMembersReq.parseFrom(body));
                break;
            case "GetNotificationBudget": {
                GetNotificationBudgetReq req = GetNotificationBudgetReq.parseFrom(body);
                Integer read = readSeqs.get("notification:" + req.getTinyId());
                answer = GetNotificationBudgetRsp.newBuilder().setHeader(ok())
                        .setBudget(Budget.NotificationBudget.newBuilder().setUndealCount(0).setReadedSeq(read == null ? 0 : read))
                        .build().toByteArray();
                break;
            }
            default:
                response.setBusinessFail(ServerRegistry.RESULT_NO_SERVER, command);
                return null;
        }
        response.setMsgSuccess();
        return answer;
    }

    private static Header.RspHeader ok() {
        return Header.RspHeader.newBuilder().setCode(0).setMessage("ok").build();
    }

    private static Header.RspHeader error(int code) {
        return Header.RspHeader.newBuilder().setCode(code).setMessage("error " + code).build();
    }

    private static String tinyId(Header.ReqHeader header) {
        return header.getTimToken().getTinyId();
    }

    private UserOuterClass.User user(String tinyId, String uin) {
        UserOuterClass.User user = users.get(tinyId);
        if (user == null) {
            user = UserOuterClass.User.newBuilder().setUserId(tinyId).setUin(uin).setNickName(uin).build();
            users.put(tinyId, user);
        }
        return user;
    }

    private boolean isMember(String teamId, String tinyId) {
        for (MemberOuterClass.Member member : members.getOrDefault(teamId, new ArrayList<MemberOuterClass.Member>())) {
            if (member.getUser().getUserId().equals(tinyId)) return true;
        }
        return false;
    }

    private void addMember(String teamId, UserOuterClass.User user, RoleOuterClass.Role.Identity identity) {
        if (isMember(teamId, user.getUserId())) return;
        int now = (int) (System.currentTimeMillis() / 1000L);
        members.get(teamId).add(MemberOuterClass.Member.newBuilder().setUser(user).setJoinTime(now).setUpdateTime(now)
                .setRole(RoleOuterClass.Role.newBuilder().setIdentity(identity)).build());
    }

    private byte[] createTeam(CreateTeamReq req, String uin) {
        String tinyId = tinyId(req.getHeader());
        if (tinyId.isEmpty() || req.getTeam().getName().trim().isEmpty()) {
            return CreateTeamRsp.newBuilder().setHeader(error(CODE_NO_TOKEN)).build().toByteArray();
        }
        TeamOuterClass.Team team = req.getTeam().toBuilder().setId("team" + nextTeam++).build();
        teams.put(team.getId(), team);
        members.put(team.getId(), new ArrayList<MemberOuterClass.Member>());
        messages.put(team.getId(), new ArrayList<MessageOuterClass.Message>());
        addMember(team.getId(), user(tinyId, uin), RoleOuterClass.Role.Identity.Owner);
        return CreateTeamRsp.newBuilder().setHeader(ok()).setTeam(team).build().toByteArray();
    }

    private byte[] teamList(GetTeamListItemsReq req, String uin) {
        String tinyId = tinyId(req.getHeader());
        user(tinyId, uin);
        List<String> mine = new ArrayList<>();
        for (String teamId : teams.keySet()) {
            if (isMember(teamId, tinyId)) mine.add(teamId);
        }
        int from = Math.max(0, (req.getPage() - 1) * TEAM_PAGE);
        int to = Math.min(mine.size(), from + TEAM_PAGE);
        GetTeamListItemsRsp.Builder rsp = GetTeamListItemsRsp.newBuilder().setHeader(ok()).setIsFinish(to >= mine.size());
        for (String teamId : mine.subList(Math.min(from, to), to)) {
            List<MemberOuterClass.Member> list = members.get(teamId);
            rsp.addTeamListItems(TeamListItem.newBuilder().setTeam(teams.get(teamId))
                    .setMemberSummary(MemberSummary.newBuilder().setTotalNum(list.size())
                            .addAllMembers(list.subList(0, Math.min(SUMMARY_MEMBERS, list.size()))))
                    .setMessageSummary(summary(teamId, tinyId)));
        }
        return rsp.build().toByteArray();
    }

    /** The team's newest messages (newest first) and the caller's badge. */
    private MessageOuterClass.MessageSummary summary(String teamId, String tinyId) {
        List<MessageOuterClass.Message> list = messages.get(teamId);
        int maxSeq = list.isEmpty() ? 0 : list.get(list.size() - 1).getSeq();
        Integer read = readSeqs.get(teamId + ":" + tinyId);
        int readSeq = read == null ? 0 : read;
        int unread = 0;
        for (MessageOuterClass.Message message : list) {
            if (message.getSeq() > readSeq && !message.getUser().getUserId().equals(tinyId)) unread++;
        }
        MessageOuterClass.MessageSummary.Builder summary = MessageOuterClass.MessageSummary.newBuilder().setTeamId(teamId)
                .setBudget(Budget.TeamBudget.newBuilder().setTeamId(teamId).setMaxSeq(maxSeq).setReadedSeq(readSeq).setUnreadNum(unread));
        for (int i = list.size() - 1; i >= 0 && i >= list.size() - SUMMARY_MESSAGES; i--) {
            summary.addLatestMessages(list.get(i));
        }
        return summary.build();
    }

    /** A page of messages below startSeq, newest first; the first page marks the team read. */
    private byte[] getMessages(GetMessagesReq req) {
        String tinyId = tinyId(req.getHeader());
        if (!teams.containsKey(req.getTeamId()) || !isMember(req.getTeamId(), tinyId)) {
            return GetMessagesRsp.newBuilder().setHeader(error(teams.containsKey(req.getTeamId()) ? CODE_NOT_MEMBER : CODE_NO_TEAM))
                    .build().toByteArray();
        }
        List<MessageOuterClass.Message> list = messages.get(req.getTeamId());
        GetMessagesRsp.Builder rsp = GetMessagesRsp.newBuilder().setHeader(ok());
        int i = list.size() - 1;
        while (i >= 0 && list.get(i).getSeq() >= req.getStartSeq()) i--;
        for (int n = 0; i >= 0 && n < MESSAGE_PAGE; i--, n++) {
            rsp.addMessageList(list.get(i));
        }
        rsp.setIsFinish(i < 0);
        if (req.getPullType() == 0 && !list.isEmpty()) {
            readSeqs.put(req.getTeamId() + ":" + tinyId, list.get(list.size() - 1).getSeq());
        }
        return rsp.build().toByteArray();
    }

    /** Stores the message under the team's next seq, from the sender's user. */
    private byte[] sendMessage(SendMessageReq req, String uin) {
        String tinyId = tinyId(req.getHeader());
        String teamId = req.getMessage().getTeamId();
        if (!teams.containsKey(teamId) || !isMember(teamId, tinyId)) {
            return SendMessageRsp.newBuilder().setHeader(error(teams.containsKey(teamId) ? CODE_NOT_MEMBER : CODE_NO_TEAM))
                    .build().toByteArray();
        }
        List<MessageOuterClass.Message> list = messages.get(teamId);
        int seq = list.isEmpty() ? 1 : list.get(list.size() - 1).getSeq() + 1;
        int now = (int) (System.currentTimeMillis() / 1000L);
        MessageOuterClass.Message message = req.getMessage().toBuilder().setSeq(seq).setUser(user(tinyId, uin))
                .setCreateTime(now).setUpdateTime(now).build();
        list.add(message);
        readSeqs.put(teamId + ":" + tinyId, seq);
        return SendMessageRsp.newBuilder().setHeader(ok()).setMessage(message).build().toByteArray();
    }

    /** A page of members; the version is the offset of the next page. */
    private byte[] getMembers(GetMembersReq req) {
        List<MemberOuterClass.Member> list = members.get(req.getTeamId());
        if (list == null) {
            return GetMembersRsp.newBuilder().setHeader(error(CODE_NO_TEAM)).build().toByteArray();
        }
        int from = req.getVersion().isEmpty() ? 0 : Integer.parseInt(req.getVersion());
        int to = Math.min(list.size(), from + MEMBER_PAGE);
        return GetMembersRsp.newBuilder().setHeader(ok()).addAllMembers(list.subList(Math.min(from, to), to))
                .setVersion(String.valueOf(to)).setIsFinish(to >= list.size()).build().toByteArray();
    }
}
