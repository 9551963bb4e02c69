// Stand-in for the host's protocol messages (com.trunk.group_feeds.group_feeds): micro-protobuf messages as the schedules plug-in builds and reads them.
package com.trunk.group_feeds;

import com.tencent.mobileqq.pb.*;

public final class group_feeds {
    private group_feeds() {
    }

    public static final class GroupFeedsMessage extends MessageMicro<GroupFeedsMessage> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26}, new String[]{"enum_feeds_type", "rpt_concern_uin", "rpt_feeds_content"}, new Object[]{0, null, null}, GroupFeedsMessage.class);
        public final PBEnumField enum_feeds_type = PBField.initEnum(0);
        public final PBRepeatField<Long> rpt_concern_uin = PBField.initRepeat(PBUInt64Field.__repeatHelper__);
        public final PBRepeatMessageField<GroupFeedsMessage.MessageContent> rpt_feeds_content = PBField.initRepeatMessage(GroupFeedsMessage.MessageContent.class);

        public static final class MessageContent extends MessageMicro<MessageContent> {
            static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 40, 50, 58}, new String[]{"enum_content_type", "bytes_content_value", "bytes_file_name", "bytes_file_md5", "uint64_file_size", "bytes_file_content_sha", "bytes_file_uuid"}, new Object[]{0, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, 0L, ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, MessageContent.class);
            public final PBEnumField enum_content_type = PBField.initEnum(0);
            public final PBBytesField bytes_content_value = PBField.initBytes(ByteStringMicro.EMPTY);
            public final PBBytesField bytes_file_name = PBField.initBytes(ByteStringMicro.EMPTY);
            public final PBBytesField bytes_file_md5 = PBField.initBytes(ByteStringMicro.EMPTY);
            public final PBUInt64Field uint64_file_size = PBField.initUInt64(0L);
            public final PBBytesField bytes_file_content_sha = PBField.initBytes(ByteStringMicro.EMPTY);
            public final PBBytesField bytes_file_uuid = PBField.initBytes(ByteStringMicro.EMPTY);
        }
    }
}
