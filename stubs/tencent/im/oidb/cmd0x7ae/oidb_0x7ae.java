// Stand-in for the host's OIDB 0x7ae body (tencent.im.oidb.cmd0x7ae.oidb_0x7ae): read the roaming
// mail block list in pages from a sequence and a last-read time.
package tencent.im.oidb.cmd0x7ae;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x7ae {
    private oidb_0x7ae() {
    }

    public static final class EmailInfo extends MessageMicro<EmailInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16, 24},
                new String[]{"bytes_email", "uint32_filter_flag", "uint32_email_type"},
                new Object[]{ByteStringMicro.EMPTY, 0, 0}, EmailInfo.class);
        public final PBBytesField bytes_email = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_filter_flag = PBField.initUInt32(0);
        public final PBUInt32Field uint32_email_type = PBField.initUInt32(0);
    }

    public static final class ReqBody extends MessageMicro<ReqBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 24, 32},
                new String[]{"uint64_seq", "uint32_last_get_time", "uint32_start_pos", "uint32_want_num"},
                new Object[]{0L, 0, 0, 0}, ReqBody.class);
        public final PBUInt64Field uint64_seq = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_last_get_time = PBField.initUInt32(0);
        public final PBUInt32Field uint32_start_pos = PBField.initUInt32(0);
        public final PBUInt32Field uint32_want_num = PBField.initUInt32(0);
    }

    public static final class RspBody extends MessageMicro<RspBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 26, 32, 40, 48, 56},
                new String[]{"uint32_deny", "uint32_seq_equal", "msg_rpt_email_info", "uint32_now_pos", "uint32_completed",
                        "uint64_seq", "uint32_this_get_time"},
                new Object[]{0, 0, null, 0, 0, 0L, 0}, RspBody.class);
        public final PBUInt32Field uint32_deny = PBField.initUInt32(0);
        public final PBUInt32Field uint32_seq_equal = PBField.initUInt32(0);
        public final PBRepeatMessageField<EmailInfo> msg_rpt_email_info = PBField.initRepeatMessage(EmailInfo.class);
        public final PBUInt32Field uint32_now_pos = PBField.initUInt32(0);
        public final PBUInt32Field uint32_completed = PBField.initUInt32(0);
        public final PBUInt64Field uint64_seq = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_this_get_time = PBField.initUInt32(0);
    }
}
