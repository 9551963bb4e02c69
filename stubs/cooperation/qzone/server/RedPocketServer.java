// Stand-in for the feed server's red packet service (cooperation.qzone.server.RedPocketServer): keeps the pay key of
// the tip red packets of each feed, by its owner, appid and like key; and the command red packets it is given, which
// count each visitor's answer (hbCallback) and hand a password packet's grab key to a right answer; a space's visitor
// asks for the packet its owner left there (getHostHBInfo).
package cooperation.qzone.server;

import NS_MOBILE_MAIN_PAGE.mobile_host_hb_info_req;
import NS_MOBILE_MAIN_PAGE.mobile_host_hb_info_rsp;
import NS_MOBILE_MAIN_PAGE.mobile_set_red_key_data_req;
import NS_MOBILE_MAIN_PAGE.mobile_set_red_key_data_rsp;
import NS_MOBILE_MAIN_PAGE.mobile_visit_hb_callback_req;
import NS_MOBILE_MAIN_PAGE.mobile_visit_hb_callback_rsp;
import NS_MOBILE_MAIN_PAGE.s_hb_info;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RedPocketServer {
    public static final int CODE_NO_PAY_KEY = -1;
    /** An answer's code (the protocol's {@code ret}): no such packet, a wrong answer. */
    public static final int RET_NO_PACKET = -1;
    public static final int RET_WRONG_ANSWER = -2;
    /** The red packet types the feed knows: a command to send, a question, a password. */
    public static final short TYPE_PASSWORD = 3;

    private static final Map<String, String> sPayKeys = new HashMap<String, String>();
    private static final Map<String, Packet> sPackets = new LinkedHashMap<String, Packet>();

    /** A command red packet: its type, the answer it takes, the key a grab needs, who answered it; its space, feed and words. */
    static class Packet {
        short type;
        String answer;
        String grabKey;
        long host;
        String feedsId;
        String content;
        final List<Long> visitors = new ArrayList<Long>();
    }

    static void install() {
        QZoneServer.register("setRedKeyData", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                return setRedKeyData((mobile_set_red_key_data_req) req);
            }
        });
        QZoneServer.register("hbCallback", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                return visit((mobile_visit_hb_callback_req) req);
            }
        });
        QZoneServer.register("getHostHBInfo", new QZoneServer.Command() {
            public JceStruct answer(long uin, JceStruct req) throws QZoneServer.Failure {
                return hostInfo(uin, (mobile_host_hb_info_req) req);
            }
        });
    }

    /** Puts a command red packet up: its type, the answer it takes and the key its grab needs. */
    public static synchronized void putPacket(String hbId, short type, String answer, String grabKey) {
        putPacket(0L, hbId, null, type, null, answer, grabKey);
    }

    /** ... left in {@code host}'s space by its feed, with the words its popup shows. */
    public static synchronized void putPacket(long host, String hbId, String feedsId, short type, String content, String answer, String grabKey) {
        Packet packet = new Packet();
        packet.type = type;
        packet.answer = answer;
        packet.grabKey = grabKey;
        packet.host = host;
        packet.feedsId = feedsId;
        packet.content = content;
        sPackets.put(hbId, packet);
    }

    public static synchronized void clear() {
        sPackets.clear();
        sPayKeys.clear();
    }

    /** The first packet left in the asked space; whether the visitor answered it; its grab key, a password packet's only once answered. */
    static synchronized mobile_host_hb_info_rsp hostInfo(long uin, mobile_host_hb_info_req req) {
        mobile_host_hb_info_rsp rsp = new mobile_host_hb_info_rsp();
        for (Map.Entry<String, Packet> entry : sPackets.entrySet()) {
            Packet packet = entry.getValue();
            if (packet.host == req.huin) {
                rsp.has_available = true;
                rsp.hb_id = entry.getKey();
                rsp.feeds_id = packet.feedsId;
                rsp.hb_info = new s_hb_info();
                rsp.hb_info.hb_type = packet.type;
                rsp.hb_info.content = packet.content;
                rsp.hb_info.has_grabed = packet.visitors.contains(uin);
                rsp.encryp_key = packet.type != TYPE_PASSWORD || rsp.hb_info.has_grabed ? packet.grabKey : "";
                break;
            }
        }
        return rsp;
    }

    /** Who answered the packet, in order; empty for an unknown one. */
    public static synchronized List<Long> visitors(String hbId) {
        Packet packet = sPackets.get(hbId);
        return packet == null ? new ArrayList<Long>() : new ArrayList<Long>(packet.visitors);
    }

    /** A visitor's answer: counted when right; a password packet's right answer gets the grab key. */
    static synchronized mobile_visit_hb_callback_rsp visit(mobile_visit_hb_callback_req req) {
        mobile_visit_hb_callback_rsp rsp = new mobile_visit_hb_callback_rsp();
        Packet packet = sPackets.get(req.hb_id);
        if (packet == null) {
            rsp.ret = RET_NO_PACKET;
            rsp.err_msg = "红包不存在";
            return rsp;
        }
        if (packet.answer != null && !packet.answer.equals(req.comment)) {
            rsp.ret = RET_WRONG_ANSWER;
            rsp.err_msg = "口令不对，再想想";
            return rsp;
        }
        packet.visitors.add(req.uin);
        rsp.ext_info = new HashMap<String, String>();
        if (packet.type == TYPE_PASSWORD) {
            rsp.ext_info.put("strEncrypedKey", packet.grabKey);
        }
        return rsp;
    }

    /** Ties the feed to its pay key; a feed without a pay key or like key is refused. */
    static synchronized mobile_set_red_key_data_rsp setRedKeyData(mobile_set_red_key_data_req req)
            throws QZoneServer.Failure {
        if (req.paykey == null || req.paykey.length() == 0 || req.curlikekey == null || req.curlikekey.length() == 0) {
            throw new QZoneServer.Failure(CODE_NO_PAY_KEY, "缺少红包标识");
        }
        sPayKeys.put(feedKey(req.uin, req.appid, req.curlikekey), req.paykey);
        mobile_set_red_key_data_rsp rsp = new mobile_set_red_key_data_rsp();
        rsp.rsp_msg = "ok";
        return rsp;
    }

    /** The pay key set for a feed, or null. */
    public static synchronized String payKey(long uin, int appid, String curLikeKey) {
        return sPayKeys.get(feedKey(uin, appid, curLikeKey));
    }

    private static String feedKey(long uin, int appid, String curLikeKey) {
        return uin + "_" + appid + "_" + curLikeKey;
    }
}
