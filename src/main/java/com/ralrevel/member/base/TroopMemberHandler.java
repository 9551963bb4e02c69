/*
 * Builds and sends a group member's admin, removal, message-tip, homework-card and leave-group
 * requests, then turns the server's answers into TroopObserver notifications. Each setter wraps a
 * big-endian byte body or a protobuf request in an OIDB package and stores its arguments in the
 * request's extraData. onReceive reads those arguments back, because the answers do not carry them
 * all. It routes on the service command: the group management answer is decoded on its own, and
 * every other answer first has its OIDB package unwrapped into a result code and a body.
 * Successful message-tip changes are also written into the members' stored rows.
 */
package com.ralrevel.member.base;

import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.app.TroopObserver;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;
import com.ralrevel.TroopAppInterface;
import com.ralrevel.member.utils.DBUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import KQQ.GroupMngResp;
import tencent.im.hw.group_mgr;
import tencent.im.oidb.oidb_sso;

/**
 * A member's settings in a group: admin rights, removal, message tips, the homework-group card,
 * and leaving the group. Answers go to TroopObserver callbacks.
 */
public class TroopMemberHandler extends BusinessHandler {
    public static final String TAG = "TroopMemberHandler";
    public static final String CMD_SET_ADMIN = "OidbSvc.0x55c_1";
    public static final String CMD_DELETE_MEMBERS = "OidbSvc.0x8a0_0";
    public static final String CMD_MSG_TIP = "OidbSvc.0x8bb_2";
    public static final String CMD_GET_HW_CARD = "OidbSvc.0xa5d_1";
    public static final String CMD_SET_HW_CARD = "OidbSvc.0xa5d_2";
    public static final String CMD_GROUP_MNG = "ProfileService.GroupMngReq";

    public TroopMemberHandler(TroopAppInterface app) {
        super(app);
    }

    /**
     * Wraps body in an OIDB package whose service type is the number after the underscore in cmd,
     * so "OidbSvc.0x8bb_2" gives 2 and "OidbSvc.0x8a0_0" gives 0; command is the hex value in the
     * name, for example 1372 is 0x55c.
     */
    private ToServiceMsg oidbRequest(String cmd, int command, byte[] body) {
        oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
        pkg.uint32_command.set(command);
        pkg.uint32_service_type.set(Integer.parseInt(cmd.substring(cmd.indexOf('_') + 1)));
        pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(body));
        ToServiceMsg request = createToServiceMsg(cmd);
        request.putWupBuffer(pkg.toByteArray());
        return request;
    }

    /** flag 1 grants admin rights, 0 takes them away. */
    public void setTroopAdmin(byte flag, String troopUin, String memberUin) {
        // 17 bytes: the group (8), the member (8) and the flag (1); a uin that is not a decimal
        // number makes parseLong throw before anything is sent.
        ByteBuffer body = ByteBuffer.allocate(17);
        body.putLong(Long.parseLong(troopUin)).putLong(Long.parseLong(memberUin)).put(flag);
        ToServiceMsg request = oidbRequest(CMD_SET_ADMIN, 1372, body.array());
        // Kept so a successful answer can report which group, member and flag changed.
        request.extraData.putString("troop_uin", troopUin);
        request.extraData.putString("member_uin", memberUin);
        request.extraData.putByte("flag", flag);
        sendMsg(request);
    }

    /** Removes members; refuseAgain keeps them from asking to join again. */
    public void deleteTroopMembers(long troopUin, List<Long> memberUins, boolean refuseAgain) {
        // 13 header bytes (group 8, refuse byte 1, count 4) plus 8 per member, so two members give
        // 29 bytes and an empty list sends a count of 0.
        ByteBuffer body = ByteBuffer.allocate(13 + 8 * memberUins.size());
        body.putLong(troopUin).put((byte) (refuseAgain ? 1 : 0)).putInt(memberUins.size());
        for (Long uin : memberUins) body.putLong(uin);
        ToServiceMsg request = oidbRequest(CMD_DELETE_MEMBERS, 2208, body.array());
        request.extraData.putLong("troop_uin", troopUin);
        sendMsg(request);
    }

    /** type 0: default tips, 1: special focus, 2: shield the members' messages. */
    public void setMsgTip(int type, long troopUin, List<Long> memberUins) {
        // Same layout as the removal body, with the tip type in the byte after the group uin.
        ByteBuffer body = ByteBuffer.allocate(13 + 8 * memberUins.size());
        body.putLong(troopUin).put((byte) type).putInt(memberUins.size());
        for (Long uin : memberUins) body.putLong(uin);
        ToServiceMsg request = oidbRequest(CMD_MSG_TIP, 2235, body.array());
        request.extraData.putLong("troop_uin", troopUin);
        request.extraData.putInt("type", type);
        // The uins go into extraData as a long array, so the answer can save and report exactly
        // the members that were asked for.
        long[] uins = new long[memberUins.size()];
        for (int i = 0; i < uins.length; i++) uins[i] = memberUins.get(i);
        request.extraData.putLongArray("uins", uins);
        sendMsg(request);
    }

    public void requestHwMemberCard(long troopUin, long memberUin) {
        group_mgr.GetCardReq req = new group_mgr.GetCardReq();
        req.uint64_group_code.set(troopUin);
        req.uint64_uin.set(memberUin);
        sendMsg(oidbRequest(CMD_GET_HW_CARD, 2653, req.toByteArray()));
    }

    public void setHwMemberCard(long troopUin, long memberUin, group_mgr.CardInfo card) {
        // The caller's card is changed in place, so it always names this group and member whatever
        // it held before.
        card.uint64_group_code.set(troopUin);
        card.uint64_uin.set(memberUin);
        group_mgr.SetCardReq req = new group_mgr.SetCardReq();
        req.card_info.set(card);
        sendMsg(oidbRequest(CMD_SET_HW_CARD, 2653, req.toByteArray()));
    }

    /** Leaves the group (a group management request of type 2). */
    public void disbandTroop(String troopUin) {
        // The request goes out through sendUniRequest, not wrapped in an OIDB package; the account
        // uin and group ride in extraData.
        ToServiceMsg request = createToServiceMsg(CMD_GROUP_MNG);
        request.extraData.putString("uin", app.getCurrentAccountUin());
        request.extraData.putString("troop_uin", troopUin);
        sendUniRequest(request);
    }

    @Override
    public void onReceive(ToServiceMsg req, FromServiceMsg resp, Object data) {
        String cmd = resp.getServiceCmd();
        // Handled first and returned from, since this answer is not an OIDB package.
        if (CMD_GROUP_MNG.equals(cmd)) {
            GroupMngResp answer = resp.isSuccess() ? decodePacket((byte[]) data, "GroupMngResp", new GroupMngResp()) : null;
            String troopUin = req.extraData.getString("troop_uin");
            // A failed or undecodable answer is reported as reqtype 2 with result -1, so observers
            // see the same shape as a real leave answer.
            if (answer == null) notifyObservers(TroopObserver.TYPE_TROOP_MANAGER, false, new Object[]{2, -1, troopUin});
            else notifyObservers(TroopObserver.TYPE_TROOP_MANAGER, true, new Object[]{(int) answer.reqtype, answer.result, troopUin});
            return;
        }
        // pkg stays null when the transport failed, data is not bytes or the package does not
        // parse; all three cases give result -1 and a null body below.
        oidb_sso.OIDBSSOPkg pkg = null;
        if (resp.isSuccess() && data instanceof byte[]) {
            try {
                pkg = new oidb_sso.OIDBSSOPkg().mergeFrom((byte[]) data);
            } catch (InvalidProtocolBufferMicroException e) {
                if (QLog.isColorLevel()) QLog.d(TAG, 2, "bad answer to " + cmd);
            }
        }
        int result = pkg == null ? -1 : pkg.uint32_result.get();
        byte[] body = pkg == null ? null : pkg.bytes_bodybuffer.get().toByteArray();
        if (CMD_SET_ADMIN.equals(cmd)) {
            if (result == 0) {
                notifyObservers(TroopObserver.TYPE_SET_ADMIN, true, new Object[]{req.extraData.getString("troop_uin"),
                        req.extraData.getString("member_uin"), req.extraData.getByte("flag")});
            } else {
                notifyObservers(TroopObserver.TYPE_SET_ADMIN, false, result);
            }
        } else if (CMD_DELETE_MEMBERS.equals(cmd)) {
            ArrayList<String> removed = new ArrayList<>();
            // The body is a 4-byte count followed by that many 8-byte uins; on failure observers
            // get an empty list together with the result code.
            if (result == 0 && body != null) {
                ByteBuffer in = ByteBuffer.wrap(body);
                int count = in.getInt();
                for (int i = 0; i < count; i++) removed.add(String.valueOf(in.getLong()));
            }
            notifyObservers(TroopObserver.TYPE_DELETE_MEMBER, result == 0, new Object[]{result, removed});
        } else if (CMD_MSG_TIP.equals(cmd)) {
            long[] uins = req.extraData.getLongArray("uins");
            // The stored rows change only after the server accepts the change, and before
            // observers hear of it, so anything they read back is current.
            if (result == 0) saveMsgTip(String.valueOf(req.extraData.getLong("troop_uin")), uins, req.extraData.getInt("type"));
            notifyObservers(TroopObserver.TYPE_SPECIAL_FOCUS, result == 0, new Object[]{cmd, result, uins});
        } else if (CMD_GET_HW_CARD.equals(cmd) || CMD_SET_HW_CARD.equals(cmd)) {
            // Answers to both get and set are parsed as GetCardRsp; an empty body leaves it at its
            // defaults.
            group_mgr.GetCardRsp rsp = new group_mgr.GetCardRsp();
            try {
                if (body != null) rsp.mergeFrom(body);
            } catch (InvalidProtocolBufferMicroException e) {
                result = -1;
            }
            // The inner result is read only when the outer package succeeded, so a transport or
            // parse failure keeps its own code.
            if (result == 0) result = rsp.int32_result.get();
            if (CMD_GET_HW_CARD.equals(cmd)) {
                notifyObservers(TroopObserver.TYPE_GET_HW_CARD, result == 0,
                        new Object[]{result, rsp.str_errmsg.get(), rsp.card_info.has() ? rsp.card_info.get() : null});
            } else {
                notifyObservers(TroopObserver.TYPE_SET_HW_CARD, result == 0, new Object[]{result, rsp.str_errmsg.get()});
            }
        }
    }

    /** Keeps the members' tip setting in their rows, which the card screens read back. */
    private void saveMsgTip(String troopUin, long[] uins, int type) {
        // Each member is read and written separately; a member with no stored row gets a new one
        // with only the group and member uins set.
        for (long uin : uins) {
            TroopMemberInfo info = DBUtils.getTroopMemberInfo(app, troopUin, String.valueOf(uin));
            if (info == null) {
                info = new TroopMemberInfo();
                info.troopuin = troopUin;
                info.memberuin = String.valueOf(uin);
            }
            // Type 1 sets followed and clears shielded, type 2 the reverse, and type 0 clears
            // both.
            info.isTroopFollowed = type == 1;
            info.mIsShielded = type == 2;
            app.getMemberManager().saveTroopMemberInfo(info);
        }
    }

    @Override
    protected Class<? extends BusinessObserver> getObserverClass() {
        return TroopObserver.class;
    }
}
