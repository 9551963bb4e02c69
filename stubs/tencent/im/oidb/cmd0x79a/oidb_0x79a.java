// Stand-in for the host's OIDB 0x79a messages (tencent.im.oidb.cmd0x79a.oidb_0x79a): the tribe a group is bound to.
package tencent.im.oidb.cmd0x79a;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The request carries a group code and a uint32 source. The response returns a group code with
 * tribe status, modify countdown, tribe id and a string tribe name as field 5 (tag 42).
 */
public final class oidb_0x79a {
    private oidb_0x79a() {
    }

    public static final class ReqBody extends MessageMicro<ReqBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16},
                new String[]{"uint64_group_code", "uint32_source"},
                new Object[]{0L, 0}, ReqBody.class);
        public final PBUInt64Field uint64_group_code = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_source = PBField.initUInt32(0);
    }

    public static final class RspBody extends MessageMicro<RspBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 24, 32, 42},
                new String[]{"uint64_group_code", "uint32_tribe_status", "uint32_modify_countdown", "uint64_tribe_id", "str_tribe_name"},
                new Object[]{0L, 0, 0, 0L, ""}, RspBody.class);
        public final PBUInt64Field uint64_group_code = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_tribe_status = PBField.initUInt32(0);
        public final PBUInt32Field uint32_modify_countdown = PBField.initUInt32(0);
        public final PBUInt64Field uint64_tribe_id = PBField.initUInt64(0L);
        public final PBStringField str_tribe_name = PBField.initString("");
    }
}
