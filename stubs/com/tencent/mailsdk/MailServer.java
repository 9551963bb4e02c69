// Stand-in for the mail-notice server behind the host's channel (TIMMailSvc.Encrypt/Decrypt,
// OidbSvc.0x4ff_9 / 0x480_9 mail switches, OidbSvc.0x7ad / 0x7ae roaming block list): encrypts the
// second mail password with its own key, and keeps each account's switches and block list from the
// requests it gets, with the list's sequence.
package com.tencent.mailsdk;

import bindQQ.JceDecReqBody;
import bindQQ.JceDecRspBody;
import bindQQ.JceEncReqBody;
import bindQQ.JceEncRspBody;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ServerRegistry;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.Cryptor;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tencent.im.oidb.cmd0x7ad.oidb_0x7ad;
import tencent.im.oidb.cmd0x7ae.oidb_0x7ae;
import tencent.im.oidb.oidb_sso;

public class MailServer implements ServerRegistry.Server {
    private static final String[] COMMANDS = {"TIMMailSvc.Encrypt", "TIMMailSvc.Decrypt", "OidbSvc.0x4ff_9",
            "OidbSvc.0x480_9", "OidbSvc.0x7ad", "OidbSvc.0x7ae"};
    private static final MailServer INSTANCE = new MailServer();

    private final byte[] key = "mail-notice-key!".getBytes(StandardCharsets.US_ASCII);
    private final Map<String, Map<Integer, Integer>> switches = new HashMap<>();
    private final Map<String, Map<String, int[]>> blockLists = new HashMap<>();
    private final Map<String, Long> blockSeqs = new HashMap<>();

    public static MailServer getInstance() {
        return INSTANCE;
    }

    public static void register() {
        for (String command : COMMANDS) {
            ServerRegistry.register(command, INSTANCE);
        }
    }

    public synchronized void reset() {
        switches.clear();
        blockLists.clear();
        blockSeqs.clear();
    }

    @Override
    public synchronized Object handle(ToServiceMsg request, FromServiceMsg response) throws Exception {
        String cmd = request.getServiceCmd();
        String uin = request.getUin();
        response.setMsgSuccess();
        if ("TIMMailSvc.Encrypt".equals(cmd)) {
            JceEncReqBody req = (JceEncReqBody) request.extraData.getSerializable("req");
            JceEncRspBody rsp = new JceEncRspBody();
            if (req == null || req.bytes_plain_text == null || req.bytes_plain_text.length == 0) {
                rsp.sint32_retcode = -1;
            } else {
                rsp.bytes_cipher_text = new Cryptor().encrypt(req.bytes_plain_text, key);
            }
            return rsp;
        }
        if ("TIMMailSvc.Decrypt".equals(cmd)) {
            JceDecReqBody req = (JceDecReqBody) request.extraData.getSerializable("req");
            JceDecRspBody rsp = new JceDecRspBody();
            byte[] plain = req == null || req.bytes_cipher_text == null ? null : new Cryptor().decrypt(req.bytes_cipher_text, key);
            if (plain == null) {
                rsp.sint32_retcode = -1;
            } else {
                rsp.bytes_plain_text = plain;
            }
            return rsp;
        }
        oidb_sso.OIDBSSOPkg in = new oidb_sso.OIDBSSOPkg().mergeFrom(request.getWupBuffer());
        byte[] body = in.bytes_bodybuffer.get().toByteArray();
        byte[] answer;
        if ("OidbSvc.0x4ff_9".equals(cmd)) {
            answer = setSwitches(uin, body);
        } else if ("OidbSvc.0x480_9".equals(cmd)) {
            answer = getSwitches(uin, body);
        } else if ("OidbSvc.0x7ad".equals(cmd)) {
            answer = setBlock(uin, body);
        } else {
            answer = getBlockList(uin, body);
        }
        oidb_sso.OIDBSSOPkg out = new oidb_sso.OIDBSSOPkg();
        out.uint32_command.set(in.uint32_command.get());
        out.uint32_service_type.set(in.uint32_service_type.get());
        out.uint32_result.set(0);
        out.bytes_bodybuffer.set(ByteStringMicro.copyFrom(answer));
        return out.toByteArray();
    }

    private Map<Integer, Integer> switchesOf(String uin) {
        Map<Integer, Integer> m = switches.get(uin);
        if (m == null) {
            m = new HashMap<>();
            switches.put(uin, m);
        }
        return m;
    }

    /** Body: uin (4), 0 (1), count (2), then type (2), length (2), value (length) each. */
    private byte[] setSwitches(String uin, byte[] body) {
        ByteBuffer in = ByteBuffer.wrap(body);
        in.getInt();
        in.get();
        int count = in.getShort();
        for (int i = 0; i < count && in.remaining() >= 4; i++) {
            int type = in.getShort() & 0xffff;
            int length = in.getShort();
            int value = length == 2 ? in.getShort() : 0;
            switchesOf(uin).put(type, value);
        }
        return new byte[0];
    }

    /** Body: uin (4), 0 (1), count (2), then the types (2 each); answered as type-length-value. */
    private byte[] getSwitches(String uin, byte[] body) {
        ByteBuffer in = ByteBuffer.wrap(body);
        int uinValue = in.getInt();
        in.get();
        int count = in.getShort();
        ByteBuffer out = ByteBuffer.allocate(7 + count * 6);
        out.putInt(uinValue);
        out.put((byte) 0);
        out.putShort((short) count);
        for (int i = 0; i < count; i++) {
            int type = in.getShort() & 0xffff;
            Integer value = switchesOf(uin).get(type);
            out.putShort((short) type);
            out.putShort((short) 2);
            out.putShort((short) (value == null ? 0 : value));
        }
        return out.array();
    }

    private Map<String, int[]> blockListOf(String uin) {
        Map<String, int[]> m = blockLists.get(uin);
        if (m == null) {
            m = new LinkedHashMap<>();
            blockLists.put(uin, m);
        }
        return m;
    }

    /** Sets one address's state (cmd 1 blocks) and moves the list's sequence on. */
    private byte[] setBlock(String uin, byte[] body) throws Exception {
        oidb_0x7ad.ReqBody req = new oidb_0x7ad.ReqBody().mergeFrom(body);
        String email = req.bytes_email.get().toStringUtf8();
        int blocked = req.uint32_cmd.get() == 1 ? 1 : 0;
        blockListOf(uin).put(email, new int[]{blocked, req.uint32_email_type.get()});
        Long seq = blockSeqs.get(uin);
        blockSeqs.put(uin, seq == null ? 1L : seq + 1);
        oidb_0x7ad.RspBody rsp = new oidb_0x7ad.RspBody();
        rsp.uint32_cmd.set(blocked);
        rsp.bytes_email.set(ByteStringMicro.copyFromUtf8(email));
        rsp.uint32_email_type.set(req.uint32_email_type.get());
        return rsp.toByteArray();
    }

    /** A page of the list from start_pos; an unchanged sequence is answered "seq equal". */
    private byte[] getBlockList(String uin, byte[] body) throws Exception {
        oidb_0x7ae.ReqBody req = new oidb_0x7ae.ReqBody().mergeFrom(body);
        Long seq = blockSeqs.get(uin);
        long current = seq == null ? 0L : seq;
        oidb_0x7ae.RspBody rsp = new oidb_0x7ae.RspBody();
        rsp.uint32_deny.set(0);
        rsp.uint64_seq.set(current);
        if (req.uint64_seq.get() == current) {
            rsp.uint32_seq_equal.set(1);
            return rsp.toByteArray();
        }
        rsp.uint32_seq_equal.set(0);
        List<Map.Entry<String, int[]>> entries = new ArrayList<>(blockListOf(uin).entrySet());
        int start = Math.min(req.uint32_start_pos.get(), entries.size());
        int end = Math.min(entries.size(), start + Math.max(1, req.uint32_want_num.get()));
        for (Map.Entry<String, int[]> e : entries.subList(start, end)) {
            oidb_0x7ae.EmailInfo info = new oidb_0x7ae.EmailInfo();
            info.bytes_email.set(ByteStringMicro.copyFromUtf8(e.getKey()));
            info.uint32_filter_flag.set(e.getValue()[0]);
            info.uint32_email_type.set(e.getValue()[1]);
            rsp.msg_rpt_email_info.add(info);
        }
        rsp.uint32_now_pos.set(end);
        rsp.uint32_completed.set(end >= entries.size() ? 1 : 0);
        rsp.uint32_this_get_time.set((int) (System.currentTimeMillis() / 1000L));
        return rsp.toByteArray();
    }
}
