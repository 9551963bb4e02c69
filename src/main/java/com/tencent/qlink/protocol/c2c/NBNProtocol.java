/*
 * Declares protobuf message classes on a micro protobuf runtime (MessageMicro). MsgBody is the
 * top-level message. It nests an advert that carries a user, an exit record, a repeated list of
 * file messages (each with an original and a thumbnail file) and a file-sync record. Each class
 * declares its fields as PB field objects with defaults. It registers them in a static
 * __fieldMap__ built from three parallel arrays of wire tags, field names and default values,
 * matched by position. A tag is the field number shifted left three bits ORed with the wire type,
 * so the arrays and the FIELD_NUMBER constants must be changed together.
 */
package com.tencent.qlink.protocol.c2c;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBEnumField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBInt64Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class NBNProtocol {

    public static final int TYPE_1 = 1;

    public static final int TYPE_2 = 2;

    public static final int TYPE_3 = 3;

    public static final int TYPE_4 = 4;

    public static final int TYPE_5 = 5;

    /**
     * Private constructor, so the class only groups constants and nested message types.
     */
    private NBNProtocol(){}

    public static final class MsgBody extends MessageMicro<MsgBody> {
        public static final int INT64_FROM_UIN_FIELD_NUMBER = 1;
        public static final int BYTES_SCAN_DATA_FIELD_NUMBER = 2;
        public static final int MSG_ADVERT_INFO_FIELD_NUMBER = 3;
        public static final int MSG_EXIT_INFO_FIELD_NUMBER = 4;
        public static final int RPT_MSG_FILES_FIELD_NUMBER = 5;
        public static final int MSG_FILE_SYNC_FIELD_NUMBER = 6;

        public final PBInt64Field int64_from_uin = PBField.initInt64(0L);
        public final PBBytesField bytes_scan_data = PBField.initBytes(ByteStringMicro.EMPTY);
        /**
         * Nested message fields are non-final and start as fresh empty instances, unlike the final
         * scalar PB fields.
         */
        public NBNAdvert msg_advert_info = new NBNAdvert();
        public NBNExit msg_exit_info = new NBNExit();
        public final PBRepeatMessageField<NBNFileMessage> rpt_msg_files = PBField.initRepeatMessage(NBNFileMessage.class);
        public NBNFileSync msg_file_sync = new NBNFileSync();

        /**
         * Tags decode as fieldNumber<<3 | wireType: 8 is field 1 as a varint (type 0), 18 is field
         * 2 length-delimited (type 2), and 42 is field 5, also length-delimited because each
         * repeated message element is encoded that way; message-typed entries take null as their
         * default.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34, 42, 50},
                new String[]{"int64_from_uin", "bytes_scan_data", "msg_advert_info", "msg_exit_info", "rpt_msg_files", "msg_file_sync"},
                new Object[]{0L, ByteStringMicro.EMPTY, null, null, null, null}, MsgBody.class);
    }

    public static final class NBNFileSync extends MessageMicro<NBNFileSync> {
        public static final int UINT64_SESSION_ID_FIELD_NUMBER = 1;
        public static final int UINT64_GROUP_ID_FIELD_NUMBER = 2;
        public static final int OP_FIELD_NUMBER = 3;
        public static final int INT32_ERROR_CODE_FIELD_NUMBER = 4;

        public final PBUInt64Field uint64_session_id = PBField.initUInt64(0L);
        public final PBUInt64Field uint64_group_id = PBField.initUInt64(0L);
        /**
         * The enum defaults to 1, matching the 1 in the defaults array; changing the default means
         * changing both places.
         */
        public final PBEnumField op = PBField.initEnum(1);
        public final PBInt32Field int32_error_code = PBField.initInt32(0);

        /**
         * All four tags use wire type 0: 8, 16, 24 and 32 are fields 1 to 4 as varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 32},
                new String[]{"uint64_session_id", "uint64_group_id", "op", "int32_error_code"},
                new Object[]{0L, 0L, 1, 0}, NBNFileSync.class);
    }

    public static final class NBNFileMessage extends MessageMicro<NBNFileMessage> {
        public static final int UINT64_SESSION_ID_FIELD_NUMBER = 1;
        public static final int UINT64_GROUP_ID_FIELD_NUMBER = 2;
        public static final int MSG_ORG_FIELD_NUMBER = 3;
        public static final int MSG_THUMB_FIELD_NUMBER = 4;

        public final PBUInt64Field uint64_session_id = PBField.initUInt64(0L);
        public final PBUInt64Field uint64_group_id = PBField.initUInt64(0L);
        /**
         * Both nested files share the NBNFile type; tags 26 and 34 mark them as fields 3 and 4,
         * length-delimited.
         */
        public NBNFile msg_org = new NBNFile();
        public NBNFile msg_thumb = new NBNFile();

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 26, 34},
                new String[]{"uint64_session_id", "uint64_group_id", "msg_org", "msg_thumb"},
                new Object[]{0L, 0L, null, null}, NBNFileMessage.class);

    }

    public static final class NBNFile extends MessageMicro<NBNFile> {
        public static final int INT64_SIZE_FIELD_NUMBER = 1;
        public static final int STR_NAME_FIELD_NUMBER = 2;
        public static final int STR_MD5_FIELD_NUMBER = 3;
        public static final int STR_URL_FIELD_NUMBER = 4;

        public final PBInt64Field int64_size = PBField.initInt64(0L);
        public final PBStringField str_name = PBField.initString("");
        public final PBStringField str_md5 = PBField.initString("");
        public final PBStringField str_url = PBField.initString("");

        /**
         * Tag 8 is the varint size; 18, 26 and 34 are the three strings, fields 2 to 4, each
         * length-delimited and defaulting to the empty string.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 26, 34},
                new String[]{"int64_size", "str_name", "str_md5", "str_url"},
                new Object[]{0L, "", "", ""}, NBNFile.class);
    }

    public static final class NBNAdvert extends MessageMicro<NBNAdvert> {
        public static final int INT32_MODE_FIELD_NUMBER = 1;
        public static final int USER_FIELD_NUMBER = 2;
        public static final int INT32_PAIR_KEY_FIELD_NUMBER = 3;

        public final PBInt32Field int32_mode = PBField.initInt32(0);
        public NBNUser user = new NBNUser();
        public final PBInt32Field int32_pair_key = PBField.initInt32(0);

        /**
         * The nested user sits between two int32 fields, so its tag 18 is length-delimited while 8
         * and 24 are varints.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 18, 24},
                new String[]{"int32_mode", "user", "int32_pair_key"},
                new Object[]{0, null, 0}, NBNAdvert.class);
    }

    public static final class NBNExit extends MessageMicro<NBNExit> {
        public static final int INT32_TYPE_FIELD_NUMBER = 1;

        public final PBInt32Field int32_type = PBField.initInt32(0);

        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8},
                new String[]{"int32_type"},
                new Object[]{0}, NBNExit.class);
    }

    public static final class NBNUser extends MessageMicro<NBNUser> {
        public static final int INT32_SYS_QLVER_FIELD_NUMBER = 1;
        public static final int INT32_SYS_TERM_FIELD_NUMBER = 2;
        public static final int INT32_SYS_APP_FIELD_NUMBER = 3;
        public static final int STR_NICK_FIELD_NUMBER = 4;
        public static final int INT32_WEB_PORT_FIELD_NUMBER = 5;
        public static final int INT32_FACEID_FIELD_NUMBER = 6;

        public final PBInt32Field int32_sys_qlver = PBField.initInt32(0);
        public final PBInt32Field int32_sys_term = PBField.initInt32(0);
        public final PBInt32Field int32_sys_app = PBField.initInt32(0);
        public final PBStringField str_nick = PBField.initString("");
        public final PBInt32Field int32_web_port = PBField.initInt32(0);
        public final PBInt32Field int32_faceid = PBField.initInt32(0);

        /**
         * Tag 34 marks str_nick as field 4, length-delimited; the rest are varints, for example 48
         * = 6<<3 | 0 for int32_faceid.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{8, 16, 24, 34, 40, 48},
                new String[]{"int32_sys_qlver", "int32_sys_term", "int32_sys_app", "str_nick", "int32_web_port", "int32_faceid"},
                new Object[]{0, 0, 0, "", 0, 0}, NBNUser.class);
    }

}
