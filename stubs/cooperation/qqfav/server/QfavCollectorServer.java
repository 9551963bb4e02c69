// Stand-in for the favourites server (collector.fcg): a small working replacement that keeps, per
// account, the favourites, their contents and the custom groups it is sent, and answers the list,
// content, summary, modify, delete, group, share-link, space and fast-upload requests from them.
// A fast upload is a hit for a picture or file it holds (by md5, or a file by the id the host's
// file servers gave it, putFile); a miss begins an upload whose slices it takes at the picture
// host and at the file host's ftn_handler (resuming at the offset it holds). Asked for a file's
// download or preview, it hands out a key and serves the bytes at ftn_handler/<key>; a picture is
// served at its address.
// It speaks the plug-in's packet: a 16-byte header, a MsgHead, then a MsgBody.
package cooperation.qqfav.server;

import com.belbebex.protocal.VelneliaCommonHead;
import com.belbebex.protocal.VelneliaCommonMessage;
import com.belbebex.protocal.VelneliaCommonMessage.*;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.transfile.OldHttpEngine;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ServerRegistry;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QfavCollectorServer implements ServerRegistry.Server {
    public static final String URL = "http://collector.velnelia.com/collector.fcg";
    /** The list result that marks its last page. */
    public static final int RESULT_END = 215000;
    public static final int MAX_GROUP_COUNT = 30;
    public static final long TOTAL_SPACE = 1L << 30;

    /** One account's data. */
    static final class Account {
        final Map<String, Collection> collections = new LinkedHashMap<>();
        final Map<String, CollectionContent> contents = new HashMap<>();
        final Map<Integer, CustomGroupInfo> groups = new LinkedHashMap<>();
        int nextGroupId = 1;
        int groupModifyTime;
        int groupIdModifyTime;
    }

    private final Map<Long, Account> accounts = new HashMap<>();
    /** The bytes of the files the host's file servers hold (chat and offline files), by file id. */
    private static final Map<String, byte[]> FILES = new java.util.concurrent.ConcurrentHashMap<>();
    /** The id of each file it holds, by the file's md5 (hex): a second upload of one is a hit. */
    private static final Map<String, String> FILE_IDS = new java.util.concurrent.ConcurrentHashMap<>();
    /** The pictures it holds, by their md5 (hex, also their id). */
    private static final Map<String, byte[]> PICS = new java.util.concurrent.ConcurrentHashMap<>();
    private int nextKey;
    private long lastTime;
    private int nextCid;

    /** A time after every earlier one, so that "changed since" never misses an item. */
    private long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    private int nowSeconds() {
        return (int) (now() / 1000L);
    }

    /** Puts a file on the host's file servers, as a chat's file transfer leaves it there. */
    public static void putFile(String fid, byte[] bytes) {
        FILES.put(fid, bytes);
    }

    public synchronized Object handle(ToServiceMsg request, FromServiceMsg response) throws Exception {
        byte[] packet = request.getWupBuffer();
        Object props = request.getAttribute(OldHttpEngine.KEY_REQ_PROPERTIES);
        if (props instanceof Map && "gzip".equalsIgnoreCase(String.valueOf(((Map<?, ?>) props).get("Content-Encoding")))) {
            packet = gunzip(packet);
        }
        VelneliaCommonHead head = new VelneliaCommonHead();
        head.fromByteArray(packet);
        int bodyLen = head.getSequence();
        int headLen = head.getLength() - bodyLen - VelneliaCommonHead.HEADER_LENGTH;
        MsgHead msgHead = new MsgHead().mergeFrom(packet, VelneliaCommonHead.HEADER_LENGTH, headLen);
        MsgBody body = new MsgBody().mergeFrom(packet, VelneliaCommonHead.HEADER_LENGTH + headLen, bodyLen);
        Account account = accounts.computeIfAbsent(msgHead.uin.get(), k -> new Account());
        RspMsgBody rsp = new RspMsgBody();
        int retCode = answer(account, body.ReqMsg_body, rsp);

        MsgHead rspHead = new MsgHead();
        rspHead.type.set(2);
        rspHead.uin.set(msgHead.uin.get());
        rspHead.seq.set(msgHead.seq.get());
        rspHead.cmd.set(msgHead.cmd.get());
        rspHead.appid.set(msgHead.appid.get());
        rspHead.retcode.set(retCode);
        rspHead.total_space.set(TOTAL_SPACE);
        rspHead.used_space.set(usedSpace(account));
        MsgBody rspBody = new MsgBody();
        rspBody.RspMsg_body.set(rsp);
        response.putWupBuffer(pack(rspHead, rspBody));
        response.setMsgSuccess();
        return null;
    }

    private static byte[] gunzip(byte[] data) throws java.io.IOException {
        try (java.util.zip.GZIPInputStream in = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(data))) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    static byte[] pack(MsgHead msgHead, MsgBody msgBody) {
        byte[] h = msgHead.toByteArray();
        byte[] b = msgBody.toByteArray();
        VelneliaCommonHead head = new VelneliaCommonHead();
        head.setType((short) 2);
        head.setLength(VelneliaCommonHead.HEADER_LENGTH + h.length + b.length);
        head.setSequence(b.length);
        byte[] out = new byte[VelneliaCommonHead.HEADER_LENGTH + h.length + b.length];
        System.arraycopy(head.toByteArray(), 0, out, 0, VelneliaCommonHead.HEADER_LENGTH);
        System.arraycopy(h, 0, out, VelneliaCommonHead.HEADER_LENGTH, h.length);
        System.arraycopy(b, 0, out, VelneliaCommonHead.HEADER_LENGTH + h.length, b.length);
        return out;
    }

    private static long usedSpace(Account account) {
        long used = 0;
        for (CollectionContent c : account.contents.values()) used += c.getSerializedSize();
        for (Collection c : account.collections.values()) used += c.summary.getSerializedSize();
        return used;
    }

    private int answer(Account a, ReqMsgBody req, RspMsgBody rsp) throws Exception {
        if (req.GetCollectionListMsgReq_body.has()) {
            list(a, req.GetCollectionListMsgReq_body, rsp.GetCollectionListMsgRsp_body);
        } else if (req.AddTextCollectionMsgReq_body.has()) {
            AddTextCollectionMsgReq r = req.AddTextCollectionMsgReq_body;
            Collection c = add(a, 1, r.comm_info, summary(s -> s.text_summary.set(r.summary)));
            content(a, c, cc -> cc.text_content.set(r.content));
            rsp.AddTextCollectionMsgRsp_body.cid.set(c.cid.get());
            rsp.AddTextCollectionMsgRsp_body.collect_time.set(c.collect_time.get());
        } else if (req.AddGalleryCollectionMsgReq_body.has()) {
            AddGalleryCollectionMsgReq r = req.AddGalleryCollectionMsgReq_body;
            Collection c = add(a, 3, r.comm_info, summary(s -> s.gallery_summary.set(r.gallery_summary)));
            rsp.AddGalleryCollectionMsgRsp_body.cid.set(c.cid.get());
            rsp.AddGalleryCollectionMsgRsp_body.collect_time.set(c.collect_time.get());
        } else if (req.AddLinkCollectionMsgReq_body.has()) {
            AddLinkCollectionMsgReq r = req.AddLinkCollectionMsgReq_body;
            Collection c = add(a, 2, r.comm_info, summary(s -> s.link_summary.set(r.link_summary)));
            rsp.AddLinkCollectionMsgRsp_body.cid.set(c.cid.get());
            rsp.AddLinkCollectionMsgRsp_body.collect_time.set(c.collect_time.get());
        } else if (req.AddAudioCollectionMsgReq_body.has() || req.AddHighQualityAudioCollectionMsgReq_body.has()) {
            boolean hq = req.AddHighQualityAudioCollectionMsgReq_body.has();
            AddAudioCollectionMsgReq r = hq ? req.AddHighQualityAudioCollectionMsgReq_body : req.AddAudioCollectionMsgReq_body;
            Collection c = add(a, 4, r.comm_info, summary(s -> s.audio_summary.set(r.summary)));
            content(a, c, cc -> cc.audio_content.set(r.content));
            AddAudioCollectionMsgRsp out = hq ? rsp.AddHighQualityAudioCollectionMsgRsp_body : rsp.AddAudioCollectionMsgRsp_body;
            out.cid.set(c.cid.get());
            out.collect_time.set(c.collect_time.get());
        } else if (req.AddRichMediaCollectionMsgReq_body.has()) {
            AddRichMediaCollectionMsgReq r = req.AddRichMediaCollectionMsgReq_body;
            Collection c = add(a, 8, r.comm_info, summary(s -> s.rich_media_summary.set(r.summary)));
            content(a, c, cc -> cc.rich_media_content.set(r.content));
            c.share_url.set(shareUrl(c.cid.get()));
            rsp.AddRichMediaCollectionMsgRsp_body.cid.set(c.cid.get());
            rsp.AddRichMediaCollectionMsgRsp_body.collect_time.set(c.collect_time.get());
            rsp.AddRichMediaCollectionMsgRsp_body.share_url.set(c.share_url.get());
        } else if (req.AddLocationCollectionMsgReq_body.has()) {
            AddLocationCollectionMsgReq r = req.AddLocationCollectionMsgReq_body;
            Collection c = add(a, 7, r.comm_info, summary(s -> s.location_summary.set(r.summary)));
            rsp.AddLocationCollectionMsgRsp_body.cid.set(c.cid.get());
            rsp.AddLocationCollectionMsgRsp_body.collect_time.set(c.collect_time.get());
        } else if (req.AddVideoCollectionMsgReq_body.has()) {
            AddVideoCollectionMsgReq r = req.AddVideoCollectionMsgReq_body;
            Collection c = add(a, 5, r.comm_info, summary(s -> s.video_summary.set(r.video_summary)));
            rsp.AddVideoCollectionMsgRsp_body.cid.set(c.cid.get());
            rsp.AddVideoCollectionMsgRsp_body.collect_time.set(c.collect_time.get());
        } else if (req.AddFileCollectionMsgReq_body.has()) {
            AddFileCollectionMsgReq r = req.AddFileCollectionMsgReq_body;
            Collection c = add(a, 6, r.comm_info, summary(s -> s.file_summary.set(r.file_summary)));
            rsp.AddFileCollectionMsgRsp_body.cid.set(c.cid.get());
            rsp.AddFileCollectionMsgRsp_body.collect_time.set(c.collect_time.get());
        } else if (req.GetCollectionContentMsgReq_body.has()) {
            for (String cid : req.GetCollectionContentMsgReq_body.cid_list.get()) {
                CollectionContent cc = a.contents.get(cid);
                if (cc != null) rsp.GetCollectionContentMsgRsp_body.collection_content_list.add(copy(cc, new CollectionContent()));
            }
        } else if (req.GetCollectionSummaryMsgReq_body.has()) {
            for (String cid : req.GetCollectionSummaryMsgReq_body.cid_list.get()) {
                Collection c = a.collections.get(cid);
                if (c != null) rsp.GetCollectionSummaryMsgRsp_body.collection_list.add(copy(c, new Collection()));
            }
        } else if (req.GetCompatibleCollectionInfoMsgReq_body.has()) {
            CollectionContent cc = a.contents.get(req.GetCompatibleCollectionInfoMsgReq_body.cid.get());
            if (cc == null) return 1;
            rsp.GetCompatibleCollectionInfoMsgRsp_body.html_content.set(cc.rich_media_content.raw_data.get().toStringUtf8());
        } else if (req.ModCollectionMsgReq_body.has()) {
            ModCollectionMsgReq r = req.ModCollectionMsgReq_body;
            Collection c = a.collections.get(r.collection.cid.get());
            if (c == null) return 1;
            c.summary.set(r.collection.summary);
            c.type.set(r.collection.type.get());
            c.modify_time.set(now());
            if (r.content.has()) {
                CollectionContent cc = copy(r.content, new CollectionContent());
                cc.cid.set(c.cid.get());
                a.contents.put(c.cid.get(), cc);
            }
            rsp.ModCollectionMsgRsp_body.modify_time.set(c.modify_time.get());
        } else if (req.DelCollectionMsgReq_body.has()) {
            for (String cid : req.DelCollectionMsgReq_body.cid_list.get()) {
                Collection c = a.collections.get(cid);
                if (c != null) {
                    c.status.set(3);
                    c.modify_time.set(now());
                    a.contents.remove(cid);
                }
                rsp.DelCollectionMsgRsp_body.result_list.add(c == null ? 1 : 0);
            }
        } else if (req.GetCustomGroupMsgReq_body.has()) {
            GetCustomGroupMsgRsp out = rsp.GetCustomGroupMsgRsp_body;
            for (CustomGroupInfo g : a.groups.values()) {
                CustomGroupInfo info = copy(g, new CustomGroupInfo());
                info.total_count.set(countInGroup(a, g.custom_group_id.get()));
                out.customgroupinfo_list.add(info);
            }
            int total = 0;
            for (Collection c : a.collections.values()) {
                if (c.status.get() != 3) total++;
            }
            out.total_count.set(total);
            out.max_group_count.set(MAX_GROUP_COUNT);
            out.modi_group_time.set(a.groupModifyTime);
            out.modi_groupid_time.set(a.groupIdModifyTime);
        } else if (req.AddCustomGroupMsgReq_body.has()) {
            if (a.groups.size() >= MAX_GROUP_COUNT) return 1;
            CustomGroupInfo g = new CustomGroupInfo();
            g.custom_group_id.set(a.nextGroupId++);
            g.name.set(req.AddCustomGroupMsgReq_body.name.get());
            g.create_time.set(nowSeconds());
            g.modify_time.set(g.create_time.get());
            a.groups.put(g.custom_group_id.get(), g);
            a.groupModifyTime = g.modify_time.get();
            rsp.AddCustomGroupMsgRsp_body.custom_group_id.set(g.custom_group_id.get());
            rsp.AddCustomGroupMsgRsp_body.create_time.set(g.create_time.get());
        } else if (req.ModCustomGroupMsgReq_body.has()) {
            CustomGroupInfo g = a.groups.get(req.ModCustomGroupMsgReq_body.custom_group_id.get());
            if (g == null) return 1;
            g.name.set(req.ModCustomGroupMsgReq_body.name.get());
            g.modify_time.set(nowSeconds());
            a.groupModifyTime = g.modify_time.get();
            rsp.ModCustomGroupMsgRsp_body.modify_time.set(g.modify_time.get());
        } else if (req.DelCustomGroupMsgReq_body.has()) {
            for (Integer id : req.DelCustomGroupMsgReq_body.custom_group_id_list.get()) {
                boolean removed = a.groups.remove(id) != null;
                if (removed) {
                    // Favourites of a removed group fall back to the default group.
                    for (Collection c : a.collections.values()) {
                        if (c.custom_group_id.get() == id) {
                            c.custom_group_id.set(0);
                            c.modify_time.set(now());
                        }
                    }
                }
                rsp.DelCustomGroupMsgRsp_body.result_list.add(removed ? 0 : 1);
            }
            a.groupModifyTime = nowSeconds();
            a.groupIdModifyTime = a.groupModifyTime;
        } else if (req.ModCollectionGroupMsgReq_body.has()) {
            int groupId = req.ModCollectionGroupMsgReq_body.custom_group_id.get();
            boolean groupOk = groupId == 0 || a.groups.containsKey(groupId);
            for (String cid : req.ModCollectionGroupMsgReq_body.cid_list.get()) {
                Collection c = a.collections.get(cid);
                boolean ok = groupOk && c != null;
                if (ok) {
                    c.custom_group_id.set(groupId);
                    c.modify_time.set(now());
                }
                rsp.ModCollectionGroupMsgRsp_body.result_list.add(ok ? 0 : 1);
            }
            a.groupIdModifyTime = nowSeconds();
        } else if (req.GetCollectionGroupListMsgReq_body.has()) {
            for (Collection c : a.collections.values()) {
                if (c.status.get() == 3) continue;
                CollectionGroupIdInfo info = new CollectionGroupIdInfo();
                info.cid.set(c.cid.get());
                info.custom_group_id.set(c.custom_group_id.get());
                info.modi_groupid_time.set(a.groupIdModifyTime);
                rsp.GetCollectionGroupListMsgRsp_body.collectiongroupid_list.add(info);
            }
            rsp.GetCollectionGroupListMsgRsp_body.total_count.set(rsp.GetCollectionGroupListMsgRsp_body.collectiongroupid_list.size());
            rsp.GetCollectionGroupListMsgRsp_body.result.set(0);
        } else if (req.GetCollectorUserInfoReq_body.has()) {
            rsp.GetCollectorUserInfoRsp_body.toatal_space.set(TOTAL_SPACE);
            rsp.GetCollectorUserInfoRsp_body.used_space.set(usedSpace(a));
        } else if (req.VelneliaShareAddReq_body.has()) {
            List<String> ids = req.VelneliaShareAddReq_body.file_id.get();
            if (ids.isEmpty() || !a.collections.containsKey(ids.get(0))) return 1;
            rsp.VelneliaShareAddRsp_body.raw_url.set(shareUrl(ids.get(0)));
        } else if (req.BatchVelneliaShareAddReq_body.has()) {
            for (VelneliaShareAddReq r : req.BatchVelneliaShareAddReq_body.share_add_req_list.get()) {
                VelneliaShareAddRspInfo info = new VelneliaShareAddRspInfo();
                List<String> ids = r.file_id.get();
                boolean ok = !ids.isEmpty() && a.collections.containsKey(ids.get(0));
                info.result.set(ok ? 0 : 1);
                if (ok) info.share_add_rsp.raw_url.set(shareUrl(ids.get(0)));
                rsp.BatchVelneliaShareAddRsp_body.share_add_rsp_info_list.add(info);
            }
        } else if (req.ApplyDownloadFileMsgReq_body.has()) {
            ApplyDownloadFileMsgReq r = req.ApplyDownloadFileMsgReq_body;
            byte[] bytes = a.collections.containsKey(r.cid.get()) ? FILES.get(r.file_info.fid.get()) : null;
            if (bytes == null) return 1;
            ApplyDownloadFileMsgRsp out = rsp.ApplyDownloadFileMsgRsp_body;
            byte[] key = serveFile(bytes);
            out.host_name.set(HOST);
            out.server_port.set(80);
            out.encode_url.set(ByteStringMicro.copyFrom(key));
            out.cookie_name.set("FTN5K");
            out.cookie_value.set(hex(ByteStringMicro.copyFrom(key)));
            out.downloadcontrol.allow_download.set(1);
        } else if (req.GetFilePreviewInfoReq_body.has()) {
            GetFilePreviewInfoReq r = req.GetFilePreviewInfoReq_body;
            byte[] bytes = a.collections.containsKey(r.cid.get()) ? FILES.get(r.file_info.fid.get()) : null;
            if (bytes == null) return 1;
            GetFilePreviewInfoRsp out = rsp.GetFilePreviewInfoRsp_body;
            out.downloaddns.set(HOST);
            out.downloadport.set(80);
            out.downloadkey.set(ByteStringMicro.copyFrom(serveFile(bytes)));
        } else if (req.FastUploadResourceMsgReq_body.has()) {
            // A picture it holds (by its digest) is a hit; any other is a miss, and its bytes are
            // then sent in slices under the picture's id.
            for (PicInfo pic : req.FastUploadResourceMsgReq_body.pic_info_list.get()) {
                FastUploadPicResult result = new FastUploadPicResult();
                PicInfo stored = copy(pic, new PicInfo());
                String id = hex(pic.md5.get());
                stored.pic_id.set(id);
                stored.uri.set(PIC_URL + id);
                result.pic_info.set(stored);
                boolean held = PICS.containsKey(id);
                if (!held && !uploads.containsKey(id)) uploads.put(id, new Upload(id, pic.size.get(), null));
                result.result.set(held ? 0 : 1);
                rsp.FastUploadResourceMsgRsp_body.pic_result_list.add(result);
            }
            for (FileInfo file : req.FastUploadResourceMsgReq_body.file_info_list.get()) {
                rsp.FastUploadResourceMsgRsp_body.file_result_list.add(fastUploadFile(file));
            }
        } else {
            return 1;
        }
        return 0;
    }

    static final String HOST = "ftn.velnelia.com";
    static final String PIC_URL = "http://pic.pieceup.qq.com/";
    /** The sizes the client asks a picture in (the picture's address and the size); all get its bytes. */
    static final int[] PIC_SIZES = {0, 140, 280, 640};

    /** An upload that a fast-upload miss began: what it must become, and what came so far. */
    static final class Upload {
        final String md5;
        long size;
        final byte[] checkKey;
        final java.io.ByteArrayOutputStream received = new java.io.ByteArrayOutputStream();

        Upload(String md5, long size, byte[] checkKey) {
            this.md5 = md5;
            this.size = size;
            this.checkKey = checkKey;
        }
    }

    /** The uploads begun and not finished, by picture id or file id. */
    private final Map<String, Upload> uploads = new HashMap<>();

    public QfavCollectorServer() {
        // The slices come to the picture host and to the file host's ftn_handler.
        ServerRegistry.register(OldHttpEngine.commandOf(PIC_URL), this::receivePicSlice);
        ServerRegistry.register(HOST + "/ftn_handler", this::receiveFileSlice);
    }

    /**
     * A file named by an id is a copy of one the host's file servers hold: a hit keeps its id, and
     * one they do not hold cannot be copied. A file known by its digest alone is a hit when it is
     * held; a miss hands out an upload ticket (id, check key, host and port) for its slices.
     */
    private FastUploadFileResult fastUploadFile(FileInfo file) {
        FastUploadFileResult result = new FastUploadFileResult();
        FileInfo stored = copy(file, new FileInfo());
        String md5 = hex(file.md5.get());
        String fid = file.fid.get();
        String held = FILES.containsKey(fid) ? fid : md5.isEmpty() ? null : FILE_IDS.get(md5);
        if (held != null) {
            stored.fid.set(held);
            result.file_info.set(stored);
            result.result.set(0);
        } else if (fid.isEmpty() && !md5.isEmpty()) {
            String id = null;
            for (Map.Entry<String, Upload> e : uploads.entrySet()) {
                if (e.getValue().checkKey != null && e.getValue().md5.equals(md5)) id = e.getKey();
            }
            if (id == null) {
                byte[] key = java.nio.ByteBuffer.allocate(12).putLong(now()).putInt(++nextKey).array();
                id = "f" + hex(ByteStringMicro.copyFrom(key));
                uploads.put(id, new Upload(md5, file.size.get(), key));
            }
            result.file_info.set(stored);
            result.upload_file_info.file_id.set(id);
            result.upload_file_info.check_key.set(ByteStringMicro.copyFrom(uploads.get(id).checkKey));
            result.upload_file_info.host.set(HOST);
            result.upload_file_info.port.set(80);
            result.result.set(1);
        } else {
            result.result.set(1);
            result.fail_tips.set("文件已过期，无法收藏");
            result.not_retransmission.set(1);
        }
        return result;
    }

    /** A picture slice: magic, cmd, reserved, length, version, sha length, sha, file length, offset, data length, data. */
    private synchronized Object receivePicSlice(ToServiceMsg request, FromServiceMsg response) {
        java.nio.ByteBuffer in = java.nio.ByteBuffer.wrap(request.getWupBuffer());
        in.position(16);
        in.getShort();
        skip(in, in.getShort());
        return receiveSlice(cookie(request, "pid"), null, in, response);
    }

    /** A file slice: magic, cmd, reserved, length, key length, key, sha length, sha, size, offset, data length, sizes' high words, data. */
    private synchronized Object receiveFileSlice(ToServiceMsg request, FromServiceMsg response) {
        java.nio.ByteBuffer in = java.nio.ByteBuffer.wrap(request.getWupBuffer());
        in.position(16);
        byte[] key = new byte[in.getShort()];
        in.get(key);
        skip(in, in.getShort());
        return receiveSlice(cookie(request, "pid"), key, in, response);
    }

    /**
     * Takes a slice at the offset where the upload stands; a slice from another offset is answered
     * with that offset, where the client goes on. The last slice's content must have the digest the
     * fast upload named: then it is kept (a later fast upload is a hit, a download gets it).
     */
    private Object receiveSlice(String id, byte[] key, java.nio.ByteBuffer in, FromServiceMsg response) {
        Upload upload = id == null ? null : uploads.get(id);
        long size = in.getInt() & 0xffffffffL;
        int offset = in.getInt();
        int length = in.getInt();
        if (key != null) skip(in, 8);
        int ret = 0;
        boolean done = false;
        if (upload == null && id != null && (key == null ? PICS : FILES).containsKey(id)) {
            // Already whole (the answer to its last slice was lost): done.
            done = true;
        } else if (upload == null || (key != null && !java.util.Arrays.equals(key, upload.checkKey))) {
            ret = 1;
        } else {
            if (upload.size == 0) upload.size = size;
            if (size != upload.size || length > in.remaining()) {
                ret = 2;
            } else if (offset == upload.received.size()) {
                upload.received.write(in.array(), in.position(), length);
                if (upload.received.size() >= upload.size) {
                    byte[] bytes = upload.received.toByteArray();
                    if (!hex(ByteStringMicro.copyFrom(md5(bytes))).equals(upload.md5)) {
                        // Not the content named: refused, and a new try starts from the beginning.
                        upload.received.reset();
                        ret = 3;
                    } else if (key == null) {
                        keepPicture(id, bytes);
                        done = true;
                    } else {
                        FILES.put(id, bytes);
                        FILE_IDS.put(upload.md5, id);
                        done = true;
                    }
                    if (done) uploads.remove(id);
                }
            }
        }
        int next = done ? (int) size : upload == null ? 0 : upload.received.size();
        java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(21);
        out.putInt(0xABCD9876).putInt(ret).putInt(0).putInt(5).put((byte) (done ? 1 : 0)).putInt(next);
        response.putWupBuffer(out.array());
        response.setMsgSuccess();
        return null;
    }

    /** Keeps a picture and serves it at its address, in each size the client asks. */
    private static void keepPicture(String id, byte[] bytes) {
        PICS.put(id, bytes);
        ServerRegistry.Server server = (request, response) -> {
            response.putWupBuffer(bytes);
            response.setMsgSuccess();
            return null;
        };
        for (int size : PIC_SIZES) ServerRegistry.register(OldHttpEngine.commandOf(PIC_URL + id + size), server);
    }

    private static void skip(java.nio.ByteBuffer in, int count) {
        in.position(in.position() + count);
    }

    private static String cookie(ToServiceMsg request, String name) {
        Object props = request.getAttribute(OldHttpEngine.KEY_REQ_PROPERTIES);
        Object cookie = props instanceof Map ? ((Map<?, ?>) props).get("Cookie") : null;
        if (cookie == null) return null;
        for (String part : cookie.toString().split(";")) {
            if (part.trim().startsWith(name + "=")) return part.trim().substring(name.length() + 1);
        }
        return null;
    }

    private static byte[] md5(byte[] bytes) {
        try {
            return java.security.MessageDigest.getInstance("MD5").digest(bytes);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Hands out a new key for the bytes and serves them at ftn_handler/<key> (from the request's
     * Range offset on), the way the download URL names it.
     */
    private byte[] serveFile(byte[] bytes) {
        byte[] key = java.nio.ByteBuffer.allocate(12).putLong(now()).putInt(++nextKey).array();
        ServerRegistry.Server server = (request, response) -> {
            Object props = request.getAttribute(OldHttpEngine.KEY_REQ_PROPERTIES);
            String range = props instanceof Map ? (String) ((Map<?, ?>) props).get("Range") : null;
            int from = 0;
            // Only the first number of the Range is read, so "bytes=100-199" still gets every byte
            // from 100 to the end, where an HTTP server that honours the range sends just those
            // 100 bytes.
            if (range != null && range.startsWith("bytes=")) {
                String start = range.substring(6, range.indexOf('-') < 0 ? range.length() : range.indexOf('-'));
                // A suffix range such as "bytes=-500" leaves the start empty and so gets the whole
                // file here, not the last 500 bytes as in HTTP. A start past the end gives an
                // empty body, where HTTP answers 416 (range not satisfiable).
                from = start.isEmpty() ? 0 : (int) Math.min(bytes.length, Long.parseLong(start));
            }
            response.putWupBuffer(java.util.Arrays.copyOfRange(bytes, from, bytes.length));
            response.setMsgSuccess();
            return null;
        };
        // The client writes the key in hex, in capitals or not.
        String name = hex(ByteStringMicro.copyFrom(key));
        ServerRegistry.register(HOST + "/ftn_handler/" + name + "/", server);
        ServerRegistry.register(HOST + "/ftn_handler/" + name.toUpperCase() + "/", server);
        return key;
    }

    private void list(Account a, GetCollectionListMsgReq req, GetCollectionListMsgRsp out) {
        List<Collection> all = new ArrayList<>(a.collections.values());
        boolean ascending = req.order_type.get() == 0;
        long start = req.start_time.get();
        all.sort((x, y) -> Long.compare(x.modify_time.get(), y.modify_time.get()) * (ascending ? 1 : -1));
        List<Collection> page = new ArrayList<>();
        int size = req.page_size.get() <= 0 ? 20 : req.page_size.get();
        int matched = 0;
        for (Collection c : all) {
            long t = c.modify_time.get();
            // A full listing (policy 1) leaves out deleted favourites; a sync reports them.
            if (req.sync_policy.get() == 1 && c.status.get() == 3) continue;
            if (ascending ? t <= start : (start != 0 && t >= start)) continue;
            matched++;
            if (page.size() < size) page.add(c);
        }
        for (Collection c : page) out.collection_list.add(copy(c, new Collection()));
        out.result.set(matched <= size ? RESULT_END : 0);
    }

    interface Fill<T> {
        void fill(T t);
    }

    private static CollectionSummary summary(Fill<CollectionSummary> fill) {
        CollectionSummary s = new CollectionSummary();
        fill.fill(s);
        return s;
    }

    private void content(Account a, Collection c, Fill<CollectionContent> fill) {
        CollectionContent cc = new CollectionContent();
        cc.cid.set(c.cid.get());
        fill.fill(cc);
        a.contents.put(c.cid.get(), cc);
    }

    private Collection add(Account a, int type, CollectCommonInfo info, CollectionSummary summary) {
        Collection c = new Collection();
        long t = now();
        c.cid.set(Long.toHexString(t) + "-" + (++nextCid));
        c.type.set(type);
        c.status.set(1);
        c.author.set(info.author);
        c.bid.set(info.bid.get());
        c.original_app_id.set(info.original_app_id.get());
        c.biz_key.set(info.biz_key.get());
        c.qzone_ugc_key.set(info.qzone_ugc_key.get());
        c.category.set(info.category.get());
        c.create_time.set(info.create_time.get() == 0 ? t : info.create_time.get());
        c.collect_time.set(t);
        c.modify_time.set(t);
        c.sequence.set(info.sequence.get());
        c.custom_group_id.set(info.custom_group_id.get());
        c.summary.set(summary);
        a.collections.put(c.cid.get(), c);
        return c;
    }

    private static int countInGroup(Account a, int groupId) {
        int n = 0;
        for (Collection c : a.collections.values()) {
            if (c.status.get() != 3 && c.custom_group_id.get() == groupId) n++;
        }
        return n;
    }

    private static String shareUrl(String cid) {
        return "http://collector.velnelia.com/share/" + cid;
    }

    private static String hex(ByteStringMicro bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes.toByteArray()) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    private static <T extends MessageMicro<T>> T copy(T from, T to) {
        try {
            return to.mergeFrom(from.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
