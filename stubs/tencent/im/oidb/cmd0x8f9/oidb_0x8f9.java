// Stand-in for the host's protocol messages (tencent.im.oidb.cmd0x8f9.oidb_0x8f9): micro-protobuf messages as the schedules plug-in builds and reads them.
package tencent.im.oidb.cmd0x8f9;

import com.tencent.mobileqq.pb.*;

public final class oidb_0x8f9 {
    private oidb_0x8f9() {
    }

    public static final class ConcernUinInfo extends MessageMicro<ConcernUinInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"uint64_concern_uin", "uint32_confirm_time", "uint32_read_time"}, new Object[]{0L, 0, 0}, ConcernUinInfo.class);
        public final PBUInt64Field uint64_concern_uin = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_confirm_time = PBField.initUInt32(0);
        public final PBUInt32Field uint32_read_time = PBField.initUInt32(0);
    }

    public static final class GetAsyncMsgFeedsReq extends MessageMicro<GetAsyncMsgFeedsReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"int32_req_start", "uint32_req_num"}, new Object[]{0, 0}, GetAsyncMsgFeedsReq.class);
        public final PBInt32Field int32_req_start = PBField.initInt32(0);
        public final PBUInt32Field uint32_req_num = PBField.initUInt32(0);
    }

    public static final class GetFeedsByIDReq extends MessageMicro<GetFeedsByIDReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"bytes_feeds_id"}, new Object[]{ByteStringMicro.EMPTY}, GetFeedsByIDReq.class);
        public final PBBytesField bytes_feeds_id = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class GetLiteMailListByUinReq extends MessageMicro<GetLiteMailListByUinReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34}, new String[]{"uint32_end_time", "uint32_amount", "msg_filter", "rpt_msg_litemail_list"}, new Object[]{0, 0, null, null}, GetLiteMailListByUinReq.class);
        public final PBUInt32Field uint32_end_time = PBField.initUInt32(0);
        public final PBUInt32Field uint32_amount = PBField.initUInt32(0);
        public Filter msg_filter = new Filter();
        public final PBRepeatMessageField<LiteMailBrief> rpt_msg_litemail_list = PBField.initRepeatMessage(LiteMailBrief.class);
    }

    public static final class GetLiteMailListByUinRsp extends MessageMicro<GetLiteMailListByUinRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 42}, new String[]{"uint32_start_time", "uint32_end_time", "uint32_result", "bytes_err_msg", "rpt_msg_litemail_list"}, new Object[]{0, 0, 0, ByteStringMicro.EMPTY, null}, GetLiteMailListByUinRsp.class);
        public final PBUInt32Field uint32_start_time = PBField.initUInt32(0);
        public final PBUInt32Field uint32_end_time = PBField.initUInt32(0);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public final PBBytesField bytes_err_msg = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBRepeatMessageField<LiteMail> rpt_msg_litemail_list = PBField.initRepeatMessage(LiteMail.class);
    }

    public static final class GroupFeedsCommentRecord extends MessageMicro<GroupFeedsCommentRecord> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32, 40, 50}, new String[]{"uint64_from_uin", "uint32_comment_id", "uint32_comment_flag", "uint32_create_time", "uint32_modify_time", "msg_comment_content"}, new Object[]{0L, 0, 0, 0, 0, null}, GroupFeedsCommentRecord.class);
        public final PBUInt64Field uint64_from_uin = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_comment_id = PBField.initUInt32(0);
        public final PBUInt32Field uint32_comment_flag = PBField.initUInt32(0);
        public final PBUInt32Field uint32_create_time = PBField.initUInt32(0);
        public final PBUInt32Field uint32_modify_time = PBField.initUInt32(0);
        public com.trunk.group_feeds.group_feeds.GroupFeedsMessage msg_comment_content = new com.trunk.group_feeds.group_feeds.GroupFeedsMessage();
    }

    public static final class GroupFeedsRecord extends MessageMicro<GroupFeedsRecord> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24, 32, 40, 48, 58, 66, 74, 82}, new String[]{"uint64_from_uin", "bytes_feeds_id", "uint32_feeds_flag", "uint32_create_time", "uint32_modify_time", "uint32_comment_num", "msg_feeds_state", "msg_source_id", "msg_feeds_content", "rpt_concern_uin_info"}, new Object[]{0L, ByteStringMicro.EMPTY, 0, 0, 0, 0, null, null, null, null}, GroupFeedsRecord.class);
        public final PBUInt64Field uint64_from_uin = PBField.initUInt64(0L);
        public final PBBytesField bytes_feeds_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_feeds_flag = PBField.initUInt32(0);
        public final PBUInt32Field uint32_create_time = PBField.initUInt32(0);
        public final PBUInt32Field uint32_modify_time = PBField.initUInt32(0);
        public final PBUInt32Field uint32_comment_num = PBField.initUInt32(0);
        public FeedsState msg_feeds_state = new FeedsState();
        public SourceID msg_source_id = new SourceID();
        public com.trunk.group_feeds.group_feeds.GroupFeedsMessage msg_feeds_content = new com.trunk.group_feeds.group_feeds.GroupFeedsMessage();
        public final PBRepeatMessageField<ConcernUinInfo> rpt_concern_uin_info = PBField.initRepeatMessage(ConcernUinInfo.class);
    }

    public static final class LiteMail extends MessageMicro<LiteMail> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_result", "msg_mail"}, new Object[]{0, null}, LiteMail.class);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public GroupFeedsRecord msg_mail = new GroupFeedsRecord();
    }

    public static final class LiteMailBrief extends MessageMicro<LiteMailBrief> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24, 32}, new String[]{"bytes_feeds_id", "msg_source_id", "uint32_create_time", "uint32_my_read_status"}, new Object[]{ByteStringMicro.EMPTY, null, 0, 0}, LiteMailBrief.class);
        public final PBBytesField bytes_feeds_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public SourceID msg_source_id = new SourceID();
        public final PBUInt32Field uint32_create_time = PBField.initUInt32(0);
        public final PBUInt32Field uint32_my_read_status = PBField.initUInt32(0);
    }

    public static final class ReqBody extends MessageMicro<ReqBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 42, 50}, new String[]{"msg_req_get_litemail_list_by_uin", "msg_source_id", "msg_req_async_feeds", "msg_req_by_id", "msg_req_comment_by_top", "msg_set_all_litemail_readed_by_endtime"}, new Object[]{null, null, null, null, null, null}, ReqBody.class);
        public GetLiteMailListByUinReq msg_req_get_litemail_list_by_uin = new GetLiteMailListByUinReq();
        public SourceID msg_source_id = new SourceID();
        public GetAsyncMsgFeedsReq msg_req_async_feeds = new GetAsyncMsgFeedsReq();
        public GetFeedsByIDReq msg_req_by_id = new GetFeedsByIDReq();
        public ReqCommentByTop msg_req_comment_by_top = new ReqCommentByTop();
        public SetAllLiteMailReadedByEndTimeReq msg_set_all_litemail_readed_by_endtime = new SetAllLiteMailReadedByEndTimeReq();
    }

    public static final class RspBody extends MessageMicro<RspBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 24, 34, 42, 50}, new String[]{"msg_result_msg", "rpt_feeds_recored", "uint32_feeds_rsp_flag", "rpt_feeds_comments", "msg_set_all_litemail_readed_by_endtime", "msg_litemail_list"}, new Object[]{null, null, 0, null, null, null}, RspBody.class);
        public ResultMsg msg_result_msg = new ResultMsg();
        public final PBRepeatMessageField<GroupFeedsRecord> rpt_feeds_recored = PBField.initRepeatMessage(GroupFeedsRecord.class);
        public final PBUInt32Field uint32_feeds_rsp_flag = PBField.initUInt32(0);
        public final PBRepeatMessageField<GroupFeedsCommentRecord> rpt_feeds_comments = PBField.initRepeatMessage(GroupFeedsCommentRecord.class);
        public SetAllLitemailReadedByEndtime msg_set_all_litemail_readed_by_endtime = new SetAllLitemailReadedByEndtime();
        public GetLiteMailListByUinRsp msg_litemail_list = new GetLiteMailListByUinRsp();
    }

    public static final class SetAllLiteMailReadedByEndTimeReq extends MessageMicro<SetAllLiteMailReadedByEndTimeReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uint32_end_time"}, new Object[]{0}, SetAllLiteMailReadedByEndTimeReq.class);
        public final PBUInt32Field uint32_end_time = PBField.initUInt32(0);
    }

    public static final class SourceID extends MessageMicro<SourceID> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint32_source_type", "uint64_source_code"}, new Object[]{0, 0L}, SourceID.class);
        public final PBUInt32Field uint32_source_type = PBField.initUInt32(0);
        public final PBUInt64Field uint64_source_code = PBField.initUInt64(0L);
    }

    public static final class Filter extends MessageMicro<Filter> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8}, new String[]{"uint32_filter_type"}, new Object[]{0}, Filter.class);
        public final PBUInt32Field uint32_filter_type = PBField.initUInt32(0);
    }

    public static final class SourceId extends MessageMicro<SourceId> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint64_source_code", "uint32_source_type"}, new Object[]{0L, 0}, SourceId.class);
        public final PBUInt64Field uint64_source_code = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_source_type = PBField.initUInt32(0);
    }

    public static final class ReqCommentByTop extends MessageMicro<ReqCommentByTop> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24}, new String[]{"bytes_feeds_id", "int32_req_start", "uint32_req_num"}, new Object[]{ByteStringMicro.EMPTY, 0, 0}, ReqCommentByTop.class);
        public final PBBytesField bytes_feeds_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBInt32Field int32_req_start = PBField.initInt32(0);
        public final PBUInt32Field uint32_req_num = PBField.initUInt32(0);
    }

    public static final class SetAllLitemailReadedByEndtime extends MessageMicro<SetAllLitemailReadedByEndtime> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_result", "bytes_err_msg"}, new Object[]{0, ByteStringMicro.EMPTY}, SetAllLitemailReadedByEndtime.class);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public final PBBytesField bytes_err_msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class FeedsState extends MessageMicro<FeedsState> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24}, new String[]{"uint32_readed_flag", "uint32_ignored_flag", "uint32_concern_flag"}, new Object[]{0, 0, 0}, FeedsState.class);
        public final PBUInt32Field uint32_readed_flag = PBField.initUInt32(0);
        public final PBUInt32Field uint32_ignored_flag = PBField.initUInt32(0);
        public final PBUInt32Field uint32_concern_flag = PBField.initUInt32(0);
    }

    public static final class ResultMsg extends MessageMicro<ResultMsg> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_result", "bytes_err_msg"}, new Object[]{0, ByteStringMicro.EMPTY}, ResultMsg.class);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public final PBBytesField bytes_err_msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }
}
