// Stand-in for the host's push 0x210/0xc2 body (tencent.im.s2c.msgtype0x210.submsgtype0xc2): the
// server tells of changed roaming mail block states, with the list's sequence.
package tencent.im.s2c.msgtype0x210.submsgtype0xc2;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class submsgtype0xc2 {
    private submsgtype0xc2() {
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

    public static final class MsgBody extends MessageMicro<MsgBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18},
                new String[]{"uint64_seq", "rpt_msg_email_info"},
                new Object[]{0L, null}, MsgBody.class);
        public final PBUInt64Field uint64_seq = PBField.initUInt64(0L);
        public final PBRepeatMessageField<EmailInfo> rpt_msg_email_info = PBField.initRepeatMessage(EmailInfo.class);
    }
}
