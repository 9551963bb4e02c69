// Stand-in for the host's OIDB 0x7ad body (tencent.im.oidb.cmd0x7ad.oidb_0x7ad): block or unblock
// one mail address for roaming mail notices; the answer repeats the address and its state.
package tencent.im.oidb.cmd0x7ad;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * The request and response share one layout: a uint32 cmd, the address as bytes (tag 18) and a
 * uint32 email type.
 */
public final class oidb_0x7ad {
    private oidb_0x7ad() {
    }

    public static final class ReqBody extends MessageMicro<ReqBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18, 24},
                new String[]{"uint32_cmd", "bytes_email", "uint32_email_type"},
                new Object[]{0, ByteStringMicro.EMPTY, 0}, ReqBody.class);
        public final PBUInt32Field uint32_cmd = PBField.initUInt32(0);
        public final PBBytesField bytes_email = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_email_type = PBField.initUInt32(0);
    }

    public static final class RspBody extends MessageMicro<RspBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18, 24},
                new String[]{"uint32_cmd", "bytes_email", "uint32_email_type"},
                new Object[]{0, ByteStringMicro.EMPTY, 0}, RspBody.class);
        public final PBUInt32Field uint32_cmd = PBField.initUInt32(0);
        public final PBBytesField bytes_email = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_email_type = PBField.initUInt32(0);
    }
}
