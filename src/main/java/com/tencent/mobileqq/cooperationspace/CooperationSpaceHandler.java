/*
 * Talks to the cooperation space backend through ToServiceMsg commands and turns its protobuf
 * replies and pushes into local Team, Member, Message, User and TeamBudget objects, which it hands
 * to CooperationSpaceManager. No request can be sent until initHeader stores the request header;
 * that call also starts the heartbeat and asks for the notification budget. Outgoing requests
 * carry their context as message attributes, and onReceive routes each reply by service command,
 * with error and timeout replies going to handlers that reset per-request state. The paged
 * commands (team list, messages, members) keep partial results in this handler's fields between
 * pages and request the next page from inside the response handler until the server or a sequence
 * bound says stop. Server pushes arrive through onReceivePush and are applied directly.
 */
package com.tencent.mobileqq.cooperationspace;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.mobileqq.app.BusinessHandler;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.cooperationspace.data.CooperationSpaceDataBuilder;
import com.tencent.mobileqq.cooperationspace.data.Member;
import com.tencent.mobileqq.cooperationspace.data.Message.Message;
import com.tencent.mobileqq.cooperationspace.data.TeamBudget;
import com.tencent.mobileqq.cooperationspace.data.User;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;
import com.tencent.tim.api.Header;
import com.tencent.tim.api.Notification;
import com.tencent.tim.api.Online;
import com.tencent.tim.api.Team;
import com.tencent.tim.model.Budget;
import com.tencent.tim.model.ElementOuterClass;
import com.tencent.tim.model.MemberOuterClass;
import com.tencent.tim.model.MessageOuterClass;
import com.tencent.tim.model.TeamOuterClass;
import com.tencent.tim.model.UserOuterClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import tencent.im.s2c.msgtype0x210.submsgtype0x130.MsgBody;

/**
 * Through the ObserverNotifier callbacks, other code can send success and error notices out
 * through this handler's notifyUI with the same argument layout that the handler uses itself.
 */
public class CooperationSpaceHandler extends BusinessHandler
  implements CooperationSpaceData.ObserverNotifier
{
  public static final String TAG = "CooperationSpaceHandler";
  /**
   * Built once in init around a ping runnable; initHeader starts it and onDestroy stops it.
   */
  private SpaceHeartbeat heartbeat;
  /**
   * Once set by onDestroy, successful replies are dropped in onReceive, but error and timeout
   * replies are still handled because they are routed before this flag is checked.
   */
  private boolean destroyed = false;
  /**
   * Set when a team list page is sent and cleared when any team list reply, error or timeout
   * arrives; fetchFullTeamList refuses to start while it is set.
   */
  private volatile boolean gettingTeamList = false;
  /**
   * Ids of every team seen across all pages of the current team list fetch; cleared when a fetch
   * starts and handed to syncTeamIds on the last page.
   */
  private ArrayList<String> teamIdList = new ArrayList<>();
  /**
   * Per team, the user ids collected across member pages until the final page; dropped on failure,
   * on an empty page or after syncing.
   */
  private ConcurrentHashMap<String, ArrayList<String>> teamMemberIds = new ConcurrentHashMap<>();
  /**
   * Messages collected across the pages of one message fetch, keyed by the temp list key that
   * getMessageList puts on each request; the entry is removed once the fetch ends or fails.
   */
  public ConcurrentHashMap<String, ArrayList<Message>> tempMessageLists = new ConcurrentHashMap<>();
  /**
   * Null until initHeader; every request method and the heartbeat bail out while it is null, and
   * getSelfTinyId returns an empty string.
   */
  private Header.ReqHeader reqHeader = null;
  /**
   * Teams whose first-page member request is in flight; requestMembers skips a new first page for
   * a team listed here.
   */
  private ArrayList<String> membersLoadingTeams = new ArrayList<>();
  /**
   * Time in milliseconds of the last first-page member request per team, used to allow at most one
   * such request per team per minute.
   */
  private ConcurrentHashMap<String, Long> memberRequestTimes = new ConcurrentHashMap<>();

  public CooperationSpaceHandler(QQAppInterface appInterface)
  {
    super(appInterface);
    // The heartbeat must exist before initHeader or onDestroy can call start or stop on it.
    init();
  }

  /**
   * Hands the heartbeat a runnable that sends a TimDocSpace.Ping carrying the current header.
   */
  private void init()
  {
    this.heartbeat = new SpaceHeartbeat(new Runnable()
    {
      @Override
      public void run()
      {
        // The heartbeat can fire before initHeader has run, so a ping without a header is skipped
        // and logged.
        if (CooperationSpaceHandler.this.reqHeader == null)
        {
          QLog.e("CooperationSpaceHandler", QLog.CLR, "Send heartbeat but header is null");
          return;
        }
        ToServiceMsg msg = CooperationSpaceHandler.this.createToServiceMsg("TimDocSpace.Ping");
        // No callback is requested for pings, so their replies never reach onReceive.
        msg.setNeedCallback(false);
        Online.PingReq.Builder builder = Online.PingReq.newBuilder();
        builder.setHeader(CooperationSpaceHandler.this.reqHeader);
        msg.putWupBuffer(((Online.PingReq)builder.build()).toByteArray());
        CooperationSpaceHandler.this.send(msg);
      }
    });
  }

  /**
   * Routes each reply by its service command: timeout codes go to onRequestTimeout, any code other
   * than 1000 goes to onRequestError, and successful replies go to the matching response handler
   * unless the handler has been destroyed.
   */
  @Override
  public void onReceive(ToServiceMsg request, FromServiceMsg response, Object data)
  {
    // 1002 and 1013 are handled as timeouts, 1000 is success, anything else is an error
    if ((response.getResultCode() != 1002) && (response.getResultCode() != 1013))
    {
      if (response.getResultCode() != 1000)
      {
        onRequestError(request, response, data);
        return;
      }
      if (this.destroyed) {
        return;
      }
      String serviceCmd = response.getServiceCmd();
      // The first five commands are compared ignoring case, the later ones with exact equals.
      if ("TimDocSpace.GetTeam".equalsIgnoreCase(serviceCmd)) {
        onGetTeamResponse(request, response, data);
      } else if ("TimDocSpace.CreateTeam".equalsIgnoreCase(serviceCmd)) {
        onCreateTeamResponse(request, response, data);
      } else if ("TimDocSpace.GetTeamListItems".equalsIgnoreCase(serviceCmd)) {
        onGetTeamListItemsResponse(request, response, data);
      } else if ("TimDocSpace.GetMessages".equalsIgnoreCase(serviceCmd)) {
        onGetMessagesResponse(request, response, data);
      } else if ("TimDocSpace.SendMessage".equalsIgnoreCase(serviceCmd)) {
        onSendMessageResponse(request, response, data);
      } else if (!"TimDocSpace.GetTeamBudget".equals(serviceCmd))
      {
        if ("TimDocSpace.GetMessageSummary".equals(serviceCmd)) {
          onGetMessageSummaryResponse(request, response, data);
        } else if ("TimDocSpace.GetMembers".equals(serviceCmd)) {
          onGetMembersResponse(request, response, data);
        } else if ("TimDocSpace.GetNotificationBudget".equals(serviceCmd)) {
          onGetNotificationBudgetResponse(request, response, data);
        }
      }
      // Successful replies for commands not listed here, such as CreateTeam through the budget
      // path or Ping, fall through without handling.
      return;
    }
    onRequestTimeout(request, response, data);
  }

  /**
   * Parses the SendMessageRsp and reports the outcome under notify type 12; the sent message
   * itself is not stored here.
   */
  private void onSendMessageResponse(ToServiceMsg request, FromServiceMsg response, Object data)
  {
    try
    {
      com.tencent.tim.api.Message.SendMessageRsp rsp = (com.tencent.tim.api.Message.SendMessageRsp)((com.tencent.tim.api.Message.SendMessageRsp.Builder)com.tencent.tim.api.Message.SendMessageRsp.newBuilder().mergeFrom((byte[])data)).build();
      Header.RspHeader header = rsp.getHeader();
      int code = header.getCode();
      if (code == 0)
      {
        if (QLog.isColorLevel()) {
          QLog.d("CooperationSpaceHandler", QLog.CLR, "handleCreateCooperationSpaceMessage team_id: " + rsp.getMessage().getTeamId() + "seq: " + rsp.getMessage().getSeq());
        }
        // Success carries no data; the log above only reads team id and seq from the echoed
        // message.
        notifyUI(12, true, null);
      }
      else
      {
        // The failure array uses the same layout as notifyObserverError: request type 12, error
        // type 2 for a server-side code, the server code and its message.
        notifyUI(12, false, new Object[] { Integer.valueOf(12), Integer.valueOf(2), Integer.valueOf(code), header.getMessage() });
      }
    }
    catch (InvalidProtocolBufferException e)
    {
      // A reply that cannot be parsed is only printed; observers get no notice for a failed send.
      e.printStackTrace();
    }
  }

  /**
   * Parses the CreateTeamRsp and, on code 0, hands the new team to the manager under update type
   * 1; otherwise reports an error under request type 1 and notify type 1000.
   */
  private void onCreateTeamResponse(ToServiceMsg request, FromServiceMsg response, Object data)
  {
    CooperationSpaceManager manager = (CooperationSpaceManager)this.app.getManager(202);
    try
    {
      Team.CreateTeamRsp rsp = (Team.CreateTeamRsp)((Team.CreateTeamRsp.Builder)Team.CreateTeamRsp.newBuilder().mergeFrom((byte[])data)).build();
      Header.RspHeader header = rsp.getHeader();
      int code = header.getCode();
      if (code == 0)
      {
        TeamOuterClass.Team team = rsp.getTeam();
        com.tencent.mobileqq.cooperationspace.data.Team localTeam = CooperationSpaceDataBuilder.getInstance().buildTeam(team);
        // The local team is stamped with the current account uin, or an empty string when none is
        // available.
        localTeam.selfUin = getSelfUin();
        QLog.d("CooperationSpaceHandler", QLog.CLR, "TimDocSpace.CreateTeam: id=" + team.getId() + " name=" + team.getName() + " createTime=" + team.getCreateTime() + " updateTime=" + team.getUpdateTime());
        List<com.tencent.mobileqq.cooperationspace.data.Team> teams = new ArrayList<>();
        teams.add(localTeam);
        manager.updateTeams(1, teams);
      }
      else
      {
        QLog.e("CooperationSpaceHandler", QLog.CLR, "TimDocSpace.CreateTeam failed: resultCode=" + code + " message=" + header.getMessage());
        // Error type 2 marks a non-zero server code, while the catch below uses 3 with code 0 for
        // an unparseable reply.
        manager.notifyError(1, 1000, 2, code, header.getMessage());
      }
    }
    catch (InvalidProtocolBufferException e)
    {
      e.printStackTrace();
      manager.notifyError(1, 1000, 3, 0, "");
    }
  }

  /**
   * Parses a single GetTeamRsp and passes the team to the manager under update type 0; failures
   * are only logged, with no observer notice.
   */
  private void onGetTeamResponse(ToServiceMsg request, FromServiceMsg response, Object data)
  {
    CooperationSpaceManager manager = (CooperationSpaceManager)this.app.getManager(202);
    try
    {
      Team.GetTeamRsp rsp = (Team.GetTeamRsp)((Team.GetTeamRsp.Builder)Team.GetTeamRsp.newBuilder().mergeFrom((byte[])data)).build();
      Header.RspHeader header = rsp.getHeader();
      int code = header.getCode();
      if (code == 0)
      {
        TeamOuterClass.Team team = rsp.getTeam();
        QLog.d("CooperationSpaceHandler", QLog.CLR, "TimDocSpace.GetTeam: id=" + team.getId() + " name=" + team.getName() + " createTime=" + team.getCreateTime() + " updateTime=" + team.getUpdateTime());
        List<com.tencent.mobileqq.cooperationspace.data.Team> teams = new ArrayList<>();
        teams.add(CooperationSpaceDataBuilder.getInstance().buildTeam(team));
        // Unlike onCreateTeamResponse, selfUin is not set on this team here.
        manager.updateTeams(0, teams);
      }
      else
      {
        QLog.e("CooperationSpaceHandler", QLog.CLR, "TimDocSpace.GetTeam failed: resultCode=" + code + " message=" + header.getMessage());
      }
    }
    catch (InvalidProtocolBufferException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Called for any result code other than 1000, 1002 and 1013; for the four paged or summary
   * commands it clears that request's in-flight state so a later request can start, then reports
   * error type 3 with the transport result code.
   */
  private void onRequestError(ToServiceMsg request, FromServiceMsg response, Object data)
  {
    CooperationSpaceManager manager = (CooperationSpaceManager)this.app.getManager(202);
    String serviceCmd = response.getServiceCmd();
    QLog.i("CooperationSpaceHandler", QLog.CLR, "onError|" + serviceCmd);
    if ("TimDocSpace.GetTeamListItems".equalsIgnoreCase(serviceCmd))
    {
      // Without this reset a failed team list page would block every later fetchFullTeamList.
      this.gettingTeamList = false;
      manager.notifyError(4, 1000, 3, response.getResultCode(), "");
    }
    else if ("TimDocSpace.GetMessages".equalsIgnoreCase(serviceCmd))
    {
      // The temp list key rides on the request, so only the messages gathered by this fetch are
      // discarded.
      String tempListKey = request.getAttribute("CooperationSpaceTempMessageList", "");
      this.tempMessageLists.remove(tempListKey);
      manager.notifyError(8, 1008, 3, response.getResultCode(), "");
    }
    else if ("TimDocSpace.GetMembers".equalsIgnoreCase(serviceCmd))
    {
      String teamId = request.getAttribute("CooperationSpaceID", "");
      // Both the collected ids and the loading mark are cleared; the one-minute throttle in
      // memberRequestTimes still applies to the next first-page request.
      this.teamMemberIds.remove(teamId);
      this.membersLoadingTeams.remove(teamId);
      manager.notifyError(14, 1012, 3, response.getResultCode(), "");
    }
    else if ("TimDocSpace.GetMessageSummary".equalsIgnoreCase(serviceCmd))
    {
      // Summary requests keep no per-request state, so only the error is reported.
      manager.notifyError(11, 1004, 3, response.getResultCode(), "");
    }
  }

  /**
   * Mirrors onRequestError for result codes 1002 and 1013, resetting the same state but reporting
   * error type 1 instead of 3.
   */
  private void onRequestTimeout(ToServiceMsg request, FromServiceMsg response, Object data)
  {
    CooperationSpaceManager manager = (CooperationSpaceManager)this.app.getManager(202);
    String serviceCmd = response.getServiceCmd();
    QLog.i("CooperationSpaceHandler", QLog.CLR, "onTimeout|" + serviceCmd);
    if ("TimDocSpace.GetTeamListItems".equalsIgnoreCase(serviceCmd))
    {
      // Clearing the flag lets fetchFullTeamList start again after a timed-out page.
      this.gettingTeamList = false;
      manager.notifyError(4, 1000, 1, response.getResultCode(), "");
    }
    else if ("TimDocSpace.GetMessages".equalsIgnoreCase(serviceCmd))
    {
      String tempListKey = request.getAttribute("CooperationSpaceTempMessageList", "");
      this.tempMessageLists.remove(tempListKey);
      manager.notifyError(8, 1008, 1, response.getResultCode(), "");
    }
    else if ("TimDocSpace.GetMembers".equalsIgnoreCase(serviceCmd))
    {
      String teamId = request.getAttribute("CooperationSpaceID", "");
      this.teamMemberIds.remove(teamId);
      this.membersLoadingTeams.remove(teamId);
      manager.notifyError(14, 1012, 1, response.getResultCode(), "");
    }
    else if ("TimDocSpace.GetMessageSummary".equalsIgnoreCase(serviceCmd))
    {
      manager.notifyError(11, 1004, 1, response.getResultCode(), "");
    }
  }

  @Override
  public Class<? extends BusinessObserver> observerClass()
  {
    return CooperationSpaceObserver.class;
  }

  @Override
  public void onDestroy()
  {
    // Marking destroyed first makes any reply that arrives afterwards be dropped by onReceive.
    this.destroyed = true;
    this.gettingTeamList = false;
    this.teamIdList.clear();
    this.membersLoadingTeams.clear();
    // Stops the pings started in initHeader.
    this.heartbeat.stop();
  }

  /**
   * Starts a full team list fetch from page 1 unless one is already running; the pages that follow
   * are requested from the response handler.
   */
  public void fetchFullTeamList()
  {
    if (this.gettingTeamList)
    {
      QLog.d("CooperationSpaceHandler", QLog.CLR, "isGettingTeamList... cancel getFullTeamList");
      return;
    }
    // The id list is cleared only at the start of a fetch because it must keep growing across
    // pages until the final page syncs it.
    this.teamIdList.clear();
    getTeamListPage(1);
  }

  /**
   * Sends one team list page request; the in-progress flag is set only when a request is actually
   * sent, so a missing header leaves fetchFullTeamList free to try again.
   */
  public void getTeamListPage(int page)
  {
    if ((this.reqHeader != null) && (this.app != null))
    {
      this.gettingTeamList = true;
      ToServiceMsg msg = createToServiceMsg("TimDocSpace.GetTeamListItems");
      Team.GetTeamListItemsReq.Builder builder = Team.GetTeamListItemsReq.newBuilder();
      builder.setHeader(this.reqHeader);
      builder.setPage(page);
      msg.putWupBuffer(((Team.GetTeamListItemsReq)builder.build()).toByteArray());
      // Pages wait 10 seconds before timing out, after which onRequestTimeout clears the
      // in-progress flag.
      msg.setTimeout(10000L);
      // The response handler reads this page number to ask for page + 1.
      msg.addAttribute("CurrentTeamPage", page);
      send(msg);
      return;
    }
    QLog.e("CooperationSpaceHandler", QLog.CLR, "TimToken not initialized");
  }

  /**
   * Converts one team list page into teams, members, users, latest messages and budgets, then
   * either requests the next page and delivers this one as partial data (update type 3) or syncs
   * all collected ids and delivers it as final data (update type 4).
   */
  public void onGetTeamListItemsResponse(ToServiceMsg request, FromServiceMsg response, Object data)
  {
    CooperationSpaceManager manager = (CooperationSpaceManager)this.app.getManager(202);
    // Cleared before parsing so that any failure below still unblocks later fetches;
    // getTeamListPage sets it again when another page is needed.
    this.gettingTeamList = false;
    try
    {
      Team.GetTeamListItemsRsp rsp = (Team.GetTeamListItemsRsp)((Team.GetTeamListItemsRsp.Builder)Team.GetTeamListItemsRsp.newBuilder().mergeFrom((byte[])data)).build();
      Header.RspHeader header = rsp.getHeader();
      // Falls back to page 1 when the attribute is missing.
      int page = request.getAttribute("CurrentTeamPage", Integer.valueOf(1)).intValue();
      boolean isFinish = rsp.getIsFinish();
      int code = header.getCode();
      if ((code == 0) && (this.app != null))
      {
        List<Team.TeamListItem> teamListItems = rsp.getTeamListItemsList();
        ArrayList<com.tencent.mobileqq.cooperationspace.data.Team> teams = new ArrayList<>();
        ArrayList<TeamBudget> budgets = new ArrayList<>();
        List<User> users = new ArrayList<>();
        Map<String, ArrayList<Member>> membersByTeam = new HashMap<>();
        Map<String, ArrayList<Message>> messagesByTeam = new HashMap<>();
        QLog.d("CooperationSpaceHandler", QLog.CLR, "get team list TimDocSpace.GetTeams: size=" + teamListItems.size());
        if (teamListItems.size() > 0)
        {
          int size = teamListItems.size();
          for (int i = 0; i < size; i++)
          {
            Team.TeamListItem item = teamListItems.get(i);
            String id = item.getTeam().getId();
            // Items without a team id are skipped entirely: not built, not delivered and not added
            // to teamIdList.
            if (!TextUtils.isEmpty(id))
            {
              QLog.d("CooperationSpaceHandler", QLog.CLR, "get team list TimDocSpace.GetTeams: index=" + i + " id=" + item.getTeam().getId() + " name=" + teamListItems.get(i).getTeam().getName());
              com.tencent.mobileqq.cooperationspace.data.Team team = CooperationSpaceDataBuilder.getInstance().buildTeamFromListItem(item);
              String selfUin = getSelfUin();
              if (item.getMemberSummary() != null)
              {
                // online_num takes the total count from the summary, which can differ from the
                // number of members listed in it.
                team.online_num = item.getMemberSummary().getTotalNum();
                ArrayList<Member> members = new ArrayList<>();
                int memberCount = item.getMemberSummary().getMembersList().size();
                for (int j = 0; j < memberCount; j++)
                {
                  Member member = CooperationSpaceDataBuilder.getInstance().buildMember(team.id, (MemberOuterClass.Member)item.getMemberSummary().getMembersList().get(j));
                  members.add(member);
                  // users can gather duplicates, since a user may appear both as a member and as a
                  // message author across items.
                  users.add(member.user);
                }
                QLog.d("CooperationSpaceHandler", QLog.CLR, "get team list TimDocSpace.GetTeams: sindex=" + i + " id=" + item.getTeam().getId() + "member list size=" + memberCount);
                membersByTeam.put(id, members);
                team.onlineMembers = members;
              }
              else
              {
                QLog.e("CooperationSpaceHandler", QLog.CLR, "readTeamFromTeamListItemResponse error, memberList is null");
              }
              team.selfUin = selfUin;
              // Local-only display fields are carried over from the cached team so that a refresh
              // does not reset them; a team new to the manager gets flag 16 and show-up time 0.
              com.tencent.mobileqq.cooperationspace.data.Team cachedTeam = manager.findTeam(team.id);
              if (cachedTeam == null)
              {
                team.menuFlag = 16;
                team.showUpTime = 0L;
              }
              else
              {
                team.menuFlag = cachedTeam.menuFlag;
                team.showUpTime = cachedTeam.showUpTime;
              }
              teams.add(team);
              // Added before any later page is requested, so the final syncTeamIds sees the ids of
              // every page.
              this.teamIdList.add(team.id);
              MessageOuterClass.MessageSummary messageSummary = teamListItems.get(i).getMessageSummary();
              if (messageSummary != null)
              {
                ArrayList<Message> messages = new ArrayList<>();
                List<MessageOuterClass.Message> latestMessages = messageSummary.getLatestMessagesList();
                int messageCount = latestMessages.size();
                for (int j = 0; j < messageCount; j++)
                {
                  Message message = CooperationSpaceDataBuilder.getInstance().buildMessage(latestMessages.get(j));
                  // getSelfUin is called again per message; it returns the same account uin as
                  // selfUin above.
                  message.selfUin = getSelfUin();
                  UserOuterClass.User user = latestMessages.get(j).getUser();
                  if (user != null)
                  {
                    User localUser = CooperationSpaceDataBuilder.getInstance().buildUser(user);
                    message.creatorID = localUser.user_id;
                    // creatorID is set only when the message carries a user; otherwise it keeps
                    // whatever buildMessage gave it.
                    users.add(localUser);
                  }
                  messages.add(message);
                }
                Budget.TeamBudget budget = messageSummary.getBudget();
                if (budget != null)
                {
                  TeamBudget localBudget = CooperationSpaceDataBuilder.getInstance().buildTeamBudget(budget);
                  localBudget.selfUin = getSelfUin();
                  // A team whose summary has no budget is still delivered; it simply adds nothing
                  // to budgets.
                  budgets.add(localBudget);
                }
                else
                {
                  QLog.e("CooperationSpaceHandler", QLog.CLR, "TimDocSpace.GetTeams error: Badge is null");
                }
                // Stored under the raw item id, which is also the key used for members above.
                messagesByTeam.put(id, messages);
              }
              else
              {
                QLog.e("CooperationSpaceHandler", QLog.CLR, "TimDocSpace.GetTeams error: messageSummary is null");
              }
            }
          }
          if ((!isFinish) && (teamListItems.size() > 0))
          {
            // more pages remain: request the next page and deliver this one as partial data
            getTeamListPage(page + 1);
            // Users go to the manager before members, messages, budgets and teams, so the later
            // updates can find the users already stored; the final branch keeps the same order.
            manager.updateUsers(3, users);
            for (Map.Entry<String, ArrayList<Member>> entry : membersByTeam.entrySet()) {
              manager.updateMembers(3, entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, ArrayList<Message>> entry : messagesByTeam.entrySet()) {
              manager.updateMessages(3, entry.getKey(), entry.getValue());
            }
            manager.updateTeamBudgets(3, budgets);
            manager.updateTeams(3, teams);
          }
          else
          {
            // For example, with three pages where only the third reports isFinish, this list holds
            // the ids from all three pages and the two earlier pages were delivered with type 3.
            manager.syncTeamIds(this.teamIdList);
            manager.updateUsers(4, users);
            for (Map.Entry<String, ArrayList<Member>> entry : membersByTeam.entrySet()) {
              manager.updateMembers(4, entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, ArrayList<Message>> entry : messagesByTeam.entrySet()) {
              manager.updateMessages(4, entry.getKey(), entry.getValue());
            }
            manager.updateTeamBudgets(4, budgets);
            manager.updateTeams(4, teams);
          }
        }
        else
        {
          // An empty page ends the fetch: the ids gathered so far are synced and an empty final
          // team update is sent.
          manager.syncTeamIds(this.teamIdList);
          manager.updateTeams(4, new ArrayList());
        }
      }
      else
      {
        QLog.e("CooperationSpaceHandler", QLog.CLR, "TimDocSpace.GetTeams failed: resultCode=" + code + " message=" + header.getMessage());
        // Error type 2 with the server code; the in-progress flag was already cleared at the top.
        manager.notifyError(4, 1000, 2, code, header.getMessage());
      }
    }
    catch (InvalidProtocolBufferException e)
    {
      QLog.e("CooperationSpaceHandler", QLog.CLR, "TimDocSpace.GetTeams resolve result failed: message=" + e.getMessage());
      e.printStackTrace();
      manager.notifyError(4, 1000, 3, 0, "");
    }
  }

  /**
   * Requests one page of messages for a team, newest first from startSeq + 1 down toward
   * finishSeq, storing the bounds and temp list key on the request so onGetMessagesResponse can
   * continue or finish the fetch.
   */
  public void getMessageList(String teamId, boolean firstPage, int startSeq, int finishSeq, String tempListKey)
  {
    if (this.reqHeader == null)
    {
      QLog.e("CooperationSpaceHandler", QLog.CLR, "cooperationSpaceMessage cannot get messageList, TimToken not initialized");
      return;
    }
    if (this.app == null)
    {
      QLog.e("CooperationSpaceHandler", QLog.CLR, "cooperationSpaceMessage cannot get messageList, QQAppInterface not initialized");
      return;
    }
    // Equal bounds or an empty team id cancel the request, so a call with startSeq 10 and
    // finishSeq 10 sends nothing.
    if ((startSeq != finishSeq) && (!TextUtils.isEmpty(teamId)))
    {
      // The request starts one above startSeq; for startSeq 100 and finishSeq 0 it asks from seq
      // 101 and finishSeq is raised to 1.
      int cacheSeq = startSeq + 1;
      if (finishSeq < 1) {
        finishSeq = 1;
      }
      ToServiceMsg msg = createToServiceMsg("TimDocSpace.GetMessages");
      com.tencent.tim.api.Message.GetMessagesReq.Builder builder = com.tencent.tim.api.Message.GetMessagesReq.newBuilder();
      builder.setHeader(this.reqHeader);
      builder.setTeamId(teamId);
      // Pull type 0 marks the first page of a fetch and 1 each continuation page.
      if (firstPage) {
        builder.setPullType(0);
      } else {
        builder.setPullType(1);
      }
      builder.setStartSeq(cacheSeq);
      msg.putWupBuffer(((com.tencent.tim.api.Message.GetMessagesReq)builder.build()).toByteArray());
      msg.addAttribute("CurrentMessageCacheSeq", cacheSeq);
      msg.addAttribute("CurrentMessageFinishSeq", finishSeq);
      msg.addAttribute("CooperationSpaceID", teamId);
      // Only the first call of a fetch passes an empty key; it gets teamId plus the current
      // milliseconds as its key and a fresh empty list, which continuation pages then reuse.
      if (TextUtils.isEmpty(tempListKey))
      {
        tempListKey = teamId + new Date().getTime();
        this.tempMessageLists.put(tempListKey, new ArrayList<>());
      }
      // The key is attached even when the caller supplied it, so every page appends to the same
      // list.
      msg.addAttribute("CooperationSpaceTempMessageList", tempListKey);
      send(msg);
      if (QLog.isColorLevel()) {
        QLog.d("CooperationSpaceHandler", QLog.CLR, "getMessageList|seq max: " + cacheSeq + ", min: " + finishSeq);
      }
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.w("CooperationSpaceHandler", QLog.CLR, "cooperationSpaceMessage cancel getMessageList, invalid parameter");
    }
  }

  /**
   * Handles one message page: appends new messages to the fetch's temp list, requests the next
   * page when the range is not yet covered, and delivers the whole temp list under update type 8
   * once the fetch ends, fails or comes back empty.
   */
  private void onGetMessagesResponse(ToServiceMsg request, FromServiceMsg response, Object data)
  {
    CooperationSpaceManager manager = (CooperationSpaceManager)this.app.getManager(202);
    String teamId = request.getAttribute("CooperationSpaceID", "");
    try
    {
      com.tencent.tim.api.Message.GetMessagesRsp rsp = (com.tencent.tim.api.Message.GetMessagesRsp)((com.tencent.tim.api.Message.GetMessagesRsp.Builder)com.tencent.tim.api.Message.GetMessagesRsp.newBuilder().mergeFrom((byte[])data)).build();
      Header.RspHeader header = rsp.getHeader();
      int code = header.getCode();
      int cacheSeq = request.getAttribute("CurrentMessageCacheSeq", Integer.valueOf(0)).intValue();
      boolean finished = true;
      // lastSeq is only used in the empty-page log line.
      int lastSeq = cacheSeq - 1;
      int finishSeq = request.getAttribute("CurrentMessageFinishSeq", Integer.valueOf(0)).intValue();
      String tempListKey = (String)request.getAttribute("CooperationSpaceTempMessageList");
      // tempList is null when the key was never registered or has already been removed; messages
      // are then not collected for this fetch.
      ArrayList<Message> tempList = this.tempMessageLists.get(tempListKey);
      if (code == 0)
      {
        List<MessageOuterClass.Message> messageList = rsp.getMessageListList();
        if ((messageList.size() > 0) && (this.app != null))
        {
          // The last entry is treated as the oldest, as the log line reading the first entry as
          // the max seq shows.
          int minSeq = messageList.get(messageList.size() - 1).getSeq();
          if (QLog.isColorLevel()) {
            QLog.d("CooperationSpaceHandler", QLog.CLR, "cooperationSpaceMessage TimDocSpace.GetMessages: team " + teamId + " size=" + messageList.size() + " max seq is " + messageList.get(0).getSeq() + " min seq is " + minSeq);
          }
          // Keeps paging while the oldest seq received is still above finishSeq and the server
          // reports more. For example, with finishSeq 50 and a page down to seq 60, the next page
          // is requested from seq 60.
          if ((finishSeq < minSeq) && (!rsp.getIsFinish()))
          {
            // older messages remain: request the next page into the same temporary list
            getMessageList(teamId, false, minSeq, finishSeq, tempListKey);
            // The existing example continues here: getMessageList adds one to minSeq 60, so the
            // next request carries start seq 61.
            finished = false;
          }
          List<Message> messages = new ArrayList<>();
          List<User> users = new ArrayList<>();
          int size = messageList.size();
          for (int i = 0; i < size; i++)
          {
            Message message = CooperationSpaceDataBuilder.getInstance().buildMessage(messageList.get(i));
            message.selfUin = getSelfUin();
            UserOuterClass.User user = messageList.get(i).getUser();
            if (user != null)
            {
              User localUser = CooperationSpaceDataBuilder.getInstance().buildUser(user);
              message.creatorID = localUser.user_id;
              users.add(localUser);
            }
            messages.add(message);
          }
          if (messages.size() > 0)
          {
            for (Message message : messages) {
              // Duplicates are dropped with contains, so they are judged by Message equality and a
              // page that overlaps the previous one does not add repeats.
              if ((tempList != null) && (!tempList.contains(message))) {
                tempList.add(message);
              }
            }
            // Only the final page delivers messages; earlier pages update users under type 7 and
            // leave their messages waiting in the temp list.
            if (finished)
            {
              if (QLog.isColorLevel()) {
                QLog.d("CooperationSpaceHandler", QLog.CLR, "cooperationSpaceMessage TimDocSpace.GetMessages: finished get message list of team " + teamId + " server list size=" + tempList.size());
              }
              manager.updateUsers(8, users);
              manager.updateMessages(8, teamId, tempList);
              this.tempMessageLists.remove(tempListKey);
            }
            else
            {
              manager.updateUsers(7, users);
            }
          }
        }
        else
        {
          QLog.e("CooperationSpaceHandler", QLog.CLR, "cooperationSpaceMessage TimDocSpace.GetMessages: size=" + messageList.size() + " no more message from seq:" + lastSeq);
          // An empty page ends the fetch, so whatever was collected is still delivered before the
          // key is dropped.
          if ((tempList != null) && (!tempList.isEmpty())) {
            manager.updateMessages(8, teamId, tempList);
          }
          this.tempMessageLists.remove(tempListKey);
        }
      }
      else
      {
        QLog.e("CooperationSpaceHandler", QLog.CLR, "cooperationSpaceMessage TimDocSpace.GetMessages fail at result code " + code);
        // A server error also flushes the partial list first, so messages from earlier pages are
        // not lost.
        if ((tempList != null) && (!tempList.isEmpty())) {
          manager.updateMessages(8, teamId, tempList);
        }
        this.tempMessageLists.remove(tempListKey);
        manager.notifyError(8, 1008, 2, code, header.getMessage());
      }
    }
    catch (InvalidProtocolBufferException e)
    {
      e.printStackTrace();
      // An unparseable page reports error type 3 with code 0.
      manager.notifyError(8, 1008, 3, 0, "");
    }
  }

  /**
   * Sends one message made of a file element followed by a text element carrying the caption; the
   * file type is derived from the name and flags.
   */
  public void sendFileMessage(String teamId, String text, String fileId, String fileName, String thumbUrl, String downloadUrl, boolean isDir, boolean isTDoc, int fileSize, int fileTime)
  {
    List<ElementOuterClass.Element> elements = new ArrayList<>();
    elements.add(ElementOuterClass.Element.newBuilder().setType(ElementOuterClass.Element.Type.FileElement).setFile((ElementOuterClass.File)ElementOuterClass.File.newBuilder().setType(getFileElementType(fileName, isDir, isTDoc)).setName(fileName).setDocId(fileId).setSize(fileSize).setCreateTime(fileTime).setUrl(downloadUrl).setThumbnail(thumbUrl).build()).build());
    elements.add(ElementOuterClass.Element.newBuilder().setType(ElementOuterClass.Element.Type.TextElement).setText((ElementOuterClass.Text)ElementOuterClass.Text.newBuilder().setContent(text).build()).build());
    sendElements(teamId, elements);
  }

  /**
   * Picks the file type in a fixed order: directory first, then TDoc, then no extension, then the
   * document, photo, video, audio and archive lists, and Other as the fallback.
   */
  private ElementOuterClass.File.Type getFileElementType(String fileName, boolean isDir, boolean isTDoc)
  {
    String extension = FileUtil.getExtension(fileName);
    // The flags win over the name, so a directory named report.pdf is still Dir.
    if (isDir) {
      return ElementOuterClass.File.Type.Dir;
    }
    if (isTDoc) {
      return ElementOuterClass.File.Type.TDoc;
    }
    // An empty extension yields UNRECOGNIZED before any list is checked.
    if (TextUtils.isEmpty(extension)) {
      return ElementOuterClass.File.Type.UNRECOGNIZED;
    }
    // Matching is by substring of each pipe-separated list, not an exact list entry; word,
    // presentation, PDF and spreadsheet extensions all return Doc, so ".pdf" and ".xlsx" give the
    // same type.
    if ((!".doc|.docx|.wps|.pages|".contains(extension)) && (!".ppt|.pptx.|.dps|.keynote|".contains(extension)) && (!".pdf|".contains(extension)) && (!".xls|.xlsx|.et|.numbers|".contains(extension)))
    {
      if (".jpg|.bmp|.jpeg|.gif|.png|.ico|".contains(extension)) {
        return ElementOuterClass.File.Type.Photo;
      }
      if (".swf|.mov|.mp4|.3gp|.avi|.rmvb|.wmf|.mpg|.rm|.asf|.mpeg|.mkv|.wmv|.flv|.f4v|.webm|.mod|.mpe|.fla|.m4r|.m4u|.m4v|.vob|".contains(extension)) {
        return ElementOuterClass.File.Type.Video;
      }
      if (".mp3|.wav|.m4a|.wave|.midi|.wma|.ogg|.ape|.acc|.aac|.aiff|.mid|.xmf|.rtttl|.flac|.amr|.mp2|.m3u|.m4b|.m4p.mpga|".contains(extension)) {
        return ElementOuterClass.File.Type.Audio;
      }
      if (".rar|.zip|.7z|.iso|.tar|.gz|".contains(extension)) {
        return ElementOuterClass.File.Type.Zip;
      }
      return ElementOuterClass.File.Type.Other;
    }
    return ElementOuterClass.File.Type.Doc;
  }

  /**
   * Builds a feed post from the given elements and sends it for the team, with the seq of the last
   * cached local message; nothing is sent while the header is null.
   */
  public void sendElements(String teamId, List<ElementOuterClass.Element> elements)
  {
    if (this.reqHeader == null) {
      return;
    }
    ArrayList<Message> localMessages = ((CooperationSpaceManager)this.app.getManager(202)).getMessageList(teamId);
    // With no cached messages for the team the seq sent is 0; otherwise it is the seq of the
    // list's last entry.
    int lastSeq = (localMessages != null) && (localMessages.size() > 0) ? localMessages.get(localMessages.size() - 1).seq : 0;
    ToServiceMsg msg = createToServiceMsg("TimDocSpace.SendMessage");
    com.tencent.tim.api.Message.SendMessageReq.Builder builder = com.tencent.tim.api.Message.SendMessageReq.newBuilder();
    builder.setHeader(this.reqHeader);
    MessageOuterClass.Post.Builder postBuilder = MessageOuterClass.Post.newBuilder().setType(MessageOuterClass.Post.Type.Feed);
    for (ElementOuterClass.Element element : elements) {
      postBuilder.addElementList(element);
    }
    // The same random value is used as the cookie's client seq and as the message's random field.
    int cookie = generateCookie();
    MessageOuterClass.MessageCookie.Builder cookieBuilder = MessageOuterClass.MessageCookie.newBuilder().setClientSeq(cookie);
    // The author is identified by the tiny id in the request header, and the message is sent with
    // push enabled and not silent.
    builder.setMessage(MessageOuterClass.Message.newBuilder().setSeq(lastSeq).setCookie(cookieBuilder).setUser((UserOuterClass.User)UserOuterClass.User.newBuilder().setUserId(this.reqHeader.getTimToken().getTinyId()).build()).setTeamId(teamId).setType(MessageOuterClass.Message.Type.PostType).setNeedPush(true).setSilent(false).setPost(postBuilder).setRandom(cookie));
    msg.putWupBuffer(((com.tencent.tim.api.Message.SendMessageReq)builder.build()).toByteArray());
    send(msg);
  }

  /**
   * Joins two independent 16-bit random draws into one 32-bit int; draws of 1 for the high half
   * and 2 for the low half give 65538, and a high half of 32768 or more makes the result negative.
   */
  private static int generateCookie()
  {
    Random random = new Random();
    int high = random.nextInt(65536) << 16;
    return random.nextInt(65536) | high;
  }

  /**
   * Must run before any other request: it stores the header built from the tiny id, the token and
   * a client info string of device model, OS version and app version, then starts pings and asks
   * for the notification budget.
   */
  public void initHeader(String tinyId, String token)
  {
    String clientInfo = "model=" + DeviceInfoUtil.getModel() + "&system=android" + DeviceInfoUtil.getOsVersion() + "&platform=tim&version=" + DeviceInfoUtil.getQQVersion();
    QLog.i("CooperationSpaceHandler", QLog.USR, "init req header " + clientInfo);
    this.reqHeader = (Header.ReqHeader)Header.ReqHeader.newBuilder().setTimToken((Header.TimToken)Header.TimToken.newBuilder().setTinyId(tinyId).setToken(token).build()).setClientInfo(clientInfo).build();
    // Starting the heartbeat only after the header is set keeps the first ping from being skipped.
    this.heartbeat.start();
    // The budget request needs the header, so it has to follow the assignment above.
    requestNotificationBudget();
  }

  /**
   * Decodes a server push and dispatches on its command: 0 is a single message, 1 is ignored, 2 is
   * a team update, 3 is a membership change, and any other value is ignored.
   */
  public void onReceivePush(byte[] pushData)
  {
    CooperationSpaceManager manager = (CooperationSpaceManager)this.app.getManager(202);
    try
    {
      MsgBody body = new MsgBody();
      body.mergeFrom(pushData);
      int cmd = body.int32_cmd.get();
      User user = null;
      // Command 0 content is a MessageOuterClass.Message; the sender is converted before the type
      // checks, so it is built even when the message is then dropped.
      if (cmd == 0)
      {
        try
        {
          MessageOuterClass.Message message = (MessageOuterClass.Message)((MessageOuterClass.Message.Builder)MessageOuterClass.Message.newBuilder().mergeFrom(body.bytes_content.get().toByteArray())).build();
          Message localMessage = CooperationSpaceDataBuilder.getInstance().buildMessage(message);
          UserOuterClass.User messageUser = message.getUser();
          if (messageUser != null)
          {
            user = CooperationSpaceDataBuilder.getInstance().buildUser(messageUser);
            localMessage.creatorID = user.user_id;
          }
          localMessage.selfUin = getSelfUin();
          // Emoji posts are dropped without updating users, messages or the app.
          if ((message.getType() == MessageOuterClass.Message.Type.PostType) && (message.getPost().getType() == MessageOuterClass.Post.Type.Emoji)) {
            return;
          }
          // Notification messages go only to the notification seq logic and are not stored as team
          // messages.
          if (message.getType() == MessageOuterClass.Message.Type.NotificationType)
          {
            handleNotificationMessage(message);
            return;
          }
          if (QLog.isColorLevel()) {
            QLog.d("CooperationSpaceHandler", QLog.CLR, "cooperationSpaceMessage recieve message push of team:" + localMessage.teamId + " seq:" + localMessage.seq);
          }
          // Users are stored before the message, matching the order used by the paged handlers.
          if (user != null)
          {
            List<User> users = new ArrayList<>();
            users.add(user);
            manager.updateUsers(9, users);
          }
          ArrayList<Message> messages = new ArrayList<>();
          messages.add(localMessage);
          manager.updateMessages(9, messages.get(0).teamId, messages);
          // Besides storing it, the message is passed to the app through onReceiveSpaceMessage
          // with true.
          this.app.onReceiveSpaceMessage(localMessage, true);
        }
        catch (InvalidProtocolBufferException e)
        {
          QLog.e("CooperationSpaceHandler", QLog.CLR, "cooperationSpaceMessage resolve send message error:" + e.getMessage());
          e.printStackTrace();
        }
      }
      else if (body.int32_cmd.get() != 1)
      {
        if (body.int32_cmd.get() == 2)
        {
          try
          {
            // Command 2 carries a bare team, applied with update type 0 like a TimDocSpace.GetTeam
            // reply; selfUin is set here as in team creation.
            TeamOuterClass.Team team = TeamOuterClass.Team.parseFrom(body.bytes_content.get().toByteArray());
            com.tencent.mobileqq.cooperationspace.data.Team localTeam = CooperationSpaceDataBuilder.getInstance().buildTeam(team);
            localTeam.selfUin = getSelfUin();
            QLog.d("CooperationSpaceHandler", QLog.CLR, "resolve team, id=" + localTeam.id + " name=" + localTeam.name);
            List<com.tencent.mobileqq.cooperationspace.data.Team> teams = new ArrayList<>();
            teams.add(localTeam);
            manager.updateTeams(0, teams);
          }
          catch (InvalidProtocolBufferException e)
          {
            QLog.e("CooperationSpaceHandler", QLog.CLR, "resolve team push error:" + e.getMessage());
            e.printStackTrace();
          }
        }
        else if (body.int32_cmd.get() == 3)
        {
          try
          {
            TeamOuterClass.TeamPushContent content = (TeamOuterClass.TeamPushContent)((TeamOuterClass.TeamPushContent.Builder)TeamOuterClass.TeamPushContent.newBuilder().mergeFrom(body.bytes_content.get().toByteArray())).build();
            TeamOuterClass.Team team = content.getTeam();
            ArrayList<Member> members = new ArrayList<>();
            com.tencent.mobileqq.cooperationspace.data.Team localTeam = CooperationSpaceDataBuilder.getInstance().buildTeam(content.getTeam());
            List<MemberOuterClass.Member> membersList = content.getMembersList();
            // Fills members from the push and learns whether the current user's tiny id is among
            // them.
            boolean containsSelf = parseMembersContainsSelf(team.getId(), members, membersList);
            List<com.tencent.mobileqq.cooperationspace.data.Team> teams = new ArrayList<>();
            List<User> users = new ArrayList<>();
            teams.add(localTeam);
            for (Member member : members) {
              users.add(member.user);
            }
            // A push type not listed below is parsed and then ignored.
            switch (content.getType())
            {
            case JoinTeam:
              // A team is added only when the current user is among the joined members; members
              // who join an existing team only update users and members.
              if (containsSelf) {
                manager.updateTeams(18, teams);
              }
              manager.updateUsers(18, users);
              manager.updateMembers(18, localTeam.id, members);
              break;
            case ExitTeam:
              // When the current user leaves, the team and its cached budget are passed with type
              // 19; other members leaving only update the member list.
              if (containsSelf)
              {
                manager.updateTeams(19, teams);
                manager.updateTeamBudgets(19, Collections.singletonList(manager.getTeamBudget(localTeam.id)));
              }
              manager.updateMembers(19, localTeam.id, members);
              break;
            // Deleting a team passes its team, its cached budget, null messages and the pushed
            // members, all with type 21.
            case DeleteTeam:
              manager.updateTeams(21, teams);
              manager.updateTeamBudgets(21, Collections.singletonList(manager.getTeamBudget(localTeam.id)));
              manager.updateMessages(21, localTeam.id, null);
              manager.updateMembers(21, localTeam.id, members);
              break;
            // Member updates change only the member list; users are not updated on this path.
            case UpdateMember:
              manager.updateMembers(20, localTeam.id, members);
              break;
            default:
              break;
            }
          }
          catch (Exception e)
          {
            QLog.e("CooperationSpaceHandler", QLog.CLR, "resolve TeamPushContent error:" + e.getMessage());
          }
        }
      }
    }
    catch (Exception e)
    {
      // Outer failures come from decoding the MsgBody itself or from any uncaught error in the
      // branches; both are only logged.
      if ((e instanceof InvalidProtocolBufferMicroException)) {
        QLog.e("CooperationSpaceHandler", QLog.CLR, "recv team push error:" + e.getMessage());
      } else {
        QLog.e("CooperationSpaceHandler", QLog.CLR, "resolve team push error:" + e.getMessage());
      }
      e.printStackTrace();
    }
  }

  /**
   * Converts the pushed members into local members and reports whether the current user is among them.
   */
  private boolean parseMembersContainsSelf(String teamId, ArrayList<Member> members, List<MemberOuterClass.Member> memberList)
  {
    // Appends to the caller's members list and compares each member's user_id with the tiny id
    // from the current header.
    int size = memberList.size();
    String selfTinyId = getSelfTinyId();
    boolean containsSelf = false;
    for (int i = 0; i < size; i++)
    {
      Member member = CooperationSpaceDataBuilder.getInstance().buildMember(teamId, memberList.get(i));
      members.add(member);
      if (member.user_id.equals(selfTinyId)) {
        containsSelf = true;
      }
    }
    return containsSelf;
  }

  /**
   * Returns the current account uin, or an empty string when the app or the uin is missing, so
   * callers can assign it without null checks.
   */
  private String getSelfUin()
  {
    String currentAccountUin;
    if (this.app != null) {
      currentAccountUin = this.app.getCurrentAccountUin();
    } else {
      currentAccountUin = null;
    }
    if (currentAccountUin == null) {
      return "";
    }
    return currentAccountUin;
  }

  /**
   * Reads the tiny id from the stored header; before initHeader it returns an empty string.
   */
  public String getSelfTinyId()
  {
    Header.ReqHeader header = this.reqHeader;
    if (header == null) {
      return "";
    }
    return header.getTimToken().getTinyId();
  }

  /**
   * Sends one summary request for all the given team ids at once; an empty list, a missing app or
   * a missing header only logs an error.
   */
  public void requestMessageSummaries(List<String> teamIds)
  {
    if ((this.app != null) && (this.reqHeader != null) && (teamIds.size() != 0))
    {
      QLog.d("CooperationSpaceHandler", QLog.CLR, "TimDocSpace.getMessageSummary teamsNeedRefreshBadge size is " + teamIds.size());
      ToServiceMsg msg = createToServiceMsg("TimDocSpace.GetMessageSummary");
      com.tencent.tim.api.Message.GetMessageSummaryReq.Builder builder = com.tencent.tim.api.Message.GetMessageSummaryReq.newBuilder();
      builder.setHeader(this.reqHeader);
      builder.addAllTeamIds(teamIds);
      msg.putWupBuffer(((com.tencent.tim.api.Message.GetMessageSummaryReq)builder.build()).toByteArray());
      send(msg);
      return;
    }
    QLog.e("CooperationSpaceHandler", QLog.CLR, "getMessageSummary error, invalid arguments, teamsNeedRefreshBadge size is " + teamIds.size());
  }

  /**
   * For each team summary, delivers its latest messages and a budget merged with the cached one
   * under update type 11; a server error or unparseable reply reports request type 11 and notify
   * type 1004.
   */
  private void onGetMessageSummaryResponse(ToServiceMsg request, FromServiceMsg response, Object data)
  {
    CooperationSpaceManager manager = (CooperationSpaceManager)this.app.getManager(202);
    try
    {
      com.tencent.tim.api.Message.GetMessageSummaryRsp rsp = (com.tencent.tim.api.Message.GetMessageSummaryRsp)((com.tencent.tim.api.Message.GetMessageSummaryRsp.Builder)com.tencent.tim.api.Message.GetMessageSummaryRsp.newBuilder().mergeFrom((byte[])data)).build();
      Header.RspHeader header = rsp.getHeader();
      int code = header.getCode();
      if (code == 0)
      {
        ArrayList<TeamBudget> budgets = new ArrayList<>();
        ArrayList<Message> messages = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<MessageOuterClass.MessageSummary> summaries = rsp.getMessageSummaryListList();
        int size = summaries.size();
        if (size > 0)
        {
          for (int i = 0; i < size; i++)
          {
            MessageOuterClass.MessageSummary summary = summaries.get(i);
            String teamId = summary.getTeamId();
            // messages is replaced for each summary, so each updateMessages call carries only that
            // team's latest messages.
            messages = new ArrayList<>();
            List<MessageOuterClass.Message> latestMessages = summary.getLatestMessagesList();
            int messageCount = latestMessages.size();
            for (int j = 0; j < messageCount; j++)
            {
              Message message = CooperationSpaceDataBuilder.getInstance().buildMessage(latestMessages.get(j));
              message.selfUin = getSelfUin();
              UserOuterClass.User user = latestMessages.get(j).getUser();
              if (user != null)
              {
                User localUser = CooperationSpaceDataBuilder.getInstance().buildUser(user);
                message.creatorID = localUser.user_id;
                users.add(localUser);
              }
              messages.add(message);
            }
            // users and budgets are not reset between summaries. Each team's update therefore
            // also carries the users and budgets of the teams before it in the response.
            manager.updateUsers(11, users);
            // The budget's team id, not the summary's, is used to look up the cached budget.
            TeamBudget budget = CooperationSpaceDataBuilder.getInstance().buildTeamBudget(summary.getBudget());
            TeamBudget cachedBudget = manager.getTeamBudget(budget.teamId);
            budget.selfUin = getSelfUin();
            // The merger receives the cached budget, possibly null, and the fresh one, and its
            // result is what gets stored and logged.
            TeamBudget mergedBudget = manager.getBudgetMerger().merge(cachedBudget, budget);
            budgets.add(mergedBudget);
            if (QLog.isColorLevel()) {
              QLog.d("CooperationSpaceHandler", QLog.CLR, "cooperationSpaceMessage getMessageSummary message list size is " + messages.size() + " , badge readed seq is " + mergedBudget.readedSeq);
            }
            // Messages are updated before budgets, so a budget update for a team always follows
            // its message update.
            manager.updateMessages(11, teamId, messages);
            manager.updateTeamBudgets(11, budgets);
            if (QLog.isColorLevel()) {
              QLog.d("CooperationSpaceHandler", QLog.CLR, "cooperationSpaceMessage getMessageSummaryListCount id=" + teamId + " unread_num=" + mergedBudget.unreadNum);
            }
          }
        }
        else if (QLog.isColorLevel())
        {
          QLog.d("CooperationSpaceHandler", QLog.CLR, "cooperationSpaceMessage getMessageSummaryListCount is empty.");
        }
      }
      else
      {
        QLog.e("CooperationSpaceHandler", QLog.CLR, "cooperationSpaceMessage failed: resultCode=" + code);
        manager.notifyError(11, 1004, 2, code, header.getMessage());
      }
    }
    catch (InvalidProtocolBufferException e)
    {
      e.printStackTrace();
      manager.notifyError(11, 1004, 3, 0, "");
    }
  }

  /**
   * Requests one page of a team's members; an empty version asks for the first page and is
   * throttled, while the version returned by the server requests the following page.
   */
  public void requestMembers(String teamId, String version)
  {
    if ((this.app != null) && (this.reqHeader != null))
    {
      if (QLog.isColorLevel()) {
        QLog.d("CooperationSpaceHandler", QLog.CLR, "CooperationSpaceMember TimDocSpace.GetMembers of team:" + teamId);
      }
      long now = new Date().getTime();
      // a first-page request is skipped while one is running or if the last one was less than a minute ago
      if (TextUtils.isEmpty(version))
      {
        if (this.membersLoadingTeams.contains(teamId)) {
          return;
        }
        Long lastRequestTime = this.memberRequestTimes.get(teamId);
        if ((lastRequestTime != null) && (lastRequestTime.longValue() + 60000L > now)) {
          return;
        }
        // Both marks are set only for first pages, so continuation pages are never blocked by the
        // fetch's own entry.
        this.membersLoadingTeams.add(teamId);
        this.memberRequestTimes.put(teamId, Long.valueOf(now));
      }
      if (QLog.isColorLevel()) {
        QLog.d("CooperationSpaceHandler", QLog.CLR, "CooperationSpaceMember TimDocSpace.GetMembers of team:" + teamId + " page " + version + " sending request");
      }
      ToServiceMsg msg = createToServiceMsg("TimDocSpace.GetMembers");
      com.tencent.tim.api.Member.GetMembersReq.Builder builder = com.tencent.tim.api.Member.GetMembersReq.newBuilder();
      builder.setHeader(this.reqHeader);
      builder.setTeamId(teamId);
      // The version string acts as the paging cursor taken from the previous reply.
      builder.setVersion(version);
      com.tencent.tim.api.Member.GetMembersReq req = (com.tencent.tim.api.Member.GetMembersReq)builder.build();
      msg.addAttribute("CooperationSpaceID", teamId);
      msg.putWupBuffer(req.toByteArray());
      send(msg);
      return;
    }
    QLog.e("CooperationSpaceHandler", QLog.CLR, "CooperationSpaceMember getMembersFromServer error, invalid arguments");
  }

  /**
   * Handles one member page: collects user ids across pages, syncs them and delivers the final
   * page under update type 14, or updates users under type 13 and asks for the next page with the
   * returned version.
   */
  private void onGetMembersResponse(ToServiceMsg request, FromServiceMsg response, Object data)
  {
    CooperationSpaceManager manager = (CooperationSpaceManager)this.app.getManager(202);
    String teamId = request.getAttribute("CooperationSpaceID", "");
    try
    {
      com.tencent.tim.api.Member.GetMembersRsp rsp = (com.tencent.tim.api.Member.GetMembersRsp)((com.tencent.tim.api.Member.GetMembersRsp.Builder)com.tencent.tim.api.Member.GetMembersRsp.newBuilder().mergeFrom((byte[])data)).build();
      Header.RspHeader header = rsp.getHeader();
      int code = header.getCode();
      ArrayList<Member> members = new ArrayList<>();
      List<User> users = new ArrayList<>();
      if (code == 0)
      {
        boolean isFinish = rsp.getIsFinish();
        String version = rsp.getVersion();
        List<MemberOuterClass.Member> membersList = rsp.getMembersList();
        if ((membersList != null) && (this.app != null))
        {
          int size = membersList.size();
          // The id list is created on the first page and reused by later pages of the same team.
          ArrayList<String> memberIds = this.teamMemberIds.get(teamId);
          if (memberIds == null)
          {
            memberIds = new ArrayList<>();
            this.teamMemberIds.put(teamId, memberIds);
          }
          if (size > 0)
          {
            for (int i = 0; i < size; i++)
            {
              Member member = CooperationSpaceDataBuilder.getInstance().buildMember(teamId, membersList.get(i));
              members.add(member);
              users.add(member.user);
              // Every page's ids are collected, so syncMemberIds receives the ids from the whole
              // fetch, not just the final page.
              memberIds.add(member.user_id);
            }
            // On the final page the loading mark is cleared before any updates, so a later
            // first-page request is limited only by the one-minute throttle.
            if (isFinish)
            {
              this.membersLoadingTeams.remove(teamId);
              manager.syncMemberIds(teamId, memberIds);
              memberIds.clear();
              this.teamMemberIds.remove(teamId);
              if (QLog.isColorLevel()) {
                QLog.d("CooperationSpaceHandler", QLog.CLR, "handleGetCooperationSpaceMemberList finishd team_id: " + teamId + " response member list size:" + size + " temp member list size is " + memberIds.size());
              }
              manager.updateUsers(14, users);
              // Only the final page's members are passed to updateMembers; earlier pages reach the
              // manager through their ids and their users.
              manager.updateMembers(14, teamId, members);
            }
            else
            {
              manager.updateUsers(13, users);
              if (QLog.isColorLevel()) {
                QLog.d("CooperationSpaceHandler", QLog.CLR, "handleGetCooperationSpaceMemberList not finished team_id: " + teamId + " response member list size:" + size + " temp member list size is " + memberIds.size());
              }
              // The loading mark stays set while continuation pages are fetched, which keeps new
              // first-page requests out in the meantime.
              requestMembers(teamId, version);
            }
          }
          else
          {
            // An empty page ends the fetch without syncing ids or notifying observers.
            this.membersLoadingTeams.remove(teamId);
            this.teamMemberIds.remove(teamId);
            if (QLog.isColorLevel()) {
              QLog.d("CooperationSpaceHandler", QLog.CLR, "handleGetCooperationSpaceMemberList team_id: " + teamId + " member list is empty");
            }
          }
        }
        else
        {
          this.membersLoadingTeams.remove(teamId);
          QLog.e("CooperationSpaceHandler", QLog.CLR, "handleGetCooperationSpaceMemberList team_id: " + teamId + " member list is null");
        }
      }
      else
      {
        this.membersLoadingTeams.remove(teamId);
        this.teamMemberIds.remove(teamId);
        // A non-zero server code drops the collected ids and reports error type 2 under request
        // type 14.
        manager.notifyError(14, 1012, 2, code, header.getMessage());
      }
    }
    catch (InvalidProtocolBufferException e)
    {
      this.membersLoadingTeams.remove(teamId);
      this.teamMemberIds.remove(teamId);
      e.printStackTrace();
      manager.notifyError(14, 1012, 3, 0, "");
    }
  }

  /**
   * Asks for the current user's notification budget, sending the tiny id both in the header and as
   * the request's own field.
   */
  public void requestNotificationBudget()
  {
    if ((this.app != null) && (this.reqHeader != null))
    {
      QLog.d("CooperationSpaceHandler", QLog.CLR, "TimDocSpace.GetNotificationBadge of user:" + this.reqHeader.getTimToken().getTinyId());
      ToServiceMsg msg = createToServiceMsg("TimDocSpace.GetNotificationBudget");
      Notification.GetNotificationBudgetReq.Builder builder = Notification.GetNotificationBudgetReq.newBuilder();
      builder.setHeader(this.reqHeader);
      builder.setTinyId(this.reqHeader.getTimToken().getTinyId());
      msg.putWupBuffer(((Notification.GetNotificationBudgetReq)builder.build()).toByteArray());
      send(msg);
      return;
    }
    QLog.e("CooperationSpaceHandler", QLog.CLR, "getNotificationBadge error, invalid arguments");
  }

  /**
   * On code 0, records the server's read seq if it is ahead of the stored one and notifies type 16
   * with the undeal count; other codes and parse failures produce no notice.
   */
  private void onGetNotificationBudgetResponse(ToServiceMsg request, FromServiceMsg response, Object data)
  {
    try
    {
      Notification.GetNotificationBudgetRsp rsp = (Notification.GetNotificationBudgetRsp)((Notification.GetNotificationBudgetRsp.Builder)Notification.GetNotificationBudgetRsp.newBuilder().mergeFrom((byte[])data)).build();
      if (rsp.getHeader().getCode() == 0)
      {
        Budget.NotificationBudget budget = rsp.getBudget();
        int undealCount = budget.getUndealCount();
        int readedSeq = budget.getReadedSeq();
        if (QLog.isColorLevel()) {
          QLog.d("CooperationSpaceHandler", QLog.CLR, "handle NotificationBadge|undealCount=" + undealCount + ", readSeq=" + readedSeq);
        }
        SharedPreferences preferences = this.mApp.getPreferences();
        // The stored read seq only moves forward: with 40 stored, a server value of 35 is ignored
        // and 45 replaces it.
        if (readedSeq > preferences.getInt("cooperation_space_notification_read_seq", 0)) {
          preferences.edit().putInt("cooperation_space_notification_read_seq", readedSeq).apply();
        }
        notifyUI(16, true, Integer.valueOf(undealCount));
      }
    }
    catch (InvalidProtocolBufferException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * For a pushed notification message, notifies type 16 with a count of 1 when its seq is above
   * the stored read seq, and records its seq as the max seq.
   */
  private void handleNotificationMessage(MessageOuterClass.Message message)
  {
    if (message.hasNotification())
    {
      SharedPreferences preferences = this.mApp.getPreferences();
      int readSeq = preferences.getInt("cooperation_space_notification_read_seq", 0);
      // With a stored read seq of 40, a message with seq 41 triggers the notice and one with seq
      // 40 does not.
      if (message.getSeq() > readSeq) {
        notifyUI(16, true, Integer.valueOf(1));
      }
      // The max seq is overwritten on every notification message, whether or not its seq is larger
      // than the stored value.
      preferences.edit().putInt("cooperation_space_notification_max_seq", message.getSeq()).apply();
    }
  }

  @Override
  public void notifyObserverSuccess(int type, Object data)
  {
    // Success notices are passed straight through with their data.
    notifyUI(type, true, data);
  }

  @Override
  public void notifyObserverError(int requestType, int notifyType, int errorType, int errorCode, String errorMessage)
  {
    // Packs the error as request type, error type, error code and message under notifyType with
    // success false; onSendMessageResponse builds the same layout by hand.
    notifyUI(notifyType, false, new Object[] { Integer.valueOf(requestType), Integer.valueOf(errorType), Integer.valueOf(errorCode), errorMessage });
  }

  /**
   * Sends a create request for a new team named teamName; the reply is handled by
   * onCreateTeamResponse, and nothing is sent while the header is null.
   */
  public void requestCreateTeam(String teamName)
  {
    if (this.reqHeader == null)
    {
      QLog.e("CooperationSpaceHandler", QLog.CLR, "TimToken not initialized");
      return;
    }
    ToServiceMsg msg = createToServiceMsg("TimDocSpace.CreateTeam");
    Team.CreateTeamReq.Builder builder = Team.CreateTeamReq.newBuilder();
    builder.setHeader(this.reqHeader);
    TeamOuterClass.TeamType teamType = TeamOuterClass.TeamType.getDefaultInstance();
    // New teams are created searchable, with direct joining.
    TeamOuterClass.TeamProperty property = (TeamOuterClass.TeamProperty)TeamOuterClass.TeamProperty.newBuilder().setAllowSearch(true).setJoinWay(TeamOuterClass.TeamProperty.JoinWay.Direct).build();
    // Create and update times are the current time in whole seconds, cast to int, and the creator
    // is the current account uin.
    builder.setTeam((TeamOuterClass.Team)TeamOuterClass.Team.newBuilder().setCreateTime((int)(System.currentTimeMillis() / 1000L)).setCreatorId(this.mApp.getCurrentAccountUin()).setName(teamName).setUpdateTime((int)(System.currentTimeMillis() / 1000L)).setType(teamType).setProperty(property).build());
    msg.putWupBuffer(((Team.CreateTeamReq)builder.build()).toByteArray());
    send(msg);
  }
}
