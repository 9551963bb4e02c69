// Stand-in for the host's protocol messages (tencent.im.oidb.cmd0x592.oidb_0x592): micro-protobuf messages as the schedules plug-in builds and reads them.
package tencent.im.oidb.cmd0x592;

import com.tencent.mobileqq.pb.*;

/**
 * Declares the request and response messages of one schedules command as micro-protobuf classes.
 * Each class pairs a static field map (wire tags, field names, defaults, in the same order) with
 * public field objects. ReqBody holds one sub-request per operation plus an Appid message, and
 * RspBody holds the matching sub-responses. Every class whose name ends in Rsp carries a uint32
 * result and a bytes error message. Workflow and Timespan messages come from another package.
 */
public final class oidb_0x592 {
    private oidb_0x592() {
    }

    public static final class AcceptScheduleReq extends MessageMicro<AcceptScheduleReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"bytes_schedule_id"}, new Object[]{ByteStringMicro.EMPTY}, AcceptScheduleReq.class);
        public final PBBytesField bytes_schedule_id = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class AcceptScheduleRsp extends MessageMicro<AcceptScheduleRsp> {
        /**
         * Each tag is the field number times eight plus the wire type: 8 is field 1 as a varint,
         * and 18 and 26 are fields 2 and 3 as length-delimited bytes.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"uint32_result", "bytes_schedule_id", "bytes_error_msg"}, new Object[]{0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, AcceptScheduleRsp.class);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public final PBBytesField bytes_schedule_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_error_msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class AddScheduleReq extends MessageMicro<AddScheduleReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_schedule"}, new Object[]{null}, AddScheduleReq.class);
        public com.trunk.Qworkflow.Qworkflow.Workflow msg_schedule = new com.trunk.Qworkflow.Qworkflow.Workflow();
    }

    public static final class AddScheduleRsp extends MessageMicro<AddScheduleRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"uint32_result", "bytes_workflow_id", "bytes_error_msg"}, new Object[]{0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, AddScheduleRsp.class);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public final PBBytesField bytes_workflow_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_error_msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class DeleteMyScheduleReq extends MessageMicro<DeleteMyScheduleReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"bytes_workflow_id", "msg_delete_time"}, new Object[]{ByteStringMicro.EMPTY, null}, DeleteMyScheduleReq.class);
        public final PBBytesField bytes_workflow_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public com.trunk.Qworkflow.Qworkflow.Timespan msg_delete_time = new com.trunk.Qworkflow.Qworkflow.Timespan();
    }

    public static final class DeleteMyScheduleRsp extends MessageMicro<DeleteMyScheduleRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_result", "bytes_error_msg"}, new Object[]{0, ByteStringMicro.EMPTY}, DeleteMyScheduleRsp.class);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public final PBBytesField bytes_error_msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class GetOnceScheduleListIncrementallyReq extends MessageMicro<GetOnceScheduleListIncrementallyReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"uint64_lastest_modtime", "uint32_amount", "uint32_main_type", "uint32_get_way"}, new Object[]{0L, 0, 0, 0}, GetOnceScheduleListIncrementallyReq.class);
        public final PBUInt64Field uint64_lastest_modtime = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_amount = PBField.initUInt32(0);
        public final PBUInt32Field uint32_main_type = PBField.initUInt32(0);
        public final PBUInt32Field uint32_get_way = PBField.initUInt32(0);
    }

    public static final class GetOnceScheduleListIncrementallyRsp extends MessageMicro<GetOnceScheduleListIncrementallyRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 42}, new String[]{"uint32_result", "uint32_next_get_way", "uint64_next_modtime", "rpt_msg_schedule_list", "bytes_error_msg"}, new Object[]{0, 0, 0L, null, ByteStringMicro.EMPTY}, GetOnceScheduleListIncrementallyRsp.class);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public final PBUInt32Field uint32_next_get_way = PBField.initUInt32(0);
        public final PBUInt64Field uint64_next_modtime = PBField.initUInt64(0L);
        public final PBRepeatMessageField<GetScheduleResult> rpt_msg_schedule_list = PBField.initRepeatMessage(GetScheduleResult.class);
        public final PBBytesField bytes_error_msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class GetRepeatedScheduleListReq extends MessageMicro<GetRepeatedScheduleListReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32}, new String[]{"uint64_lastest_modtime", "uint32_amount", "uint32_main_type", "uint32_get_way"}, new Object[]{0L, 0, 0, 0}, GetRepeatedScheduleListReq.class);
        public final PBUInt64Field uint64_lastest_modtime = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_amount = PBField.initUInt32(0);
        public final PBUInt32Field uint32_main_type = PBField.initUInt32(0);
        public final PBUInt32Field uint32_get_way = PBField.initUInt32(0);
    }

    public static final class GetRepeatedScheduleListRsp extends MessageMicro<GetRepeatedScheduleListRsp> {
        /**
         * The layout differs from GetOnceScheduleListIncrementallyRsp. Here field 2 (tag 16) is
         * next_modtime, and next_get_way comes last as field 5 (tag 40).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34, 40}, new String[]{"uint32_result", "uint64_next_modtime", "rpt_msg_schedule_list", "bytes_error_msg", "uint32_next_get_way"}, new Object[]{0, 0L, null, ByteStringMicro.EMPTY, 0}, GetRepeatedScheduleListRsp.class);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public final PBUInt64Field uint64_next_modtime = PBField.initUInt64(0L);
        public final PBRepeatMessageField<GetScheduleResult> rpt_msg_schedule_list = PBField.initRepeatMessage(GetScheduleResult.class);
        public final PBBytesField bytes_error_msg = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_next_get_way = PBField.initUInt32(0);
    }

    public static final class GetScheduleByIDReq extends MessageMicro<GetScheduleByIDReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"bytes_workflow_id"}, new Object[]{ByteStringMicro.EMPTY}, GetScheduleByIDReq.class);
        public final PBBytesField bytes_workflow_id = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class GetScheduleByIDRsp extends MessageMicro<GetScheduleByIDRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"uint32_result", "msg_schedule_result", "bytes_error_msg"}, new Object[]{0, null, ByteStringMicro.EMPTY}, GetScheduleByIDRsp.class);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public GetScheduleResult msg_schedule_result = new GetScheduleResult();
        public final PBBytesField bytes_error_msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class GetScheduleResult extends MessageMicro<GetScheduleResult> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"msg_schedule", "uint32_result"}, new Object[]{null, 0}, GetScheduleResult.class);
        public com.trunk.Qworkflow.Qworkflow.Workflow msg_schedule = new com.trunk.Qworkflow.Qworkflow.Workflow();
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
    }

    public static final class ModifyRepeatedScheduleReq extends MessageMicro<ModifyRepeatedScheduleReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 34}, new String[]{"msg_new_schedule", "enum_modify_type", "bytes_modify_schedule_id", "msg_modify_timespan"}, new Object[]{null, 0, ByteStringMicro.EMPTY, null}, ModifyRepeatedScheduleReq.class);
        public com.trunk.Qworkflow.Qworkflow.Workflow msg_new_schedule = new com.trunk.Qworkflow.Qworkflow.Workflow();
        public final PBEnumField enum_modify_type = PBField.initEnum(0);
        public final PBBytesField bytes_modify_schedule_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public com.trunk.Qworkflow.Qworkflow.Timespan msg_modify_timespan = new com.trunk.Qworkflow.Qworkflow.Timespan();
    }

    public static final class ModifyRepeatedScheduleRsp extends MessageMicro<ModifyRepeatedScheduleRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"uint32_result", "bytes_new_workflow_id", "bytes_error_msg"}, new Object[]{0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, ModifyRepeatedScheduleRsp.class);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public final PBBytesField bytes_new_workflow_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField bytes_error_msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class ModifyUnreadCntReq extends MessageMicro<ModifyUnreadCntReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"enum_modify_type", "uint32_notice_var", "uint32_notice_version"}, new Object[]{0, 0, 0}, ModifyUnreadCntReq.class);
        public final PBEnumField enum_modify_type = PBField.initEnum(0);
        public final PBUInt32Field uint32_notice_var = PBField.initUInt32(0);
        public final PBUInt32Field uint32_notice_version = PBField.initUInt32(0);
    }

    public static final class ModifyUnreadCntRsp extends MessageMicro<ModifyUnreadCntRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_result", "bytes_error_msg"}, new Object[]{0, ByteStringMicro.EMPTY}, ModifyUnreadCntRsp.class);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public final PBBytesField bytes_error_msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class RecallRepeatedScheduleReq extends MessageMicro<RecallRepeatedScheduleReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24, 32, 42}, new String[]{"bytes_workflow_id", "enum_recall_type", "uint64_recall_start_time", "uint64_recall_end_time", "msg_notify_source_id"}, new Object[]{ByteStringMicro.EMPTY, 0, 0L, 0L, null}, RecallRepeatedScheduleReq.class);
        public final PBBytesField bytes_workflow_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBEnumField enum_recall_type = PBField.initEnum(0);
        public final PBUInt64Field uint64_recall_start_time = PBField.initUInt64(0L);
        public final PBUInt64Field uint64_recall_end_time = PBField.initUInt64(0L);
        public NotifySourceId msg_notify_source_id = new NotifySourceId();
    }

    public static final class RecallRepeatedScheduleRsp extends MessageMicro<RecallRepeatedScheduleRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_result", "bytes_error_msg"}, new Object[]{0, ByteStringMicro.EMPTY}, RecallRepeatedScheduleRsp.class);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public final PBBytesField bytes_error_msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class RecallScheduleReq extends MessageMicro<RecallScheduleReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"bytes_workflow_id", "msg_notify_source_id"}, new Object[]{ByteStringMicro.EMPTY, null}, RecallScheduleReq.class);
        public final PBBytesField bytes_workflow_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public NotifySourceId msg_notify_source_id = new NotifySourceId();
    }

    public static final class RecallScheduleRsp extends MessageMicro<RecallScheduleRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_result", "bytes_error_msg"}, new Object[]{0, ByteStringMicro.EMPTY}, RecallScheduleRsp.class);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public final PBBytesField bytes_error_msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class RepeatedScheduleShareInfo extends MessageMicro<RepeatedScheduleShareInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"bytes_schedule_id", "rpt_msg_share_timespan"}, new Object[]{ByteStringMicro.EMPTY, null}, RepeatedScheduleShareInfo.class);
        public final PBBytesField bytes_schedule_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBRepeatMessageField<com.trunk.Qworkflow.Qworkflow.Timespan> rpt_msg_share_timespan = PBField.initRepeatMessage(com.trunk.Qworkflow.Qworkflow.Timespan.class);
    }

    public static final class ReqBody extends MessageMicro<ReqBody> {
        /**
         * The sixteen tags run from 10 to 130 in steps of 8, which gives fields 1 through 16, all
         * length-delimited sub-messages. The field after 15 (tag 130) is the Appid.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 42, 50, 58, 66, 74, 82, 90, 98, 106, 114, 122, 130}, new String[]{"msg_add_schedule_req", "msg_modify_repeated_schedule_req", "msg_share_schedule_req", "msg_recall_schedule_req", "msg_get_schedule_by_id_req", "msg_get_repeated_schedule_list_req", "msg_set_all_readed_time_req", "msg_accept_schedule_req", "msg_modify_unread_cnt_req", "msg_set_remind_bell_switch_req", "msg_get_once_schedule_list_incrementally_req", "msg_update_schedule_content_req", "msg_delete_my_schedule_req", "msg_recall_repeated_schedule_req", "msg_get_repeated_schedule_list_req_new", "msg_appid"}, new Object[]{null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null}, ReqBody.class);
        public AddScheduleReq msg_add_schedule_req = new AddScheduleReq();
        public ModifyRepeatedScheduleReq msg_modify_repeated_schedule_req = new ModifyRepeatedScheduleReq();
        public ShareScheduleReq msg_share_schedule_req = new ShareScheduleReq();
        public RecallScheduleReq msg_recall_schedule_req = new RecallScheduleReq();
        public GetScheduleByIDReq msg_get_schedule_by_id_req = new GetScheduleByIDReq();
        public GetRepeatedScheduleListReq msg_get_repeated_schedule_list_req = new GetRepeatedScheduleListReq();
        public SetAllReadedTimeReq msg_set_all_readed_time_req = new SetAllReadedTimeReq();
        public AcceptScheduleReq msg_accept_schedule_req = new AcceptScheduleReq();
        public ModifyUnreadCntReq msg_modify_unread_cnt_req = new ModifyUnreadCntReq();
        public SetRemindBellSwitchReq msg_set_remind_bell_switch_req = new SetRemindBellSwitchReq();
        public GetOnceScheduleListIncrementallyReq msg_get_once_schedule_list_incrementally_req = new GetOnceScheduleListIncrementallyReq();
        public UpdateScheduleContentReq msg_update_schedule_content_req = new UpdateScheduleContentReq();
        public DeleteMyScheduleReq msg_delete_my_schedule_req = new DeleteMyScheduleReq();
        public RecallRepeatedScheduleReq msg_recall_repeated_schedule_req = new RecallRepeatedScheduleReq();
        /**
         * This field reuses the GetRepeatedScheduleListReq type as field 15 (tag 122), beside the
         * older field 6 (tag 50).
         */
        public GetRepeatedScheduleListReq msg_get_repeated_schedule_list_req_new = new GetRepeatedScheduleListReq();
        public Appid msg_appid = new Appid();
    }

    public static final class RspBody extends MessageMicro<RspBody> {
        /**
         * The response fields follow their own order, not ReqBody's. For example, the accept
         * response is field 15 (tag 122), while the accept request is field 8 (tag 66). There is
         * no Appid here.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 42, 50, 58, 66, 74, 82, 90, 98, 106, 114, 122}, new String[]{"msg_add_schedule_rsp", "msg_get_schedule_by_id_rsp", "msg_get_repeated_schedule_list_rsp", "msg_update_schedule_content_rsp", "msg_delete_my_schedule_rsp", "msg_recall_schedule_rsp", "msg_share_schedule_rsp", "msg_set_all_readed_time_rsp", "msg_modify_unread_cnt_rsp", "msg_set_remind_bell_switch_rsp", "msg_modify_repeated_schedule_rsp", "msg_recall_repeated_schedule_rsp", "msg_get_repeated_schedule_list_rsp_new", "msg_get_once_schedule_list_incrementally_rsp", "msg_accept_schedule_rsp"}, new Object[]{null, null, null, null, null, null, null, null, null, null, null, null, null, null, null}, RspBody.class);
        public AddScheduleRsp msg_add_schedule_rsp = new AddScheduleRsp();
        public GetScheduleByIDRsp msg_get_schedule_by_id_rsp = new GetScheduleByIDRsp();
        public GetRepeatedScheduleListRsp msg_get_repeated_schedule_list_rsp = new GetRepeatedScheduleListRsp();
        public UpdateScheduleContentRsp msg_update_schedule_content_rsp = new UpdateScheduleContentRsp();
        public DeleteMyScheduleRsp msg_delete_my_schedule_rsp = new DeleteMyScheduleRsp();
        public RecallScheduleRsp msg_recall_schedule_rsp = new RecallScheduleRsp();
        public ShareScheduleRsp msg_share_schedule_rsp = new ShareScheduleRsp();
        public SetAllReadedTimeRsp msg_set_all_readed_time_rsp = new SetAllReadedTimeRsp();
        public ModifyUnreadCntRsp msg_modify_unread_cnt_rsp = new ModifyUnreadCntRsp();
        public SetRemindBellSwitchRsp msg_set_remind_bell_switch_rsp = new SetRemindBellSwitchRsp();
        public ModifyRepeatedScheduleRsp msg_modify_repeated_schedule_rsp = new ModifyRepeatedScheduleRsp();
        public RecallRepeatedScheduleRsp msg_recall_repeated_schedule_rsp = new RecallRepeatedScheduleRsp();
        /**
         * This field reuses GetRepeatedScheduleListRsp as field 13 (tag 106), beside field 3 (tag
         * 26).
         */
        public GetRepeatedScheduleListRsp msg_get_repeated_schedule_list_rsp_new = new GetRepeatedScheduleListRsp();
        public GetOnceScheduleListIncrementallyRsp msg_get_once_schedule_list_incrementally_rsp = new GetOnceScheduleListIncrementallyRsp();
        public AcceptScheduleRsp msg_accept_schedule_rsp = new AcceptScheduleRsp();
    }

    public static final class SetAllReadedTimeReq extends MessageMicro<SetAllReadedTimeReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uint64_all_readed_time"}, new Object[]{0L}, SetAllReadedTimeReq.class);
        public final PBUInt64Field uint64_all_readed_time = PBField.initUInt64(0L);
    }

    public static final class SetAllReadedTimeRsp extends MessageMicro<SetAllReadedTimeRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_result", "bytes_error_msg"}, new Object[]{0, ByteStringMicro.EMPTY}, SetAllReadedTimeRsp.class);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public final PBBytesField bytes_error_msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class SetRemindBellSwitchReq extends MessageMicro<SetRemindBellSwitchReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"bytes_workflow_id", "uint32_remind_bell_switch"}, new Object[]{ByteStringMicro.EMPTY, 0}, SetRemindBellSwitchReq.class);
        public final PBBytesField bytes_workflow_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_remind_bell_switch = PBField.initUInt32(0);
    }

    public static final class SetRemindBellSwitchRsp extends MessageMicro<SetRemindBellSwitchRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_result", "bytes_error_msg"}, new Object[]{0, ByteStringMicro.EMPTY}, SetRemindBellSwitchRsp.class);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public final PBBytesField bytes_error_msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class ShareReceiver extends MessageMicro<ShareReceiver> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint64_uin", "msg_source"}, new Object[]{0L, null}, ShareReceiver.class);
        public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
        public Source msg_source = new Source();
    }

    public static final class ShareScheduleReq extends MessageMicro<ShareScheduleReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34}, new String[]{"rpt_schedule_id_list", "rpt_msg_repeated_schedule", "rpt_receiver_list", "msg_receive_group"}, new Object[]{null, null, null, null}, ShareScheduleReq.class);
        public final PBRepeatField<ByteStringMicro> rpt_schedule_id_list = PBField.initRepeat(PBBytesField.__repeatHelper__);
        public final PBRepeatMessageField<RepeatedScheduleShareInfo> rpt_msg_repeated_schedule = PBField.initRepeatMessage(RepeatedScheduleShareInfo.class);
        public final PBRepeatMessageField<ShareReceiver> rpt_receiver_list = PBField.initRepeatMessage(ShareReceiver.class);
        public ReceiveGroup msg_receive_group = new ReceiveGroup();
    }

    public static final class ShareScheduleResult extends MessageMicro<ShareScheduleResult> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 34}, new String[]{"bytes_schedule_id", "uint32_result", "bytes_error_msg", "rpt_msg_fail_timespan"}, new Object[]{ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY, null}, ShareScheduleResult.class);
        public final PBBytesField bytes_schedule_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public final PBBytesField bytes_error_msg = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBRepeatMessageField<com.trunk.Qworkflow.Qworkflow.Timespan> rpt_msg_fail_timespan = PBField.initRepeatMessage(com.trunk.Qworkflow.Qworkflow.Timespan.class);
    }

    public static final class ShareScheduleRsp extends MessageMicro<ShareScheduleRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26}, new String[]{"uint32_result", "bytes_error_msg", "rpt_fail_schedule_list"}, new Object[]{0, ByteStringMicro.EMPTY, null}, ShareScheduleRsp.class);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public final PBBytesField bytes_error_msg = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBRepeatMessageField<ShareScheduleResult> rpt_fail_schedule_list = PBField.initRepeatMessage(ShareScheduleResult.class);
    }

    public static final class UpdateScheduleContentReq extends MessageMicro<UpdateScheduleContentReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_schedule"}, new Object[]{null}, UpdateScheduleContentReq.class);
        public com.trunk.Qworkflow.Qworkflow.Workflow msg_schedule = new com.trunk.Qworkflow.Qworkflow.Workflow();
    }

    public static final class UpdateScheduleContentRsp extends MessageMicro<UpdateScheduleContentRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_result", "bytes_error_msg"}, new Object[]{0, ByteStringMicro.EMPTY}, UpdateScheduleContentRsp.class);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public final PBBytesField bytes_error_msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class Source extends MessageMicro<Source> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"enum_source_type", "uint64_source_code"}, new Object[]{0, 0L}, Source.class);
        public final PBEnumField enum_source_type = PBField.initEnum(0);
        public final PBUInt64Field uint64_source_code = PBField.initUInt64(0L);
    }

    public static final class ReceiveGroup extends MessageMicro<ReceiveGroup> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint32_type", "uint64_appid"}, new Object[]{0, 0L}, ReceiveGroup.class);
        public final PBUInt32Field uint32_type = PBField.initUInt32(0);
        public final PBUInt64Field uint64_appid = PBField.initUInt64(0L);
    }

    public static final class NotifySourceId extends MessageMicro<NotifySourceId> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint32_type", "uint64_appid"}, new Object[]{0, 0L}, NotifySourceId.class);
        public final PBUInt32Field uint32_type = PBField.initUInt32(0);
        public final PBUInt64Field uint64_appid = PBField.initUInt64(0L);
    }

    public static final class Appid extends MessageMicro<Appid> {
        /**
         * The field order is swapped compared with NotifySourceId and ReceiveGroup: uint64_appid
         * is field 1 and uint32_type is field 2 here.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint64_appid", "uint32_type"}, new Object[]{0L, 0}, Appid.class);
        public final PBUInt64Field uint64_appid = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_type = PBField.initUInt32(0);
    }
}
