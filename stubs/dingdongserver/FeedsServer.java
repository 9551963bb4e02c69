// Stand-in for the feed servers of the schedules plug-in (OidbSvc.0x8f6 unread count,
// OidbSvc.0x8f8 feed and comment changes, OidbSvc.0x8f9 feed and comment reads): keeps the feeds,
// their comments and who has read them in memory, from the requests it gets.
package dingdongserver;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ServerRegistry;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.trunk.group_feeds.group_feeds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tencent.im.oidb.cmd0x8f6.oidb_cmd0x8f6;
import tencent.im.oidb.cmd0x8f8.oidb_0x8f8;
import tencent.im.oidb.cmd0x8f9.oidb_0x8f9;
import tencent.im.oidb.oidb_sso;

public class FeedsServer implements ServerRegistry.Server {
    public static final String CMD_COUNT = "OidbSvc.0x8f6";
    public static final String CMD_CHANGE = "OidbSvc.0x8f8";
    public static final String CMD_READ = "OidbSvc.0x8f9";
    /** A feed or comment the server does not hold. */
    public static final int RESULT_NOT_EXIST = 1;

    private static final FeedsServer INSTANCE = new FeedsServer();

    static {
        ServerRegistry.register(CMD_COUNT, INSTANCE);
        ServerRegistry.register(CMD_CHANGE, INSTANCE);
        ServerRegistry.register(CMD_READ, INSTANCE);
    }

    private final LinkedHashMap<String, oidb_0x8f9.GroupFeedsRecord> feeds = new LinkedHashMap<>();
    private final Map<String, List<oidb_0x8f9.GroupFeedsCommentRecord>> comments = new HashMap<>();
    /** Account -> the feeds it has read. */
    private final Map<String, Set<String>> read = new HashMap<>();
    private int nextFeed = 1;
    private int version = 0;

    public static FeedsServer getInstance() {
        return INSTANCE;
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    private Set<String> readBy(String uin) {
        Set<String> set = read.get(uin);
        if (set == null) {
            set = new HashSet<>();
            read.put(uin, set);
        }
        return set;
    }

    /** The feeds an account wrote or is named in. */
    private List<oidb_0x8f9.GroupFeedsRecord> feedsOf(String uin) {
        List<oidb_0x8f9.GroupFeedsRecord> list = new ArrayList<>();
        for (oidb_0x8f9.GroupFeedsRecord record : feeds.values()) {
            boolean mine = String.valueOf(record.uint64_from_uin.get()).equals(uin);
            for (oidb_0x8f9.ConcernUinInfo info : record.rpt_concern_uin_info.get()) {
                mine |= String.valueOf(info.uint64_concern_uin.get()).equals(uin);
            }
            if (mine) list.add(record);
        }
        return list;
    }

    /** A copy of a feed with the reading account's state. */
    private oidb_0x8f9.GroupFeedsRecord view(oidb_0x8f9.GroupFeedsRecord record, String uin) {
        oidb_0x8f9.GroupFeedsRecord copy = new oidb_0x8f9.GroupFeedsRecord();
        copy.set(record);
        copy.msg_feeds_state.uint32_readed_flag.set(readBy(uin).contains(record.bytes_feeds_id.get().toStringUtf8()) ? 1 : 0);
        return copy;
    }

    @Override
    public synchronized Object handle(ToServiceMsg request, FromServiceMsg response) throws Exception {
        oidb_sso.OIDBSSOPkg in = new oidb_sso.OIDBSSOPkg();
        in.mergeFrom(request.getWupBuffer());
        oidb_sso.OIDBSSOPkg out = new oidb_sso.OIDBSSOPkg();
        out.uint32_command.set(in.uint32_command.get());
        out.uint32_service_type.set(in.uint32_service_type.get());
        out.uint32_result.set(0);
        byte[] body = in.bytes_bodybuffer.get().toByteArray();
        String uin = request.getUin();
        byte[] answer;
        if (CMD_COUNT.equals(request.getServiceCmd())) {
            answer = count(uin, body);
        } else if (CMD_CHANGE.equals(request.getServiceCmd())) {
            answer = change(uin, in.uint32_service_type.get(), body);
        } else {
            answer = read(uin, in.uint32_service_type.get(), body);
        }
        out.bytes_bodybuffer.set(ByteStringMicro.copyFrom(answer));
        response.putWupBuffer(out.toByteArray());
        response.setMsgSuccess();
        return null;
    }

    private byte[] count(String uin, byte[] data) throws Exception {
        oidb_cmd0x8f6.ReqBody req = new oidb_cmd0x8f6.ReqBody();
        req.mergeFrom(data);
        int unread = 0;
        for (oidb_0x8f9.GroupFeedsRecord record : feedsOf(uin)) {
            if (!readBy(uin).contains(record.bytes_feeds_id.get().toStringUtf8())) unread++;
        }
        oidb_cmd0x8f6.RspBody rsp = new oidb_cmd0x8f6.RspBody();
        rsp.uint32_result.set(0);
        oidb_cmd0x8f6.Unread count = new oidb_cmd0x8f6.Unread();
        count.uint32_unread_count.set(unread);
        count.uint32_data_version.set(version);
        if (req.msg_dec_umc.has()) {
            rsp.msg_dec_umc.rpt_msg_unread.add(count);
        } else {
            rsp.msg_get_umc.msg_unread.set(count);
        }
        return rsp.toByteArray();
    }

    private byte[] change(String uin, int serviceType, byte[] data) throws Exception {
        oidb_0x8f8.ReqBody req = new oidb_0x8f8.ReqBody();
        req.mergeFrom(data);
        oidb_0x8f8.RspBody rsp = new oidb_0x8f8.RspBody();
        int result = 0;
        version++;
        switch (serviceType) {
            case 1: {
                String id = "feed_" + (nextFeed++);
                oidb_0x8f9.GroupFeedsRecord record = new oidb_0x8f9.GroupFeedsRecord();
                record.bytes_feeds_id.set(ByteStringMicro.copyFromUtf8(id));
                record.uint64_from_uin.set(Long.parseLong(uin));
                record.uint32_create_time.set(now());
                record.uint32_modify_time.set(now());
                record.msg_source_id.uint32_source_type.set(req.msg_source_id.uint32_source_type.get());
                record.msg_source_id.uint64_source_code.set(req.msg_source_id.uint64_source_code.get());
                record.msg_feeds_content.set(req.msg_add_feeds.msg_feeds.get());
                for (Long member : req.msg_add_feeds.msg_feeds.rpt_concern_uin.get()) {
                    oidb_0x8f9.ConcernUinInfo info = new oidb_0x8f9.ConcernUinInfo();
                    info.uint64_concern_uin.set(member);
                    record.rpt_concern_uin_info.add(info);
                }
                feeds.put(id, record);
                readBy(uin).add(id);
                rsp.msg_add_feeds_rsp.bytes_feeds_id.set(ByteStringMicro.copyFromUtf8(id));
                break;
            }
            case 5: {
                String id = req.msg_del_feeds.bytes_feeds_id.get().toStringUtf8();
                result = feeds.remove(id) == null ? RESULT_NOT_EXIST : 0;
                comments.remove(id);
                rsp.msg_del_feeds_rsp.bytes_feeds_id.set(ByteStringMicro.copyFromUtf8(id));
                break;
            }
            case 2: {
                String id = req.msg_add_cmmnt.bytes_feeds_id.get().toStringUtf8();
                oidb_0x8f9.GroupFeedsRecord record = feeds.get(id);
                if (record == null) {
                    result = RESULT_NOT_EXIST;
                    break;
                }
                List<oidb_0x8f9.GroupFeedsCommentRecord> list = comments.get(id);
                if (list == null) {
                    list = new ArrayList<>();
                    comments.put(id, list);
                }
                oidb_0x8f9.GroupFeedsCommentRecord comment = new oidb_0x8f9.GroupFeedsCommentRecord();
                int commentId = list.isEmpty() ? 1 : list.get(list.size() - 1).uint32_comment_id.get() + 1;
                comment.uint64_from_uin.set(Long.parseLong(uin));
                comment.uint32_comment_id.set(commentId);
                comment.uint32_create_time.set(now());
                comment.uint32_modify_time.set(now());
                group_feeds.GroupFeedsMessage content = req.msg_add_cmmnt.msg_comment.get();
                content.rpt_concern_uin.set(req.msg_add_cmmnt.rpt_concern_uin.get());
                comment.msg_comment_content.set(content);
                list.add(comment);
                record.uint32_comment_num.set(list.size());
                rsp.msg_add_cmmnt_rsp.bytes_feeds_id.set(ByteStringMicro.copyFromUtf8(id));
                rsp.msg_add_cmmnt_rsp.uint32_cmmnt_id.set(commentId);
                rsp.msg_add_cmmnt_rsp.uint32_cmmnt_count.set(list.size());
                break;
            }
            case 6: {
                String id = req.msg_del_cmmnt.bytes_feeds_id.get().toStringUtf8();
                int commentId = req.msg_del_cmmnt.uint32_cmmnt_id.get();
                List<oidb_0x8f9.GroupFeedsCommentRecord> list = comments.get(id);
                result = RESULT_NOT_EXIST;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).uint32_comment_id.get() == commentId) {
                            list.remove(i);
                            feeds.get(id).uint32_comment_num.set(list.size());
                            result = 0;
                            break;
                        }
                    }
                }
                rsp.msg_del_cmmnt_rsp.bytes_feeds_id.set(ByteStringMicro.copyFromUtf8(id));
                rsp.msg_del_cmmnt_rsp.uint32_cmmnt_id.set(commentId);
                break;
            }
            case 19:
                for (ByteStringMicro id : req.msg_set_async_state.rpt_bytes_feeds_id.get()) {
                    if (feeds.containsKey(id.toStringUtf8())) {
                        readBy(uin).add(id.toStringUtf8());
                        rsp.msg_set_asyncmsg_state_rsp.rpt_bytes_success_feeds_id.add(id);
                    } else {
                        rsp.msg_set_asyncmsg_state_rsp.rpt_bytes_fail_feeds_id.add(id);
                    }
                }
                break;
            case 20:
                // The account leaves the feeds: it is no longer named in them.
                for (oidb_0x8f8.LiteMailIndexInfo index : req.msg_del_litemail_index.rpt_msg_lite_mail_index.get()) {
                    oidb_0x8f9.GroupFeedsRecord record = feeds.get(index.bytes_feeds_id.get().toStringUtf8());
                    if (record == null) {
                        rsp.msg_del_litemail_index_rsp.rpt_msg_fail_lite_mail_index.add(index);
                        continue;
                    }
                    List<oidb_0x8f9.ConcernUinInfo> kept = new ArrayList<>();
                    for (oidb_0x8f9.ConcernUinInfo info : record.rpt_concern_uin_info.get()) {
                        if (!String.valueOf(info.uint64_concern_uin.get()).equals(uin)) kept.add(info);
                    }
                    record.rpt_concern_uin_info.set(kept);
                    rsp.msg_del_litemail_index_rsp.rpt_msg_succ_lite_mail_index.add(index);
                }
                break;
            default:
                result = RESULT_NOT_EXIST;
        }
        rsp.msg_result.uint32_result.set(result);
        return rsp.toByteArray();
    }

    private byte[] read(String uin, int serviceType, byte[] data) throws Exception {
        oidb_0x8f9.ReqBody req = new oidb_0x8f9.ReqBody();
        req.mergeFrom(data);
        oidb_0x8f9.RspBody rsp = new oidb_0x8f9.RspBody();
        int result = 0;
        switch (serviceType) {
            case 3: {
                oidb_0x8f9.GroupFeedsRecord record = feeds.get(req.msg_req_by_id.bytes_feeds_id.get().toStringUtf8());
                if (record == null) {
                    result = RESULT_NOT_EXIST;
                } else {
                    rsp.rpt_feeds_recored.add(view(record, uin));
                }
                break;
            }
            case 4: {
                List<oidb_0x8f9.GroupFeedsCommentRecord> list = comments.get(req.msg_req_comment_by_top.bytes_feeds_id.get().toStringUtf8());
                int start = Math.max(0, req.msg_req_comment_by_top.int32_req_start.get());
                int num = req.msg_req_comment_by_top.uint32_req_num.get();
                if (list != null) {
                    for (int i = start; i < list.size() && (num == 0 || i < start + num); i++) {
                        rsp.rpt_feeds_comments.add(list.get(i));
                    }
                }
                break;
            }
            case 10: {
                List<oidb_0x8f9.GroupFeedsRecord> list = feedsOf(uin);
                int start = Math.max(0, req.msg_req_async_feeds.int32_req_start.get());
                int num = req.msg_req_async_feeds.uint32_req_num.get();
                for (int i = start; i < list.size() && (num == 0 || i < start + num); i++) {
                    rsp.rpt_feeds_recored.add(view(list.get(i), uin));
                }
                break;
            }
            case 11: {
                int end = req.msg_req_get_litemail_list_by_uin.uint32_end_time.get();
                oidb_0x8f9.GetLiteMailListByUinRsp list = rsp.msg_litemail_list;
                list.uint32_result.set(0);
                list.uint32_end_time.set(end == 0 ? now() : end);
                for (oidb_0x8f9.GroupFeedsRecord record : feedsOf(uin)) {
                    if (end == 0 || record.uint32_create_time.get() <= end) {
                        oidb_0x8f9.LiteMail mail = new oidb_0x8f9.LiteMail();
                        mail.uint32_result.set(1);
                        mail.msg_mail.set(view(record, uin));
                        list.rpt_msg_litemail_list.add(mail);
                    }
                }
                break;
            }
            case 12: {
                int end = req.msg_set_all_litemail_readed_by_endtime.uint32_end_time.get();
                for (oidb_0x8f9.GroupFeedsRecord record : feedsOf(uin)) {
                    if (record.uint32_create_time.get() <= end) readBy(uin).add(record.bytes_feeds_id.get().toStringUtf8());
                }
                rsp.msg_set_all_litemail_readed_by_endtime.uint32_result.set(0);
                break;
            }
            default:
                result = RESULT_NOT_EXIST;
        }
        rsp.msg_result_msg.uint32_result.set(result);
        return rsp.toByteArray();
    }
}
