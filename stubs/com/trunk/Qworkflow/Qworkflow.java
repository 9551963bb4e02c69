// Stand-in for the host's protocol messages (com.trunk.Qworkflow.Qworkflow): micro-protobuf messages as the schedules plug-in builds and reads them.
package com.trunk.Qworkflow;

import com.tencent.mobileqq.pb.*;

public final class Qworkflow {
    private Qworkflow() {
    }

    public static final class ContentElement extends MessageMicro<ContentElement> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"bytes_userdef", "rpt_text_list"}, new Object[]{ByteStringMicro.EMPTY, null}, ContentElement.class);
        public final PBBytesField bytes_userdef = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBRepeatMessageField<Text> rpt_text_list = PBField.initRepeatMessage(Text.class);
    }

    public static final class NoticedUser extends MessageMicro<NoticedUser> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24}, new String[]{"msg_user_source", "uint64_uin", "enum_handle_state"}, new Object[]{null, 0L, 0}, NoticedUser.class);
        public UserSource msg_user_source = new UserSource();
        public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
        public final PBEnumField enum_handle_state = PBField.initEnum(0);
    }

    public static final class Observer extends MessageMicro<Observer> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"msg_observer_source", "uint64_uin"}, new Object[]{null, 0L}, Observer.class);
        public ObserverSource msg_observer_source = new ObserverSource();
        public final PBUInt64Field uint64_uin = PBField.initUInt64(0L);
    }

    public static final class Text extends MessageMicro<Text> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"enum_type", "bytes_content"}, new Object[]{0, ByteStringMicro.EMPTY}, Text.class);
        public final PBEnumField enum_type = PBField.initEnum(0);
        public final PBBytesField bytes_content = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class Timespan extends MessageMicro<Timespan> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint64_start_time", "uint64_end_time"}, new Object[]{0L, 0L}, Timespan.class);
        public final PBUInt64Field uint64_start_time = PBField.initUInt64(0L);
        public final PBUInt64Field uint64_end_time = PBField.initUInt64(0L);
    }

    public static final class Workflow extends MessageMicro<Workflow> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26, 34, 42, 50, 56, 66, 74, 82, 88, 96, 106}, new String[]{"bytes_workflow_id", "uint64_author_uin", "msg_workflow_content", "related_source_id", "msg_remind_timer", "msg_workflow_extend_state", "uint32_remind_bell_switch", "msg_busi_info", "rpt_noticed_users", "rpt_msg_observers", "uint32_main_type", "uint32_sub_type", "msg_online_push_content"}, new Object[]{ByteStringMicro.EMPTY, 0L, null, null, null, null, 0, null, null, null, 0, 0, null}, Workflow.class);
        public final PBBytesField bytes_workflow_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt64Field uint64_author_uin = PBField.initUInt64(0L);
        public WorkflowContent msg_workflow_content = new WorkflowContent();
        public RelatedSourceId related_source_id = new RelatedSourceId();
        public RemindTimer msg_remind_timer = new RemindTimer();
        public WorkflowExtendState msg_workflow_extend_state = new WorkflowExtendState();
        public final PBUInt32Field uint32_remind_bell_switch = PBField.initUInt32(0);
        public BusiInfo msg_busi_info = new BusiInfo();
        public final PBRepeatMessageField<NoticedUser> rpt_noticed_users = PBField.initRepeatMessage(NoticedUser.class);
        public final PBRepeatMessageField<Observer> rpt_msg_observers = PBField.initRepeatMessage(Observer.class);
        public final PBUInt32Field uint32_main_type = PBField.initUInt32(0);
        public final PBUInt32Field uint32_sub_type = PBField.initUInt32(0);
        public Text msg_online_push_content = new Text();
    }

    public static final class WorkflowContent extends MessageMicro<WorkflowContent> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"bytes_title", "rpt_content_list"}, new Object[]{ByteStringMicro.EMPTY, null}, WorkflowContent.class);
        public final PBBytesField bytes_title = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBRepeatMessageField<ContentElement> rpt_content_list = PBField.initRepeatMessage(ContentElement.class);
    }

    public static final class RemindTimer extends MessageMicro<RemindTimer> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 40, 48, 56}, new String[]{"uint64_start_time", "uint64_end_time", "enum_repeat_type", "rpt_msg_repeated_effective_timespan", "uint32_remind_flag", "enum_remind_offset_type", "uint32_remind_offset"}, new Object[]{0L, 0L, 0, null, 0, 0, 0}, RemindTimer.class);
        public final PBUInt64Field uint64_start_time = PBField.initUInt64(0L);
        public final PBUInt64Field uint64_end_time = PBField.initUInt64(0L);
        public final PBEnumField enum_repeat_type = PBField.initEnum(0);
        public final PBRepeatMessageField<Timespan> rpt_msg_repeated_effective_timespan = PBField.initRepeatMessage(Timespan.class);
        public final PBUInt32Field uint32_remind_flag = PBField.initUInt32(0);
        public final PBEnumField enum_remind_offset_type = PBField.initEnum(0);
        public final PBUInt32Field uint32_remind_offset = PBField.initUInt32(0);
    }

    public static final class WorkflowExtendState extends MessageMicro<WorkflowExtendState> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_delete_state", "rpt_msg_delete_timespan"}, new Object[]{0, null}, WorkflowExtendState.class);
        public final PBUInt32Field uint32_delete_state = PBField.initUInt32(0);
        public final PBRepeatMessageField<Timespan> rpt_msg_delete_timespan = PBField.initRepeatMessage(Timespan.class);
    }

    public static final class BusiInfo extends MessageMicro<BusiInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"bytes_userdef", "enum_busi_type"}, new Object[]{ByteStringMicro.EMPTY, 0}, BusiInfo.class);
        public final PBBytesField bytes_userdef = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBEnumField enum_busi_type = PBField.initEnum(0);
    }

    public static final class UserSource extends MessageMicro<UserSource> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint64_source_code", "enum_source_type"}, new Object[]{0L, 0}, UserSource.class);
        public final PBUInt64Field uint64_source_code = PBField.initUInt64(0L);
        public final PBEnumField enum_source_type = PBField.initEnum(0);
    }

    public static final class ObserverSource extends MessageMicro<ObserverSource> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint64_source_code", "enum_source_type"}, new Object[]{0L, 0}, ObserverSource.class);
        public final PBUInt64Field uint64_source_code = PBField.initUInt64(0L);
        public final PBEnumField enum_source_type = PBField.initEnum(0);
    }

    public static final class RelatedSourceId extends MessageMicro<RelatedSourceId> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint32_type", "uint64_appid"}, new Object[]{0, 0L}, RelatedSourceId.class);
        public final PBUInt32Field uint32_type = PBField.initUInt32(0);
        public final PBUInt64Field uint64_appid = PBField.initUInt64(0L);
    }
}
