// Replacement of the group server (the OIDB group commands, the group management JCE request):
// registered in the host channel's ServerRegistry, it keeps each group's settings, admins,
// members and their card facts, files and folders from the requests it gets, and answers from what it keeps.
package com.tencent.mobileqq.troop.server;

import com.qq.jce.wup.UniPacket;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ServerRegistry;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.ralrevel.manager.pb.Oidb_0x8c2;
import com.ralrevel.manager.pb.Oidb_0x904;

import KQQ.GroupMngReq;
import KQQ.GroupMngResp;
import tencent.im.cs.cmd0x383.cmd0x383;
import tencent.im.hw.group_mgr;
import tencent.im.oidb.cmd0x6f6.oidb_cmd0x6f6;
import tencent.im.oidb.cmd0x79a.oidb_0x79a;
import tencent.im.oidb.cmd0x88d.oidb_0x88d;
import tencent.im.oidb.cmd0x899.oidb_0x899;
import tencent.im.oidb.cmd0x89a.oidb_0x89a;
import tencent.im.oidb.cmd0xaf2.oidb_0xaf2;
import tencent.im.oidb.oidb_sso;

public class TroopServer {
    /** Result of a request the group does not allow (e.g. the admin limit is reached). */
    public static final int RESULT_REFUSED = 4;
    public static final int MAX_ADMINS = 10;

    /** One group as the server keeps it. */
    public static class Group {
        public final long code;
        public long owner;
        public final Set<Long> admins = new LinkedHashSet<>();
        public final Set<Long> members = new LinkedHashSet<>();
        public final Map<Long, Long> gagEnds = new HashMap<>();
        public final Map<Long, Integer> msgTips = new HashMap<>();
        public final Map<Long, Integer> identities = new HashMap<>();
        public int appPrivilegeFlag;
        public int groupTypeFlag;
        public int addOption;
        public int allowMemberInvite;
        public int noFingerOpen;
        public int noCodeFingerOpen;
        public int flagExt3;
        public String question = "";
        public String answer = "";
        public boolean quit;
        /** Each account's order of the group apps. */
        public static final Map<Long, List<Integer>> APP_ORDERS = new HashMap<>();
        /** The group's files, in upload order. */
        public final List<GroupFile> files = new ArrayList<>();
        /** The online docs linked to the group: "domain/pad id" to title. */
        public final Map<String, String> pads = new java.util.LinkedHashMap<>();

        Group(long code) {
            this.code = code;
        }
    }

    /** One file of a group. */
    public static class GroupFile {
        public boolean folder;
        /** The id of the folder the file is in ("/" the root). */
        public String parentId = "/";
        public String path;
        public String name;
        public long size;
        public int busId;
        public long uploader;
        public String uploaderName = "";
        public int uploadTime;
    }

    /** The file types of the search (GroupFileAppSvr.GetFileSearch), by their extensions; 10000 is every other file. */
    static final Map<Integer, List<String>> FILE_TYPES = new HashMap<>();

    static {
        FILE_TYPES.put(1, Arrays.asList("doc", "docx", "txt", "pdf"));
        FILE_TYPES.put(2, Arrays.asList("ppt", "pptx"));
        FILE_TYPES.put(3, Arrays.asList("xls", "xlsx"));
        FILE_TYPES.put(4, Arrays.asList("jpg", "jpeg", "png", "gif", "bmp"));
    }

    /** The most folders a group can have. */
    public static final int MAX_FOLDERS = 50;

    /**
     * Every group lives only in this static map, so clear() or the end of the process loses all of
     * it, unlike the real group server, which keeps its groups from one session to the next.
     */
    private static final Map<Long, Group> GROUPS = new HashMap<>();
    private static boolean installed;

    /** Registers the group commands in the host channel (once). */
    public static synchronized void install() {
        if (installed) return;
        installed = true;
        for (String cmd : new String[]{"OidbSvc.0x89a_0", "OidbSvc.0x89a_8", "OidbSvc.0x88d_0", "OidbSvc.0x899_0",
                "OidbSvc.0x904_1", "OidbSvc.0x79a_1", "OidbSvc.0x6f6_0", "OidbSvc.0x8c2_2", "OidbSvc.0xaf2",
                "OidbSvc.0x55c_1", "OidbSvc.0x8a0_0", "OidbSvc.0x8bb_2", "OidbSvc.0x570_8", "OidbSvc.0xa5d_1",
                "OidbSvc.0xa5d_2", "OidbSvc.0x8c9_2"}) {
            ServerRegistry.register(cmd, TroopServer::handleOidb);
        }
        ServerRegistry.register("ProfileService.GroupMngReq", TroopServer::handleGroupMng);
        ServerRegistry.register("GroupFileAppSvr.GetFileSearch", TroopServer::handleFileSearch);
        ServerRegistry.register("GroupFileAppSvr.GetFileList", TroopServer::handleFileList);
        ServerRegistry.register("GroupFileAppSvr.CreateFolder", TroopServer::handleFolder);
        ServerRegistry.register("GroupFileAppSvr.RenameFolder", TroopServer::handleFolder);
        ServerRegistry.register("GroupTeamWork.AddPad", TroopServer::handleTeamWork);
        ServerRegistry.register("GroupTeamWork.ReadRedDot", TroopServer::handleTeamWork);
    }

    /** The group as kept, created when first named. */
    public static synchronized Group group(long code) {
        Group group = GROUPS.get(code);
        // Any code asked for gets a group here: one not kept yet is made on the spot, empty, with
        // owner 0 and no admins, members or files. The real server does not make a group just
        // because it is asked about one.
        if (group == null) {
            group = new Group(code);
            GROUPS.put(code, group);
        }
        return group;
    }

    public static synchronized void clear() {
        GROUPS.clear();
    }

    /** The request body without the 4-byte length that the plug-in's handlers put before it. */
    static byte[] body(ToServiceMsg request) {
        byte[] buf = request.getWupBuffer();
        if (buf != null && buf.length >= 4 && ByteBuffer.wrap(buf).getInt() == buf.length) {
            return Arrays.copyOfRange(buf, 4, buf.length);
        }
        return buf;
    }

    static synchronized Object handleOidb(ToServiceMsg request, FromServiceMsg response) throws Exception {
        oidb_sso.OIDBSSOPkg in = new oidb_sso.OIDBSSOPkg().mergeFrom(body(request));
        byte[] reqBody = in.bytes_bodybuffer.get().toByteArray();
        long self = Long.parseLong(request.getUin());
        String cmd = request.getServiceCmd();
        int result = 0;
        byte[] answer;
        if (cmd.startsWith("OidbSvc.0x89a_")) {
            oidb_0x89a.ReqBody req = new oidb_0x89a.ReqBody().mergeFrom(reqBody);
            Group g = group(req.uint64_group_code.get());
            oidb_0x89a.groupinfo info = req.st_group_info;
            if (info.uint32_app_privilege_mask.has()) {
                int mask = info.uint32_app_privilege_mask.get();
                g.appPrivilegeFlag = (g.appPrivilegeFlag & ~mask) | (info.uint32_app_privilege_flag.get() & mask);
            }
            if (info.uint32_group_type_flag.has()) g.groupTypeFlag = info.uint32_group_type_flag.get();
            if (info.uint32_add_option.has()) g.addOption = info.uint32_add_option.get();
            if (info.uint32_allow_member_invite.has()) g.allowMemberInvite = info.uint32_allow_member_invite.get();
            if (info.uint32_no_finger_open_flag.has()) g.noFingerOpen = info.uint32_no_finger_open_flag.get();
            if (info.uint32_no_code_finger_open_flag.has()) g.noCodeFingerOpen = info.uint32_no_code_finger_open_flag.get();
            if (info.uint32_group_flagext3_mask.has()) {
                int mask = info.uint32_group_flagext3_mask.get();
                g.flagExt3 = (g.flagExt3 & ~mask) | (info.uint32_group_flagext3.get() & mask);
            }
            if (info.string_group_question.has()) g.question = info.string_group_question.get().toStringUtf8();
            if (info.string_group_answer.has()) g.answer = info.string_group_answer.get().toStringUtf8();
            oidb_0x89a.RspBody rsp = new oidb_0x89a.RspBody();
            rsp.uint64_group_code.set(g.code);
            answer = rsp.toByteArray();
        } else if (cmd.equals("OidbSvc.0x88d_0")) {
            oidb_0x88d.ReqBody req = new oidb_0x88d.ReqBody().mergeFrom(reqBody);
            oidb_0x88d.RspBody rsp = new oidb_0x88d.RspBody();
            for (oidb_0x88d.ReqGroupInfo asked : req.stzreqgroupinfo.get()) {
                Group g = group(asked.uint64_group_code.get());
                oidb_0x88d.RspGroupInfo one = new oidb_0x88d.RspGroupInfo();
                one.uint64_group_code.set(g.code);
                one.uint32_result.set(0);
                if (asked.stgroupinfo.uint32_group_type_flag.has()) one.stgroupinfo.uint32_group_type_flag.set(g.groupTypeFlag);
                if (asked.stgroupinfo.uint32_app_privilege_flag.has()) one.stgroupinfo.uint32_app_privilege_flag.set(g.appPrivilegeFlag);
                one.stgroupinfo.setHasFlag(true);
                rsp.stzrspgroupinfo.add(one);
            }
            answer = rsp.toByteArray();
        } else if (cmd.equals("OidbSvc.0x899_0")) {
            oidb_0x899.ReqBody req = new oidb_0x899.ReqBody().mergeFrom(reqBody);
            Group g = group(req.uint64_group_code.get());
            oidb_0x899.RspBody rsp = new oidb_0x899.RspBody();
            rsp.uint64_group_code.set(g.code);
            int identify = req.uint32_identify_flag.get();
            List<Long> listed = new ArrayList<>();
            if (identify == 2) {
                if (g.owner != 0) listed.add(g.owner);
                listed.addAll(g.admins);
            } else {
                listed.addAll(g.members);
            }
            for (long uin : listed) {
                if (uin < req.uint64_start_uin.get()) continue;
                oidb_0x899.memberlist m = new oidb_0x899.memberlist();
                m.uint64_member_uin.set(uin);
                m.uint32_privilege.set(uin == g.owner ? 1 : g.admins.contains(uin) ? 2 : 0);
                rsp.rpt_memberlist.add(m);
            }
            answer = rsp.toByteArray();
        } else if (cmd.equals("OidbSvc.0x904_1")) {
            Oidb_0x904.ReqBody req = new Oidb_0x904.ReqBody().mergeFrom(reqBody);
            Group g = group(req.opt_uint64_groupcode.get());
            Oidb_0x904.RspBody rsp = new Oidb_0x904.RspBody();
            rsp.opt_uint64_groupcode.set(g.code);
            boolean grant = req.opt_msg_0x01mngauth.opt_uint32_operate.get() == 1;
            for (long uin : req.opt_msg_0x01mngauth.rpt_uint64_admin_uin.get()) {
                if (grant && g.admins.size() >= MAX_ADMINS) break;
                if (grant) g.admins.add(uin);
                else g.admins.remove(uin);
                g.members.add(uin);
                rsp.opt_msg_cmd0x01_result.rpt_uint64_ok_uin.add(uin);
            }
            rsp.opt_msg_cmd0x01_result.setHasFlag(true);
            answer = rsp.toByteArray();
        } else if (cmd.equals("OidbSvc.0x79a_1")) {
            oidb_0x79a.ReqBody req = new oidb_0x79a.ReqBody().mergeFrom(reqBody);
            oidb_0x79a.RspBody rsp = new oidb_0x79a.RspBody();
            rsp.uint64_group_code.set(group(req.uint64_group_code.get()).code);
            rsp.uint32_tribe_status.set(0);
            answer = rsp.toByteArray();
        } else if (cmd.equals("OidbSvc.0x6f6_0")) {
            oidb_cmd0x6f6.ReqBody req = new oidb_cmd0x6f6.ReqBody().mergeFrom(reqBody);
            oidb_cmd0x6f6.RspBody rsp = new oidb_cmd0x6f6.RspBody();
            for (oidb_cmd0x6f6.GroupInfo asked : req.rpt_msg_group_info.get()) {
                oidb_cmd0x6f6.RspInfo one = new oidb_cmd0x6f6.RspInfo();
                one.uint64_group_code.set(group(asked.uint64_group_code.get()).code);
                one.uint32_result.set(0);
                rsp.rpt_msg_rsp_info.add(one);
            }
            answer = rsp.toByteArray();
        } else if (cmd.equals("OidbSvc.0x8c2_2")) {
            Oidb_0x8c2.ReqBody req = new Oidb_0x8c2.ReqBody().mergeFrom(reqBody);
            Oidb_0x8c2.RspBody rsp = new Oidb_0x8c2.RspBody();
            rsp.group_id.set(group(req.group_id.get()).code);
            rsp.robot_uin.set(0L);
            answer = rsp.toByteArray();
        } else if (cmd.equals("OidbSvc.0xaf2")) {
            oidb_0xaf2.ReqBody req = new oidb_0xaf2.ReqBody().mergeFrom(reqBody);
            Group g = group(req.group_code.get());
            oidb_0xaf2.RspBody rsp = new oidb_0xaf2.RspBody();
            rsp.group_code.set(g.code);
            rsp.visible.set((g.appPrivilegeFlag & 512) != 0 ? 1 : 0);
            answer = rsp.toByteArray();
        } else if (cmd.equals("OidbSvc.0xa5d_1") || cmd.equals("OidbSvc.0xa5d_2")) {
            group_mgr.GetCardRsp rsp = new group_mgr.GetCardRsp();
            group_mgr.CardInfo card;
            if (cmd.equals("OidbSvc.0xa5d_2")) {
                card = new group_mgr.SetCardReq().mergeFrom(reqBody).card_info;
                group(card.uint64_group_code.get()).identities.put(card.uint64_uin.get(), card.hwinfo.identity.get());
            } else {
                group_mgr.GetCardReq req = new group_mgr.GetCardReq().mergeFrom(reqBody);
                card = new group_mgr.CardInfo();
                card.uint64_group_code.set(req.uint64_group_code.get());
                card.uint64_uin.set(req.uint64_uin.get());
                Integer identity = group(req.uint64_group_code.get()).identities.get(req.uint64_uin.get());
                card.hwinfo.identity.set(identity == null ? 0 : identity);
                card.hwinfo.setHasFlag(true);
                rsp.card_info.set(card);
            }
            rsp.int32_result.set(0);
            answer = rsp.toByteArray();
        } else if (cmd.equals("OidbSvc.0x8c9_2")) {
            ByteBuffer in2 = ByteBuffer.wrap(reqBody);
            List<Integer> order = new ArrayList<>();
            for (int i = in2.getInt(); i > 0; i--) order.add(in2.getInt());
            if (new LinkedHashSet<>(order).size() != order.size()) result = RESULT_REFUSED;
            else Group.APP_ORDERS.put(self, order);
            answer = null;
        } else {
            // The member commands: group(8) then the command's own fields.
            ByteBuffer in2 = ByteBuffer.wrap(reqBody);
            Group g = group(in2.getLong());
            ByteBuffer out2 = ByteBuffer.allocate(4 + reqBody.length);
            if (cmd.equals("OidbSvc.0x55c_1")) {
                long member = in2.getLong();
                boolean grant = in2.get() == 1;
                if (grant && !g.admins.contains(member) && g.admins.size() >= MAX_ADMINS) {
                    result = RESULT_REFUSED;
                } else if (grant) {
                    g.admins.add(member);
                    g.members.add(member);
                } else {
                    g.admins.remove(member);
                }
            } else if (cmd.equals("OidbSvc.0x8a0_0")) {
                in2.get();
                int count = in2.getInt();
                List<Long> removed = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    long member = in2.getLong();
                    if (member == g.owner || (g.admins.contains(member) && self != g.owner)) continue;
                    g.members.remove(member);
                    g.admins.remove(member);
                    removed.add(member);
                }
                if (removed.isEmpty() && count > 0) result = 2;
                out2.putInt(removed.size());
                for (long member : removed) out2.putLong(member);
            } else if (cmd.equals("OidbSvc.0x8bb_2")) {
                int type = in2.get();
                int count = in2.getInt();
                for (int i = 0; i < count; i++) g.msgTips.put(in2.getLong(), type);
            } else if (cmd.equals("OidbSvc.0x570_8")) {
                long member = in2.getLong();
                int seconds = in2.getInt();
                if (member == g.owner) result = RESULT_REFUSED;
                else if (seconds == 0) g.gagEnds.remove(member);
                else g.gagEnds.put(member, System.currentTimeMillis() / 1000 + seconds);
            }
            answer = Arrays.copyOf(out2.array(), out2.position());
        }
        oidb_sso.OIDBSSOPkg out = new oidb_sso.OIDBSSOPkg();
        out.uint32_command.set(in.uint32_command.get());
        out.uint32_service_type.set(in.uint32_service_type.get());
        out.uint32_result.set(result);
        out.bytes_bodybuffer.set(ByteStringMicro.copyFrom(answer == null ? new byte[0] : answer));
        response.putWupBuffer(out.toByteArray());
        return null;
    }

    static synchronized Object handleGroupMng(ToServiceMsg request, FromServiceMsg response) {
        UniPacket in = new UniPacket(true);
        in.setEncodeName("utf-8");
        in.decode(request.getWupBuffer());
        GroupMngReq req = in.getByClass("GroupMngReq", new GroupMngReq());
        ByteBuffer body = ByteBuffer.wrap(req.vecBody);
        long uin = body.getInt() & 0xffffffffL;
        Group g = group(body.getInt() & 0xffffffffL);
        GroupMngResp resp = new GroupMngResp();
        resp.reqtype = req.reqtype;
        resp.groupcode = g.code;
        if (uin == g.owner) {
            resp.result = RESULT_REFUSED;
        } else {
            g.members.remove(uin);
            g.admins.remove(uin);
            g.quit = true;
        }
        UniPacket out = new UniPacket(true);
        out.setEncodeName("utf-8");
        out.setServantName(in.getServantName());
        out.setFuncName(in.getFuncName());
        out.put("GroupMngResp", resp);
        response.putWupBuffer(out.encode());
        return null;
    }

    static boolean ofType(String name, int type) {
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
        if (type == 10000) {
            for (List<String> exts : FILE_TYPES.values()) {
                if (exts.contains(ext)) return false;
            }
            return true;
        }
        List<String> exts = FILE_TYPES.get(type);
        return exts != null && exts.contains(ext);
    }

    /**
     * The search by type: a page of the group's files of the type, newest first; the cookie is
     * the index the next page starts at. -22 when the asking account is not in the group.
     */
    static synchronized Object handleFileSearch(ToServiceMsg request, FromServiceMsg response) throws Exception {
        cmd0x383.ReqBody in = new cmd0x383.ReqBody().mergeFrom(request.getWupBuffer());
        cmd0x383.ApplyFileSearchReqBody search = in.msg_file_search_req_body;
        Group g = group(in.uint64_groupcode.get());
        cmd0x383.RspBody out = new cmd0x383.RspBody();
        if (!g.members.contains(Long.parseLong(request.getUin()))) {
            out.int32_ret_code.set(-22);
            response.putWupBuffer(out.toByteArray());
            return null;
        }
        List<GroupFile> found = new ArrayList<>();
        for (int i = g.files.size() - 1; i >= 0; i--) {
            GroupFile f = g.files.get(i);
            String word = search.bytes_key_word.get().toStringUtf8();
            boolean match = search.uint32_file_type.get() == 0 ? !word.isEmpty() && f.name.contains(word) : ofType(f.name, search.uint32_file_type.get());
            if (!f.folder && match) found.add(f);
        }
        String cookie = search.bytes_sync_cookie.get().toStringUtf8();
        int start = cookie.isEmpty() ? 0 : Integer.parseInt(cookie);
        int end = Math.min(found.size(), start + Math.max(1, search.uint32_count.get()));
        cmd0x383.ApplyFileSearchRspBody rsp = new cmd0x383.ApplyFileSearchRspBody();
        for (GroupFile f : found.subList(Math.min(start, end), end)) {
            cmd0x383.ApplyFileSearchRspBody.Item item = new cmd0x383.ApplyFileSearchRspBody.Item();
            item.uint64_group_code.set(g.code);
            item.uint32_bus_id.set(f.busId);
            item.str_file_path.set(f.path);
            item.str_file_name.set(f.name);
            item.uint64_file_size.set(f.size);
            item.uint64_uploader_uin.set(f.uploader);
            item.str_uploader_name.set(f.uploaderName);
            item.uint32_upload_time.set(f.uploadTime);
            rsp.item_list.add(item);
        }
        rsp.bytes_sync_cookie.set(ByteStringMicro.copyFromUtf8(String.valueOf(end)));
        rsp.uint32_is_end.set(end >= found.size() ? 1 : 0);
        rsp.bytes_key_word.set(search.bytes_key_word.get());
        rsp.uint32_total_match_count.set(found.size());
        out.msg_file_search_rsp_body.set(rsp);
        response.putWupBuffer(out.toByteArray());
        return null;
    }

    static cmd0x383.FileItem item(GroupFile f) {
        cmd0x383.FileItem item = new cmd0x383.FileItem();
        item.bool_is_folder.set(f.folder);
        item.str_path.set(f.path);
        item.str_parent_folder_id.set(f.parentId);
        item.str_name.set(f.name);
        item.uint64_size.set(f.size);
        item.uint32_bus_id.set(f.busId);
        item.uint64_uploader_uin.set(f.uploader);
        item.str_uploader_name.set(f.uploaderName);
        item.uint32_upload_time.set(f.uploadTime);
        return item;
    }

    /** A page of a folder's files and folders, in upload order; -22 when the asking account is not in the group. */
    static synchronized Object handleFileList(ToServiceMsg request, FromServiceMsg response) throws Exception {
        cmd0x383.ReqBody in = new cmd0x383.ReqBody().mergeFrom(request.getWupBuffer());
        cmd0x383.ApplyFileListReqBody list = in.msg_file_list_req_body;
        Group g = group(in.uint64_groupcode.get());
        cmd0x383.RspBody out = new cmd0x383.RspBody();
        if (!g.members.contains(Long.parseLong(request.getUin()))) {
            out.int32_ret_code.set(-22);
            response.putWupBuffer(out.toByteArray());
            return null;
        }
        List<GroupFile> inFolder = new ArrayList<>();
        for (GroupFile f : g.files) {
            if (f.parentId.equals(list.str_folder_id.get())) inFolder.add(f);
        }
        int start = Math.min(list.uint32_start_index.get(), inFolder.size());
        int end = Math.min(inFolder.size(), start + Math.max(1, list.uint32_count.get()));
        cmd0x383.ApplyFileListRspBody rsp = new cmd0x383.ApplyFileListRspBody();
        for (GroupFile f : inFolder.subList(start, end)) rsp.item_list.add(item(f));
        rsp.uint32_next_index.set(end);
        rsp.uint32_is_end.set(end >= inFolder.size() ? 1 : 0);
        out.msg_file_list_rsp_body.set(rsp);
        response.putWupBuffer(out.toByteArray());
        return null;
    }

    /**
     * Creates a folder in the root or renames one: only the owner and admins may (-102); a name
     * that a folder beside it has is refused (-313), as a folder more than MAX_FOLDERS (-405) or a
     * rename of a folder that is gone (-303).
     */
    static synchronized Object handleFolder(ToServiceMsg request, FromServiceMsg response) throws Exception {
        cmd0x383.ReqBody in = new cmd0x383.ReqBody().mergeFrom(request.getWupBuffer());
        cmd0x383.ApplyFolderReqBody req = in.msg_folder_req_body;
        Group g = group(in.uint64_groupcode.get());
        long self = Long.parseLong(request.getUin());
        boolean create = request.getServiceCmd().endsWith("CreateFolder");
        String name = req.str_folder_name.get();
        GroupFile folder = null;
        int folders = 0;
        for (GroupFile f : g.files) {
            if (!f.folder) continue;
            folders++;
            if (!create && f.path.equals(req.str_folder_id.get())) folder = f;
        }
        String parent = create ? req.str_parent_folder_id.get() : folder == null ? null : folder.parentId;
        int result = 0;
        if (self != g.owner && !g.admins.contains(self)) {
            result = -102;
        } else if (create ? folders >= MAX_FOLDERS : folder == null) {
            result = create ? -405 : -303;
        } else {
            for (GroupFile f : g.files) {
                if (f.folder && f != folder && f.parentId.equals(parent) && f.name.equals(name)) result = -313;
            }
        }
        cmd0x383.RspBody out = new cmd0x383.RspBody();
        out.int32_ret_code.set(result);
        if (result == 0) {
            if (create) {
                folder = new GroupFile();
                folder.folder = true;
                folder.parentId = parent;
                folder.path = "/" + java.util.UUID.randomUUID();
                folder.uploader = self;
                folder.uploadTime = (int) (System.currentTimeMillis() / 1000);
                g.files.add(folder);
            }
            folder.name = name;
            out.msg_folder.set(item(folder));
        }
        response.putWupBuffer(out.toByteArray());
        return null;
    }

    /** Links an online doc to the group, or marks its files seen: -22 when the account is not in the group. */
    static synchronized Object handleTeamWork(ToServiceMsg request, FromServiceMsg response) throws Exception {
        tencent.im.oidb.cmd0xae9.online_docs.GroupPad pad = new tencent.im.oidb.cmd0xae9.online_docs.GroupPad().mergeFrom(request.getWupBuffer());
        Group g = group(pad.uint64_group_code.get());
        if (!g.members.contains(Long.parseLong(request.getUin()))) return -22;
        if (request.getServiceCmd().endsWith("AddPad")) {
            g.pads.put(pad.msg_doc_id.uint32_domainid.get() + "/" + pad.msg_doc_id.bytes_localpadid.get().toStringUtf8(), pad.str_title.get());
        }
        return 0;
    }
}
