// Stand-in for the host's protocol messages (tencent.im.oidb.cmd0x8f6.oidb_cmd0x8f6): micro-protobuf messages as the schedules plug-in builds and reads them.
package tencent.im.oidb.cmd0x8f6;

import com.tencent.mobileqq.pb.*;

public final class oidb_cmd0x8f6 {
    private oidb_cmd0x8f6() {
    }

    public static final class ReqBody extends MessageMicro<ReqBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_subcmd", "msg_dec_umc"}, new Object[]{0, null}, ReqBody.class);
        public final PBUInt32Field uint32_subcmd = PBField.initUInt32(0);
        public DecUmc msg_dec_umc = new DecUmc();
    }

    public static final class RspBody extends MessageMicro<RspBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34}, new String[]{"uint32_result", "bytes_error_msg", "msg_get_umc", "msg_dec_umc"}, new Object[]{0, ByteStringMicro.EMPTY, null, null}, RspBody.class);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public final PBBytesField bytes_error_msg = PBField.initBytes(ByteStringMicro.EMPTY);
        public GetUmc msg_get_umc = new GetUmc();
        public DecUmc msg_dec_umc = new DecUmc();
    }

    public static final class DecUmc extends MessageMicro<DecUmc> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34}, new String[]{"uint32_type", "uint32_amount", "uint32_data_version", "rpt_msg_unread"}, new Object[]{0, 0, 0, null}, DecUmc.class);
        public final PBUInt32Field uint32_type = PBField.initUInt32(0);
        public final PBUInt32Field uint32_amount = PBField.initUInt32(0);
        public final PBUInt32Field uint32_data_version = PBField.initUInt32(0);
        public final PBRepeatMessageField<Unread> rpt_msg_unread = PBField.initRepeatMessage(Unread.class);
    }

    public static final class GetUmc extends MessageMicro<GetUmc> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_unread"}, new Object[]{null}, GetUmc.class);
        public Unread msg_unread = new Unread();
    }

    public static final class Unread extends MessageMicro<Unread> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16}, new String[]{"uint32_unread_count", "uint32_data_version"}, new Object[]{0, 0}, Unread.class);
        public final PBUInt32Field uint32_unread_count = PBField.initUInt32(0);
        public final PBUInt32Field uint32_data_version = PBField.initUInt32(0);
    }
}
