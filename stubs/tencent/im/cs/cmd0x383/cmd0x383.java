// Stand-in for the host's group-file app messages (tencent.im.cs.cmd0x383.cmd0x383): the file search by type or name
// (GroupFileAppSvr.GetFileSearch), a folder's list (GetFileList), creating and renaming a folder (CreateFolder, RenameFolder).
package tencent.im.cs.cmd0x383;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBInt32Field;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

public final class cmd0x383 {
    private cmd0x383() {
    }

    public static final class ReqBody extends MessageMicro<ReqBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 26, 34, 42},
                new String[]{"uint64_groupcode", "uint32_app_id", "msg_file_search_req_body", "msg_file_list_req_body", "msg_folder_req_body"},
                new Object[]{0L, 0, null, null, null}, ReqBody.class);
        public final PBUInt64Field uint64_groupcode = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_app_id = PBField.initUInt32(0);
        public ApplyFileSearchReqBody msg_file_search_req_body = new ApplyFileSearchReqBody();
        public ApplyFileListReqBody msg_file_list_req_body = new ApplyFileListReqBody();
        public ApplyFolderReqBody msg_folder_req_body = new ApplyFolderReqBody();
    }

    public static final class RspBody extends MessageMicro<RspBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18, 26, 34},
                new String[]{"int32_ret_code", "msg_file_search_rsp_body", "msg_file_list_rsp_body", "msg_folder"},
                new Object[]{0, null, null, null}, RspBody.class);
        public final PBInt32Field int32_ret_code = PBField.initInt32(0);
        public ApplyFileSearchRspBody msg_file_search_rsp_body = new ApplyFileSearchRspBody();
        public ApplyFileListRspBody msg_file_list_rsp_body = new ApplyFileListRspBody();
        /** The folder created or renamed. */
        public FileItem msg_folder = new FileItem();
    }

    /** A page of a folder's files and folders, from start_index. */
    public static final class ApplyFileListReqBody extends MessageMicro<ApplyFileListReqBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16, 24},
                new String[]{"str_folder_id", "uint32_start_index", "uint32_count"},
                new Object[]{"", 0, 0}, ApplyFileListReqBody.class);
        public final PBStringField str_folder_id = PBField.initString("");
        public final PBUInt32Field uint32_start_index = PBField.initUInt32(0);
        public final PBUInt32Field uint32_count = PBField.initUInt32(0);
    }

    public static final class ApplyFileListRspBody extends MessageMicro<ApplyFileListRspBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 26},
                new String[]{"uint32_is_end", "uint32_next_index", "item_list"},
                new Object[]{0, 0, null}, ApplyFileListRspBody.class);
        public final PBUInt32Field uint32_is_end = PBField.initUInt32(0);
        public final PBUInt32Field uint32_next_index = PBField.initUInt32(0);
        public final PBRepeatMessageField<FileItem> item_list = PBField.initRepeatMessage(FileItem.class);
    }

    /** Create a folder (name under parent) or rename one (id to name). */
    public static final class ApplyFolderReqBody extends MessageMicro<ApplyFolderReqBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 26},
                new String[]{"str_parent_folder_id", "str_folder_id", "str_folder_name"},
                new Object[]{"", "", ""}, ApplyFolderReqBody.class);
        public final PBStringField str_parent_folder_id = PBField.initString("");
        public final PBStringField str_folder_id = PBField.initString("");
        public final PBStringField str_folder_name = PBField.initString("");
    }

    /** A file or folder of a list. */
    public static final class FileItem extends MessageMicro<FileItem> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18, 26, 34, 40, 48, 56, 66, 72},
                new String[]{"bool_is_folder", "str_path", "str_parent_folder_id", "str_name", "uint64_size",
                        "uint32_bus_id", "uint64_uploader_uin", "str_uploader_name", "uint32_upload_time"},
                new Object[]{false, "", "", "", 0L, 0, 0L, "", 0}, FileItem.class);
        public final PBBoolField bool_is_folder = PBField.initBool(false);
        public final PBStringField str_path = PBField.initString("");
        public final PBStringField str_parent_folder_id = PBField.initString("");
        public final PBStringField str_name = PBField.initString("");
        public final PBUInt64Field uint64_size = PBField.initUInt64(0L);
        public final PBUInt32Field uint32_bus_id = PBField.initUInt32(0);
        public final PBUInt64Field uint64_uploader_uin = PBField.initUInt64(0L);
        public final PBStringField str_uploader_name = PBField.initString("");
        public final PBUInt32Field uint32_upload_time = PBField.initUInt32(0);
    }

    public static final class ApplyFileSearchReqBody extends MessageMicro<ApplyFileSearchReqBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16, 24, 32, 42},
                new String[]{"bytes_sync_cookie", "uint32_search_type", "uint32_file_type", "uint32_count", "bytes_key_word"},
                new Object[]{ByteStringMicro.EMPTY, 0, 0, 0, ByteStringMicro.EMPTY}, ApplyFileSearchReqBody.class);
        public final PBBytesField bytes_sync_cookie = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_search_type = PBField.initUInt32(0);
        public final PBUInt32Field uint32_file_type = PBField.initUInt32(0);
        public final PBUInt32Field uint32_count = PBField.initUInt32(0);
        public final PBBytesField bytes_key_word = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    public static final class ApplyFileSearchRspBody extends MessageMicro<ApplyFileSearchRspBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16, 26, 32, 42},
                new String[]{"bytes_sync_cookie", "uint32_is_end", "bytes_key_word", "uint32_total_match_count", "item_list"},
                new Object[]{ByteStringMicro.EMPTY, 0, ByteStringMicro.EMPTY, 0, null}, ApplyFileSearchRspBody.class);
        public final PBBytesField bytes_sync_cookie = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_is_end = PBField.initUInt32(0);
        public final PBBytesField bytes_key_word = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field uint32_total_match_count = PBField.initUInt32(0);
        public final PBRepeatMessageField<Item> item_list = PBField.initRepeatMessage(Item.class);

        /** One file found. */
        public static final class Item extends MessageMicro<Item> {
            static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                    new int[]{8, 16, 26, 34, 40, 48, 58, 64},
                    new String[]{"uint64_group_code", "uint32_bus_id", "str_file_path", "str_file_name", "uint64_file_size",
                            "uint64_uploader_uin", "str_uploader_name", "uint32_upload_time"},
                    new Object[]{0L, 0, "", "", 0L, 0L, "", 0}, Item.class);
            public final PBUInt64Field uint64_group_code = PBField.initUInt64(0L);
            public final PBUInt32Field uint32_bus_id = PBField.initUInt32(0);
            public final PBStringField str_file_path = PBField.initString("");
            public final PBStringField str_file_name = PBField.initString("");
            public final PBUInt64Field uint64_file_size = PBField.initUInt64(0L);
            public final PBUInt64Field uint64_uploader_uin = PBField.initUInt64(0L);
            public final PBStringField str_uploader_name = PBField.initString("");
            public final PBUInt32Field uint32_upload_time = PBField.initUInt32(0);
        }
    }
}
