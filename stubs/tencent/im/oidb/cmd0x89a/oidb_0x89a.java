// Stand-in for the host's OIDB 0x89a messages (tencent.im.oidb.cmd0x89a.oidb_0x89a): change a group's settings; the fields the group tools send and read.
package tencent.im.oidb.cmd0x89a;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x89a {
    private oidb_0x89a() {
    }

    public static final class ReqBody extends MessageMicro<ReqBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18},
                new String[]{"uint64_group_code", "st_group_info"},
                new Object[]{0L, null}, ReqBody.class);
        public final PBUInt64Field uint64_group_code = PBField.initUInt64(0L);
        public groupinfo st_group_info = new groupinfo();
    }

    public static final class groupinfo extends MessageMicro<groupinfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 24, 32, 40, 48, 56, 64, 72, 82, 90},
                new String[]{"uint32_app_privilege_flag", "uint32_app_privilege_mask", "uint32_group_type_flag", "uint32_add_option", "uint32_allow_member_invite", "uint32_no_finger_open_flag", "uint32_no_code_finger_open_flag", "uint32_group_flagext3", "uint32_group_flagext3_mask", "string_group_question", "string_group_answer"},
                new Object[]{0, 0, 0, 0, 0, 0, 0, 0, 0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, groupinfo.class);
        public final PBUInt32Field uint32_app_privilege_flag = PBField.initUInt32(0);
        public final PBUInt32Field uint32_app_privilege_mask = PBField.initUInt32(0);
        public final PBUInt32Field uint32_group_type_flag = PBField.initUInt32(0);
        public final PBUInt32Field uint32_add_option = PBField.initUInt32(0);
        public final PBUInt32Field uint32_allow_member_invite = PBField.initUInt32(0);
        public final PBUInt32Field uint32_no_finger_open_flag = PBField.initUInt32(0);
        public final PBUInt32Field uint32_no_code_finger_open_flag = PBField.initUInt32(0);
        public final PBUInt32Field uint32_group_flagext3 = PBField.initUInt32(0);
        public final PBUInt32Field uint32_group_flagext3_mask = PBField.initUInt32(0);
        public final PBBytesField string_group_question = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField string_group_answer = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class RspBody extends MessageMicro<RspBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18},
                new String[]{"uint64_group_code", "str_errorinfo"},
                new Object[]{0L, ByteStringMicro.EMPTY}, RspBody.class);
        public final PBUInt64Field uint64_group_code = PBField.initUInt64(0L);
        public final PBBytesField str_errorinfo = PBField.initBytes(ByteStringMicro.EMPTY);
    }
}
