// Stand-in for the host's OIDB 0x899 messages (tencent.im.oidb.cmd0x899.oidb_0x899): list a group's members by their role, from a start uin.
package tencent.im.oidb.cmd0x899;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x899 {
    private oidb_0x899() {
    }

    public static final class ReqBody extends MessageMicro<ReqBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 24, 34, 40, 48},
                new String[]{"uint64_group_code", "uint64_start_uin", "uint32_identify_flag", "memberlist_opt", "uint32_member_num", "uint32_filter_method"},
                new Object[]{0L, 0L, 0, null, 0, 0}, ReqBody.class);
        public final PBUInt64Field uint64_group_code = PBField.initUInt64(0L);
        public final PBUInt64Field uint64_start_uin = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_identify_flag = PBField.initUInt32(0);
        public memberlist memberlist_opt = new memberlist();
        public final PBUInt32Field uint32_member_num = PBField.initUInt32(0);
        public final PBUInt32Field uint32_filter_method = PBField.initUInt32(0);
    }

    public static final class memberlist extends MessageMicro<memberlist> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 24, 32},
                new String[]{"uint64_member_uin", "uint32_uin_flag", "uint32_uin_flagex", "uint32_privilege"},
                new Object[]{0L, 0, 0, 0}, memberlist.class);
        public final PBUInt64Field uint64_member_uin = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_uin_flag = PBField.initUInt32(0);
        public final PBUInt32Field uint32_uin_flagex = PBField.initUInt32(0);
        public final PBUInt32Field uint32_privilege = PBField.initUInt32(0);
    }

    public static final class RspBody extends MessageMicro<RspBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 24, 34, 42},
                new String[]{"uint64_group_code", "uint64_start_uin", "uint32_identify_flag", "rpt_memberlist", "str_errorinfo"},
                new Object[]{0L, 0L, 0, null, ByteStringMicro.EMPTY}, RspBody.class);
        public final PBUInt64Field uint64_group_code = PBField.initUInt64(0L);
        public final PBUInt64Field uint64_start_uin = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_identify_flag = PBField.initUInt32(0);
        public final PBRepeatMessageField<memberlist> rpt_memberlist = PBField.initRepeatMessage(memberlist.class);
        public final PBBytesField str_errorinfo = PBField.initBytes(ByteStringMicro.EMPTY);
    }
}
