/*
 * Protobuf message classes on the pb micro library, one nested final class per message. Each class
 * declares a static __fieldMap__ whose three parallel arrays give, at the same index, the wire
 * tag, the name of the Java field and its default, while the Java fields hold the values. Each tag
 * is the field number times eight plus the wire type: 0 for varints, 1 for doubles, 2 for strings,
 * bytes and nested messages. Messages such as Collection, PicInfo and FileInfo are nested in many
 * requests and responses.
 */
package com.belbebex.protocal;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBBoolField;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBDoubleField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;
import com.tencent.mobileqq.pb.PBUInt64Field;

/**
 * The favourites protocol messages, exchanged with the favourites server (collector.fcg) in the
 * packet that VelneliaMessageHelper frames: a MsgHead, then a MsgBody holding one request or
 * response message. Field numbers follow each message's field order.
 */
public final class VelneliaCommonMessage {
    /**
     * Only a holder for the nested classes; never instantiated.
     */
    private VelneliaCommonMessage() {
    }

    /**
     * One header class for both directions: it has fields such as uin, seq, cmd, versions and key,
     * and fields such as retcode, the space figures and promptmsg; a sender leaves the fields it
     * does not use at their defaults.
     */
    public static final class MsgHead extends MessageMicro<MsgHead> {
        /**
         * Example tags: 8 is field 1 (type) as a varint, 74 is field 9 (encryptkey)
         * length-delimited, 122 is field 15 (promptmsg) length-delimited.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 24, 32, 40, 48, 56, 64, 74, 80, 88, 96, 104, 112, 122},
                new String[]{"type", "uin", "seq", "cmd", "appid", "version", "nettype", "keytype", "encryptkey", "major_version", "minor_version", "retcode", "total_space", "used_space", "promptmsg"},
                new Object[]{Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), ByteStringMicro.EMPTY, Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), ""}, MsgHead.class);
        public final PBUInt32Field type = PBField.initUInt32(0);
        /**
         * A 64-bit unsigned field held in a Java long.
         */
        public final PBUInt64Field uin = PBField.initUInt64(0L);
        public final PBUInt32Field seq = PBField.initUInt32(0);
        public final PBUInt32Field cmd = PBField.initUInt32(0);
        public final PBUInt32Field appid = PBField.initUInt32(0);
        public final PBUInt32Field version = PBField.initUInt32(0);
        public final PBUInt32Field nettype = PBField.initUInt32(0);
        public final PBUInt32Field keytype = PBField.initUInt32(0);
        /**
         * Bytes default to ByteStringMicro.EMPTY rather than null.
         */
        public final PBBytesField encryptkey = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBUInt32Field major_version = PBField.initUInt32(0);
        public final PBUInt32Field minor_version = PBField.initUInt32(0);
        public final PBUInt32Field retcode = PBField.initUInt32(0);
        /**
         * Both space figures are 64-bit varints, fields 13 and 14.
         */
        public final PBUInt64Field total_space = PBField.initUInt64(0L);
        public final PBUInt64Field used_space = PBField.initUInt64(0L);
        public final PBStringField promptmsg = PBField.initString("");
    }

    /**
     * Two optional slots: field 1 for a request body, field 2 for a response body.
     */
    public static final class MsgBody extends MessageMicro<MsgBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18},
                new String[]{"ReqMsg_body", "RspMsg_body"},
                new Object[]{null, null}, MsgBody.class);
        /**
         * Both slots always exist as objects; whether one was set is read with has(), as the rich
         * media parser does for nested messages.
         */
        public ReqMsgBody ReqMsg_body = new ReqMsgBody();
        public RspMsgBody RspMsg_body = new RspMsgBody();
    }

    /**
     * One slot per operation, fields 1 to 27 in the order of the names, each at tag n times 8 plus
     * 2: field 1 is tag 10, field 27 is tag 218.
     */
    public static final class ReqMsgBody extends MessageMicro<ReqMsgBody> {
        /**
         * From field 16 (tag 130) on, the tag no longer fits into one varint byte and takes two on
         * the wire.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 26, 34, 42, 50, 58, 66, 74, 82, 90, 98, 106, 114, 122, 130, 138, 146, 154, 162, 170, 178, 186, 194, 202, 210, 218},
                new String[]{"GetCollectionListMsgReq_body", "GetCollectionContentMsgReq_body", "GetCollectionSummaryMsgReq_body", "GetCompatibleCollectionInfoMsgReq_body", "AddTextCollectionMsgReq_body", "AddGalleryCollectionMsgReq_body", "AddLinkCollectionMsgReq_body", "AddAudioCollectionMsgReq_body", "AddHighQualityAudioCollectionMsgReq_body", "AddRichMediaCollectionMsgReq_body", "AddLocationCollectionMsgReq_body", "AddVideoCollectionMsgReq_body", "AddFileCollectionMsgReq_body", "ModCollectionMsgReq_body", "DelCollectionMsgReq_body", "FastUploadResourceMsgReq_body", "ApplyDownloadFileMsgReq_body", "GetFilePreviewInfoReq_body", "GetCollectorUserInfoReq_body", "VelneliaShareAddReq_body", "BatchVelneliaShareAddReq_body", "GetCustomGroupMsgReq_body", "AddCustomGroupMsgReq_body", "ModCustomGroupMsgReq_body", "DelCustomGroupMsgReq_body", "GetCollectionGroupListMsgReq_body", "ModCollectionGroupMsgReq_body"},
                new Object[]{null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null}, ReqMsgBody.class);
        public GetCollectionListMsgReq GetCollectionListMsgReq_body = new GetCollectionListMsgReq();
        public GetCollectionContentMsgReq GetCollectionContentMsgReq_body = new GetCollectionContentMsgReq();
        public GetCollectionSummaryMsgReq GetCollectionSummaryMsgReq_body = new GetCollectionSummaryMsgReq();
        public GetCompatibleCollectionInfoMsgReq GetCompatibleCollectionInfoMsgReq_body = new GetCompatibleCollectionInfoMsgReq();
        public AddTextCollectionMsgReq AddTextCollectionMsgReq_body = new AddTextCollectionMsgReq();
        public AddGalleryCollectionMsgReq AddGalleryCollectionMsgReq_body = new AddGalleryCollectionMsgReq();
        public AddLinkCollectionMsgReq AddLinkCollectionMsgReq_body = new AddLinkCollectionMsgReq();
        public AddAudioCollectionMsgReq AddAudioCollectionMsgReq_body = new AddAudioCollectionMsgReq();
        /**
         * Field 9 reuses the AddAudioCollectionMsgReq class, so a high quality audio request has
         * the same shape as a plain one and only the field number tells them apart.
         */
        public AddAudioCollectionMsgReq AddHighQualityAudioCollectionMsgReq_body = new AddAudioCollectionMsgReq();
        public AddRichMediaCollectionMsgReq AddRichMediaCollectionMsgReq_body = new AddRichMediaCollectionMsgReq();
        public AddLocationCollectionMsgReq AddLocationCollectionMsgReq_body = new AddLocationCollectionMsgReq();
        public AddVideoCollectionMsgReq AddVideoCollectionMsgReq_body = new AddVideoCollectionMsgReq();
        public AddFileCollectionMsgReq AddFileCollectionMsgReq_body = new AddFileCollectionMsgReq();
        public ModCollectionMsgReq ModCollectionMsgReq_body = new ModCollectionMsgReq();
        public DelCollectionMsgReq DelCollectionMsgReq_body = new DelCollectionMsgReq();
        /**
         * Field 16, the first slot whose tag needs two bytes.
         */
        public FastUploadResourceMsgReq FastUploadResourceMsgReq_body = new FastUploadResourceMsgReq();
        public ApplyDownloadFileMsgReq ApplyDownloadFileMsgReq_body = new ApplyDownloadFileMsgReq();
        public GetFilePreviewInfoReq GetFilePreviewInfoReq_body = new GetFilePreviewInfoReq();
        public GetCollectorUserInfoReq GetCollectorUserInfoReq_body = new GetCollectorUserInfoReq();
        public VelneliaShareAddReq VelneliaShareAddReq_body = new VelneliaShareAddReq();
        public BatchVelneliaShareAddReq BatchVelneliaShareAddReq_body = new BatchVelneliaShareAddReq();
        public GetCustomGroupMsgReq GetCustomGroupMsgReq_body = new GetCustomGroupMsgReq();
        public AddCustomGroupMsgReq AddCustomGroupMsgReq_body = new AddCustomGroupMsgReq();
        public ModCustomGroupMsgReq ModCustomGroupMsgReq_body = new ModCustomGroupMsgReq();
        public DelCustomGroupMsgReq DelCustomGroupMsgReq_body = new DelCustomGroupMsgReq();
        public GetCollectionGroupListMsgReq GetCollectionGroupListMsgReq_body = new GetCollectionGroupListMsgReq();
        public ModCollectionGroupMsgReq ModCollectionGroupMsgReq_body = new ModCollectionGroupMsgReq();
    }

    /**
     * Mirrors ReqMsgBody: each operation's response sits at the same field number as its request,
     * for example field 14 for both ModCollectionMsgReq_body and ModCollectionMsgRsp_body.
     */
    public static final class RspMsgBody extends MessageMicro<RspMsgBody> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 26, 34, 42, 50, 58, 66, 74, 82, 90, 98, 106, 114, 122, 130, 138, 146, 154, 162, 170, 178, 186, 194, 202, 210, 218},
                new String[]{"GetCollectionListMsgRsp_body", "GetCollectionContentMsgRsp_body", "GetCollectionSummaryMsgRsp_body", "GetCompatibleCollectionInfoMsgRsp_body", "AddTextCollectionMsgRsp_body", "AddGalleryCollectionMsgRsp_body", "AddLinkCollectionMsgRsp_body", "AddAudioCollectionMsgRsp_body", "AddHighQualityAudioCollectionMsgRsp_body", "AddRichMediaCollectionMsgRsp_body", "AddLocationCollectionMsgRsp_body", "AddVideoCollectionMsgRsp_body", "AddFileCollectionMsgRsp_body", "ModCollectionMsgRsp_body", "DelCollectionMsgRsp_body", "FastUploadResourceMsgRsp_body", "ApplyDownloadFileMsgRsp_body", "GetFilePreviewInfoRsp_body", "GetCollectorUserInfoRsp_body", "VelneliaShareAddRsp_body", "BatchVelneliaShareAddRsp_body", "GetCustomGroupMsgRsp_body", "AddCustomGroupMsgRsp_body", "ModCustomGroupMsgRsp_body", "DelCustomGroupMsgRsp_body", "GetCollectionGroupListMsgRsp_body", "ModCollectionGroupMsgRsp_body"},
                new Object[]{null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null}, RspMsgBody.class);
        public GetCollectionListMsgRsp GetCollectionListMsgRsp_body = new GetCollectionListMsgRsp();
        public GetCollectionContentMsgRsp GetCollectionContentMsgRsp_body = new GetCollectionContentMsgRsp();
        public GetCollectionSummaryMsgRsp GetCollectionSummaryMsgRsp_body = new GetCollectionSummaryMsgRsp();
        public GetCompatibleCollectionInfoMsgRsp GetCompatibleCollectionInfoMsgRsp_body = new GetCompatibleCollectionInfoMsgRsp();
        public AddTextCollectionMsgRsp AddTextCollectionMsgRsp_body = new AddTextCollectionMsgRsp();
        public AddGalleryCollectionMsgRsp AddGalleryCollectionMsgRsp_body = new AddGalleryCollectionMsgRsp();
        public AddLinkCollectionMsgRsp AddLinkCollectionMsgRsp_body = new AddLinkCollectionMsgRsp();
        public AddAudioCollectionMsgRsp AddAudioCollectionMsgRsp_body = new AddAudioCollectionMsgRsp();
        /**
         * Field 9 again uses the plain audio response class.
         */
        public AddAudioCollectionMsgRsp AddHighQualityAudioCollectionMsgRsp_body = new AddAudioCollectionMsgRsp();
        public AddRichMediaCollectionMsgRsp AddRichMediaCollectionMsgRsp_body = new AddRichMediaCollectionMsgRsp();
        public AddLocationCollectionMsgRsp AddLocationCollectionMsgRsp_body = new AddLocationCollectionMsgRsp();
        public AddVideoCollectionMsgRsp AddVideoCollectionMsgRsp_body = new AddVideoCollectionMsgRsp();
        public AddFileCollectionMsgRsp AddFileCollectionMsgRsp_body = new AddFileCollectionMsgRsp();
        public ModCollectionMsgRsp ModCollectionMsgRsp_body = new ModCollectionMsgRsp();
        public DelCollectionMsgRsp DelCollectionMsgRsp_body = new DelCollectionMsgRsp();
        public FastUploadResourceMsgRsp FastUploadResourceMsgRsp_body = new FastUploadResourceMsgRsp();
        public ApplyDownloadFileMsgRsp ApplyDownloadFileMsgRsp_body = new ApplyDownloadFileMsgRsp();
        public GetFilePreviewInfoRsp GetFilePreviewInfoRsp_body = new GetFilePreviewInfoRsp();
        public GetCollectorUserInfoRsp GetCollectorUserInfoRsp_body = new GetCollectorUserInfoRsp();
        public VelneliaShareAddRsp VelneliaShareAddRsp_body = new VelneliaShareAddRsp();
        public BatchVelneliaShareAddRsp BatchVelneliaShareAddRsp_body = new BatchVelneliaShareAddRsp();
        public GetCustomGroupMsgRsp GetCustomGroupMsgRsp_body = new GetCustomGroupMsgRsp();
        public AddCustomGroupMsgRsp AddCustomGroupMsgRsp_body = new AddCustomGroupMsgRsp();
        public ModCustomGroupMsgRsp ModCustomGroupMsgRsp_body = new ModCustomGroupMsgRsp();
        public DelCustomGroupMsgRsp DelCustomGroupMsgRsp_body = new DelCustomGroupMsgRsp();
        public GetCollectionGroupListMsgRsp GetCollectionGroupListMsgRsp_body = new GetCollectionGroupListMsgRsp();
        public ModCollectionGroupMsgRsp ModCollectionGroupMsgRsp_body = new ModCollectionGroupMsgRsp();
    }

    /**
     * Who a favourite or picture came from: a numeric and a string id plus an optional group id
     * and group name.
     */
    public static final class Author extends MessageMicro<Author> {
        /**
         * type, num_id and group_id are varints (tags 8, 16, 32); str_id and group_name are
         * strings (tags 26, 42).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 26, 32, 42},
                new String[]{"type", "num_id", "str_id", "group_id", "group_name"},
                new Object[]{Integer.valueOf(0), Long.valueOf(0L), "", Long.valueOf(0L), ""}, Author.class);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBUInt64Field num_id = PBField.initUInt64(0L);
        public final PBStringField str_id = PBField.initString("");
        public final PBUInt64Field group_id = PBField.initUInt64(0L);
        public final PBStringField group_name = PBField.initString("");
    }

    /**
     * A favourite as the list and summary calls return it: its cid, kind, status, source,
     * category, times, group and summary, with no content part.
     */
    public static final class Collection extends MessageMicro<Collection> {
        /**
         * Field 4 (tag 34) is the nested Author and field 15 (tag 122) the nested summary, both
         * listed with null defaults; fields 17 and 18 are varints at tags 136 and 144, and field
         * 19 is a string at 154.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16, 24, 34, 40, 48, 58, 64, 72, 80, 88, 96, 106, 114, 122, 130, 136, 144, 154},
                new String[]{"cid", "type", "status", "author", "bid", "src_app_id", "src_app_ver", "category", "create_time", "collect_time", "modify_time", "sequence", "biz_key", "biz_data_list", "summary", "qzone_ugc_key", "original_app_id", "custom_group_id", "share_url"},
                new Object[]{"", Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(0), Integer.valueOf(0), "", Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), Long.valueOf(0L), "", ByteStringMicro.EMPTY, null, "", Integer.valueOf(0), Integer.valueOf(0), ""}, Collection.class);
        /**
         * The favourite's string id, the value the content, summary, delete and group requests
         * name favourites by.
         */
        public final PBStringField cid = PBField.initString("");
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBUInt32Field status = PBField.initUInt32(0);
        public Author author = new Author();
        public final PBUInt32Field bid = PBField.initUInt32(0);
        public final PBUInt32Field src_app_id = PBField.initUInt32(0);
        public final PBStringField src_app_ver = PBField.initString("");
        public final PBUInt32Field category = PBField.initUInt32(0);
        /**
         * Create, collect and modify times are 64-bit varints, as is sequence.
         */
        public final PBUInt64Field create_time = PBField.initUInt64(0L);
        public final PBUInt64Field collect_time = PBField.initUInt64(0L);
        public final PBUInt64Field modify_time = PBField.initUInt64(0L);
        public final PBUInt64Field sequence = PBField.initUInt64(0L);
        public final PBStringField biz_key = PBField.initString("");
        /**
         * Repeated bytes: each element is written as its own length-delimited field 14.
         */
        public final PBRepeatField<ByteStringMicro> biz_data_list = PBField.initRepeat(PBBytesField.__repeatHelper__);
        public CollectionSummary summary = new CollectionSummary();
        public final PBStringField qzone_ugc_key = PBField.initString("");
        public final PBUInt32Field original_app_id = PBField.initUInt32(0);
        /**
         * A 32-bit unsigned group id, while FavoriteGroupData keeps group ids in a long.
         */
        public final PBUInt32Field custom_group_id = PBField.initUInt32(0);
        public final PBStringField share_url = PBField.initString("");
    }

    /**
     * The part of a favourite the client supplies when adding one: author, source, category,
     * create time, sequence and group; there is no cid or collect time, which the Add responses
     * return.
     */
    public static final class CollectCommonInfo extends MessageMicro<CollectCommonInfo> {
        /**
         * Field 1 is the nested Author (tag 10); the rest are varints except biz_key and
         * qzone_ugc_key, strings at tags 34 and 42.
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16, 24, 34, 42, 48, 56, 64, 72},
                new String[]{"author", "bid", "original_app_id", "biz_key", "qzone_ugc_key", "category", "create_time", "sequence", "custom_group_id"},
                new Object[]{null, Integer.valueOf(0), Integer.valueOf(0), "", "", Integer.valueOf(0), Long.valueOf(0L), Long.valueOf(0L), Integer.valueOf(0)}, CollectCommonInfo.class);
        public Author author = new Author();
        public final PBUInt32Field bid = PBField.initUInt32(0);
        public final PBUInt32Field original_app_id = PBField.initUInt32(0);
        public final PBStringField biz_key = PBField.initString("");
        public final PBStringField qzone_ugc_key = PBField.initString("");
        public final PBUInt32Field category = PBField.initUInt32(0);
        public final PBUInt64Field create_time = PBField.initUInt64(0L);
        public final PBUInt64Field sequence = PBField.initUInt64(0L);
        public final PBUInt32Field custom_group_id = PBField.initUInt32(0);
    }

    /**
     * Eight optional nested slots, fields 1 to 8 in the order of the names, one per kind of
     * favourite.
     */
    public static final class CollectionSummary extends MessageMicro<CollectionSummary> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 26, 34, 42, 50, 58, 66},
                new String[]{"text_summary", "gallery_summary", "link_summary", "audio_summary", "rich_media_summary", "location_summary", "video_summary", "file_summary"},
                new Object[]{null, null, null, null, null, null, null, null}, CollectionSummary.class);
        public TextSummary text_summary = new TextSummary();
        public GallerySummary gallery_summary = new GallerySummary();
        public LinkSummary link_summary = new LinkSummary();
        public AudioSummary audio_summary = new AudioSummary();
        public RichMediaSummary rich_media_summary = new RichMediaSummary();
        public LocationSummary location_summary = new LocationSummary();
        public VideoSummary video_summary = new VideoSummary();
        public FileSummary file_summary = new FileSummary();
    }

    /**
     * A favourite's full body, tied to it by cid; only text, audio and rich media have a content
     * part here, and getHtmlFromXml reads rich_media_content before text_content.
     */
    public static final class CollectionContent extends MessageMicro<CollectionContent> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 26, 34},
                new String[]{"cid", "text_content", "audio_content", "rich_media_content"},
                new Object[]{"", null, null, null}, CollectionContent.class);
        public final PBStringField cid = PBField.initString("");
        public TextContent text_content = new TextContent();
        public AudioContent audio_content = new AudioContent();
        public RichMediaContent rich_media_content = new RichMediaContent();
    }

    /**
     * A Collection paired with its content, fields 1 and 2.
     */
    public static final class CollectionFullInfo extends MessageMicro<CollectionFullInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18},
                new String[]{"collection", "content"},
                new Object[]{null, null}, CollectionFullInfo.class);
        public Collection collection = new Collection();
        public CollectionContent content = new CollectionContent();
    }

    /**
     * Short text at field 1; the full text travels in TextContent.data.
     */
    public static final class TextSummary extends MessageMicro<TextSummary> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"brief"},
                new Object[]{""}, TextSummary.class);
        public final PBStringField brief = PBField.initString("");
    }

    /**
     * The full text, which getHtmlFromXml HTML-encodes into a single p element when there is no
     * rich media.
     */
    public static final class TextContent extends MessageMicro<TextContent> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"data"},
                new Object[]{""}, TextContent.class);
        public final PBStringField data = PBField.initString("");
    }

    /**
     * A gallery favourite's pictures and a note; AddGalleryCollectionMsgReq sends only this
     * summary, with no content part.
     */
    public static final class GallerySummary extends MessageMicro<GallerySummary> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18},
                new String[]{"pic_list", "notes"},
                new Object[]{null, ""}, GallerySummary.class);
        /**
         * Repeated nested PicInfo, each element written as its own field 1 entry.
         */
        public final PBRepeatMessageField<PicInfo> pic_list = PBField.initRepeatMessage(PicInfo.class);
        public final PBStringField notes = PBField.initString("");
    }

    /**
     * A link favourite: address, title, publisher, brief, preview pictures, a numeric type at
     * field 6 (tag 48) and a resource address at field 7.
     */
    public static final class LinkSummary extends MessageMicro<LinkSummary> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 26, 34, 42, 48, 58},
                new String[]{"uri", "title", "publisher", "brief", "pic_list", "type", "resource_uri"},
                new Object[]{"", "", "", "", null, Integer.valueOf(0), ""}, LinkSummary.class);
        public final PBStringField uri = PBField.initString("");
        public final PBStringField title = PBField.initString("");
        public final PBStringField publisher = PBField.initString("");
        public final PBStringField brief = PBField.initString("");
        public final PBRepeatMessageField<PicInfo> pic_list = PBField.initRepeatMessage(PicInfo.class);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBStringField resource_uri = PBField.initString("");
    }

    /**
     * Duration is a varint at field 1 (tag 8); the note is a string at field 2.
     */
    public static final class AudioSummary extends MessageMicro<AudioSummary> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18},
                new String[]{"duration", "note"},
                new Object[]{Integer.valueOf(0), ""}, AudioSummary.class);
        public final PBUInt32Field duration = PBField.initUInt32(0);
        public final PBStringField note = PBField.initString("");
    }

    /**
     * The audio itself, as bytes, travels in the content part rather than the summary.
     */
    public static final class AudioContent extends MessageMicro<AudioContent> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"data"},
                new Object[]{ByteStringMicro.EMPTY}, AudioContent.class);
        public final PBBytesField data = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    /**
     * Rich media card fields; content_type is the only varint, field 5 at tag 40, and pic_list is
     * repeated PicInfo at field 4.
     */
    public static final class RichMediaSummary extends MessageMicro<RichMediaSummary> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 26, 34, 40, 50, 58},
                new String[]{"title", "sub_title", "brief", "pic_list", "content_type", "original_uri", "publisher"},
                new Object[]{"", "", "", null, Integer.valueOf(0), "", ""}, RichMediaSummary.class);
        public final PBStringField title = PBField.initString("");
        public final PBStringField sub_title = PBField.initString("");
        public final PBStringField brief = PBField.initString("");
        public final PBRepeatMessageField<PicInfo> pic_list = PBField.initRepeatMessage(PicInfo.class);
        public final PBUInt32Field content_type = PBField.initUInt32(0);
        public final PBStringField original_uri = PBField.initString("");
        public final PBStringField publisher = PBField.initString("");
    }

    /**
     * raw_data holds bytes, pic_list the pictures, and rich_media the structured sections that
     * getHtmlFromXml turns into HTML.
     */
    public static final class RichMediaContent extends MessageMicro<RichMediaContent> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 26},
                new String[]{"raw_data", "pic_list", "rich_media"},
                new Object[]{ByteStringMicro.EMPTY, null, null}, RichMediaContent.class);
        public final PBBytesField raw_data = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBRepeatMessageField<PicInfo> pic_list = PBField.initRepeatMessage(PicInfo.class);
        public RichMedia rich_media = new RichMedia();
    }

    /**
     * A repeated list of sections; the parser emits them in list order.
     */
    public static final class RichMedia extends MessageMicro<RichMedia> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"sections"},
                new Object[]{null}, RichMedia.class);
        public final PBRepeatMessageField<Section> sections = PBField.initRepeatMessage(Section.class);
    }

    /**
     * Items in list order, each one becoming at most one HTML element.
     */
    public static final class Section extends MessageMicro<Section> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"items"},
                new Object[]{null}, Section.class);
        public final PBRepeatMessageField<Item> items = PBField.initRepeatMessage(Item.class);
    }

    /**
     * item_type selects which of parag and pic_info is meant; the rich media parser treats type 3
     * with pic_info as a picture and any other item with a paragraph as text.
     */
    public static final class Item extends MessageMicro<Item> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18, 26},
                new String[]{"item_type", "parag", "pic_info"},
                new Object[]{Integer.valueOf(0), null, null}, Item.class);
        public final PBUInt32Field item_type = PBField.initUInt32(0);
        public Paragraph parag = new Paragraph();
        public PicInfo pic_info = new PicInfo();
    }

    /**
     * Plain text; getHtmlFromXml HTML-encodes it before wrapping it in p.
     */
    public static final class Paragraph extends MessageMicro<Paragraph> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"content"},
                new Object[]{""}, Paragraph.class);
        public final PBStringField content = PBField.initString("");
    }

    /**
     * Tags 9 and 17 are fields 1 and 2 with wire type 1, a fixed 8-byte value as doubles are sent;
     * name, address and note are strings at fields 3 to 5.
     */
    public static final class LocationSummary extends MessageMicro<LocationSummary> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{9, 17, 26, 34, 42},
                new String[]{"longitude", "latitude", "name", "address", "note"},
                new Object[]{Double.valueOf(0.0D), Double.valueOf(0.0D), "", "", ""}, LocationSummary.class);
        public final PBDoubleField longitude = PBField.initDouble(0.0D);
        public final PBDoubleField latitude = PBField.initDouble(0.0D);
        public final PBStringField name = PBField.initString("");
        public final PBStringField address = PBField.initString("");
        public final PBStringField note = PBField.initString("");
    }

    /**
     * Video favourite: title and numeric format, duration, category, preview type and store type
     * at fields 2 to 6, then a nested preview picture at field 7 and stored file at field 8.
     */
    public static final class VideoSummary extends MessageMicro<VideoSummary> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16, 24, 32, 40, 48, 58, 66},
                new String[]{"title", "format", "duration", "category", "preview_type", "store_type", "preview_pic_info", "store_file_info"},
                new Object[]{"", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), null, null}, VideoSummary.class);
        public final PBStringField title = PBField.initString("");
        public final PBUInt32Field format = PBField.initUInt32(0);
        public final PBUInt32Field duration = PBField.initUInt32(0);
        public final PBUInt32Field category = PBField.initUInt32(0);
        public final PBUInt32Field preview_type = PBField.initUInt32(0);
        public final PBUInt32Field store_type = PBField.initUInt32(0);
        public PicInfo preview_pic_info = new PicInfo();
        public FileInfo store_file_info = new FileInfo();
    }

    /**
     * Two FileInfo slots, src_file_info at field 1 and file_info at field 2.
     */
    public static final class FileSummary extends MessageMicro<FileSummary> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18},
                new String[]{"src_file_info", "file_info"},
                new Object[]{null, null}, FileSummary.class);
        public FileInfo src_file_info = new FileInfo();
        public FileInfo file_info = new FileInfo();
    }

    /**
     * One picture. RichMediaXMLParser identifies a picture by uri and md5 together; md5 and sha1
     * are raw bytes, not text.
     */
    public static final class PicInfo extends MessageMicro<PicInfo> {
        /**
         * width, height, size and type are varints at fields 6 to 9 (tags 48 to 72); owner is a
         * nested Author at field 10 (tag 82) and pic_id a string at field 11 (tag 90).
         */
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 26, 34, 42, 48, 56, 64, 72, 82, 90},
                new String[]{"uri", "md5", "sha1", "name", "note", "width", "height", "size", "type", "owner", "pic_id"},
                new Object[]{"", ByteStringMicro.EMPTY, ByteStringMicro.EMPTY, "", "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), null, ""}, PicInfo.class);
        public final PBStringField uri = PBField.initString("");
        public final PBBytesField md5 = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField sha1 = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBStringField name = PBField.initString("");
        public final PBStringField note = PBField.initString("");
        public final PBUInt32Field width = PBField.initUInt32(0);
        public final PBUInt32Field height = PBField.initUInt32(0);
        public final PBUInt32Field size = PBField.initUInt32(0);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public Author owner = new Author();
        public final PBStringField pic_id = PBField.initString("");
    }

    /**
     * A stored file: src, bid, category and uid are varints at fields 1 to 4, fid and name strings
     * at 5 and 6, size a 64-bit varint at field 7, md5 and sha1 bytes at 8 and 9.
     */
    public static final class FileInfo extends MessageMicro<FileInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 24, 32, 42, 50, 56, 66, 74},
                new String[]{"src", "bid", "category", "uid", "fid", "name", "size", "md5", "sha1"},
                new Object[]{Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), "", "", Long.valueOf(0L), ByteStringMicro.EMPTY, ByteStringMicro.EMPTY}, FileInfo.class);
        public final PBUInt32Field src = PBField.initUInt32(0);
        public final PBUInt32Field bid = PBField.initUInt32(0);
        public final PBUInt32Field category = PBField.initUInt32(0);
        public final PBUInt64Field uid = PBField.initUInt64(0L);
        public final PBStringField fid = PBField.initString("");
        public final PBStringField name = PBField.initString("");
        public final PBUInt64Field size = PBField.initUInt64(0L);
        public final PBBytesField md5 = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBBytesField sha1 = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    /**
     * The upload ticket that FileResumeUploadEntity stores as bytes and parses back; check_key is
     * raw bytes and port a varint at field 4 (tag 32).
     */
    public static final class UploadFileInfo extends MessageMicro<UploadFileInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 26, 32},
                new String[]{"file_id", "check_key", "host", "port"},
                new Object[]{"", ByteStringMicro.EMPTY, "", Integer.valueOf(0)}, UploadFileInfo.class);
        public final PBStringField file_id = PBField.initString("");
        public final PBBytesField check_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBStringField host = PBField.initString("");
        public final PBUInt32Field port = PBField.initUInt32(0);
    }

    /**
     * A page of the favourites list: filters by type, bid and category, a start time and position,
     * an order, a page size, a sync policy and the request source, all varints at fields 1 to 9.
     */
    public static final class GetCollectionListMsgReq extends MessageMicro<GetCollectionListMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 24, 32, 40, 48, 56, 64, 72},
                new String[]{"type", "bid", "category", "start_time", "order_type", "page_size", "start_pos", "sync_policy", "req_source"},
                new Object[]{Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0), Long.valueOf(0L), Integer.valueOf(0), Integer.valueOf(0)}, GetCollectionListMsgReq.class);
        public final PBUInt32Field type = PBField.initUInt32(0);
        public final PBUInt32Field bid = PBField.initUInt32(0);
        public final PBUInt32Field category = PBField.initUInt32(0);
        /**
         * start_time and start_pos are 64-bit; the other fields here are 32-bit.
         */
        public final PBUInt64Field start_time = PBField.initUInt64(0L);
        public final PBUInt32Field order_type = PBField.initUInt32(0);
        public final PBUInt32Field page_size = PBField.initUInt32(0);
        public final PBUInt64Field start_pos = PBField.initUInt64(0L);
        public final PBUInt32Field sync_policy = PBField.initUInt32(0);
        public final PBUInt32Field req_source = PBField.initUInt32(0);
    }

    /**
     * A page of Collection entries at field 1, then a numeric result at field 2.
     */
    public static final class GetCollectionListMsgRsp extends MessageMicro<GetCollectionListMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16},
                new String[]{"collection_list", "result"},
                new Object[]{null, Integer.valueOf(0)}, GetCollectionListMsgRsp.class);
        public final PBRepeatMessageField<Collection> collection_list = PBField.initRepeatMessage(Collection.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
    }

    /**
     * Asks for the content of several favourites in one request, by cid.
     */
    public static final class GetCollectionContentMsgReq extends MessageMicro<GetCollectionContentMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"cid_list"},
                new Object[]{""}, GetCollectionContentMsgReq.class);
        /**
         * Repeated string: each cid is written as a separate field 1, and the listed default ""
         * applies to each element.
         */
        public final PBRepeatField<String> cid_list = PBField.initRepeat(PBStringField.__repeatHelper__);
    }

    /**
     * Each returned content carries its own cid in CollectionContent field 1.
     */
    public static final class GetCollectionContentMsgRsp extends MessageMicro<GetCollectionContentMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"collection_content_list"},
                new Object[]{null}, GetCollectionContentMsgRsp.class);
        public final PBRepeatMessageField<CollectionContent> collection_content_list = PBField.initRepeatMessage(CollectionContent.class);
    }

    /**
     * Same shape as the content request, but answered with Collection entries.
     */
    public static final class GetCollectionSummaryMsgReq extends MessageMicro<GetCollectionSummaryMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"cid_list"},
                new Object[]{""}, GetCollectionSummaryMsgReq.class);
        public final PBRepeatField<String> cid_list = PBField.initRepeat(PBStringField.__repeatHelper__);
    }

    public static final class GetCollectionSummaryMsgRsp extends MessageMicro<GetCollectionSummaryMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"collection_list"},
                new Object[]{null}, GetCollectionSummaryMsgRsp.class);
        public final PBRepeatMessageField<Collection> collection_list = PBField.initRepeatMessage(Collection.class);
    }

    /**
     * One favourite by cid; need_resource_list is a bool varint at field 2 (tag 16) and
     * clean_level a varint at field 3.
     */
    public static final class GetCompatibleCollectionInfoMsgReq extends MessageMicro<GetCompatibleCollectionInfoMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16, 24},
                new String[]{"cid", "need_resource_list", "clean_level"},
                new Object[]{"", Boolean.FALSE, Integer.valueOf(0)}, GetCompatibleCollectionInfoMsgReq.class);
        public final PBStringField cid = PBField.initString("");
        public final PBBoolField need_resource_list = PBField.initBool(false);
        public final PBUInt32Field clean_level = PBField.initUInt32(0);
    }

    /**
     * The favourite in compatible form, as one HTML string at field 1.
     */
    public static final class GetCompatibleCollectionInfoMsgRsp extends MessageMicro<GetCompatibleCollectionInfoMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"html_content"},
                new Object[]{""}, GetCompatibleCollectionInfoMsgRsp.class);
        public final PBStringField html_content = PBField.initString("");
    }

    /**
     * Adding text takes three nested parts: the common info, the brief summary and the full text.
     */
    public static final class AddTextCollectionMsgReq extends MessageMicro<AddTextCollectionMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 26},
                new String[]{"comm_info", "summary", "content"},
                new Object[]{null, null, null}, AddTextCollectionMsgReq.class);
        public CollectCommonInfo comm_info = new CollectCommonInfo();
        public TextSummary summary = new TextSummary();
        public TextContent content = new TextContent();
    }

    /**
     * Each Add response returns the new favourite's cid at field 1 and its collect time, a 64-bit
     * varint, at field 2.
     */
    public static final class AddTextCollectionMsgRsp extends MessageMicro<AddTextCollectionMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16},
                new String[]{"cid", "collect_time"},
                new Object[]{"", Long.valueOf(0L)}, AddTextCollectionMsgRsp.class);
        public final PBStringField cid = PBField.initString("");
        public final PBUInt64Field collect_time = PBField.initUInt64(0L);
    }

    /**
     * Pictures travel in the summary; there is no content part.
     */
    public static final class AddGalleryCollectionMsgReq extends MessageMicro<AddGalleryCollectionMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18},
                new String[]{"comm_info", "gallery_summary"},
                new Object[]{null, null}, AddGalleryCollectionMsgReq.class);
        public CollectCommonInfo comm_info = new CollectCommonInfo();
        public GallerySummary gallery_summary = new GallerySummary();
    }

    public static final class AddGalleryCollectionMsgRsp extends MessageMicro<AddGalleryCollectionMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16},
                new String[]{"cid", "collect_time"},
                new Object[]{"", Long.valueOf(0L)}, AddGalleryCollectionMsgRsp.class);
        public final PBStringField cid = PBField.initString("");
        public final PBUInt64Field collect_time = PBField.initUInt64(0L);
    }

    /**
     * Link favourites likewise need only the common info and the summary.
     */
    public static final class AddLinkCollectionMsgReq extends MessageMicro<AddLinkCollectionMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18},
                new String[]{"comm_info", "link_summary"},
                new Object[]{null, null}, AddLinkCollectionMsgReq.class);
        public CollectCommonInfo comm_info = new CollectCommonInfo();
        public LinkSummary link_summary = new LinkSummary();
    }

    public static final class AddLinkCollectionMsgRsp extends MessageMicro<AddLinkCollectionMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16},
                new String[]{"cid", "collect_time"},
                new Object[]{"", Long.valueOf(0L)}, AddLinkCollectionMsgRsp.class);
        public final PBStringField cid = PBField.initString("");
        public final PBUInt64Field collect_time = PBField.initUInt64(0L);
    }

    /**
     * The summary holds duration and note, the content the audio bytes; the same class also fills
     * field 9 of ReqMsgBody.
     */
    public static final class AddAudioCollectionMsgReq extends MessageMicro<AddAudioCollectionMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 26},
                new String[]{"comm_info", "summary", "content"},
                new Object[]{null, null, null}, AddAudioCollectionMsgReq.class);
        public CollectCommonInfo comm_info = new CollectCommonInfo();
        public AudioSummary summary = new AudioSummary();
        public AudioContent content = new AudioContent();
    }

    public static final class AddAudioCollectionMsgRsp extends MessageMicro<AddAudioCollectionMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16},
                new String[]{"cid", "collect_time"},
                new Object[]{"", Long.valueOf(0L)}, AddAudioCollectionMsgRsp.class);
        public final PBStringField cid = PBField.initString("");
        public final PBUInt64Field collect_time = PBField.initUInt64(0L);
    }

    /**
     * Summary plus content, the content carrying the structured sections and pictures.
     */
    public static final class AddRichMediaCollectionMsgReq extends MessageMicro<AddRichMediaCollectionMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 26},
                new String[]{"comm_info", "summary", "content"},
                new Object[]{null, null, null}, AddRichMediaCollectionMsgReq.class);
        public CollectCommonInfo comm_info = new CollectCommonInfo();
        public RichMediaSummary summary = new RichMediaSummary();
        public RichMediaContent content = new RichMediaContent();
    }

    /**
     * Unlike the other Add responses, this one also returns share_url, a string at field 3 (tag
     * 26).
     */
    public static final class AddRichMediaCollectionMsgRsp extends MessageMicro<AddRichMediaCollectionMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16, 26},
                new String[]{"cid", "collect_time", "share_url"},
                new Object[]{"", Long.valueOf(0L), ""}, AddRichMediaCollectionMsgRsp.class);
        public final PBStringField cid = PBField.initString("");
        public final PBUInt64Field collect_time = PBField.initUInt64(0L);
        public final PBStringField share_url = PBField.initString("");
    }

    /**
     * Location favourites: common info and the coordinates summary.
     */
    public static final class AddLocationCollectionMsgReq extends MessageMicro<AddLocationCollectionMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18},
                new String[]{"comm_info", "summary"},
                new Object[]{null, null}, AddLocationCollectionMsgReq.class);
        public CollectCommonInfo comm_info = new CollectCommonInfo();
        public LocationSummary summary = new LocationSummary();
    }

    public static final class AddLocationCollectionMsgRsp extends MessageMicro<AddLocationCollectionMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16},
                new String[]{"cid", "collect_time"},
                new Object[]{"", Long.valueOf(0L)}, AddLocationCollectionMsgRsp.class);
        public final PBStringField cid = PBField.initString("");
        public final PBUInt64Field collect_time = PBField.initUInt64(0L);
    }

    /**
     * Common info and the video summary at field 2, which nests the preview picture and the stored
     * file.
     */
    public static final class AddVideoCollectionMsgReq extends MessageMicro<AddVideoCollectionMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18},
                new String[]{"comm_info", "video_summary"},
                new Object[]{null, null}, AddVideoCollectionMsgReq.class);
        public CollectCommonInfo comm_info = new CollectCommonInfo();
        public VideoSummary video_summary = new VideoSummary();
    }

    public static final class AddVideoCollectionMsgRsp extends MessageMicro<AddVideoCollectionMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16},
                new String[]{"cid", "collect_time"},
                new Object[]{"", Long.valueOf(0L)}, AddVideoCollectionMsgRsp.class);
        public final PBStringField cid = PBField.initString("");
        public final PBUInt64Field collect_time = PBField.initUInt64(0L);
    }

    /**
     * File favourites: common info and a FileSummary with its two FileInfo entries.
     */
    public static final class AddFileCollectionMsgReq extends MessageMicro<AddFileCollectionMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18},
                new String[]{"comm_info", "file_summary"},
                new Object[]{null, null}, AddFileCollectionMsgReq.class);
        public CollectCommonInfo comm_info = new CollectCommonInfo();
        public FileSummary file_summary = new FileSummary();
    }

    public static final class AddFileCollectionMsgRsp extends MessageMicro<AddFileCollectionMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16},
                new String[]{"cid", "collect_time"},
                new Object[]{"", Long.valueOf(0L)}, AddFileCollectionMsgRsp.class);
        public final PBStringField cid = PBField.initString("");
        public final PBUInt64Field collect_time = PBField.initUInt64(0L);
    }

    /**
     * Sends a whole Collection and CollectionContent, the same pair as CollectionFullInfo.
     */
    public static final class ModCollectionMsgReq extends MessageMicro<ModCollectionMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18},
                new String[]{"collection", "content"},
                new Object[]{null, null}, ModCollectionMsgReq.class);
        public Collection collection = new Collection();
        public CollectionContent content = new CollectionContent();
    }

    /**
     * Returns only the new modify time, a 64-bit varint.
     */
    public static final class ModCollectionMsgRsp extends MessageMicro<ModCollectionMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8},
                new String[]{"modify_time"},
                new Object[]{Long.valueOf(0L)}, ModCollectionMsgRsp.class);
        public final PBUInt64Field modify_time = PBField.initUInt64(0L);
    }

    /**
     * Deletes several favourites by cid, each cid a separate field 1.
     */
    public static final class DelCollectionMsgReq extends MessageMicro<DelCollectionMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"cid_list"},
                new Object[]{""}, DelCollectionMsgReq.class);
        public final PBRepeatField<String> cid_list = PBField.initRepeat(PBStringField.__repeatHelper__);
    }

    /**
     * Repeated varint results at tag 8, each written as its own field 1.
     */
    public static final class DelCollectionMsgRsp extends MessageMicro<DelCollectionMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8},
                new String[]{"result_list"},
                new Object[]{Integer.valueOf(0)}, DelCollectionMsgRsp.class);
        public final PBRepeatField<Integer> result_list = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
    }

    /**
     * Pictures and files offered for upload in one request, as two repeated lists at fields 1 and
     * 2.
     */
    public static final class FastUploadResourceMsgReq extends MessageMicro<FastUploadResourceMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18},
                new String[]{"pic_info_list", "file_info_list"},
                new Object[]{null, null}, FastUploadResourceMsgReq.class);
        public final PBRepeatMessageField<PicInfo> pic_info_list = PBField.initRepeatMessage(PicInfo.class);
        public final PBRepeatMessageField<FileInfo> file_info_list = PBField.initRepeatMessage(FileInfo.class);
    }

    /**
     * A numeric result at field 1 and the picture it concerns at field 2.
     */
    public static final class FastUploadPicResult extends MessageMicro<FastUploadPicResult> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18},
                new String[]{"result", "pic_info"},
                new Object[]{Integer.valueOf(0), null}, FastUploadPicResult.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public PicInfo pic_info = new PicInfo();
    }

    /**
     * Per-file result: a numeric result, the file, the upload ticket, a failure tip text, and
     * not_retransmission as a varint at field 5 (tag 40).
     */
    public static final class FastUploadFileResult extends MessageMicro<FastUploadFileResult> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18, 26, 34, 40},
                new String[]{"result", "file_info", "upload_file_info", "fail_tips", "not_retransmission"},
                new Object[]{Integer.valueOf(0), null, null, "", Integer.valueOf(0)}, FastUploadFileResult.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public FileInfo file_info = new FileInfo();
        public UploadFileInfo upload_file_info = new UploadFileInfo();
        public final PBStringField fail_tips = PBField.initString("");
        public final PBUInt32Field not_retransmission = PBField.initUInt32(0);
    }

    /**
     * Results come in two lists, pictures at field 1 and files at field 2.
     */
    public static final class FastUploadResourceMsgRsp extends MessageMicro<FastUploadResourceMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18},
                new String[]{"pic_result_list", "file_result_list"},
                new Object[]{null, null}, FastUploadResourceMsgRsp.class);
        public final PBRepeatMessageField<FastUploadPicResult> pic_result_list = PBField.initRepeatMessage(FastUploadPicResult.class);
        public final PBRepeatMessageField<FastUploadFileResult> file_result_list = PBField.initRepeatMessage(FastUploadFileResult.class);
    }

    /**
     * Asks to download a file of a favourite: cid, file, and a request_snapshot bool at field 3
     * (tag 24).
     */
    public static final class ApplyDownloadFileMsgReq extends MessageMicro<ApplyDownloadFileMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 24},
                new String[]{"cid", "file_info", "request_snapshot"},
                new Object[]{"", null, Boolean.FALSE}, ApplyDownloadFileMsgReq.class);
        public final PBStringField cid = PBField.initString("");
        public FileInfo file_info = new FileInfo();
        public final PBBoolField request_snapshot = PBField.initBool(false);
    }

    /**
     * Three varints at fields 1 to 3 and a risk_tips string at field 4 (tag 34).
     */
    public static final class DownloadControl extends MessageMicro<DownloadControl> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 24, 34},
                new String[]{"allow_download", "rename_file", "danger_level", "risk_tips"},
                new Object[]{Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), ""}, DownloadControl.class);
        public final PBUInt32Field allow_download = PBField.initUInt32(0);
        public final PBUInt32Field rename_file = PBField.initUInt32(0);
        public final PBUInt32Field danger_level = PBField.initUInt32(0);
        public final PBStringField risk_tips = PBField.initString("");
    }

    /**
     * Host, port, an encoded URL held as bytes, a cookie name and value, and a nested
     * DownloadControl at field 6 (tag 50).
     */
    public static final class ApplyDownloadFileMsgRsp extends MessageMicro<ApplyDownloadFileMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16, 26, 34, 42, 50},
                new String[]{"host_name", "server_port", "encode_url", "cookie_name", "cookie_value", "downloadcontrol"},
                new Object[]{"", Integer.valueOf(0), ByteStringMicro.EMPTY, "", "", null}, ApplyDownloadFileMsgRsp.class);
        public final PBStringField host_name = PBField.initString("");
        public final PBUInt32Field server_port = PBField.initUInt32(0);
        public final PBBytesField encode_url = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBStringField cookie_name = PBField.initString("");
        public final PBStringField cookie_value = PBField.initString("");
        public DownloadControl downloadcontrol = new DownloadControl();
    }

    /**
     * The cid and file of the favourite to preview.
     */
    public static final class GetFilePreviewInfoReq extends MessageMicro<GetFilePreviewInfoReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18},
                new String[]{"cid", "file_info"},
                new Object[]{"", null}, GetFilePreviewInfoReq.class);
        public final PBStringField cid = PBField.initString("");
        public FileInfo file_info = new FileInfo();
    }

    /**
     * A download address as ip and as dns name, a port varint at field 3, and key bytes at field
     * 4.
     */
    public static final class GetFilePreviewInfoRsp extends MessageMicro<GetFilePreviewInfoRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 24, 34},
                new String[]{"downloadip", "downloaddns", "downloadport", "downloadkey"},
                new Object[]{"", "", Integer.valueOf(0), ByteStringMicro.EMPTY}, GetFilePreviewInfoRsp.class);
        public final PBStringField downloadip = PBField.initString("");
        public final PBStringField downloaddns = PBField.initString("");
        public final PBUInt32Field downloadport = PBField.initUInt32(0);
        public final PBBytesField downloadkey = PBField.initBytes(ByteStringMicro.EMPTY);
    }

    /**
     * No fields: the three arrays are empty, so the encoded request is zero bytes long.
     */
    public static final class GetCollectorUserInfoReq extends MessageMicro<GetCollectorUserInfoReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{},
                new String[]{},
                new Object[]{}, GetCollectorUserInfoReq.class);
    }

    /**
     * Two 64-bit varints at fields 1 and 2.
     */
    public static final class GetCollectorUserInfoRsp extends MessageMicro<GetCollectorUserInfoRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16},
                new String[]{"toatal_space", "used_space"},
                new Object[]{Long.valueOf(0L), Long.valueOf(0L)}, GetCollectorUserInfoRsp.class);
        public final PBUInt64Field toatal_space = PBField.initUInt64(0L);
        public final PBUInt64Field used_space = PBField.initUInt64(0L);
    }

    /**
     * pdir_key is bytes, file_id a repeated string written as one field 2 per id, share_type a
     * varint at field 3.
     */
    public static final class VelneliaShareAddReq extends MessageMicro<VelneliaShareAddReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 18, 24},
                new String[]{"pdir_key", "file_id", "share_type"},
                new Object[]{ByteStringMicro.EMPTY, "", Integer.valueOf(0)}, VelneliaShareAddReq.class);
        public final PBBytesField pdir_key = PBField.initBytes(ByteStringMicro.EMPTY);
        public final PBRepeatField<String> file_id = PBField.initRepeat(PBStringField.__repeatHelper__);
        public final PBUInt32Field share_type = PBField.initUInt32(0);
    }

    /**
     * One string, raw_url, at field 1.
     */
    public static final class VelneliaShareAddRsp extends MessageMicro<VelneliaShareAddRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"raw_url"},
                new Object[]{""}, VelneliaShareAddRsp.class);
        public final PBStringField raw_url = PBField.initString("");
    }

    /**
     * Pairs a numeric result at field 1 with its nested VelneliaShareAddRsp at field 2.
     */
    public static final class VelneliaShareAddRspInfo extends MessageMicro<VelneliaShareAddRspInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18},
                new String[]{"result", "share_add_rsp"},
                new Object[]{Integer.valueOf(0), null}, VelneliaShareAddRspInfo.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public VelneliaShareAddRsp share_add_rsp = new VelneliaShareAddRsp();
    }

    /**
     * Several share requests, each a nested VelneliaShareAddReq at field 1.
     */
    public static final class BatchVelneliaShareAddReq extends MessageMicro<BatchVelneliaShareAddReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"share_add_req_list"},
                new Object[]{null}, BatchVelneliaShareAddReq.class);
        public final PBRepeatMessageField<VelneliaShareAddReq> share_add_req_list = PBField.initRepeatMessage(VelneliaShareAddReq.class);
    }

    /**
     * The batch answer as repeated VelneliaShareAddRspInfo entries at field 1.
     */
    public static final class BatchVelneliaShareAddRsp extends MessageMicro<BatchVelneliaShareAddRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"share_add_rsp_info_list"},
                new Object[]{null}, BatchVelneliaShareAddRsp.class);
        public final PBRepeatMessageField<VelneliaShareAddRspInfo> share_add_rsp_info_list = PBField.initRepeatMessage(VelneliaShareAddRspInfo.class);
    }

    /**
     * A group as the server lists it; every number, the times included, is a 32-bit varint, while
     * FavoriteGroupData holds the same values in longs.
     */
    public static final class CustomGroupInfo extends MessageMicro<CustomGroupInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18, 24, 32, 40},
                new String[]{"custom_group_id", "name", "create_time", "modify_time", "total_count"},
                new Object[]{Integer.valueOf(0), "", Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0)}, CustomGroupInfo.class);
        public final PBUInt32Field custom_group_id = PBField.initUInt32(0);
        public final PBStringField name = PBField.initString("");
        public final PBUInt32Field create_time = PBField.initUInt32(0);
        public final PBUInt32Field modify_time = PBField.initUInt32(0);
        public final PBUInt32Field total_count = PBField.initUInt32(0);
    }

    /**
     * Sends two modify times at fields 1 and 2; the response carries fields with the same names at
     * 4 and 5.
     */
    public static final class GetCustomGroupMsgReq extends MessageMicro<GetCustomGroupMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16},
                new String[]{"modi_groupid_time", "modi_group_time"},
                new Object[]{Integer.valueOf(0), Integer.valueOf(0)}, GetCustomGroupMsgReq.class);
        public final PBUInt32Field modi_groupid_time = PBField.initUInt32(0);
        public final PBUInt32Field modi_group_time = PBField.initUInt32(0);
    }

    /**
     * Total count, max_group_count, the repeated group list at field 3 (tag 26) and the two modify
     * times.
     */
    public static final class GetCustomGroupMsgRsp extends MessageMicro<GetCustomGroupMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 26, 32, 40},
                new String[]{"total_count", "max_group_count", "customgroupinfo_list", "modi_groupid_time", "modi_group_time"},
                new Object[]{Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(0), Integer.valueOf(0)}, GetCustomGroupMsgRsp.class);
        public final PBUInt32Field total_count = PBField.initUInt32(0);
        public final PBUInt32Field max_group_count = PBField.initUInt32(0);
        public final PBRepeatMessageField<CustomGroupInfo> customgroupinfo_list = PBField.initRepeatMessage(CustomGroupInfo.class);
        public final PBUInt32Field modi_groupid_time = PBField.initUInt32(0);
        public final PBUInt32Field modi_group_time = PBField.initUInt32(0);
    }

    /**
     * Creates a group by name; the response returns its id and create time.
     */
    public static final class AddCustomGroupMsgReq extends MessageMicro<AddCustomGroupMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10},
                new String[]{"name"},
                new Object[]{""}, AddCustomGroupMsgReq.class);
        public final PBStringField name = PBField.initString("");
    }

    public static final class AddCustomGroupMsgRsp extends MessageMicro<AddCustomGroupMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16},
                new String[]{"custom_group_id", "create_time"},
                new Object[]{Integer.valueOf(0), Integer.valueOf(0)}, AddCustomGroupMsgRsp.class);
        public final PBUInt32Field custom_group_id = PBField.initUInt32(0);
        public final PBUInt32Field create_time = PBField.initUInt32(0);
    }

    /**
     * Renames group custom_group_id to name; the response returns the new modify time.
     */
    public static final class ModCustomGroupMsgReq extends MessageMicro<ModCustomGroupMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18},
                new String[]{"custom_group_id", "name"},
                new Object[]{Integer.valueOf(0), ""}, ModCustomGroupMsgReq.class);
        public final PBUInt32Field custom_group_id = PBField.initUInt32(0);
        public final PBStringField name = PBField.initString("");
    }

    public static final class ModCustomGroupMsgRsp extends MessageMicro<ModCustomGroupMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8},
                new String[]{"modify_time"},
                new Object[]{Integer.valueOf(0)}, ModCustomGroupMsgRsp.class);
        public final PBUInt32Field modify_time = PBField.initUInt32(0);
    }

    /**
     * Deletes groups by id; the ids are repeated varints at tag 8, each its own field 1.
     */
    public static final class DelCustomGroupMsgReq extends MessageMicro<DelCustomGroupMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8},
                new String[]{"custom_group_id_list"},
                new Object[]{Integer.valueOf(0)}, DelCustomGroupMsgReq.class);
        public final PBRepeatField<Integer> custom_group_id_list = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
    }

    /**
     * Repeated numeric results, each its own field 1.
     */
    public static final class DelCustomGroupMsgRsp extends MessageMicro<DelCustomGroupMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8},
                new String[]{"result_list"},
                new Object[]{Integer.valueOf(0)}, DelCustomGroupMsgRsp.class);
        public final PBRepeatField<Integer> result_list = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
    }

    /**
     * Which custom group a favourite, named by cid, belongs to, and the time that assignment last
     * changed.
     */
    public static final class CollectionGroupIdInfo extends MessageMicro<CollectionGroupIdInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{10, 16, 24},
                new String[]{"cid", "custom_group_id", "modi_groupid_time"},
                new Object[]{"", Integer.valueOf(0), Integer.valueOf(0)}, CollectionGroupIdInfo.class);
        public final PBStringField cid = PBField.initString("");
        public final PBUInt32Field custom_group_id = PBField.initUInt32(0);
        public final PBUInt32Field modi_groupid_time = PBField.initUInt32(0);
    }

    /**
     * Pages through group assignments with start_time, order_type and page_size, all 32-bit, while
     * GetCollectionListMsgReq.start_time is 64-bit.
     */
    public static final class GetCollectionGroupListMsgReq extends MessageMicro<GetCollectionGroupListMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 24},
                new String[]{"start_time", "order_type", "page_size"},
                new Object[]{Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0)}, GetCollectionGroupListMsgReq.class);
        public final PBUInt32Field start_time = PBField.initUInt32(0);
        public final PBUInt32Field order_type = PBField.initUInt32(0);
        public final PBUInt32Field page_size = PBField.initUInt32(0);
    }

    /**
     * A result, a total count, and repeated CollectionGroupIdInfo entries at field 3 (tag 26).
     */
    public static final class GetCollectionGroupListMsgRsp extends MessageMicro<GetCollectionGroupListMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 16, 26},
                new String[]{"result", "total_count", "collectiongroupid_list"},
                new Object[]{Integer.valueOf(0), Integer.valueOf(0), null}, GetCollectionGroupListMsgRsp.class);
        public final PBUInt32Field result = PBField.initUInt32(0);
        public final PBUInt32Field total_count = PBField.initUInt32(0);
        public final PBRepeatMessageField<CollectionGroupIdInfo> collectiongroupid_list = PBField.initRepeatMessage(CollectionGroupIdInfo.class);
    }

    /**
     * Moves the favourites in cid_list, a repeated string at field 2, into custom_group_id at
     * field 1.
     */
    public static final class ModCollectionGroupMsgReq extends MessageMicro<ModCollectionGroupMsgReq> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8, 18},
                new String[]{"custom_group_id", "cid_list"},
                new Object[]{Integer.valueOf(0), ""}, ModCollectionGroupMsgReq.class);
        public final PBUInt32Field custom_group_id = PBField.initUInt32(0);
        public final PBRepeatField<String> cid_list = PBField.initRepeat(PBStringField.__repeatHelper__);
    }

    /**
     * Repeated numeric results, each written as its own field 1.
     */
    public static final class ModCollectionGroupMsgRsp extends MessageMicro<ModCollectionGroupMsgRsp> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(
                new int[]{8},
                new String[]{"result_list"},
                new Object[]{Integer.valueOf(0)}, ModCollectionGroupMsgRsp.class);
        public final PBRepeatField<Integer> result_list = PBField.initRepeat(PBUInt32Field.__repeatHelper__);
    }
}
