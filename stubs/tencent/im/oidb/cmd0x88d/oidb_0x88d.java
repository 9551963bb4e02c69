// Stand-in for the host's OIDB 0x88d messages (tencent.im.oidb.cmd0x88d.oidb_0x88d): read a group's info; a request names the fields it wants by setting them.
package tencent.im.oidb.cmd0x88d;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0x88d {
    private oidb_0x88d() {
    }

    public static final class ReqBody extends MessageMicro<ReqBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18},
                new String[]{"uint32_appid", "stzreqgroupinfo"},
                new Object[]{0, null}, ReqBody.class);
        public final PBUInt32Field uint32_appid = PBField.initUInt32(0);
        public final PBRepeatMessageField<ReqGroupInfo> stzreqgroupinfo = PBField.initRepeatMessage(ReqGroupInfo.class);
    }

    public static final class ReqGroupInfo extends MessageMicro<ReqGroupInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18},
                new String[]{"uint64_group_code", "stgroupinfo"},
                new Object[]{0L, null}, ReqGroupInfo.class);
        public final PBUInt64Field uint64_group_code = PBField.initUInt64(0L);
        public GroupInfo stgroupinfo = new GroupInfo();
    }

    public static final class GroupInfo extends MessageMicro<GroupInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16},
                new String[]{"uint32_group_type_flag", "uint32_app_privilege_flag"},
                new Object[]{0, 0}, GroupInfo.class);
        public final PBUInt32Field uint32_group_type_flag = PBField.initUInt32(0);
        public final PBUInt32Field uint32_app_privilege_flag = PBField.initUInt32(0);
    }

    public static final class RspBody extends MessageMicro<RspBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"stzrspgroupinfo"},
                new Object[]{null}, RspBody.class);
        public final PBRepeatMessageField<RspGroupInfo> stzrspgroupinfo = PBField.initRepeatMessage(RspGroupInfo.class);
    }

    public static final class RspGroupInfo extends MessageMicro<RspGroupInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 26},
                new String[]{"uint64_group_code", "uint32_result", "stgroupinfo"},
                new Object[]{0L, 0, null}, RspGroupInfo.class);
        public final PBUInt64Field uint64_group_code = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public GroupInfo stgroupinfo = new GroupInfo();
    }
}
