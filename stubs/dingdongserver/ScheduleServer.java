// Stand-in for the schedule servers (OidbSvc.0x592 schedules, OidbSvc.0xb3c_update to-dos): keeps
// each account's schedules (as the workflows the client sends) in memory and answers the
// schedules plug-in's commands from them: add, update, modify a repeat, delete, recall, share,
// fetch by id, fetch the one-off and repeating lists, read time, unread count, remind bell,
// accept; to-dos are marked done.
package dingdongserver;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ServerRegistry;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.trunk.Qworkflow.Qworkflow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tencent.im.oidb.cmd0x592.oidb_0x592;
import tencent.im.oidb.cmd0xb3c.oidb_0xb3c;
import tencent.im.oidb.oidb_sso;

public class ScheduleServer implements ServerRegistry.Server {
    public static final String CMD_SCHEDULE = "OidbSvc.0x592";
    public static final String CMD_TODO = "OidbSvc.0xb3c_update";
    /** Sub type of a repeating schedule's workflow; other sub types are one-off. */
    private static final int SUB_TYPE_REPEAT = 2;
    /** A schedule that the account does not hold. */
    public static final int RESULT_NOT_EXIST = 1;

    private static final ScheduleServer INSTANCE = new ScheduleServer();

    static {
        ServerRegistry.register(CMD_SCHEDULE, INSTANCE);
        ServerRegistry.register(CMD_TODO, INSTANCE);
    }

    /** Account -> workflow id -> workflow, in the order they were added. */
    private final Map<String, LinkedHashMap<String, Qworkflow.Workflow>> schedules = new HashMap<>();
    private final Map<String, Long> readTimes = new HashMap<>();
    /** Account -> the unread count it last set. */
    private final Map<String, Integer> unreadCounts = new HashMap<>();
    private final Set<String> doneTodos = new HashSet<>();
    private int nextId = 1;

    public static ScheduleServer getInstance() {
        return INSTANCE;
    }

    /** The schedules an account holds now. */
    public synchronized List<Qworkflow.Workflow> schedulesOf(String uin) {
        return new ArrayList<>(account(uin).values());
    }

    public synchronized Long readTimeOf(String uin) {
        return readTimes.get(uin);
    }

    /** The unread count the account last set, or null when it set none. */
    public synchronized Integer unreadCountOf(String uin) {
        return unreadCounts.get(uin);
    }

    public synchronized boolean isTodoDone(String todoId) {
        return doneTodos.contains(todoId);
    }

    private LinkedHashMap<String, Qworkflow.Workflow> account(String uin) {
        LinkedHashMap<String, Qworkflow.Workflow> map = schedules.get(uin);
        if (map == null) {
            map = new LinkedHashMap<>();
            schedules.put(uin, map);
        }
        return map;
    }

    @Override
    public synchronized Object handle(ToServiceMsg request, FromServiceMsg response) throws Exception {
        oidb_sso.OIDBSSOPkg in = new oidb_sso.OIDBSSOPkg();
        in.mergeFrom(request.getWupBuffer());
        oidb_sso.OIDBSSOPkg out = new oidb_sso.OIDBSSOPkg();
        out.uint32_command.set(in.uint32_command.get());
        out.uint32_service_type.set(in.uint32_service_type.get());
        out.uint32_result.set(0);
        byte[] body = in.bytes_bodybuffer.get().toByteArray();
        byte[] answer;
        if (CMD_TODO.equals(request.getServiceCmd())) {
            answer = handleTodo(body);
        } else {
            answer = handleSchedule(request.getUin(), in.uint32_service_type.get(), body);
        }
        if (answer == null) {
            out.uint32_result.set(1);
            out.str_error_msg.set("unknown service type " + in.uint32_service_type.get());
        } else {
            out.bytes_bodybuffer.set(ByteStringMicro.copyFrom(answer));
        }
        response.putWupBuffer(out.toByteArray());
        response.setMsgSuccess();
        return null;
    }

    private byte[] handleTodo(byte[] data) throws Exception {
        oidb_0xb3c.ReqBody req = new oidb_0xb3c.ReqBody();
        req.mergeFrom(data);
        doneTodos.add(req.msg_update_todo_req.bytes_todo_id.get().toStringUtf8());
        oidb_0xb3c.RspBody rsp = new oidb_0xb3c.RspBody();
        rsp.msg_result.uint32_result.set(0);
        return rsp.toByteArray();
    }

    private static ByteStringMicro utf8(String s) {
        return ByteStringMicro.copyFromUtf8(s);
    }

    private byte[] handleSchedule(String uin, int serviceType, byte[] data) throws Exception {
        oidb_0x592.ReqBody req = new oidb_0x592.ReqBody();
        req.mergeFrom(data);
        oidb_0x592.RspBody rsp = new oidb_0x592.RspBody();
        LinkedHashMap<String, Qworkflow.Workflow> mine = account(uin);
        switch (serviceType) {
            case 1: {
                Qworkflow.Workflow workflow = req.msg_add_schedule_req.msg_schedule.get();
                String id = store(uin, workflow);
                rsp.msg_add_schedule_rsp.uint32_result.set(0);
                rsp.msg_add_schedule_rsp.bytes_workflow_id.set(utf8(id));
                break;
            }
            case 5: {
                Qworkflow.Workflow workflow = req.msg_update_schedule_content_req.msg_schedule.get();
                String id = workflow.bytes_workflow_id.get().toStringUtf8();
                int result = mine.containsKey(id) ? 0 : RESULT_NOT_EXIST;
                if (result == 0) {
                    mine.put(id, copy(workflow));
                }
                rsp.msg_update_schedule_content_rsp.uint32_result.set(result);
                break;
            }
            case 14: {
                oidb_0x592.ModifyRepeatedScheduleReq modify = req.msg_modify_repeated_schedule_req;
                String oldId = modify.bytes_modify_schedule_id.get().toStringUtf8();
                Qworkflow.Workflow old = mine.get(oldId);
                int result = old == null ? RESULT_NOT_EXIST : 0;
                if (old != null) {
                    // The old schedule stops at the modified span; the new one takes over from it.
                    old.msg_workflow_extend_state.rpt_msg_delete_timespan.add(copyTimespan(modify.msg_modify_timespan));
                    Qworkflow.Workflow fresh = copy(modify.msg_new_schedule.get());
                    fresh.bytes_workflow_id.set(ByteStringMicro.EMPTY);
                    String newId = store(uin, fresh);
                    rsp.msg_modify_repeated_schedule_rsp.bytes_new_workflow_id.set(utf8(newId));
                }
                rsp.msg_modify_repeated_schedule_rsp.uint32_result.set(result);
                break;
            }
            case 6: {
                oidb_0x592.DeleteMyScheduleReq delete = req.msg_delete_my_schedule_req;
                String id = delete.bytes_workflow_id.get().toStringUtf8();
                Qworkflow.Workflow workflow = mine.get(id);
                int result = workflow == null ? RESULT_NOT_EXIST : 0;
                if (workflow != null) {
                    if (delete.msg_delete_time.has()) {
                        workflow.msg_workflow_extend_state.rpt_msg_delete_timespan.add(copyTimespan(delete.msg_delete_time));
                    } else {
                        mine.remove(id);
                    }
                }
                rsp.msg_delete_my_schedule_rsp.uint32_result.set(result);
                break;
            }
            case 7: {
                String id = req.msg_recall_schedule_req.bytes_workflow_id.get().toStringUtf8();
                rsp.msg_recall_schedule_rsp.uint32_result.set(recall(id) ? 0 : RESULT_NOT_EXIST);
                break;
            }
            case 15: {
                oidb_0x592.RecallRepeatedScheduleReq recall = req.msg_recall_repeated_schedule_req;
                String id = recall.bytes_workflow_id.get().toStringUtf8();
                Qworkflow.Workflow workflow = mine.get(id);
                int result = workflow == null ? RESULT_NOT_EXIST : 0;
                if (workflow != null) {
                    if (recall.uint64_recall_start_time.get() > 0) {
                        Qworkflow.Timespan span = new Qworkflow.Timespan();
                        span.uint64_start_time.set(recall.uint64_recall_start_time.get());
                        span.uint64_end_time.set(recall.uint64_recall_end_time.get());
                        workflow.msg_workflow_extend_state.rpt_msg_delete_timespan.add(span);
                    } else {
                        recall(id);
                    }
                }
                rsp.msg_recall_repeated_schedule_rsp.uint32_result.set(result);
                break;
            }
            case 8: {
                oidb_0x592.ShareScheduleReq share = req.msg_share_schedule_req;
                List<String> ids = new ArrayList<>();
                for (ByteStringMicro id : share.rpt_schedule_id_list.get()) {
                    ids.add(id.toStringUtf8());
                }
                for (oidb_0x592.RepeatedScheduleShareInfo info : share.rpt_msg_repeated_schedule.get()) {
                    ids.add(info.bytes_schedule_id.get().toStringUtf8());
                }
                oidb_0x592.ShareScheduleRsp shareRsp = rsp.msg_share_schedule_rsp;
                for (String id : ids) {
                    Qworkflow.Workflow workflow = mine.get(id);
                    if (workflow == null) {
                        oidb_0x592.ShareScheduleResult fail = new oidb_0x592.ShareScheduleResult();
                        fail.bytes_schedule_id.set(utf8(id));
                        fail.uint32_result.set(RESULT_NOT_EXIST);
                        shareRsp.rpt_fail_schedule_list.add(fail);
                        continue;
                    }
                    for (oidb_0x592.ShareReceiver receiver : share.rpt_receiver_list.get()) {
                        account(String.valueOf(receiver.uint64_uin.get())).put(id, copy(workflow));
                    }
                }
                shareRsp.uint32_result.set(0);
                break;
            }
            case 3: {
                String id = req.msg_get_schedule_by_id_req.bytes_workflow_id.get().toStringUtf8();
                Qworkflow.Workflow workflow = mine.get(id);
                oidb_0x592.GetScheduleByIDRsp byId = rsp.msg_get_schedule_by_id_rsp;
                byId.uint32_result.set(workflow == null ? RESULT_NOT_EXIST : 0);
                if (workflow != null) {
                    byId.msg_schedule_result.msg_schedule.set(workflow);
                }
                break;
            }
            case 17: {
                oidb_0x592.GetOnceScheduleListIncrementallyRsp list = rsp.msg_get_once_schedule_list_incrementally_rsp;
                list.uint32_result.set(0);
                list.uint32_next_get_way.set(1);
                list.uint64_next_modtime.set(0L);
                for (Qworkflow.Workflow workflow : mine.values()) {
                    if (workflow.uint32_sub_type.get() != SUB_TYPE_REPEAT) {
                        list.rpt_msg_schedule_list.add(result(workflow));
                    }
                }
                break;
            }
            case 4:
            case 16: {
                oidb_0x592.GetRepeatedScheduleListRsp list = serviceType == 4
                        ? rsp.msg_get_repeated_schedule_list_rsp : rsp.msg_get_repeated_schedule_list_rsp_new;
                list.uint32_result.set(0);
                list.uint32_next_get_way.set(1);
                list.uint64_next_modtime.set(0L);
                for (Qworkflow.Workflow workflow : mine.values()) {
                    if (workflow.uint32_sub_type.get() == SUB_TYPE_REPEAT) {
                        list.rpt_msg_schedule_list.add(result(workflow));
                    }
                }
                break;
            }
            case 10:
                readTimes.put(uin, req.msg_set_all_readed_time_req.uint64_all_readed_time.get());
                rsp.msg_set_all_readed_time_rsp.uint32_result.set(0);
                break;
            case 11: {
                oidb_0x592.ModifyUnreadCntReq count = req.msg_modify_unread_cnt_req;
                unreadCounts.put(uin, count.uint32_notice_var.get());
                rsp.msg_modify_unread_cnt_rsp.uint32_result.set(0);
                break;
            }
            case 12: {
                oidb_0x592.SetRemindBellSwitchReq bell = req.msg_set_remind_bell_switch_req;
                Qworkflow.Workflow workflow = mine.get(bell.bytes_workflow_id.get().toStringUtf8());
                if (workflow != null) {
                    workflow.uint32_remind_bell_switch.set(bell.uint32_remind_bell_switch.get());
                }
                rsp.msg_set_remind_bell_switch_rsp.uint32_result.set(workflow == null ? RESULT_NOT_EXIST : 0);
                break;
            }
            case 19: {
                String id = req.msg_accept_schedule_req.bytes_schedule_id.get().toStringUtf8();
                Qworkflow.Workflow workflow = mine.get(id);
                if (workflow != null) {
                    for (Qworkflow.NoticedUser user : workflow.rpt_noticed_users.get()) {
                        if (String.valueOf(user.uint64_uin.get()).equals(uin)) {
                            user.enum_handle_state.set(1);
                        }
                    }
                }
                rsp.msg_accept_schedule_rsp.uint32_result.set(workflow == null ? RESULT_NOT_EXIST : 0);
                rsp.msg_accept_schedule_rsp.bytes_schedule_id.set(utf8(id));
                break;
            }
            default:
                return null;
        }
        return rsp.toByteArray();
    }

    /** Stores a new schedule under a fresh id (or its own, if it has one) for its author and members. */
    private String store(String uin, Qworkflow.Workflow workflow) {
        Qworkflow.Workflow stored = copy(workflow);
        String id = stored.bytes_workflow_id.get().toStringUtf8();
        if (id.isEmpty()) {
            id = "wf_" + (nextId++);
            stored.bytes_workflow_id.set(utf8(id));
        }
        if (stored.uint64_author_uin.get() == 0 && uin != null) {
            stored.uint64_author_uin.set(Long.parseLong(uin));
        }
        account(uin).put(id, stored);
        for (Qworkflow.NoticedUser user : stored.rpt_noticed_users.get()) {
            String member = String.valueOf(user.uint64_uin.get());
            if (!member.equals(uin)) {
                account(member).put(id, copy(stored));
            }
        }
        return id;
    }

    /** A recalled schedule goes from every account that holds it. */
    private boolean recall(String id) {
        boolean found = false;
        for (LinkedHashMap<String, Qworkflow.Workflow> map : schedules.values()) {
            found |= map.remove(id) != null;
        }
        return found;
    }

    private static oidb_0x592.GetScheduleResult result(Qworkflow.Workflow workflow) {
        oidb_0x592.GetScheduleResult result = new oidb_0x592.GetScheduleResult();
        result.uint32_result.set(0);
        result.msg_schedule.set(workflow);
        return result;
    }

    private static Qworkflow.Workflow copy(Qworkflow.Workflow workflow) {
        Qworkflow.Workflow copy = new Qworkflow.Workflow();
        copy.set(workflow);
        return copy;
    }

    private static Qworkflow.Timespan copyTimespan(Qworkflow.Timespan span) {
        Qworkflow.Timespan copy = new Qworkflow.Timespan();
        copy.set(span);
        return copy;
    }
}
