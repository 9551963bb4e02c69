// Stand-in for the host's online-docs messages (tencent.im.oidb.cmd0xae9.online_docs): a doc's id and a doc linked to a group.
package tencent.im.oidb.cmd0xae9;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class online_docs {
    private online_docs() {
    }

    public static final class DocId extends MessageMicro<DocId> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18},
                new String[]{"uint32_domainid", "bytes_localpadid"},
                new Object[]{0, ByteStringMicro.EMPTY}, DocId.class);
        public final PBUInt32Field uint32_domainid = PBField.initUInt32(0);
        public final PBBytesField bytes_localpadid = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    /** A doc linked to a group (or, without a doc, the group named alone). */
    public static final class GroupPad extends MessageMicro<GroupPad> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18, 26},
                new String[]{"uint64_group_code", "msg_doc_id", "str_title"},
                new Object[]{0L, null, ""}, GroupPad.class);
        public final PBUInt64Field uint64_group_code = PBField.initUInt64(0L);
        public DocId msg_doc_id = new DocId();
        public final PBStringField str_title = PBField.initString("");
    }
}
