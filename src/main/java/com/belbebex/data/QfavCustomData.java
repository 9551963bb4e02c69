/*
 * Holds three nested protobuf messages built on the pb micro library; CustomData carries the other
 * two as its fields 1 and 2.
 */
package com.belbebex.data;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * The client's own data kept with a favourite (FavoriteData.mRawCustomData): where its files are
 * stored on this device, and how a failed upload may be retried.
 */
public final class QfavCustomData {
    /**
     * Never instantiated; only the nested classes are used.
     */
    private QfavCustomData() {
    }

    public static final class CustomData extends MessageMicro<CustomData> {
        /**
         * Tags 10 and 18 are fields 1 and 2 with wire type 2 (length-delimited), as each tag is
         * the field number times eight plus the wire type; nested messages list null defaults.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18},
                new String[]{"file_storage_paths", "reupload_strategy"},
                new Object[]{null, null}, CustomData.class);
        public FileStoragePaths file_storage_paths = new FileStoragePaths();
        public ReuploadStrategy reupload_strategy = new ReuploadStrategy();
    }

    /** Local paths of a file and of its thumbnails by size. */
    public static final class FileStoragePaths extends MessageMicro<FileStoragePaths> {
        /**
         * Six string fields, numbers 1 to 6 at tags 10 to 50, each defaulting to the empty string.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 26, 34, 42, 50},
                new String[]{"fsp_src", "fsp_64", "fsp_128", "fsp_320", "fsp_640", "fsp_1024"},
                new Object[]{"", "", "", "", "", ""}, FileStoragePaths.class);
        public final PBStringField fsp_src = PBField.initString("");
        public final PBStringField fsp_64 = PBField.initString("");
        public final PBStringField fsp_128 = PBField.initString("");
        public final PBStringField fsp_320 = PBField.initString("");
        public final PBStringField fsp_640 = PBField.initString("");
        public final PBStringField fsp_1024 = PBField.initString("");
    }

    /** Type 1 refuses a retry and shows the message. */
    public static final class ReuploadStrategy extends MessageMicro<ReuploadStrategy> {
        /**
         * Tag 8 is field 1 as a varint, so type is numeric; tag 18 is the message string at field
         * 2.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18},
                new String[]{"type", "message"},
                new Object[]{Integer.valueOf(0), ""}, ReuploadStrategy.class);
        /**
         * Reads 0 when the field was never set.
         */
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBStringField message = PBField.initString("");
    }
}
