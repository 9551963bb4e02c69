// Stand-in for the host's push body of message type 0x210, sub-type 0x130
// (tencent.im.s2c.msgtype0x210.submsgtype0x130.MsgBody): a team-space push, its command and content.
package tencent.im.s2c.msgtype0x210.submsgtype0x130;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;

public final class MsgBody extends MessageMicro<MsgBody> {
    static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
            new int[]{8, 18},
            new String[]{"int32_cmd", "bytes_content"},
            new Object[]{0, ByteStringMicro.EMPTY}, MsgBody.class);
    public final PBInt32Field int32_cmd = PBField.initInt32(0);
    public final PBBytesField bytes_content = PBField.initBytes(ByteStringMicro.EMPTY);
}
