/*
 * Sends gag and lift requests for group members and applies the server's answer locally.
 * setMemberGag packs the request and tags it with the group, member and seconds. handleResponse
 * reads those tags back, stores the gag end time in the member's row and sends out the group's new
 * gag status. isMemberGagged then answers from that stored time.
 */
package com.ralrevel.member.base;

import android.os.Bundle;

import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.troop.utils.TroopGagMgr;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.ralrevel.TroopAppInterface;

import java.nio.ByteBuffer;

import tencent.im.oidb.oidb_sso;

/**
 * Gags group members: a request through BizTroopHandler; on the answer the member's row keeps the
 * time the gag ends and the screens hear the group's new gag status.
 */
public class TroopGagManager {
    /**
     * Its 0x570 and 8 match the command and service type that setMemberGag sets.
     */
    public static final String CMD_GAG_MEMBER = "OidbSvc.0x570_8";
    private final TroopAppInterface app;

    public TroopGagManager(TroopAppInterface app) {
        this.app = app;
    }

    /** Gags the member for the given seconds; 0 lifts the gag. */
    public void setMemberGag(String troopUin, String memberUin, long seconds) {
        // 20 bytes: group uin (8), member uin (8) and seconds (4), in ByteBuffer's default
        // big-endian order.
        ByteBuffer body = ByteBuffer.allocate(20);
        body.putLong(Long.parseLong(troopUin)).putLong(Long.parseLong(memberUin)).putInt((int) seconds);
        oidb_sso.OIDBSSOPkg pkg = new oidb_sso.OIDBSSOPkg();
        // 1392 is 0x570.
        pkg.uint32_command.set(1392);
        pkg.uint32_service_type.set(8);
        pkg.bytes_bodybuffer.set(ByteStringMicro.copyFrom(body.array()));
        Bundle extra = new Bundle();
        extra.putInt("key_subcmd", 2);
        extra.putString("troop_uin", troopUin);
        extra.putString("member_uin", memberUin);
        extra.putLong("seconds", seconds);
        // The extras come back on req.extraData in handleResponse, which is how the answer knows
        // which member and duration it belongs to.
        app.getBizTroopHandler().sendWupRequest(CMD_GAG_MEMBER, pkg.toByteArray(), extra);
    }

    public boolean isMemberGagged(String troopUin, String memberUin) {
        TroopMemberInfo info = app.getMemberManager().getTroopMemberInfo(troopUin, memberUin);
        // gagTimeStamp is in epoch seconds, so 0 or any past time counts as not gagged.
        return info != null && info.gagTimeStamp > System.currentTimeMillis() / 1000;
    }

    /** The report value of the account's role in the group: 0 owner, 1 admin, 2 member. */
    public String getGagReportParam(String troopUin) {
        TroopInfo info = app.getMemberManager().getTroopInfo(troopUin);
        String self = app.getCurrentAccountUin();
        // Owner is checked before admin, so an owner reports "0".
        if (info != null && info.isTroopOwner(self)) return "0";
        if (info != null && info.isTroopAdmin(self)) return "1";
        return "2";
    }

    public void handleResponse(ToServiceMsg req, FromServiceMsg resp, Object data) {
        // A failed transport, a non-byte payload, an unparsable package or a non-zero result all
        // leave local state untouched.
        if (!resp.isSuccess() || !(data instanceof byte[])) return;
        try {
            if (new oidb_sso.OIDBSSOPkg().mergeFrom((byte[]) data).uint32_result.get() != 0) return;
        } catch (InvalidProtocolBufferMicroException e) {
            return;
        }
        String troopUin = req.extraData.getString("troop_uin");
        String memberUin = req.extraData.getString("member_uin");
        long seconds = req.extraData.getLong("seconds");
        TroopMemberInfo info = app.getMemberManager().getTroopMemberInfo(troopUin, memberUin);
        // A member with no stored row gets a new one carrying just the two uins.
        if (info == null) {
            info = new TroopMemberInfo();
            info.troopuin = troopUin;
            info.memberuin = memberUin;
        }
        // Example: seconds 600 at a current time of 1,000,000 s stores 1,000,600, while seconds 0
        // stores 0 and lifts the gag.
        info.gagTimeStamp = seconds == 0 ? 0 : System.currentTimeMillis() / 1000 + seconds;
        app.getMemberManager().saveTroopMemberInfo(info);
        TroopGagMgr.GagStatus status = new TroopGagMgr.GagStatus();
        status.uin = troopUin;
        status.from = 3;
        status.gagInfo.timeStamp = info.gagTimeStamp;
        // enabled follows the request, so only a 0-second request reports the gag as off.
        status.gagInfo.enabled = seconds != 0;
        app.getBizTroopHandler().notifyTroopChanged(status);
    }
}
