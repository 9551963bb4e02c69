/*
 * Fills a UniPacket with a group management request built from a ToServiceMsg. The requester uin
 * and troop uin are read as text from the message extras and converted by parseUin. Both are
 * packed into an 8-byte body of a GroupMngReq with request type 2. The request is then stored in
 * the packet under the profile servant and function names.
 */
package com.ralrevel.member.utils;

import KQQ.GroupMngReq;

import com.qq.jce.wup.UniPacket;
import com.tencent.qphone.base.remote.ToServiceMsg;

import java.nio.ByteBuffer;

public class ProtoUtils {

    public static final String SERVANT = "KQQ.ProfileService.ProfileServantObj";
    public static final String FUNC_GROUPMNG = "GroupMngReq";
    
    
    public static boolean buildGroupMngPacket(ToServiceMsg msg, UniPacket packet) {
        
        long reqUin = parseUin(msg.extraData.getString("uin"));
        long troopCode = parseUin(msg.extraData.getString("troop_uin"));
        int reqType = 2;
        //构建jce请求包
        GroupMngReq groupmngreq = new GroupMngReq();
        groupmngreq.reqtype = reqType;
        groupmngreq.uin = reqUin;
        // Eight bytes hold two 4-byte ints in ByteBuffer's default big-endian order, requester
        // first and troop second. The casts keep only the low 32 bits of each uin.
        ByteBuffer localByteBuffer = ByteBuffer.allocate(8);
        localByteBuffer.putInt((int) reqUin);
        localByteBuffer.putInt((int) troopCode);
        groupmngreq.vecBody = localByteBuffer.array();

        packet.setEncodeName("utf-8");
        packet.setServantName(SERVANT);
        packet.setFuncName(FUNC_GROUPMNG);
        // The request is stored under the same key as the function name.
        packet.put(FUNC_GROUPMNG, groupmngreq);

        // Always returns true. Bad uin text does not fail the build; it is packed as 0.
        return true;
    }
    
    /**
     * Returns 0 for null, empty or non-numeric text and for any value below 10000, negatives
     * included. For example "9999" gives 0 and "10000" gives 10000.
     */
    private static long parseUin(String uinText) {
        long uin = 0L;
        if (uinText != null && uinText.length() > 0) {
            try {
                uin = Long.parseLong(uinText);
                if (uin < 10000L) {
                    uin = 0L;
                }
            } catch (NumberFormatException e) {
            }
        }
        return uin;
    }
}
