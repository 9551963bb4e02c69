// Stand-in for the host's push message 0x211/0x7 (tencent.im.s2c.msgtype0x211.submsgtype0x7):
// the PC's answer to a PC-files connect: its address, port, result and session.
package tencent.im.s2c.msgtype0x211.submsgtype0x7;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBFixed32Field;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class SubMsgType0x7 {
    private SubMsgType0x7() {
    }

    public static final class MsgBody extends MessageMicro<MsgBody> {
        /**
         * This MsgBody declares no fields and maps no tags, so a push has nothing here to be read
         * into, unlike the host's class, whose MsgBody declares the push's fields.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{}, new String[]{}, new Object[]{}, MsgBody.class);

        public static final class MpFileNotify extends MessageMicro<MpFileNotify> {
            static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                    new int[]{8, 21, 24, 32, 40, 48, 58},
                    new String[]{"uint32_operate", "fixed32_ip", "uint32_port", "uint32_type", "uint32_power", "uint64_sessionid", "bytes_json"},
                    new Object[]{0, 0, 0, 0, 0, 0L, ByteStringMicro.EMPTY}, MpFileNotify.class);
            public final PBUInt32Field uint32_operate = PBField.initUInt32(0);
            public final PBFixed32Field fixed32_ip = PBField.initFixed32(0);
            public final PBUInt32Field uint32_port = PBField.initUInt32(0);
            public final PBUInt32Field uint32_type = PBField.initUInt32(0);
            public final PBUInt32Field uint32_power = PBField.initUInt32(0);
            public final PBUInt64Field uint64_sessionid = PBField.initUInt64(0L);
            public final PBBytesField bytes_json = PBField.initBytes(ByteStringMicro.EMPTY);
        }
    }
}
