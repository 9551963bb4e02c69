// Stand-in for the host's recent-file extension message (tencent.cloud.history_file_extension): the chat
// session of a recent file, and for a group file its group, path and bus id.
package tencent.cloud.history_file_extension;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * Each message gives initFieldMap its fields' wire tags, names and defaults. FileExtension holds a
 * non-null AioFileExtension from the start.
 */
public final class history_file_extension {
    public static final class AioFileExtension extends MessageMicro<AioFileExtension> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18, 24},
                new String[]{"uint64_groupe_code", "str_group_file_path", "int32_group_busid"},
                new Object[]{0L, "", 0}, AioFileExtension.class);
        public final PBUInt64Field uint64_groupe_code = PBField.initUInt64(0L);
        public final PBStringField str_group_file_path = PBField.initString("");
        public final PBInt32Field int32_group_busid = PBField.initInt32(0);
    }

    public static final class FileExtension extends MessageMicro<FileExtension> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18},
                new String[]{"uint64_session_id", "aio_file_extension"},
                new Object[]{0L, null}, FileExtension.class);
        public final PBUInt64Field uint64_session_id = PBField.initUInt64(0L);
        public AioFileExtension aio_file_extension = new AioFileExtension();
    }
}
