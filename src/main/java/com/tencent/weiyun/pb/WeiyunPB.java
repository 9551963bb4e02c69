/*
 * Defines the protobuf messages of a command exchange. A ReqMsg carries a command number and a
 * ReqMsgBody with one slot for each command's request. A RspMsg carries the command, retcode,
 * retmsg and a RspMsgBody with the matching answer slots. Each class pairs a static __fieldMap__
 * with its public fields: three parallel arrays give, for each field in order, its wire tag, its
 * name spelled exactly as the field, and its default. Scalar fields are final holder objects,
 * while nested messages are non-final fields that start as empty instances.
 */
package com.tencent.weiyun.pb;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBDoubleField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The messages the album backup exchanges with the disk server over VelneliaV2Svc.TransCmd.
 */
public final class WeiyunPB {

    /**
     * Only the nested message classes are used; the private constructor keeps the holder itself
     * from being created.
     */
    private WeiyunPB() {
    }

    /** The request envelope: the command and its body. */
    public static final class ReqMsg extends MessageMicro<ReqMsg> {
        /**
         * A tag is the field number times 8 plus the wire type (0 varint, 1 fixed 64-bit, 2
         * length-delimited). So 8 is field 1 as a varint for cmd, and 18 is field 2
         * length-delimited for the nested body, whose default is null.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18},
                new String[]{"cmd", "body"},
                new Object[]{Integer.valueOf(0), null}, ReqMsg.class);
        public final PBUInt32Field cmd = PBField.initUInt32(0);
        public ReqMsgBody body = new ReqMsgBody();
    }

    /** The answer envelope: the command, its result (0 is success) and its body. */
    public static final class RspMsg extends MessageMicro<RspMsg> {
        /**
         * 8 and 16 are fields 1 and 2 as varints for cmd and retcode; 26 and 34 are fields 3 and
         * 4, length-delimited for the string and the body. retcode is a signed int32, so a
         * negative result decodes as negative, while cmd is unsigned.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 26, 34},
                new String[]{"cmd", "retcode", "retmsg", "body"},
                new Object[]{Integer.valueOf(0), Integer.valueOf(0), "", null}, RspMsg.class);
        public final PBUInt32Field cmd = PBField.initUInt32(0);
        public final PBInt32Field retcode = PBField.initInt32(0);
        public final PBStringField retmsg = PBField.initString("");
        public RspMsgBody body = new RspMsgBody();
    }

    /** One request body a command. */
    public static final class ReqMsgBody extends MessageMicro<ReqMsgBody> {
        /**
         * Tags 10, 18 and 26 are fields 1 to 3, all length-delimited. A new command needs a new
         * number, name string, null default and field, each at the same position in its array.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 26},
                new String[]{"DiskUserInfoGetMsgReq_body", "DiskFileContinueUploadMsgReq_body", "DiskPicBackupReq_body"},
                new Object[]{null, null, null}, ReqMsgBody.class);
        public DiskUserInfoGetMsgReq DiskUserInfoGetMsgReq_body = new DiskUserInfoGetMsgReq();
        public DiskFileContinueUploadMsgReq DiskFileContinueUploadMsgReq_body = new DiskFileContinueUploadMsgReq();
        public DiskPicBackupReq DiskPicBackupReq_body = new DiskPicBackupReq();
    }

    /** One answer body a command. */
    public static final class RspMsgBody extends MessageMicro<RspMsgBody> {
        /**
         * Answer slots use the same field numbers as ReqMsgBody: user info 1, continued upload 2,
         * photo backup 3.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 26},
                new String[]{"DiskUserInfoGetMsgRsp_body", "DiskFileContinueUploadMsgRsp_body", "DiskPicBackupRsp_body"},
                new Object[]{null, null, null}, RspMsgBody.class);
        public DiskUserInfoGetMsgRsp DiskUserInfoGetMsgRsp_body = new DiskUserInfoGetMsgRsp();
        public DiskFileContinueUploadMsgRsp DiskFileContinueUploadMsgRsp_body = new DiskFileContinueUploadMsgRsp();
        public DiskPicBackupRsp DiskPicBackupRsp_body = new DiskPicBackupRsp();
    }

    /** When and where a photo was taken. */
    public static final class FileExtInfo extends MessageMicro<FileExtInfo> {
        /**
         * 17 and 25 are fields 2 and 3 with wire type 1, the fixed 64-bit encoding a double uses.
         * take_time at 8 is a varint, and its default is a Long to match the uint64 field.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 17, 25},
                new String[]{"take_time", "latitude", "longitude"},
                new Object[]{Long.valueOf(0L), Double.valueOf(0.0D), Double.valueOf(0.0D)}, FileExtInfo.class);
        public final PBUInt64Field take_time = PBField.initUInt64(0L);
        public final PBDoubleField latitude = PBField.initDouble(0.0D);
        public final PBDoubleField longitude = PBField.initDouble(0.0D);
    }

    /** Command 2803: back up a photo into the directory named after the device. */
    public static final class DiskPicBackupReq extends MessageMicro<DiskPicBackupReq> {
        /**
         * Nine fields are numbered 1 to 9 in order. Tags 32, 40, 56 and 64 (file_size,
         * upload_type, file_exist_option, first_256k_crc) are varints, and the rest are
         * length-delimited. Each default is boxed to its field's type: Long for the uint64,
         * Integer for uint32, ByteStringMicro.EMPTY for bytes, null for ext_info.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 26, 32, 40, 50, 56, 64, 74},
                new String[]{"filename", "file_sha", "file_md5", "file_size", "upload_type", "backup_dir_name", "file_exist_option", "first_256k_crc", "ext_info"},
                new Object[]{"", ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, Long.valueOf(0L), Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0), null}, DiskPicBackupReq.class);
        public final PBStringField filename = PBField.initString("");
        public final PBBytesField file_sha = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField file_md5 = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt64Field file_size = PBField.initUInt64(0L);
        public final PBUInt32Field upload_type = PBField.initUInt32(0);
        public final PBStringField backup_dir_name = PBField.initString("");
        public final PBUInt32Field file_exist_option = PBField.initUInt32(0);
        public final PBUInt32Field first_256k_crc = PBField.initUInt32(0);
        public FileExtInfo ext_info = new FileExtInfo();
    }

    /** The photo's file id and directory keys, whether the server holds it already, and where to upload it. */
    public static final class DiskPicBackupRsp extends MessageMicro<DiskPicBackupRsp> {
        /**
         * file_exist and file_backup (32, 40) are bools sent as varints at fields 4 and 5.
         * server_name, server_port and check_key are fields 6 to 8 here but 1 to 3 in
         * DiskFileContinueUploadMsgRsp, so the two answers cannot be parsed as each other.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 26, 32, 40, 50, 56, 66},
                new String[]{"file_id", "pdir_key", "ppdir_key", "file_exist", "file_backup", "server_name", "server_port", "check_key"},
                new Object[]{"", ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, Boolean.FALSE, Boolean.FALSE, "", Integer.valueOf(0), ByteStringMicro.EMPTY}, DiskPicBackupRsp.class);
        public final PBStringField file_id = PBField.initString("");
        public final PBBytesField pdir_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField ppdir_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBoolField file_exist = PBField.initBool(false);
        public final PBBoolField file_backup = PBField.initBool(false);
        public final PBStringField server_name = PBField.initString("");
        public final PBUInt32Field server_port = PBField.initUInt32(0);
        public final PBBytesField check_key = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    /** Command 2302: go on with the upload of a known file. */
    public static final class DiskFileContinueUploadMsgReq extends MessageMicro<DiskFileContinueUploadMsgReq> {
        /**
         * ppdir_key is field 1 and pdir_key field 2, the reverse of DiskPicBackupRsp, where
         * pdir_key is 2 and ppdir_key 3; copy the keys by name, not by position.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 26, 34, 42},
                new String[]{"ppdir_key", "pdir_key", "file_id", "file_sha", "filename"},
                new Object[]{ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, "", ByteStringMicro.EMPTY, ""}, DiskFileContinueUploadMsgReq.class);
        public final PBBytesField ppdir_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField pdir_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBStringField file_id = PBField.initString("");
        public final PBBytesField file_sha = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBStringField filename = PBField.initString("");
    }

    /** Where to go on with the upload. */
    public static final class DiskFileContinueUploadMsgRsp extends MessageMicro<DiskFileContinueUploadMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16, 26},
                new String[]{"server_name", "server_port", "check_key"},
                new Object[]{"", Integer.valueOf(0), ByteStringMicro.EMPTY}, DiskFileContinueUploadMsgRsp.class);
        public final PBStringField server_name = PBField.initString("");
        public final PBUInt32Field server_port = PBField.initUInt32(0);
        public final PBBytesField check_key = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    /** Command 2201: the user's disk facts for this device. */
    public static final class DiskUserInfoGetMsgReq extends MessageMicro<DiskUserInfoGetMsgReq> {
        /**
         * Tags 24 and 32 are fields 3 and 4, sent as varints for the two bools; both default to
         * false.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 24, 32},
                new String[]{"dev_name", "local_mac", "is_get_velnelia_flag", "is_get_tag_flag"},
                new Object[]{"", "", Boolean.FALSE, Boolean.FALSE}, DiskUserInfoGetMsgReq.class);
        public final PBStringField dev_name = PBField.initString("");
        public final PBStringField local_mac = PBField.initString("");
        public final PBBoolField is_get_velnelia_flag = PBField.initBool(false);
        public final PBBoolField is_get_tag_flag = PBField.initBool(false);
    }

    /** Whether the user has the paid space. */
    public static final class VelneliaVipInfo extends MessageMicro<VelneliaVipInfo> {
        /**
         * A single bool at field 1 (tag 8), carried inside DiskUserInfoGetMsgRsp as its field 1
         * (tag 10).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8},
                new String[]{"velnelia_vip"},
                new Object[]{Boolean.FALSE}, VelneliaVipInfo.class);
        public final PBBoolField velnelia_vip = PBField.initBool(false);
    }

    /** The user's disk facts. */
    public static final class DiskUserInfoGetMsgRsp extends MessageMicro<DiskUserInfoGetMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"velnelia_vip_info"},
                new Object[]{null}, DiskUserInfoGetMsgRsp.class);
        public VelneliaVipInfo velnelia_vip_info = new VelneliaVipInfo();
    }
}
