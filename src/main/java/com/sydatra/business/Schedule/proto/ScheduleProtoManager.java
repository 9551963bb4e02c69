package com.sydatra.business.Schedule.proto;

import android.os.Bundle;
import android.text.TextUtils;

import com.sydatra.app.DingdongAppInterface;
import com.sydatra.base.DingdongMSFService;
import com.sydatra.business.Schedule.ScheduleHelper;
import com.sydatra.business.Schedule.data.ScheduleDataManager;
import com.sydatra.business.Schedule.data.ScheduleFeedsData;
import com.sydatra.manager.DingdongBaseManager;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;
import com.trunk.Qworkflow.Qworkflow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tencent.im.oidb.cmd0x592.oidb_0x592;
import tencent.im.oidb.cmd0xb3c.oidb_0xb3c;
import tencent.im.oidb.oidb_sso;

/**
 * @class ScheduleProtoManager
 * @desc 日程数据协议处理类
 */
public class ScheduleProtoManager extends DingdongBaseManager
{

  /**
   * The KEY_REQ_* strings are attribute names that sendRequest copies onto the outgoing
   * ToServiceMsg; the reply handlers read the same names back with a default, so a name changed on
   * only one side silently falls back to that default.
   */
  private static final String KEY_REQ_SEQ = "_req_seq_"; //请求包 ID
  private static final String KEY_REQ_FEED = "_req_feed_"; //Feed Id
  private static final String KEY_REQ_IS_FIRST = "_req_is_first_"; //是否第一次拉取数据
  private static final String KEY_REQ_IS_SHARE = "_req_is_share_";
  private static final String KEY_REQ_IS_PERIOD = "_req_is_period_";
  private static final String KEY_REQ_START_TIME = "_req_start_time_";
  private static final String KEY_REQ_ADD_TO_LIST = "_req_add_to_list_";
  private static final String KEY_REQ_SAVE_TO_DB = "_req_save_to_db_";

  /**
   * The handlers for service types 6, 14 and 15 read these two back, defaulting to -1 for the
   * begin time and false for future-included when a request did not set them.
   */
  private static final String KEY_REQ_BEGIN_TIME = "_req_begin_time_"; //开始时间
  private static final String KEY_REQ_FUTURE_INCLUDED = "_req_future_included_"; //是否包含之后的重复日程
  private static final String KEY_REQ_FETCH_ALL = "_req_fetch_all_"; //当前是否在拉所有日程数据
  private static final String KEY_REQ_IS_APPROVE = "_req_is_approve_"; //是否为接受日程请求

  //日程内容元素的 key
  private static final String LOC_KEY = "loc"; //日程任务的地点
  private static final String MARK_KEY = "mark"; //日程任务的备注
  /**
   * parseWorkflow matches only LOC_KEY and MARK_KEY when reading content elements, so title and
   * summary elements written by toWorkflow are skipped on the way back; the title is read from
   * bytes_title instead.
   */
  private static final String SUMMARY_KEY = "summary"; //日程的摘要
  private static final String TITLE_KEY = "title"; //日程的标题

  //日程类型
  private static final int MAIN_TYPE_SCHEDULE = 100; //日程主类型，包括 repeat 和 once
  /**
   * toWorkflow writes SUB_TYPE_REPEAT for any repeatType above 1 and SUB_TYPE_ONCE otherwise;
   * shareSchedules compares repeatType against SUB_TYPE_ONCE, and the service type 16 handler
   * keeps only items whose sub type is 2.
   */
  private static final int SUB_TYPE_ONCE = 1;
  private static final int SUB_TYPE_REPEAT = 2;

  /**
   * The same values 1, 2 and 3 appear as literals in the source-type switches in shareSchedules,
   * parseWorkflow and toWorkflow.
   */
  private static final int SOURCE_TYPE_USER = 1;
  private static final int SOURCE_TYPE_TROOP = 2;
  private static final int SOURCE_TYPE_DISCUSS = 3;

  public static final int CMD_52 = 52;
  public static final int CMD_53 = 53;
  public static final int CMD_54 = 54;
  public static final int CMD_55 = 55;
  public static final int CMD_56 = 56;
  public static final int CMD_57 = 57;

  // service type
  private static final int OP_FETCH_REPEAT_LIST = 4;
  /**
   * These service type values match the serviceType literals the public methods pass to
   * sendRequest and the case labels in handle0x592Response; for example updateSchedule sends 5 and
   * case 5 decodes its reply.
   */
  private static final int OP_UPDATE_CONTENT = 5;
  private static final int OP_DELETE_MY_SCHEDULE = 6;
  private static final int OP_RECALL_SCHEDULE = 7;
  private static final int OP_SHARE_SCHEDULE = 8;
  private static final int OP_SET_LIST_READ_TIME = 10;
  private static final int OP_SET_UNREAD_COUNT = 11;
  private static final int OP_SET_REMIND_BELL_SWITCH = 12;
  private static final int OP_13 = 13;
  private static final int OP_UPDATE_REPEAT = 14;
  private static final int OP_RECALL_REPEAT = 15;
  private static final int OP_FETCH_REPEAT_LIST_NEW = 16;
  private static final int OP_FETCH_UNREPEAT_LIST = 17;
  private static final int OP_ACCEPT_SCHEDULE = 19;

  public static final int STATUS_OK = 0;
  public static final int CODE_41 = 41;
  public static final int CODE_42 = 42;
  public static final int CODE_43 = 43;
  public static final int CODE_44 = 44;
  public static final int CODE_45 = 45;
  public static final int CODE_46 = 46;
  public static final int CODE_47 = 47;
  public static final int CODE_48 = 48;
  public static final int CODE_49 = 49;
  public static final int CODE_50 = 50;
  public static final int CODE_51 = 51;

  /**
   * Starts at 1, grows by one per request and is set back to 1 by onStop; the value becomes both
   * the pendingCallbacks key and the KEY_REQ_SEQ attribute that ties a reply to its callback.
   */
  private long reqSeq = 1L;
  private static final String TAG = "ScheduleProtoManager"; //log 输出 tag
  /**
   * Maps each in-flight sequence number to a weakly held Callback. An entry is removed when its
   * reply arrives or when onStop clears the map; if the caller keeps no strong reference, the
   * callback may be collected and the reply is then dropped without notice.
   */
  private final HashMap<Long, WeakReference<Callback>> pendingCallbacks = new HashMap<>();

  public ScheduleProtoManager(DingdongAppInterface appInterface)
  {
    super(appInterface);
  }

  /**
   * Post-increment: returns the current value and advances the counter, so after a reset the first
   * request gets 1 and the next gets 2.
   */
  private long nextReqSeq()
  {
    long l = this.reqSeq;
    this.reqSeq = (1L + l);
    return l;
  }

  /**
   * Sends service type 1 with the full workflow plus its summary; the feed id travels as an
   * attribute so case 1 can hand it back to the callback next to the new workflow id.
   */
  public void addSchedule(ScheduleFeedsData data, Callback callback)
  {
    oidb_0x592.AddScheduleReq req = new oidb_0x592.AddScheduleReq();
    Qworkflow.Workflow workflow = toWorkflowWithSummary(data);
    req.msg_schedule.set(workflow, true);
    oidb_0x592.ReqBody body = buildReqBody();
    body.msg_add_schedule_req.set(req, true);
    HashMap map = new HashMap();
    // The literal equals KEY_REQ_FEED, which is the name msgCallback reads the feed id from.
    map.put("_req_feed_", data.feedId);
    sendRequest("OidbSvc.0x592", 1426, 1, body, callback, map);
  }

  /**
   * Sends service type 14 with the whole replacement workflow and a timespan covering the full day
   * that contains time, as computed by ScheduleHelper. Case 14 later calls updateRepeatRange with
   * that same time and the future-included flag.
   */
  public void modifyRepeatSchedule(ScheduleFeedsData data, int type, long time, Callback callback)
  {
    boolean willDelFuture = true;
    oidb_0x592.ModifyRepeatedScheduleReq req = new oidb_0x592.ModifyRepeatedScheduleReq();
    Qworkflow.Workflow scheduleField = req.msg_new_schedule;
    Qworkflow.Workflow workflow = toWorkflowWithSummary(data);
    scheduleField.set(workflow, true);
    PBEnumField enumField = req.enum_modify_type;
    enumField.set(type, true);
    PBBytesField bytesField = req.bytes_modify_schedule_id;
    bytesField.set(ByteStringMicro.copyFrom(data.feedId.getBytes()));
    Qworkflow.Timespan timespan = new Qworkflow.Timespan();
    timespan.uint64_start_time.set(ScheduleHelper.getStartOfDay(time));
    timespan.uint64_end_time.set(ScheduleHelper.getEndOfDay(time));
    //设置需要修改的 timespan
    req.msg_modify_timespan.set(timespan);
    oidb_0x592.ReqBody body = buildReqBody();
    body.msg_modify_repeated_schedule_req.set(req, true);
    HashMap map = new HashMap();
    //设置相关请求
    map.put(KEY_REQ_FEED, data.feedId);
    map.put(KEY_REQ_BEGIN_TIME, Long.valueOf(time));
    // Only type 1 counts as including later occurrences: type 1 leaves the flag true, and any
    // other type, for example 2, stores false.
    if (type != 1)
    {
      willDelFuture = false;
    }
    map.put(KEY_REQ_FUTURE_INCLUDED, Boolean.valueOf(willDelFuture));
    sendRequest("OidbSvc.0x592", 1426, 14, body, callback, map);
  }

  /**
   * Does nothing, and never calls the callback, when dataList is null or empty. Once schedules go
   * by id alone, and repeating ones go with the day of their beginTime. The receiver is a user
   * when targetInfo is given, else a group when groupUin is non-empty, else none is set.
   */
  public void shareSchedules(List<ScheduleFeedsData> dataList, ScheduleFeedsData.ConcernUinInfo targetInfo,
      String groupUin, boolean isTroop, Callback callback)
  {
    if ((dataList != null) && (dataList.size() != 0))
    {
      oidb_0x592.ShareScheduleReq req = new oidb_0x592.ShareScheduleReq();
      for (ScheduleFeedsData data : dataList)
      {
        // Only repeatType 1 is sent by id alone; every other value, including 0, takes the
        // repeating branch with a day timespan.
        if (data.repeatType == SUB_TYPE_ONCE)
        {
          String feedId = data.feedId;
          req.rpt_schedule_id_list.add(ByteStringMicro.copyFrom(feedId.getBytes()));
        }
        else
        {
          // 重复日程需要带上分享当天的时间段
          oidb_0x592.RepeatedScheduleShareInfo shareInfo = new oidb_0x592.RepeatedScheduleShareInfo();
          PBBytesField bytesField = shareInfo.bytes_schedule_id;
          String feedId = data.feedId;
          bytesField.set(ByteStringMicro.copyFrom(feedId.getBytes()));
          Qworkflow.Timespan timespan = new Qworkflow.Timespan();
          PBUInt64Field uInt64Field = timespan.uint64_start_time;
          uInt64Field.set(ScheduleHelper.getStartOfDay(data.beginTime));
          PBUInt64Field endTime = timespan.uint64_end_time;
          long endOfDay = ScheduleHelper.getEndOfDay(data.beginTime);
          endTime.set(endOfDay);
          shareInfo.rpt_msg_share_timespan.add(timespan);
          req.rpt_msg_repeated_schedule.add(shareInfo);
        }
      }
      //接收方来自用户
      if (targetInfo != null)
      {
        oidb_0x592.ShareReceiver receiver = new oidb_0x592.ShareReceiver();
        long receiverUin;
        // If the uin cannot be parsed, the callback gets (1001, -1, "") at once, and no request or
        // sequence number is used.
        try
        {
          //初始化接收人 id
          receiverUin = Long.valueOf(targetInfo.uin);
        }
        catch (Exception e)
        {
          //初始化失败的话不发送协议，反馈分享失败
          callback.onResult(1001, -1, "");
          QLog.e(TAG, 1, "share schedule error, parse uin fail");
          return;
        }
        receiver.uint64_uin.set(receiverUin);
        receiver.msg_source.setHasFlag(true);
        int sourceType = targetInfo.sourceType;
        // Source types 1 and 2 are passed through, and any other value is sent as 3.
        switch (sourceType)
        {
        case 1:
          receiver.msg_source.enum_source_type.set(1);
          break;
        case 2:
          receiver.msg_source.enum_source_type.set(2);
          break;
        default:
          receiver.msg_source.enum_source_type.set(3);
          break;
        }
        // An empty sourceId leaves the source code unset, while a non-empty but unparsable one is
        // sent as 0.
        if (!TextUtils.isEmpty(targetInfo.sourceId))
        {
          long sourceId = 0L;
          try
          {
            sourceId = Long.valueOf(targetInfo.sourceId);
          }
          catch (Exception e)
          {
            //解析失败时使用 0
          }
          receiver.msg_source.uint64_source_code.set(sourceId);
        }
        //将该接收人加入到 req.rpt_receiver_list 中
        req.rpt_receiver_list.add(receiver);
      }
      else if (!TextUtils.isEmpty(groupUin))
      {
        //接收方是群或者讨论组
        req.msg_receive_group.setHasFlag(true);
        //群的类型为 1，讨论组的类型为 2
        int type;
        // Type 1 for a troop and 2 for a discussion group, the same mapping parseWorkflow uses for
        // related_source_id.
        if (isTroop)
        {
          type = 1;
        }
        else
        {
          type = 2;
        }
        req.msg_receive_group.uint32_type.set(type);
        // Unlike the user branch, this parse is not wrapped, so a non-numeric groupUin throws
        // NumberFormatException to the caller before anything is sent.
        long groupId = Long.valueOf(groupUin).longValue();
        req.msg_receive_group.uint64_appid.set(groupId);
      }
      oidb_0x592.ReqBody body = buildReqBody();
      body.msg_share_schedule_req.set(req, true);
      //发送请求
      sendRequest("OidbSvc.0x592", 1426, 8, body, callback, null);
    }
  }

  /**
   * Service type 7. A non-empty sourceId adds a notify source of type 2, the value parseWorkflow
   * reads as a discussion group; a non-numeric sourceId throws NumberFormatException from
   * Long.valueOf. On success, case 7 removes the feed from ScheduleDataManager.
   */
  public void recallSchedule(String feedId, String sourceId, Callback callback)
  {
    oidb_0x592.RecallScheduleReq req = new oidb_0x592.RecallScheduleReq();
    PBBytesField bytesField = req.bytes_workflow_id;
    bytesField.set(ByteStringMicro.copyFrom(feedId.getBytes()), true);
    if (!TextUtils.isEmpty(sourceId))
    {
      req.msg_notify_source_id.setHasFlag(true);
      req.msg_notify_source_id.uint32_type.set(2);
      PBUInt64Field uin64Field = req.msg_notify_source_id.uint64_appid;
      long id = Long.valueOf(sourceId).longValue();
      uin64Field.set(id);
    }
    oidb_0x592.ReqBody body = buildReqBody();
    body.msg_recall_schedule_req.set(req, true);
    HashMap map = new HashMap();
    map.put(KEY_REQ_FEED, feedId);
    //发送协议
    sendRequest("OidbSvc.0x592", 1426, 7, body, callback, map);
  }

  /**
   * Service type 3; case 3 parses the returned GetScheduleResult into a ScheduleFeedsData and
   * passes it as the single extra, or null on failure.
   */
  public void fetchScheduleDetail(String feedId, Callback callback)
  {
    oidb_0x592.GetScheduleByIDReq req = new oidb_0x592.GetScheduleByIDReq();
    PBBytesField bytesField = req.bytes_workflow_id;
    bytesField.set(ByteStringMicro.copyFrom(feedId.getBytes()), true);
    oidb_0x592.ReqBody body = buildReqBody();
    body.msg_get_schedule_by_id_req.set(req, true);
    HashMap map = null;
    sendRequest("OidbSvc.0x592", 1426, 3, body, callback, map);
  }

  /**
   * Service type 4 on the plain repeated-list field with no main type or get way. Case 4 only
   * reports the list and next mod time; it neither stores the items nor requests further pages,
   * unlike fetchRepeatScheduleListNew.
   */
  public void fetchRepeatScheduleList(long lastestModtime, int amount, Callback callback)
  {
    oidb_0x592.GetRepeatedScheduleListReq req =
        new oidb_0x592.GetRepeatedScheduleListReq();
    PBUInt64Field lastModTimeField = req.uint64_lastest_modtime;
    lastModTimeField.set(lastestModtime);
    PBUInt32Field amountField = req.uint32_amount;
    amountField.set(amount);
    oidb_0x592.ReqBody body = buildReqBody();
    body.msg_get_repeated_schedule_list_req.set(req, true);
    //拉取日程列表
    sendRequest("OidbSvc.0x592", 1426, 4, body, callback, null);
  }

  /**
   * Service type 10; case 10 reports only the codes, with no extras.
   */
  public void setAllReadTime(long time, Callback callback)
  {
    oidb_0x592.SetAllReadedTimeReq req = new oidb_0x592.SetAllReadedTimeReq();
    req.uint64_all_readed_time.set(time);
    oidb_0x592.ReqBody body = buildReqBody();
    body.msg_set_all_readed_time_req.set(req, true);
    sendRequest("OidbSvc.0x592", 1426, 10, body, callback, null);
  }

  /**
   * The request body carries only the schedule id; approve is kept as an attribute so case 19 can
   * echo it back, and case 19 falls back to TRUE if the attribute is missing.
   */
  public void acceptSchedule(final String scheduleId, final boolean approve, Callback callback)
  {
    oidb_0x592.AcceptScheduleReq req = new oidb_0x592.AcceptScheduleReq();
    PBBytesField bytesField = req.bytes_schedule_id;
    bytesField.set(ByteStringMicro.copyFrom(scheduleId.getBytes()), true);
    oidb_0x592.ReqBody body = buildReqBody();
    body.msg_accept_schedule_req.set(req);
    HashMap map = new HashMap();
    map.put(KEY_REQ_IS_APPROVE, Boolean.valueOf(approve));
    sendRequest("OidbSvc.0x592", 1426, 19, body, callback, map);
  }

  /**
   * Service type 11; the three values are copied straight into the request, and case 11 reports
   * only the codes.
   */
  public void modifyUnreadCount(int modifyType, int noticeVar, int noticeVersion, Callback callback) {
    oidb_0x592.ModifyUnreadCntReq req = new oidb_0x592.ModifyUnreadCntReq();
    PBEnumField type = req.enum_modify_type;
    type.set(modifyType, true);
    PBUInt32Field var = req.uint32_notice_var;
    var.set(noticeVar, true);
    PBUInt32Field version = req.uint32_notice_version;
    version.set(noticeVersion, true);
    oidb_0x592.ReqBody body = buildReqBody();
    body.msg_modify_unread_cnt_req.set(req, true);
    sendRequest("OidbSvc.0x592", 1426, 11, body, callback, null);
  }

  /**
   * Service type 12; the reply does not change local data, so a caller that wants the local alarm
   * state changed must do that itself.
   */
  public void setRemindBellSwitch(String feedId, int flag, Callback callback)
  {
    oidb_0x592.SetRemindBellSwitchReq req =
        new oidb_0x592.SetRemindBellSwitchReq();
    PBBytesField bytesField = req.bytes_workflow_id;
    bytesField.set(ByteStringMicro.copyFrom(feedId.getBytes()), true);
    PBUInt32Field flagField = req.uint32_remind_bell_switch;
    flagField.set(flag, true);
    oidb_0x592.ReqBody body = buildReqBody();
    body.msg_set_remind_bell_switch_req.set(req, true);
    //铃铛开关状态切换
    sendRequest("OidbSvc.0x592", 1426, 12, body, callback, null);
  }

  /**
   * Service type 17, main type MAIN_TYPE_SCHEDULE. Case 17 stores each page in ScheduleDataManager
   * and, while the server returns a next mod time other than 0 or -1, sends the next page itself
   * with the same callback, so the caller gets one onResult per page.
   */
  public void fetchOnceScheduleList(long lastestModtime, int amount, boolean fetchAll,
      boolean isFirst, Callback callback)
  {
    oidb_0x592.GetOnceScheduleListIncrementallyReq req =
        new oidb_0x592.GetOnceScheduleListIncrementallyReq();
    PBUInt64Field lastModTimeField = req.uint64_lastest_modtime;
    lastModTimeField.set(lastestModtime);
    PBUInt32Field amountField = req.uint32_amount;
    amountField.set(amount);
    PBUInt32Field scheduleTypeField = req.uint32_main_type;
    scheduleTypeField.set(MAIN_TYPE_SCHEDULE);
    PBUInt32Field fetchAllField = req.uint32_get_way;
    int fetchAllValue;
    // The wire value runs opposite to the flag: fetchAll true sends get way 0, and false sends 1.
    if (fetchAll)
    {
      fetchAllValue = 0;
    }
    else
    {
      fetchAllValue = 1;
    }
    fetchAllField.set(fetchAllValue);
    oidb_0x592.ReqBody body = buildReqBody();
    body.msg_get_once_schedule_list_incrementally_req.set(req, true);
    HashMap map = new HashMap();
    map.put(KEY_REQ_FETCH_ALL, Boolean.valueOf(fetchAll));
    map.put(KEY_REQ_IS_FIRST, Boolean.valueOf(isFirst));
    //拉取日程列表
    sendRequest("OidbSvc.0x592", 1426, 17, body, callback, map);
  }

  /**
   * Service type 5 with the full workflow and summary; on success case 5 drops the feed from
   * ScheduleDataManager by id, and the callback receives (-1, false, feedId) as extras.
   */
  public void updateSchedule(ScheduleFeedsData data, Callback callback)
  {
    oidb_0x592.UpdateScheduleContentReq req =
        new oidb_0x592.UpdateScheduleContentReq();
    req.msg_schedule.set(toWorkflowWithSummary(data), true);
    oidb_0x592.ReqBody body = buildReqBody();
    body.msg_update_schedule_content_req.set(req, true);
    HashMap map = new HashMap();
    map.put(KEY_REQ_FEED, data.feedId);
    sendRequest("OidbSvc.0x592", 1426, 5, body, callback, map);
  }

  /**
   * beginTime -1 means the whole schedule: no timespan is sent and case 6 removes the feed. Any
   * other value sends a timespan from beginTime with end -1, and case 6 makes the series end one
   * unit before the start of beginTime's day. futureIncluded is never put in the request body; it
   * only rides along as an attribute for the callback.
   */
  public void deleteSchedule(String feedId, long beginTime, boolean futureIncluded, Callback callback) {
    oidb_0x592.DeleteMyScheduleReq req = new oidb_0x592.DeleteMyScheduleReq();
    PBBytesField bytesField = req.bytes_workflow_id;
    bytesField.set(ByteStringMicro.copyFrom(feedId.getBytes()), true);
    if (beginTime != -1) {
      Qworkflow.Timespan timespan = new Qworkflow.Timespan();
      PBUInt64Field startTime = timespan.uint64_start_time;
      startTime.set(beginTime, true);
      PBUInt64Field endTime = timespan.uint64_end_time;
      endTime.set(-1L, true);
      req.msg_delete_time.set(timespan);
    }
    oidb_0x592.ReqBody body = buildReqBody();
    body.msg_delete_my_schedule_req.set(req, true);
    HashMap map = new HashMap();
    map.put(KEY_REQ_FEED, feedId);
    map.put(KEY_REQ_BEGIN_TIME, Long.valueOf(beginTime));
    Boolean isFutureIncluded = Boolean.valueOf(futureIncluded);
    map.put(KEY_REQ_FUTURE_INCLUDED, isFutureIncluded);
    sendRequest("OidbSvc.0x592", 1426, 6, body, callback, map);
  }

  /**
   * Service type 15. delType 1 recalls from timeStart onward, sending end -1 and future-included
   * true. Any other delType covers one instant, so timeStart 1000 gives end 1001 and
   * future-included false. sourceId is handled as in recallSchedule.
   */
  public void recallRepeatSchedule(String feedId, int delType, String sourceId, long timeStart,
      long timeEnd, Callback callback)
  {
    oidb_0x592.RecallRepeatedScheduleReq req =
        new oidb_0x592.RecallRepeatedScheduleReq();
    PBBytesField idField = req.bytes_workflow_id;
    idField.set(ByteStringMicro.copyFrom(feedId.getBytes()), true);
    PBEnumField typeField = req.enum_recall_type;
    typeField.set(delType, true);
    PBUInt64Field startField = req.uint64_recall_start_time;
    startField.set(timeStart);
    PBUInt64Field endField = req.uint64_recall_end_time;
    long recallEnd;
    if (delType == 1)
    {
      recallEnd = -1L;
    }
    else
    {
      recallEnd = 1L + timeStart;
    }
    endField.set(recallEnd);
    if (!TextUtils.isEmpty(sourceId))
    {
      //添加通知方
      req.msg_notify_source_id.setHasFlag(true);
      req.msg_notify_source_id.uint32_type.set(2);
      PBUInt64Field sourceIdField = req.msg_notify_source_id.uint64_appid;
      long source = Long.valueOf(sourceId).longValue();
      sourceIdField.set(source);
    }
    oidb_0x592.ReqBody reqBody = buildReqBody();
    reqBody.msg_recall_repeated_schedule_req.set(req, true);
    HashMap map = new HashMap();
    //设置相关请求属性
    map.put(KEY_REQ_FEED, feedId);
    map.put(KEY_REQ_BEGIN_TIME, Long.valueOf(timeStart));
    Boolean isAll = Boolean.valueOf(false);
    if (delType == 1)
    {
      isAll = Boolean.valueOf(true);
    }
    map.put(KEY_REQ_FUTURE_INCLUDED, isAll);
    //发送请求
    sendRequest("OidbSvc.0x592", 1426, 15, reqBody, callback, map);
  }

  /**
   * @desc 从服务器拉取重复日程数据
   * @param lastestModTime 请求包中的 lastModTime
   * @param amount 一次最大可以拉取的条数
   * @param fetchAll 是否拉取全部日程数据
   * @param isFirst 是否第一次拉取
   * @param callback 请求包回包数据的回调接口
   */
  public void fetchRepeatScheduleListNew(long lastestModTime, int amount, boolean fetchAll,
      boolean isFirst, Callback callback)
  {
    // Same paging contract as fetchOnceScheduleList, but on the repeated-list field of the newer
    // request under service type 16; case 16 keeps only repeating items and saves them with
    // saveRepeatFeeds.
    oidb_0x592.GetRepeatedScheduleListReq req =
        new oidb_0x592.GetRepeatedScheduleListReq();
    PBUInt64Field lastModTimeField = req.uint64_lastest_modtime;
    lastModTimeField.set(lastestModTime);
    PBUInt32Field amountField = req.uint32_amount;
    amountField.set(amount);
    PBUInt32Field scheduleTypeField = req.uint32_main_type;
    scheduleTypeField.set(MAIN_TYPE_SCHEDULE);
    PBUInt32Field wayField = req.uint32_get_way;
    int fetchWay;
    // As in fetchOnceScheduleList, fetchAll true maps to get way 0 and false to 1.
    if (fetchAll)
    {
      fetchWay = 0;
    }
    else
    {
      fetchWay = 1;
    }
    wayField.set(fetchWay);
    oidb_0x592.ReqBody body = buildReqBody();
    body.msg_get_repeated_schedule_list_req_new.set(req, true);
    HashMap map = new HashMap();
    map.put(KEY_REQ_FETCH_ALL, Boolean.valueOf(fetchAll));
    map.put(KEY_REQ_IS_FIRST, Boolean.valueOf(isFirst));
    //从服务器拉取日程列表
    sendRequest("OidbSvc.0x592", 1426, 16, body, callback, map);
  }

  /**
   * @desc Todo 更新方法
   * @param todoId 以字符串形式表示的 todoId
   * @param feedId
   */
  public void updateTodo(String todoId, String feedId, Callback callback)
  {
    // Logged before the empty check, so an empty id still shows in the log; the method then
    // returns without calling the callback.
    if (QLog.isColorLevel())
    {
      QLog.d(TAG, 2, "updateTodo, id = " + todoId);
    }
    if (TextUtils.isEmpty(todoId))
    {
      //todo id 为空返回
      return;
    }
    //构造更新 todo 的请求包
    oidb_0xb3c.UpdateTodoReq req = new oidb_0xb3c.UpdateTodoReq();
    // The 0xb3c body is built here directly rather than through buildReqBody, so it carries no app
    // id block, and the id is encoded as UTF-8.
    PBBytesField bytesField = req.bytes_todo_id;
    bytesField.set(ByteStringMicro.copyFromUtf8(todoId));
    PBEnumField typeField = req.enum_update_type;
    typeField.set(4);
    oidb_0xb3c.ReqBody reqBody = new oidb_0xb3c.ReqBody();
    reqBody.msg_update_todo_req.set(req);
    HashMap map = new HashMap();
    map.put(KEY_REQ_FEED, feedId);
    // Command 2876 with service type 5 routes the reply to handle0xb3cResponse, which removes the
    // feed named by this attribute on success.
    sendRequest("OidbSvc.0xb3c_update", 2876, 5, reqBody, callback, map);
  }

  /**
   * @desc 0xb3c &0x592 协议返回包解析主干方法
   */
  private DingdongMSFService.MsgCallback msgCallback = new DingdongMSFService.MsgCallback()
  {
    // Runs once for each reply from DingdongMSFService. It resolves the callback from the sequence
    // attribute, turns a bad transport result, an undecodable SSO package or a nonzero SSO result
    // into a single error callback, and otherwise dispatches by the command echoed in the package.
    @Override
    public void onReceive(ToServiceMsg toServiceMsg, FromServiceMsg fromServiceMsg)
    {
      //查找保存的相关信息
      Long seqKey = (Long) toServiceMsg.getAttribute(KEY_REQ_SEQ, -1L);
      // A message without the sequence attribute yields -1, which never matches a pending entry,
      // so such replies are ignored.
      long seq = seqKey.longValue();
      String feedId = (String) toServiceMsg.getAttribute(KEY_REQ_FEED, "");

      //查看没有被处理的回调接口中有无当前的接口
      WeakReference<Callback> ref = pendingCallbacks.get(seqKey);
      // No entry means the reply was already handled or onStop cleared the map, so it is dropped
      // without a callback.
      if (ref == null)
      {
        return;
      }
      // The entry is removed before the weak reference is read, so each sequence number is
      // delivered at most once, even when the callback has been collected.
      pendingCallbacks.remove(seqKey);
      Callback callback = ref.get();
      //回调已被回收则不处理
      if (callback == null) {
        return;
      }
      //协议回包
      int resultCode = fromServiceMsg.getResultCode();
      int retCode = 0;
      String bizError = null;
      oidb_sso.OIDBSSOPkg ssoPkg = new oidb_sso.OIDBSSOPkg();
      // Only transport code 1000 leads to decoding. A nonzero SSO uint32_result, or a decode
      // failure, changes resultCode to 1001; for example transport 1000 with SSO result 5 reaches
      // the callback as (1001, 5, error message).
      if (1000 == resultCode) {
        try
        {
          ssoPkg.mergeFrom(fromServiceMsg.getWupBuffer());
          //retCode, 传入业务层返回错误信息
          retCode = ssoPkg.uint32_result.get();
          if (retCode != 0)
          {
            bizError = ssoPkg.str_error_msg.get();
            QLog.e(TAG, 1, "reqSeq[" + seq + "]" + toServiceMsg.getServiceCmd() + "." + ssoPkg.uint32_service_type.get() + " ssoPkg biz return error(" + retCode + ") -> " + bizError);
            resultCode = 1001;
          }
        }
        catch (InvalidProtocolBufferMicroException e)
        {
          bizError = e.toString();
          QLog.e(TAG, 1, "reqSeq[" + seq + "]" + toServiceMsg.getServiceCmd() + " decode ssoPkg error -> " + e.toString());
          resultCode = 1001;
        }
      }
      //本地成功向下处理回包
      if (1000 == resultCode)
      {
        // resultCode is reused to hold the command number from the package: 2876 goes to the 0xb3c
        // handler, 1426 to the 0x592 handler, and any other value is only logged, so the callback
        // is never called.
        resultCode = ssoPkg.uint32_command.get();
        switch (resultCode)
        {
        default:
          QLog.e(TAG, 1, "reqSeq[" + seq + "]unknown sso cmd:" + resultCode);
          break;
        case 2876:
          //0xb3c 待办事项返回包
          handle0xb3cResponse(toServiceMsg, feedId, callback, ssoPkg);
          break;
        case 1426:
          //0x592 日程回包
          handle0x592Response(toServiceMsg, feedId, callback, ssoPkg);
        }
      } else {
        //回包失败，直接回调错误
        QLog.e(TAG, 1, "reqSeq[" + seq + "]result:" + resultCode + ", retCode:" + retCode + ", retMsg:" + bizError);
        // On a transport failure retCode is still 0 and bizError is null, since the package was
        // never decoded; the callback gets the raw transport code.
        callback.onResult(resultCode, retCode, bizError);
      }
    }
  };

  /**
   * Decodes the 0x592 response body and handles it by service type. A decode failure gives (1001,
   * -1, message). Every handled case calls onResult with resultCode 1000 and signals success
   * through retCode; retCode is -1 when the response field yields null.
   */
  private void handle0x592Response(ToServiceMsg toServiceMsg, String feedId, Callback callback,
      oidb_sso.OIDBSSOPkg ssoPkg)
  {
    Long invalidValue = -1L;
    long seq = (Long) toServiceMsg.getAttribute(KEY_REQ_SEQ, invalidValue);
    int serviceType = ssoPkg.uint32_service_type.get();
    oidb_0x592.RspBody body = new oidb_0x592.RspBody();
    try
    {
      body.mergeFrom(ssoPkg.bytes_bodybuffer.get().toByteArray());
    }
    catch (InvalidProtocolBufferMicroException e)
    {
      String decodeError = "reqSeq[" + seq + "]0x592." + serviceType + " decode pkg error -> " + e.toString();
      QLog.e(TAG, 1, decodeError);
      callback.onResult(1001, -1, decodeError);
      return;
    }
    // Shared by the cases below: nextModTime is filled only by the list cases, and errMsg and
    // result are set per case, so their initial values are what a case reports when it does not
    // overwrite them.
    long nextModTime = 0L;
    String errMsg = null;
    Object result = null;
    switch (serviceType)
    {
    // Create reply: the extras are the new workflow id, or null when absent or on failure,
    // followed by the request's feed id, so the caller can match the server id to its local item.
    case 1:
    {
      oidb_0x592.AddScheduleRsp rsp = (oidb_0x592.AddScheduleRsp) body.msg_add_schedule_rsp.get();
      int retCode;
      if (rsp == null)
      {
        retCode = -1;
      }
      else
      {
        retCode = rsp.uint32_result.get();
      }
      String retMsg;
      if (retCode == 0)
      {
        String workflowId;
        if (rsp.bytes_workflow_id.has())
        {
          workflowId = rsp.bytes_workflow_id.get().toStringUtf8();
        }
        else
        {
          workflowId = null;
        }
        if (QLog.isColorLevel())
        {
          QLog.i(TAG, 2, "reqSeq[" + seq + "]0x592.CREATE rsp success, workflow id is [" + workflowId + "].");
        }
        result = workflowId;
        retMsg = null;
      }
      else
      {
        if (rsp != null && rsp.bytes_error_msg.has())
        {
          retMsg = rsp.bytes_error_msg.get().toStringUtf8();
        }
        else
        {
          retMsg = null;
        }
        QLog.e(TAG, 1, "reqSeq[" + seq + "]0x592.CREATE rsp error retCode:" + retCode + ",retMsg:" + retMsg);
      }
      callback.onResult(1000, retCode, retMsg, result, feedId);
      break;
    }
    // Detail reply: the single extra is the parsed ScheduleFeedsData on success and null
    // otherwise.
    case 3:
    {
      oidb_0x592.GetScheduleByIDRsp rsp = (oidb_0x592.GetScheduleByIDRsp) body.msg_get_schedule_by_id_rsp.get();
      int retCode;
      if (rsp == null)
      {
        retCode = -1;
      }
      else
      {
        retCode = rsp.uint32_result.get();
      }
      String retMsg;
      if (retCode == 0)
      {
        if (QLog.isColorLevel())
        {
          QLog.i(TAG, 2, "reqSeq[" + seq + "]0x592.FETCH_DETAIL rsp success.]");
        }
        result = parseScheduleResult((oidb_0x592.GetScheduleResult) rsp.msg_schedule_result.get());
        retMsg = null;
      }
      else
      {
        if (rsp != null && rsp.bytes_error_msg.has())
        {
          retMsg = rsp.bytes_error_msg.get().toStringUtf8();
        }
        else
        {
          retMsg = null;
        }
        QLog.e(TAG, 1, "reqSeq[" + seq + "]0x592.FETCH_DETAIL rsp error retCode:" + retCode + ",retMsg:" + retMsg);
      }
      callback.onResult(1000, retCode, retMsg, result);
      break;
    }
    // Old repeated-list reply: the extras are the next mod time, 0 on failure, and the parsed
    // list, which is empty on failure; nothing is stored locally here.
    case 4:
    {
      oidb_0x592.GetRepeatedScheduleListRsp rsp = (oidb_0x592.GetRepeatedScheduleListRsp) body.msg_get_repeated_schedule_list_rsp.get();
      int retCode;
      if (rsp == null)
      {
        retCode = -1;
      }
      else
      {
        retCode = rsp.uint32_result.get();
      }
      List<ScheduleFeedsData> list = new ArrayList<>();
      if (retCode == 0)
      {
        if (QLog.isColorLevel())
        {
          QLog.i(TAG, 2, "reqSeq[" + seq + "]0x592.FETCH_REPEAT_LIST rsp success.]");
        }
        nextModTime = rsp.uint64_next_modtime.get();
        if (rsp.rpt_msg_schedule_list.has())
        {
          for (oidb_0x592.GetScheduleResult item : (List<oidb_0x592.GetScheduleResult>) (List) rsp.rpt_msg_schedule_list.get())
          {
            list.add(parseScheduleResult(item));
          }
        }
        errMsg = null;
      }
      else
      {
        if (rsp != null && rsp.bytes_error_msg.has())
        {
          errMsg = rsp.bytes_error_msg.get().toStringUtf8();
          result = errMsg;
        }
        QLog.e(TAG, 1, "reqSeq[" + seq + "]0x592.FETCH_DETAIL rsp error retCode:" + retCode + ",retMsg:" + errMsg);
      }
      callback.onResult(1000, retCode, errMsg, nextModTime, list);
      break;
    }
    // Update reply: the local copy is dropped on success rather than replaced; the extras are -1,
    // false and the feed id.
    case 5:
    {
      oidb_0x592.UpdateScheduleContentRsp rsp = (oidb_0x592.UpdateScheduleContentRsp) body.msg_update_schedule_content_rsp.get();
      int retCode;
      if (rsp == null)
      {
        retCode = -1;
      }
      else
      {
        retCode = rsp.uint32_result.get();
      }
      String retMsg;
      if (retCode == 0)
      {
        ((ScheduleDataManager) appInterface.getDingdongManager(15)).removeFeedById(feedId);
        if (QLog.isColorLevel())
        {
          QLog.i(TAG, 2, "reqSeq[" + seq + "]0x592.UPDATE rsp success.");
        }
        retMsg = null;
      }
      else
      {
        if (rsp != null && rsp.bytes_error_msg.has())
        {
          retMsg = rsp.bytes_error_msg.get().toStringUtf8();
        }
        else
        {
          retMsg = null;
        }
        QLog.e(TAG, 1, "reqSeq[" + seq + "]0x592.UPDATE rsp error retCode:" + retCode + ",retMsg:" + retMsg);
      }
      callback.onResult(1000, retCode, retMsg, invalidValue, false, feedId);
      break;
    }
    // Delete reply: begin time and future-included come back from the request attributes and are
    // passed as extras after the feed id whatever the outcome.
    case 6:
    {
      oidb_0x592.DeleteMyScheduleRsp rsp = (oidb_0x592.DeleteMyScheduleRsp) body.msg_delete_my_schedule_rsp.get();
      int retCode;
      if (rsp == null)
      {
        retCode = -1;
      }
      else
      {
        retCode = rsp.uint32_result.get();
      }
      Boolean futureIncluded = (Boolean) toServiceMsg.getAttribute(KEY_REQ_FUTURE_INCLUDED, Boolean.FALSE);
      Long beginTime = (Long) toServiceMsg.getAttribute(KEY_REQ_BEGIN_TIME, invalidValue);
      if (retCode == 0)
      {
        if (QLog.isColorLevel())
        {
          QLog.i(TAG, 2, "reqSeq[" + seq + "]0x592.DELETE rsp success.]");
        }
        ScheduleDataManager manager = (ScheduleDataManager) appInterface.getDingdongManager(15);
        // -1 is the whole-schedule marker set by deleteSchedule, so the feed is removed outright;
        // any other value only trims the repeating series.
        if (beginTime.longValue() == -1L)
        {
          manager.removeFeedById(feedId);
        }
        else
        {
          //重复日程在开始那天的前一刻结束
          manager.setRepeatEndTime(feedId, ScheduleHelper.getStartOfDay(beginTime) - 1L);
        }
        errMsg = null;
      }
      else
      {
        if (rsp != null && rsp.bytes_error_msg.has())
        {
          errMsg = rsp.bytes_error_msg.get().toStringUtf8();
          result = errMsg;
        }
        QLog.e(TAG, 1, "reqSeq[" + seq + "]0x592.DELETE rsp error retCode:" + retCode + ",retMsg:" + errMsg);
      }
      callback.onResult(1000, retCode, errMsg, feedId, beginTime, futureIncluded);
      break;
    }
    // Recall reply: on success the feed is removed locally; the extras are the feed id, -1 and
    // false, the same shape as the delete reply.
    case 7:
    {
      oidb_0x592.RecallScheduleRsp rsp = (oidb_0x592.RecallScheduleRsp) body.msg_recall_schedule_rsp.get();
      int retCode;
      if (rsp == null)
      {
        retCode = -1;
      }
      else
      {
        retCode = rsp.uint32_result.get();
      }
      String retMsg;
      if (retCode == 0)
      {
        if (QLog.isColorLevel())
        {
          QLog.i(TAG, 2, "reqSeq[" + seq + "]0x592.RECALL rsp success.]");
        }
        ((ScheduleDataManager) appInterface.getDingdongManager(15)).removeFeedById(feedId);
        retMsg = null;
      }
      else
      {
        if (rsp != null && rsp.bytes_error_msg.has())
        {
          retMsg = rsp.bytes_error_msg.get().toStringUtf8();
        }
        else
        {
          retMsg = null;
        }
        QLog.e(TAG, 1, "reqSeq[" + seq + "]0x592.RECALL rsp error retCode:" + retCode + ",retMsg:" + retMsg);
      }
      callback.onResult(1000, retCode, retMsg, feedId, invalidValue, false);
      break;
    }
    // Share reply: the extra is the server's list of per-schedule failures even when retCode is 0,
    // or null when the server sent none.
    case 8:
    {
      oidb_0x592.ShareScheduleRsp rsp = (oidb_0x592.ShareScheduleRsp) body.msg_share_schedule_rsp.get();
      int retCode;
      if (rsp == null)
      {
        retCode = -1;
      }
      else
      {
        retCode = rsp.uint32_result.get();
      }
      String retMsg;
      if (retCode == 0)
      {
        if (QLog.isColorLevel())
        {
          QLog.i(TAG, 2, "reqSeq[" + seq + "]0x592.SHARE rsp success.]");
        }
        retMsg = null;
      }
      else
      {
        if (rsp != null && rsp.bytes_error_msg.has())
        {
          retMsg = rsp.bytes_error_msg.get().toStringUtf8();
        }
        else
        {
          retMsg = null;
        }
        QLog.e(TAG, 1, "reqSeq[" + seq + "]0x592.SHARE rsp error retCode:" + retCode + ",retMsg:" + retMsg);
      }
      // The failures are only logged here; a caller that needs them reads the extra.
      if (rsp != null && rsp.rpt_fail_schedule_list.has())
      {
        List failList = rsp.rpt_fail_schedule_list.get();
        result = failList;
        for (oidb_0x592.ShareScheduleResult failResult : (List<oidb_0x592.ShareScheduleResult>) failList)
        {
          if (QLog.isColorLevel())
          {
            QLog.i(TAG, 2, "share schedule fail, feedId = " + failResult.bytes_schedule_id.get().toStringUtf8()
                + "resultCode = " + failResult.uint32_result.get() + "resultMsg = "
                + failResult.bytes_error_msg.get().toStringUtf8());
          }
        }
      }
      callback.onResult(1000, retCode, retMsg, result);
      break;
    }
    // Read-time reply, with no extras.
    case 10:
    {
      oidb_0x592.SetAllReadedTimeRsp rsp = (oidb_0x592.SetAllReadedTimeRsp) body.msg_set_all_readed_time_rsp.get();
      int retCode;
      if (rsp == null)
      {
        retCode = -1;
      }
      else
      {
        retCode = rsp.uint32_result.get();
      }
      String retMsg;
      if (retCode == 0)
      {
        if (QLog.isColorLevel())
        {
          QLog.i(TAG, 2, "reqSeq[" + seq + "]0x592.SET_LIST_READ_TIME rsp success.]");
        }
        retMsg = null;
      }
      else
      {
        if (rsp != null && rsp.bytes_error_msg.has())
        {
          retMsg = rsp.bytes_error_msg.get().toStringUtf8();
        }
        else
        {
          retMsg = null;
        }
        QLog.e(TAG, 1, "reqSeq[" + seq + "]0x592.SET_LIST_READ_TIME rsp error retCode:" + retCode + ",retMsg:"
            + retMsg);
      }
      callback.onResult(1000, retCode, retMsg);
      break;
    }
    // Unread-count reply, with no extras.
    case 11:
    {
      oidb_0x592.ModifyUnreadCntRsp rsp = (oidb_0x592.ModifyUnreadCntRsp) body.msg_modify_unread_cnt_rsp.get();
      int retCode;
      if (rsp == null)
      {
        retCode = -1;
      }
      else
      {
        retCode = rsp.uint32_result.get();
      }
      String retMsg;
      if (retCode == 0)
      {
        if (QLog.isColorLevel())
        {
          QLog.i(TAG, 2, "reqSeq[" + seq + "]0x592.SET_COUNT_IN_OFFICE_CENTER rsp success.]");
        }
        retMsg = null;
      }
      else
      {
        if (rsp != null && rsp.bytes_error_msg.has())
        {
          retMsg = rsp.bytes_error_msg.get().toStringUtf8();
        }
        else
        {
          retMsg = null;
        }
        QLog.e(TAG, 1, "reqSeq[" + seq + "]0x592.SET_COUNT_IN_OFFICE_CENTER rsp error retCode:" + retCode
            + ",retMsg:" + retMsg);
      }
      callback.onResult(1000, retCode, retMsg);
      break;
    }
    // Bell-switch reply, with no extras and no local change.
    case 12:
    {
      oidb_0x592.SetRemindBellSwitchRsp rsp = (oidb_0x592.SetRemindBellSwitchRsp) body.msg_set_remind_bell_switch_rsp.get();
      int retCode;
      if (rsp == null)
      {
        retCode = -1;
      }
      else
      {
        retCode = rsp.uint32_result.get();
      }
      String retMsg;
      if (retCode == 0)
      {
        if (QLog.isColorLevel())
        {
          QLog.i(TAG, 2, "reqSeq[" + seq + "]0x592.SET_REMIND_BELL_SWITCH rsp success.]");
        }
        retMsg = null;
      }
      else
      {
        if (rsp != null && rsp.bytes_error_msg.has())
        {
          retMsg = rsp.bytes_error_msg.get().toStringUtf8();
        }
        else
        {
          retMsg = null;
        }
        QLog.e(TAG, 1, "reqSeq[" + seq + "]0x592.SET_COUNT_IN_OFFICE_CENTER rsp error retCode:" + retCode
            + ",retMsg:" + retMsg);
      }
      callback.onResult(1000, retCode, retMsg);
      break;
    }
    // Repeated modify reply: newWorkflowId stays "" unless the server returns one. On success
    // updateRepeatRange receives the begin time and future-included flag saved by
    // modifyRepeatSchedule, and the extras are those two values plus the new id.
    case 14:
    {
      oidb_0x592.ModifyRepeatedScheduleRsp rsp = (oidb_0x592.ModifyRepeatedScheduleRsp) body.msg_modify_repeated_schedule_rsp.get();
      int retCode;
      if (rsp == null)
      {
        retCode = -1;
      }
      else
      {
        retCode = rsp.uint32_result.get();
      }
      Boolean futureIncluded = (Boolean) toServiceMsg.getAttribute(KEY_REQ_FUTURE_INCLUDED, Boolean.FALSE);
      Long beginTime = (Long) toServiceMsg.getAttribute(KEY_REQ_BEGIN_TIME, invalidValue);
      String newWorkflowId = "";
      if (retCode == 0)
      {
        if (rsp.bytes_new_workflow_id.has())
        {
          newWorkflowId = rsp.bytes_new_workflow_id.get().toStringUtf8();
        }
        ((ScheduleDataManager) appInterface.getDingdongManager(15)).updateRepeatRange(feedId, beginTime.longValue(), futureIncluded.booleanValue());
        if (QLog.isColorLevel())
        {
          QLog.i(TAG, 2, "reqSeq[" + seq + "]0x592.UPDATE_REPEAT rsp success.");
        }
        errMsg = null;
      }
      else
      {
        if (rsp != null && rsp.bytes_error_msg.has())
        {
          errMsg = rsp.bytes_error_msg.get().toStringUtf8();
          result = errMsg;
        }
        QLog.e(TAG, 1, "reqSeq[" + seq + "]0x592.UPDATE_REPEAT rsp error retCode:" + retCode + ",retMsg:" + errMsg);
      }
      callback.onResult(1000, retCode, errMsg, beginTime, futureIncluded, newWorkflowId);
      break;
    }
    // Repeated recall reply: on success it updates the local repeat range the same way as case 14;
    // the extras are the feed id, begin time and future-included flag.
    case 15:
    {
      oidb_0x592.RecallRepeatedScheduleRsp rsp = (oidb_0x592.RecallRepeatedScheduleRsp) body.msg_recall_repeated_schedule_rsp.get();
      int retCode;
      if (rsp == null)
      {
        retCode = -1;
      }
      else
      {
        retCode = rsp.uint32_result.get();
      }
      Boolean futureIncluded = (Boolean) toServiceMsg.getAttribute(KEY_REQ_FUTURE_INCLUDED, Boolean.FALSE);
      Long beginTime = (Long) toServiceMsg.getAttribute(KEY_REQ_BEGIN_TIME, invalidValue);
      String retMsg;
      if (retCode == 0)
      {
        ((ScheduleDataManager) appInterface.getDingdongManager(15)).updateRepeatRange(feedId, beginTime.longValue(), futureIncluded.booleanValue());
        if (QLog.isColorLevel())
        {
          QLog.i(TAG, 2, "reqSeq[" + seq + "]0x592.RECALL_REPEAT rsp success.]");
        }
        retMsg = null;
      }
      else
      {
        if (rsp != null && rsp.bytes_error_msg.has())
        {
          retMsg = rsp.bytes_error_msg.get().toStringUtf8();
        }
        else
        {
          retMsg = null;
        }
        QLog.e(TAG, 1, "reqSeq[" + seq + "]0x592.RECALL_REPEAT rsp error retCode:" + retCode + ",retMsg:" + retMsg);
      }
      callback.onResult(1000, retCode, retMsg, feedId, beginTime, futureIncluded);
      break;
    }
    // New repeated-list reply, the paging driver for fetchRepeatScheduleListNew. fetchAll and
    // isFirst come from the request attributes, so each page knows whether it belongs to a full
    // reload and whether it is the first page of one.
    case 16:
    {
      oidb_0x592.GetRepeatedScheduleListRsp rsp = (oidb_0x592.GetRepeatedScheduleListRsp) body.msg_get_repeated_schedule_list_rsp_new.get();
      int retCode;
      if (rsp == null)
      {
        retCode = -1;
      }
      else
      {
        retCode = rsp.uint32_result.get();
      }
      List<ScheduleFeedsData> list = new ArrayList<>();
      Boolean fetchAll = (Boolean) toServiceMsg.getAttribute(KEY_REQ_FETCH_ALL, Boolean.FALSE);
      Boolean isFirst = (Boolean) toServiceMsg.getAttribute(KEY_REQ_IS_FIRST, Boolean.FALSE);
      if (retCode == 0)
      {
        if (QLog.isColorLevel())
        {
          QLog.i(TAG, 2, "reqSeq[" + seq + "]0x592.FETCH_REPEAT_LIST rsp success.]");
        }
        int nextWay = rsp.uint32_next_get_way.get();
        //服务器要求全量拉取时重新从头拉取
        if (!fetchAll && nextWay == 0)
        {
          fetchRepeatScheduleListNew(0L, 10, true, true, callback);
          break;
        }
        nextModTime = rsp.uint64_next_modtime.get();
        // 0 and -1 both mean no further page. For example, next mod time 500 with next way 1 sends
        // (500, 10, false, false); the request goes out before this page is saved, but it is
        // handled in a later reply.
        if (nextModTime != -1L && nextModTime != 0L)
        {
          fetchRepeatScheduleListNew(nextModTime, 10, nextWay == 0, false, callback);
        }
        if (rsp.rpt_msg_schedule_list.has())
        {
          for (oidb_0x592.GetScheduleResult item : (List<oidb_0x592.GetScheduleResult>) (List) rsp.rpt_msg_schedule_list.get())
          {
            // Only sub type 2 items are kept, so once schedules in this list are neither saved nor
            // reported.
            if (item.msg_schedule.uint32_sub_type.get() == 2)
            {
              list.add(parseScheduleResult(item));
            }
          }
        }
        ScheduleDataManager manager = (ScheduleDataManager) appInterface.getDingdongManager(15);
        // Stored repeating feeds are cleared only on the first page of a full fetch; later pages
        // have isFirst false and only add, which keeps earlier pages of the same reload.
        if (fetchAll && isFirst)
        {
          manager.clearRepeatFeeds();
        }
        manager.saveRepeatFeeds(list);
        errMsg = null;
      }
      else
      {
        if (rsp != null && rsp.bytes_error_msg.has())
        {
          errMsg = rsp.bytes_error_msg.get().toStringUtf8();
          result = errMsg;
        }
        QLog.e(TAG, 1, "reqSeq[" + seq + "]0x592.FETCH_REPEAT_LIST rsp error retCode:" + retCode + ",retMsg:"
            + errMsg);
      }
      callback.onResult(1000, retCode, errMsg, nextModTime, list);
      break;
    }
    // Once-list reply, the counterpart of case 16 for fetchOnceScheduleList: the same restart and
    // paging rules apply, but every item is kept and stored through clearFeeds and addFeeds.
    case 17:
    {
      oidb_0x592.GetOnceScheduleListIncrementallyRsp rsp = (oidb_0x592.GetOnceScheduleListIncrementallyRsp) body.msg_get_once_schedule_list_incrementally_rsp.get();
      int retCode;
      if (rsp == null)
      {
        retCode = -1;
      }
      else
      {
        retCode = rsp.uint32_result.get();
      }
      List<ScheduleFeedsData> list = new ArrayList<>();
      Boolean fetchAll = (Boolean) toServiceMsg.getAttribute(KEY_REQ_FETCH_ALL, Boolean.FALSE);
      Boolean isFirst = (Boolean) toServiceMsg.getAttribute(KEY_REQ_IS_FIRST, Boolean.FALSE);
      if (retCode == 0)
      {
        if (QLog.isColorLevel())
        {
          QLog.i(TAG, 2, "reqSeq[" + seq + "]0x592.FETCH_UNREPEAT_LIST rsp success.]");
        }
        int nextWay = rsp.uint32_next_get_way.get();
        //服务器要求全量拉取时重新从头拉取
        if (!fetchAll && nextWay == 0)
        {
          fetchOnceScheduleList(0L, 10, true, true, callback);
          break;
        }
        nextModTime = rsp.uint64_next_modtime.get();
        if (nextModTime != -1L && nextModTime != 0L)
        {
          fetchOnceScheduleList(nextModTime, 10, nextWay == 0, false, callback);
        }
        if (rsp.rpt_msg_schedule_list.has())
        {
          for (oidb_0x592.GetScheduleResult item : (List<oidb_0x592.GetScheduleResult>) (List) rsp.rpt_msg_schedule_list.get())
          {
            list.add(parseScheduleResult(item));
          }
        }
        ScheduleDataManager manager = (ScheduleDataManager) appInterface.getDingdongManager(15);
        if (fetchAll && isFirst)
        {
          manager.clearFeeds();
        }
        manager.addFeeds(list, true, true);
        errMsg = null;
      }
      else
      {
        if (rsp != null && rsp.bytes_error_msg.has())
        {
          errMsg = rsp.bytes_error_msg.get().toStringUtf8();
          result = errMsg;
        }
        QLog.e(TAG, 1, "reqSeq[" + seq + "]0x592.FETCH_UNREPEAT_LIST rsp error retCode:" + retCode + ",retMsg:"
            + errMsg);
      }
      callback.onResult(1000, retCode, errMsg, nextModTime, list);
      break;
    }
    // Accept reply: the extra is the approve flag from the request. The message is "" on success,
    // and on failure it is read from the response when that is not null.
    case 19:
    {
      oidb_0x592.AcceptScheduleRsp rsp = (oidb_0x592.AcceptScheduleRsp) body.msg_accept_schedule_rsp.get();
      int retCode;
      if (rsp == null)
      {
        retCode = -1;
      }
      else
      {
        retCode = rsp.uint32_result.get();
      }
      Boolean approve = (Boolean) toServiceMsg.getAttribute(KEY_REQ_IS_APPROVE, Boolean.TRUE);
      if (retCode == 0)
      {
        if (rsp.bytes_schedule_id.has())
        {
          rsp.bytes_schedule_id.get().toStringUtf8();
        }
        callback.onResult(1000, retCode, "", approve);
        break;
      }
      callback.onResult(1000, retCode, rsp != null ? rsp.bytes_error_msg.get().toStringUtf8() : null, approve);
      break;
    }
    // An unrecognised service type is only logged, so its callback is never called.
    default:
      QLog.e(TAG, 1, "reqSeq[" + seq + "]0x592." + serviceType + " rsp did not handled!");
      break;
    }
  }

  private void handle0xb3cResponse(ToServiceMsg toServiceMsg, String feedId, Callback callback,
      oidb_sso.OIDBSSOPkg ssoPkg)
  {
    Long invalidValue = -1L;
    long seq = (Long) toServiceMsg.getAttribute(KEY_REQ_SEQ, invalidValue);
    int serviceType = ssoPkg.uint32_service_type.get();
    oidb_0xb3c.RspBody body = new oidb_0xb3c.RspBody();
    try
    {
      body.mergeFrom(ssoPkg.bytes_bodybuffer.get().toByteArray());
    }
    catch (InvalidProtocolBufferMicroException e)
    {
      String decodeError = "reqSeq[" + seq + "]0x592." + serviceType + " decode pkg error -> " + e.toString();
      QLog.e(TAG, 1, decodeError);
      callback.onResult(1001, -1, decodeError);
      return;
    }
    if (serviceType == 5)
    {
      boolean hasResult = body.msg_result.has();
      String errMsg = "";
      if (hasResult && body.msg_result.get() != null)
      {
        oidb_0xb3c.ResultMsg resultMsg = (oidb_0xb3c.ResultMsg) body.msg_result.get();
        int retCode = resultMsg.uint32_result.get();
        if (retCode == 0)
        {
          ((ScheduleDataManager) appInterface.getDingdongManager(15)).removeFeedById(feedId);
        }
        else
        {
          if (resultMsg.bytes_err_msg.has() && resultMsg.bytes_err_msg.get() != null)
          {
            errMsg = resultMsg.bytes_err_msg.get().toStringUtf8();
          }
          if (QLog.isColorLevel())
          {
            QLog.d(TAG, 2, "handleUpdateTodo|result = " + retCode + ", errMsg = " + errMsg);
          }
        }
        callback.onResult(1000, retCode, errMsg, invalidValue, false);
      }
      else
      {
        callback.onResult(1001, -1, "", invalidValue, false);
      }
    }
  }

  /**
   * A result without msg_schedule still yields an empty ScheduleFeedsData rather than null;
   * specialFlag takes the per-item result code from the list entry.
   */
  private ScheduleFeedsData parseScheduleResult(oidb_0x592.GetScheduleResult result)
  {
    ScheduleFeedsData data = parseWorkflow(result.msg_schedule.has() ? (Qworkflow.Workflow) result.msg_schedule.get() : null);
    data.specialFlag = result.uint32_result.get();
    return data;
  }

  /**
   * Copies each workflow field only when has() is true, so absent fields keep ScheduleFeedsData's
   * defaults. The group link and content elements are read only when msg_workflow_content is
   * present.
   */
  private ScheduleFeedsData parseWorkflow(Qworkflow.Workflow workflow)
  {
    ScheduleFeedsData data = new ScheduleFeedsData();
    if (workflow == null)
    {
      return data;
    }
    if (workflow.bytes_workflow_id.has())
    {
      data.feedId = workflow.bytes_workflow_id.get().toStringUtf8();
    }
    if (workflow.uint64_author_uin.has())
    {
      data.fromUin = Long.toString(workflow.uint64_author_uin.get());
    }
    if (workflow.msg_workflow_content.has())
    {
      if (workflow.msg_workflow_content.bytes_title.has())
      {
        data.title = workflow.msg_workflow_content.bytes_title.get().toStringUtf8();
      }
      if (workflow.related_source_id.has())
      {
        //类型 1 为群，2 为讨论组
        if (workflow.related_source_id.uint32_type.get() == 1)
        {
          data.troopUin = String.valueOf(workflow.related_source_id.uint64_appid.get());
        }
        else if (workflow.related_source_id.uint32_type.get() == 2)
        {
          data.discussUin = String.valueOf(workflow.related_source_id.uint64_appid.get());
        }
      }
      if (workflow.msg_workflow_content.rpt_content_list.has())
      {
        for (Qworkflow.ContentElement element : (List<Qworkflow.ContentElement>) (List) workflow.msg_workflow_content.rpt_content_list.get())
        {
          // Only the first text of each element is read, and an element is skipped unless it has
          // both a key and text content.
          if (element.bytes_userdef.has() && element.rpt_text_list.has()
              && ((Qworkflow.Text) element.rpt_text_list.get(0)).bytes_content.has())
          {
            String content = ((Qworkflow.Text) element.rpt_text_list.get(0)).bytes_content.get().toStringUtf8();
            String key = element.bytes_userdef.get().toStringUtf8();
            if (LOC_KEY.equals(key))
            {
              data.place = content;
            }
            else if (MARK_KEY.equals(key))
            {
              data.mark = content;
            }
          }
        }
      }
    }
    if (workflow.msg_remind_timer.has())
    {
      data.beginTime = workflow.msg_remind_timer.uint64_start_time.get();
      data.endTime = workflow.msg_remind_timer.uint64_end_time.get();
      data.repeatType = workflow.msg_remind_timer.enum_repeat_type.get();
      // Any repeatType above 1 is repeating. repeatEndTime is -1 (open) unless delete state 1
      // lists a span; then it is that first span's start minus 1, so a span starting at 2000 gives
      // 1999. repeatRange gets flat start/end pairs, the layout toWorkflow reads back.
      if (data.repeatType > 1)
      {
        data.repeatEndTime = -1L;
        //重复日程被删除了之后的部分时，在删除开始前一刻结束
        if (workflow.msg_workflow_extend_state.has()
            && workflow.msg_workflow_extend_state.uint32_delete_state.get() == 1
            && workflow.msg_workflow_extend_state.rpt_msg_delete_timespan.has()
            && workflow.msg_workflow_extend_state.rpt_msg_delete_timespan.get().size() > 0)
        {
          data.repeatEndTime = ((Qworkflow.Timespan) workflow.msg_workflow_extend_state.rpt_msg_delete_timespan.get(0)).uint64_start_time.get() - 1L;
        }
        for (Qworkflow.Timespan timespan : (List<Qworkflow.Timespan>) (List) workflow.msg_remind_timer.rpt_msg_repeated_effective_timespan.get())
        {
          data.repeatRange.add(Long.valueOf(timespan.uint64_start_time.get()));
          data.repeatRange.add(Long.valueOf(timespan.uint64_end_time.get()));
        }
      }
      // A remind flag of 0 means no reminder (type 0); otherwise ScheduleHelper.remindMillisToType
      // maps the stored offset to a reminder type.
      if (workflow.msg_remind_timer.uint32_remind_flag.get() == 0)
      {
        data.remindType = 0;
      }
      else
      {
        workflow.msg_remind_timer.enum_remind_offset_type.get();
        data.remindType = ScheduleHelper.remindMillisToType(workflow.msg_remind_timer.uint32_remind_offset.get());
      }
    }
    if (workflow.uint32_remind_bell_switch.has())
    {
      // Only the value 1 turns the alarm on; any other value turns it off.
      data.hasAlarm = workflow.uint32_remind_bell_switch.get() == 1;
    }
    if (workflow.msg_busi_info.has() && workflow.msg_busi_info.bytes_userdef.has()
        && workflow.msg_busi_info.enum_busi_type.get() == 2)
    {
      try
      {
        data.todoId = new JSONObject(workflow.msg_busi_info.bytes_userdef.get().toStringUtf8()).getString("ToDoID");
      }
      catch (JSONException e)
      {
        data.todoId = "";
        QLog.e(TAG, 1, "parse todo id fail, feedId:" + data.feedId);
      }
    }
    if (workflow.rpt_noticed_users.has())
    {
      for (Qworkflow.NoticedUser user : (List<Qworkflow.NoticedUser>) (List) workflow.rpt_noticed_users.get())
      {
        // Users without a source block are skipped. A source type outside 1 to 3 leaves sourceType
        // at its default, and handleState is copied only when present.
        if (user.msg_user_source.has())
        {
          ScheduleFeedsData.ConcernUinInfo info = new ScheduleFeedsData.ConcernUinInfo();
          info.uin = String.valueOf(user.uint64_uin.get());
          info.sourceId = String.valueOf(user.msg_user_source.uint64_source_code.get());
          switch (user.msg_user_source.enum_source_type.get())
          {
          case 1:
            info.sourceType = 1;
            break;
          case 2:
            info.sourceType = 2;
            break;
          case 3:
            info.sourceType = 3;
            break;
          }
          if (user.enum_handle_state.has())
          {
            info.handleState = user.enum_handle_state.get();
          }
          data.concernUinList.add(info);
        }
      }
    }
    // Observers are added after noticed users with handleState 1, skipping any uin already
    // present, so a person in both lists keeps the noticed-user entry and its handle state.
    if (workflow.rpt_msg_observers.has())
    {
      for (Qworkflow.Observer observer : (List<Qworkflow.Observer>) (List) workflow.rpt_msg_observers.get())
      {
        if (observer.msg_observer_source.has())
        {
          ScheduleFeedsData.ConcernUinInfo info = new ScheduleFeedsData.ConcernUinInfo();
          info.uin = String.valueOf(observer.uint64_uin.get());
          info.sourceId = String.valueOf(observer.msg_observer_source.uint64_source_code.get());
          switch (observer.msg_observer_source.enum_source_type.get())
          {
          case 1:
            info.sourceType = 1;
            break;
          case 2:
            info.sourceType = 2;
            break;
          case 3:
            info.sourceType = 3;
            break;
          }
          //已在通知列表中的用户不重复添加
          boolean exists = false;
          for (ScheduleFeedsData.ConcernUinInfo concern : data.concernUinList)
          {
            if (concern.uin.equals(info.uin))
            {
              exists = true;
              break;
            }
          }
          if (!exists)
          {
            info.handleState = 1;
            data.concernUinList.add(info);
          }
        }
      }
    }
    return data;
  }

  /**
   * @param isSummary 为 true 时只构造摘要内容，过长的文本会被截断
   */
  private Qworkflow.Workflow toWorkflow(ScheduleFeedsData data, boolean isSummary)
  {
    Qworkflow.Workflow workflow = new Qworkflow.Workflow();
    workflow.msg_workflow_content.setHasFlag(true);
    if (!isSummary)
    {
      workflow.uint32_main_type.set(MAIN_TYPE_SCHEDULE);
      workflow.uint32_sub_type.set(data.repeatType > 1 ? SUB_TYPE_REPEAT : SUB_TYPE_ONCE);
      if (!TextUtils.isEmpty(data.feedId))
      {
        workflow.bytes_workflow_id.set(ByteStringMicro.copyFrom(data.feedId.getBytes()));
      }
      String title = data.title;
      Qworkflow.Text pushText = new Qworkflow.Text();
      pushText.enum_type.set(0);
      // data.title is dereferenced without a check in full mode, so a null title throws
      // NullPointerException.
      pushText.bytes_content.set(ByteStringMicro.copyFrom(title.getBytes()), true);
      workflow.msg_online_push_content.set(pushText, true);
      workflow.msg_workflow_content.bytes_title.set(ByteStringMicro.copyFrom(data.title.getBytes()), true);
      if (data.concernUinList != null && !data.concernUinList.isEmpty())
      {
        for (ScheduleFeedsData.ConcernUinInfo info : data.concernUinList)
        {
          Qworkflow.NoticedUser user = new Qworkflow.NoticedUser();
          // info.uin is parsed without a catch, so a non-numeric uin throws NumberFormatException,
          // while a bad sourceId below falls back to 0.
          user.uint64_uin.set(Long.valueOf(info.uin).longValue());
          user.msg_user_source.setHasFlag(true);
          int sourceType = info.sourceType;
          if (sourceType == 1)
          {
            user.msg_user_source.enum_source_type.set(1);
          }
          else if (sourceType == 2)
          {
            user.msg_user_source.enum_source_type.set(2);
          }
          else
          {
            user.msg_user_source.enum_source_type.set(3);
          }
          long sourceId = 0L;
          try
          {
            sourceId = Long.valueOf(info.sourceId);
          }
          catch (Exception e)
          {
            //解析失败时使用 0
          }
          user.msg_user_source.uint64_source_code.set(sourceId);
          workflow.rpt_noticed_users.add(user);
        }
      }
    }
    // discussUin takes precedence: when both are set, only the discussion group is written, with
    // type 2.
    if (!TextUtils.isEmpty(data.discussUin))
    {
      workflow.related_source_id.setHasFlag(true);
      workflow.related_source_id.uint32_type.set(2);
      workflow.related_source_id.uint64_appid.set(Long.valueOf(data.discussUin).longValue());
    }
    else if (!TextUtils.isEmpty(data.troopUin))
    {
      workflow.related_source_id.setHasFlag(true);
      workflow.related_source_id.uint32_type.set(1);
      workflow.related_source_id.uint64_appid.set(Long.valueOf(data.troopUin).longValue());
    }
    if (!TextUtils.isEmpty(data.place))
    {
      Qworkflow.ContentElement element = new Qworkflow.ContentElement();
      element.bytes_userdef.set(ByteStringMicro.copyFrom(LOC_KEY.getBytes()), true);
      Qworkflow.Text text = new Qworkflow.Text();
      text.enum_type.set(0);
      String place = data.place;
      String content = isSummary && place.length() > 16 ? place.substring(0, 14) + "..." : place;
      text.bytes_content.set(ByteStringMicro.copyFrom(content.getBytes()), true);
      element.rpt_text_list.add(text);
      workflow.msg_workflow_content.rpt_content_list.add(element);
    }
    if (!TextUtils.isEmpty(data.mark))
    {
      Qworkflow.ContentElement element = new Qworkflow.ContentElement();
      element.bytes_userdef.set(ByteStringMicro.copyFrom(MARK_KEY.getBytes()), true);
      Qworkflow.Text text = new Qworkflow.Text();
      text.enum_type.set(0);
      String mark = data.mark;
      String content = isSummary && mark.length() > 10 ? mark.substring(0, 8) + "..." : mark;
      text.bytes_content.set(ByteStringMicro.copyFrom(content.getBytes()), true);
      element.rpt_text_list.add(text);
      workflow.msg_workflow_content.rpt_content_list.add(element);
    }
    if (!TextUtils.isEmpty(data.title))
    {
      Qworkflow.ContentElement element = new Qworkflow.ContentElement();
      element.bytes_userdef.set(ByteStringMicro.copyFrom(TITLE_KEY.getBytes()), true);
      Qworkflow.Text text = new Qworkflow.Text();
      text.enum_type.set(0);
      String title = data.title;
      String content = isSummary && title.length() > 50 ? title.substring(0, 48) + "..." : title;
      text.bytes_content.set(ByteStringMicro.copyFrom(content.getBytes()), true);
      element.rpt_text_list.add(text);
      workflow.msg_workflow_content.rpt_content_list.add(element);
    }
    workflow.msg_remind_timer.setHasFlag(true);
    workflow.msg_remind_timer.uint64_start_time.set(data.beginTime);
    workflow.msg_remind_timer.uint64_end_time.set(data.endTime);
    workflow.msg_remind_timer.uint32_remind_flag.set(data.remindType == 0 ? 0 : 1);
    workflow.msg_remind_timer.uint32_remind_offset.set(ScheduleHelper.getRemindOffsetSeconds(data.remindType));
    workflow.msg_remind_timer.enum_remind_offset_type.set(1);
    workflow.msg_remind_timer.enum_repeat_type.set(data.repeatType);
    //repeatRange 中按 开始时间、结束时间 成对存放
    for (int i = 0; i < data.repeatRange.size(); i += 2)
    {
      Qworkflow.Timespan timespan = new Qworkflow.Timespan();
      timespan.uint64_start_time.set(data.repeatRange.get(i).longValue());
      timespan.uint64_end_time.set(data.repeatRange.get(i + 1).longValue());
      workflow.msg_remind_timer.rpt_msg_repeated_effective_timespan.add(timespan);
    }
    workflow.uint32_remind_bell_switch.setHasFlag(true);
    workflow.uint32_remind_bell_switch.set(data.hasAlarm ? 1 : 0);
    return workflow;
  }

  /**
   * Builds the full workflow and appends one extra "summary" element whose type-3 text holds the
   * serialized bytes of a second, summary-mode workflow; toWorkflow therefore runs twice per call
   * and the summary is nested inside the full message.
   */
  private Qworkflow.Workflow toWorkflowWithSummary(ScheduleFeedsData data)
  {
    Qworkflow.Workflow workflow = toWorkflow(data, false);
    Qworkflow.ContentElement element = new Qworkflow.ContentElement();
    element.bytes_userdef.set(ByteStringMicro.copyFrom(SUMMARY_KEY.getBytes()), true);
    Qworkflow.Text text = new Qworkflow.Text();
    text.enum_type.set(3);
    text.bytes_content.set(ByteStringMicro.copyFrom(toWorkflow(data, true).toByteArray()), true);
    element.rpt_text_list.add(text);
    workflow.msg_workflow_content.rpt_content_list.add(element);
    return workflow;
  }

  /**
   * Every 0x592 request body starts with the same fixed app id block, type 3; callers add their
   * own request message to it.
   */
  private oidb_0x592.ReqBody buildReqBody()
  {
    oidb_0x592.ReqBody body = new oidb_0x592.ReqBody();
    body.msg_appid.setHasFlag(true);
    body.msg_appid.uint64_appid.set(1800000002L);
    body.msg_appid.uint32_type.set(3);
    return body;
  }

  @Override
  public void onStart(Bundle bundle)
  {
    // Only marks the manager started; sequence numbering and the pending map carry over from
    // construction or the last onStop.
    if (!this.started)
    {
      this.started = true;
      return;
    }
  }

  @Override
  public void onStop()
  {
    // Resets the sequence to 1 and forgets every pending callback, so replies to earlier requests
    // find no entry and are dropped without a callback.
    if (this.started)
    {
      this.reqSeq = 1L;
      this.pendingCallbacks.clear();
      this.started = false;
    }
  }

  /**
   * The callback is registered and the sequence attribute attached before sendMsg, so a reply can
   * always find its entry. Caller attributes are copied after the sequence, each as an individual
   * attribute on the message, and null attributes are allowed.
   */
  private void sendRequest(String cmd, int command, int serviceType,
      MessageMicro body, Callback callback, HashMap<String,
          Object> attributes)
  {
    oidb_sso.OIDBSSOPkg ssoPkg = new oidb_sso.OIDBSSOPkg();
    ssoPkg.uint32_command.set(command);
    ssoPkg.uint32_service_type.set(serviceType);
    ssoPkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(body.toByteArray()));
    ToServiceMsg toServiceMsg = DingdongMSFService.createToServiceMsg(cmd, true);
    toServiceMsg.putWupBuffer(ssoPkg.toByteArray());
    Long seq = Long.valueOf(nextReqSeq());
    this.pendingCallbacks.put(seq, new WeakReference<>(callback));
    toServiceMsg.addAttribute(KEY_REQ_SEQ, seq);
    if (attributes != null)
    {
      Iterator iterator = attributes.entrySet().iterator();
      while (iterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)iterator.next();
        toServiceMsg.addAttribute((String)entry.getKey(), entry.getValue());
      }
    }
    DingdongMSFService.sendMsg(toServiceMsg, this.msgCallback);
  }

  /**
   * resultCode is 1000 when the response decoded, 1001 for local, decode or SSO-level failures, or
   * the raw transport code otherwise. retCode is the server's business result, or -1 when no
   * response message was available. extras vary by service type as described at each case of
   * handle0x592Response.
   */
  public interface Callback
  {
    void onResult(int resultCode, int retCode, String retMsg, Object... extras);
  }
}
