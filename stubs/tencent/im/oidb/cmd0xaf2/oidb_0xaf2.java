// Stand-in for the host's OIDB 0xaf2 messages (tencent.im.oidb.cmd0xaf2.oidb_0xaf2): whether a group's wallet shows.
package tencent.im.oidb.cmd0xaf2;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class oidb_0xaf2 {
    private oidb_0xaf2() {
    }

    public static final class ReqBody extends MessageMicro<ReqBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8},
                new String[]{"group_code"},
                new Object[]{0L}, ReqBody.class);
        public final PBUInt64Field group_code = PBField.initUInt64(0L);
    }

    public static final class RspBody extends MessageMicro<RspBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16},
                new String[]{"group_code", "visible"},
                new Object[]{0L, 0}, RspBody.class);
        public final PBUInt64Field group_code = PBField.initUInt64(0L);
        public final PBUInt32Field visible = PBField.initUInt32(0);
    }
}
