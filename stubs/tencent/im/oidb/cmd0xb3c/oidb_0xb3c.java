// Stand-in for the host's protocol messages (tencent.im.oidb.cmd0xb3c.oidb_0xb3c): micro-protobuf messages as the schedules plug-in builds and reads them.
package tencent.im.oidb.cmd0xb3c;

import com.tencent.mobileqq.pb.*;

public final class oidb_0xb3c {
    private oidb_0xb3c() {
    }

    public static final class ReqBody extends MessageMicro<ReqBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_update_todo_req"}, new Object[]{null}, ReqBody.class);
        public UpdateTodoReq msg_update_todo_req = new UpdateTodoReq();
    }

    public static final class ResultMsg extends MessageMicro<ResultMsg> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18}, new String[]{"uint32_result", "bytes_err_msg"}, new Object[]{0, ByteStringMicro.EMPTY}, ResultMsg.class);
        public final PBUInt32Field uint32_result = PBField.initUInt32(0);
        public final PBBytesField bytes_err_msg = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class RspBody extends MessageMicro<RspBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10}, new String[]{"msg_result"}, new Object[]{null}, RspBody.class);
        public ResultMsg msg_result = new ResultMsg();
    }

    public static final class UpdateTodoReq extends MessageMicro<UpdateTodoReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{10, 16}, new String[]{"bytes_todo_id", "enum_update_type"}, new Object[]{ByteStringMicro.EMPTY, 0}, UpdateTodoReq.class);
        public final PBBytesField bytes_todo_id = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBEnumField enum_update_type = PBField.initEnum(0);
    }
}
