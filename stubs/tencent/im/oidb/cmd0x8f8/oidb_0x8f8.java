// Stand-in for the host's protocol messages (tencent.im.oidb.cmd0x8f8.oidb_0x8f8): micro-protobuf messages as the schedules plug-in builds and reads them.
package tencent.im.oidb.cmd0x8f8;

import com.tencent.mobileqq.pb.*;

public final class oidb_0x8f8 {
    private oidb_0x8f8() {
    }

    public static final class LiteMailIndexInfo extends MessageMicro<LiteMailIndexInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"bytes_feeds_id", "msg_source_id"}, new Object[]{ByteStringMicro.EMPTY, null}, LiteMailIndexInfo.class);
        public final PBBytesField bytes_feeds_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public SourceID msg_source_id = new SourceID();
    }

    public static final class ReqBody extends MessageMicro<ReqBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 42, 50, 58}, new String[]{"msg_source_id", "msg_set_async_state", "msg_add_feeds", "msg_del_feeds", "msg_del_litemail_index", "msg_add_cmmnt", "msg_del_cmmnt"}, new Object[]{null, null, null, null, null, null, null}, ReqBody.class);
        public SourceID msg_source_id = new SourceID();
        public SetAsyncState msg_set_async_state = new SetAsyncState();
        public AddFeeds msg_add_feeds = new AddFeeds();
        public DelFeeds msg_del_feeds = new DelFeeds();
        public DelLitemailIndex msg_del_litemail_index = new DelLitemailIndex();
        public AddCmmnt msg_add_cmmnt = new AddCmmnt();
        public DelCmmnt msg_del_cmmnt = new DelCmmnt();
    }

    public static final class RspBody extends MessageMicro<RspBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18, 26, 34, 42, 50, 58, 66}, new String[]{"msg_result", "msg_add_feeds_rsp", "msg_del_feeds_rsp", "msg_del_litemail_index_rsp", "msg_add_cmmnt_rsp", "msg_del_cmmnt_rsp", "msg_source_id", "msg_set_asyncmsg_state_rsp"}, new Object[]{null, null, null, null, null, null, null, null}, RspBody.class);
        public ResultMsg msg_result = new ResultMsg();
        public AddFeedsRsp msg_add_feeds_rsp = new AddFeedsRsp();
        public DelFeedsRsp msg_del_feeds_rsp = new DelFeedsRsp();
        public DelLitemailIndexRsp msg_del_litemail_index_rsp = new DelLitemailIndexRsp();
        public AddCmmntRsp msg_add_cmmnt_rsp = new AddCmmntRsp();
        public DelCmmntRsp msg_del_cmmnt_rsp = new DelCmmntRsp();
        public SourceID msg_source_id = new SourceID();
        public SetAsyncmsgStateRsp msg_set_asyncmsg_state_rsp = new SetAsyncmsgStateRsp();
    }

    public static final class SourceID extends MessageMicro<SourceID> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint32_source_type", "uint64_source_code"}, new Object[]{0, 0L}, SourceID.class);
        public final PBUInt32Field uint32_source_type = PBField.initUInt32(0);
        public final PBUInt64Field uint64_source_code = PBField.initUInt64(0L);
    }

    public static final class SetAsyncState extends MessageMicro<SetAsyncState> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"rpt_bytes_feeds_id", "uint32_set_type"}, new Object[]{null, 0}, SetAsyncState.class);
        public final PBRepeatField<ByteStringMicro> rpt_bytes_feeds_id = PBField.initRepeat(PBBytesField.__repeatHelper__);
        public final PBUInt32Field uint32_set_type = PBField.initUInt32(0);
    }

    public static final class AddFeeds extends MessageMicro<AddFeeds> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_feeds_type", "msg_feeds"}, new Object[]{0, null}, AddFeeds.class);
        public final PBUInt32Field uint32_feeds_type = PBField.initUInt32(0);
        public com.trunk.group_feeds.group_feeds.GroupFeedsMessage msg_feeds = new com.trunk.group_feeds.group_feeds.GroupFeedsMessage();
    }

    public static final class DelFeeds extends MessageMicro<DelFeeds> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"bytes_feeds_id"}, new Object[]{ByteStringMicro.EMPTY}, DelFeeds.class);
        public final PBBytesField bytes_feeds_id = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class DelLitemailIndex extends MessageMicro<DelLitemailIndex> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"rpt_msg_lite_mail_index"}, new Object[]{null}, DelLitemailIndex.class);
        public final PBRepeatMessageField<LiteMailIndexInfo> rpt_msg_lite_mail_index = PBField.initRepeatMessage(LiteMailIndexInfo.class);
    }

    public static final class AddCmmnt extends MessageMicro<AddCmmnt> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 26}, new String[]{"bytes_feeds_id", "rpt_concern_uin", "msg_comment"}, new Object[]{ByteStringMicro.EMPTY, null, null}, AddCmmnt.class);
        public final PBBytesField bytes_feeds_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBRepeatField<Long> rpt_concern_uin = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
        public com.trunk.group_feeds.group_feeds.GroupFeedsMessage msg_comment = new com.trunk.group_feeds.group_feeds.GroupFeedsMessage();
    }

    public static final class DelCmmnt extends MessageMicro<DelCmmnt> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"bytes_feeds_id", "uint32_cmmnt_id"}, new Object[]{ByteStringMicro.EMPTY, 0}, DelCmmnt.class);
        public final PBBytesField bytes_feeds_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_cmmnt_id = PBField.initUInt32(0);
    }

    public static final class AddFeedsRsp extends MessageMicro<AddFeedsRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"bytes_feeds_id"}, new Object[]{ByteStringMicro.EMPTY}, AddFeedsRsp.class);
        public final PBBytesField bytes_feeds_id = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class DelFeedsRsp extends MessageMicro<DelFeedsRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"bytes_feeds_id"}, new Object[]{ByteStringMicro.EMPTY}, DelFeedsRsp.class);
        public final PBBytesField bytes_feeds_id = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class DelLitemailIndexRsp extends MessageMicro<DelLitemailIndexRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"rpt_msg_succ_lite_mail_index", "rpt_msg_fail_lite_mail_index"}, new Object[]{null, null}, DelLitemailIndexRsp.class);
        public final PBRepeatMessageField<LiteMailIndexInfo> rpt_msg_succ_lite_mail_index = PBField.initRepeatMessage(LiteMailIndexInfo.class);
        public final PBRepeatMessageField<LiteMailIndexInfo> rpt_msg_fail_lite_mail_index = PBField.initRepeatMessage(LiteMailIndexInfo.class);
    }

    public static final class AddCmmntRsp extends MessageMicro<AddCmmntRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16, 24}, new String[]{"bytes_feeds_id", "uint32_cmmnt_id", "uint32_cmmnt_count"}, new Object[]{ByteStringMicro.EMPTY, 0, 0}, AddCmmntRsp.class);
        public final PBBytesField bytes_feeds_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_cmmnt_id = PBField.initUInt32(0);
        public final PBUInt32Field uint32_cmmnt_count = PBField.initUInt32(0);
    }

    public static final class DelCmmntRsp extends MessageMicro<DelCmmntRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"bytes_feeds_id", "uint32_cmmnt_id"}, new Object[]{ByteStringMicro.EMPTY, 0}, DelCmmntRsp.class);
        public final PBBytesField bytes_feeds_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_cmmnt_id = PBField.initUInt32(0);
    }

    public static final class SetAsyncmsgStateRsp extends MessageMicro<SetAsyncmsgStateRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 18}, new String[]{"rpt_bytes_success_feeds_id", "rpt_bytes_fail_feeds_id"}, new Object[]{null, null}, SetAsyncmsgStateRsp.class);
        public final PBRepeatField<ByteStringMicro> rpt_bytes_success_feeds_id = PBField.initRepeat(PBBytesField.__repeatHelper__);
        public final PBRepeatField<ByteStringMicro> rpt_bytes_fail_feeds_id = PBField.initRepeat(PBBytesField.__repeatHelper__);
    }

    public static final class ResultMsg extends MessageMicro<ResultMsg> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_result", "bytes_err_msg"}, new Object[]{0, ByteStringMicro.EMPTY}, ResultMsg.class);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public final PBBytesField bytes_err_msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }
}
