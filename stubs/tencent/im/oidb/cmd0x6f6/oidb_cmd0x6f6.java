// Stand-in for the host's OIDB 0x6f6 messages (tencent.im.oidb.cmd0x6f6.oidb_cmd0x6f6): group info by group codes.
package tencent.im.oidb.cmd0x6f6;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The request lists group codes as repeated GroupInfo entries. The response holds repeated RspInfo
 * entries, each pairing a group code with a uint32 result.
 */
public final class oidb_cmd0x6f6 {
    private oidb_cmd0x6f6() {
    }

    public static final class ReqBody extends MessageMicro<ReqBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"rpt_msg_group_info"},
                new Object[]{null}, ReqBody.class);
        public final PBRepeatMessageField<GroupInfo> rpt_msg_group_info = PBField.initRepeatMessage(GroupInfo.class);
    }

    public static final class GroupInfo extends MessageMicro<GroupInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8},
                new String[]{"uint64_group_code"},
                new Object[]{0L}, GroupInfo.class);
        public final PBUInt64Field uint64_group_code = PBField.initUInt64(0L);
    }

    public static final class RspBody extends MessageMicro<RspBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"rpt_msg_rsp_info"},
                new Object[]{null}, RspBody.class);
        public final PBRepeatMessageField<RspInfo> rpt_msg_rsp_info = PBField.initRepeatMessage(RspInfo.class);
    }

    public static final class RspInfo extends MessageMicro<RspInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16},
                new String[]{"uint64_group_code", "uint32_result"},
                new Object[]{0L, 0}, RspInfo.class);
        public final PBUInt64Field uint64_group_code = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
    }
}
