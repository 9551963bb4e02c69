/*
 * Builds and parses the framed binary packets that carry favorite collections, and converts
 * between wire collection records and FavoriteData. To send, buildMsgHead or
 * buildMsgHeadForAccount builds a head, then encodePacket or encodeMsg writes a fixed-size
 * VelneliaCommonHead, the serialized MsgHead and the serialized MsgBody back to back, with the
 * frame's sequence field holding the body length. decodeMsg undoes that layout, checks the frame
 * and sets a return code and result flag, after which extractFavorites turns a collection-list
 * reply into FavoriteData objects. The map methods translate status, type and network codes in
 * each direction, and the shared static seqNo numbers every head built.
 */
package com.belbebex.protocal;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.belbebex.data.FavoriteData;
import com.belbebex.protocal.VelneliaCommonMessage.Author;
import com.belbebex.protocal.VelneliaCommonMessage.CollectCommonInfo;
import com.belbebex.protocal.VelneliaCommonMessage.Collection;
import com.belbebex.util.Util;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import mqq.app.AppRuntime;

public class VelneliaMessageHelper {
    public static String TAG = "Favorite";
    /**
     * Pre-incremented in buildMsgHead, so the first head carries sequence 1; the counter is shared
     * by every caller of the class.
     */
    public static int seqNo = 0;
    private static String cachedDeviceId = null;
    private static String cachedAppVersion = null;

    /**
     * Each call takes the next seqNo value; the version field is filled from a constant, and the
     * major and minor fields from a fixed version string.
     */
    public static VelneliaCommonMessage.MsgHead buildMsgHead(int type, long uin, int cmd, int appid, int version, int nettype, int keytype,
                                                   byte[] encryptkey) {
        VelneliaCommonMessage.MsgHead msgHead = new VelneliaCommonMessage.MsgHead();
        msgHead.type.set(type);
        msgHead.uin.set(uin);
        msgHead.seq.set(++seqNo);
        msgHead.cmd.set(cmd);
        msgHead.appid.set(appid);
        msgHead.version.set(Integer.valueOf("2860"));
        msgHead.nettype.set(nettype);
        msgHead.keytype.set(keytype);
        msgHead.encryptkey.set(ByteStringMicro.copyFrom(encryptkey));
        String applicationVersionName = "6.5.5";
        // The dot is escaped because split takes a regex and a bare dot would match any character;
        // "6.5.5" splits into three parts, giving major 6 and minor 5.
        String major_version_str[] = applicationVersionName.split("\\.");
        int major_version = 0, minor_version = 0;
        if(major_version_str != null && major_version_str.length > 1){
        	major_version = Integer.valueOf(major_version_str[0]);
        	minor_version = Integer.valueOf(major_version_str[1]);
        }
        msgHead.major_version.set(major_version);
        msgHead.minor_version.set(minor_version);
        return msgHead;
    }

    /**
     * The uin comes from parsing the runtime's account string as a long, so a non-numeric account
     * throws NumberFormatException. The network type from Util goes through mapNetType, and the
     * cookie's bytes in the platform default charset become the encryption key with keytype 1.
     */
    public static VelneliaCommonMessage.MsgHead buildMsgHeadForAccount(int type, int cmd, AppRuntime ar,
                                                     String cookie) {
        return buildMsgHead(type, Long.parseLong(ar.getAccount()), cmd, 30272, 0,
                mapNetType(Util.getNetworkType(ar)), 1, cookie.getBytes());
    }

    /**
     * Builds a frame with no body: the length covers header plus head, and sequence 0 tells
     * decodeMsg that the body length is zero.
     */
    public static byte[] encodeHead(VelneliaCommonMessage.MsgHead msgHead) {
        byte[] head = msgHead.toByteArray();

        VelneliaCommonHead cuteHead = new VelneliaCommonHead();
        cuteHead.setLength(cuteHead.HEADER_LENGTH + head.length);
        cuteHead.setSequence(0);

        byte[] hd = cuteHead.toByteArray();

        // The copies below rely on the header's toByteArray returning exactly HEADER_LENGTH bytes.
        byte result[] = new byte[cuteHead.HEADER_LENGTH + head.length];
        System.arraycopy(hd, 0, result, 0, hd.length);
        System.arraycopy(head, 0, result, hd.length, head.length);

        return result;
    }

    /**
     * Layout is header, then head, then body; for a 10-byte head and a 30-byte body the length is
     * HEADER_LENGTH + 40 and the sequence is 30. Any exception yields an empty array instead of
     * propagating, so callers see length zero on failure.
     */
    public static byte[] encodePacket(VelneliaCommonMessage.MsgHead msgHead, VelneliaCommonMessage.MsgBody msgBody) {
        try {
            byte[] head = msgHead.toByteArray();
            byte[] body = msgBody.toByteArray();
            VelneliaCommonHead cuteHead = new VelneliaCommonHead();
            cuteHead.setLength(cuteHead.HEADER_LENGTH + head.length + body.length);
            // The sequence field carries the body length, which decodeMsg uses to split head from
            // body.
            cuteHead.setSequence(body.length);

            byte[] hd = cuteHead.toByteArray();

            byte result[] = new byte[cuteHead.HEADER_LENGTH + head.length + body.length];
            System.arraycopy(hd, 0, result, 0, hd.length);
            System.arraycopy(head, 0, result, hd.length, head.length);
            System.arraycopy(body, 0, result, hd.length + head.length, body.length);

            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return new byte[0];
        }

    }

    public static byte[] encodeMsg(VelneliaMsg data) {
        return encodePacket(data.getMsgHead(), data.getMsgBody());
    }

    /**
     * retCode starts at 3, which is what the caller gets back for null, short, unrecognized or
     * inconsistent frames and for a head that fails to parse.
     */
    public static VelneliaMsg decodeMsg(byte[] bytes) {
        VelneliaMsg servicePack = new VelneliaMsg();

        servicePack.retCode = 3;


        if (bytes == null || bytes.length < VelneliaCommonHead.HEADER_LENGTH) {
            return servicePack;
        }

        VelneliaCommonHead head = new VelneliaCommonHead();
        head.fromByteArray(bytes);

        // A frame is rejected unless its magic equals the expected constant and its type is 1 or
        // 2.
        if (head.getMagic() != 538116905
                || (head.getType() != 1 && head.getType() != 2)) {
            return servicePack;
        }

        long bodyLenValue = head.getSequence();
        // The head length is the total length minus body and header; with length HEADER_LENGTH +
        // 40 and sequence 30 it is 10. Working in long keeps the subtraction from overflowing int.
        long headLenValue = (long) head.getLength() - bodyLenValue - VelneliaCommonHead.HEADER_LENGTH;
        // Rejecting negative lengths and totals past the buffer keeps both arraycopy calls below
        // inside bytes.
        if (bodyLenValue < 0 || headLenValue < 0
                || VelneliaCommonHead.HEADER_LENGTH + headLenValue + bodyLenValue > bytes.length) {
            return servicePack;
        }

        int headLen = (int) headLenValue;
        byte[] headBytes = new byte[headLen];
        System.arraycopy(bytes, VelneliaCommonHead.HEADER_LENGTH, headBytes, 0, headLen);

        VelneliaCommonMessage.MsgHead msgHead = null;
        try {
            msgHead = new VelneliaCommonMessage.MsgHead().mergeFrom(headBytes);
        } catch (InvalidProtocolBufferMicroException e) {
            e.printStackTrace();
        }

        // A head that failed to parse is treated as retCode 3, and the body is then never read.
        int retCode = msgHead == null ? 3 : msgHead.retcode.get();

        VelneliaCommonMessage.MsgBody msgBody = null;

        // 215000 is accepted like success and still carries a body
        if (retCode != 0 && retCode != 215000) {
            servicePack.retCode = retCode;

        } else {
            // The body size comes from the sequence field, already checked against the buffer
            // above.
            byte[] bodyBytes = new byte[head.getSequence()];
            System.arraycopy(bytes, VelneliaCommonHead.HEADER_LENGTH + headLen, bodyBytes, 0, head.getSequence());

            try {
                msgBody = new VelneliaCommonMessage.MsgBody().mergeFrom(bodyBytes);

                // A good parse sets retCode to 0 even when the head carried 215000.
                servicePack.retCode = 0;

            } catch (InvalidProtocolBufferMicroException e) {
                // A body that fails to parse ends with retCode -1 and a null body.
                e.printStackTrace();
                servicePack.retCode = 1;

                servicePack.retCode = -1;
            }

        }


        // The flag is true only when the body parsed and its collection-list reply reports result
        // 215000; other successful replies leave it false.
        servicePack.setResultFlag(servicePack.retCode == 0
                && msgBody != null
                && msgBody.RspMsg_body.has()
                && msgBody.RspMsg_body.GetCollectionListMsgRsp_body.has()
                && msgBody.RspMsg_body.GetCollectionListMsgRsp_body.result.has()
                && msgBody.RspMsg_body.GetCollectionListMsgRsp_body.result.get() == 215000);


        // The head is stored even on failure and may be null; the body is null unless it parsed.
        servicePack.setMsgHead(msgHead);
        servicePack.setMsgBody(msgBody);

        return servicePack;
    }

    /**
     * Returns null unless the head has type 2 and cmd 20000; it reads the head without a null
     * check. Each wire collection is copied field by field, with status passed through
     * mapCollectionStatus and the two unsigned ids widened by Util.toUnsignedLong.
     */
    public static List<FavoriteData> extractFavorites(VelneliaMsg pack) {
        if (pack.getMsgHead().type.get() != 2
                || pack.getMsgHead().cmd.get() != 20000) {
            return null;
        }

        List<FavoriteData> collections = new ArrayList<FavoriteData>();
        for (Collection c : ((VelneliaCommonMessage.GetCollectionListMsgRsp) pack.getMsgBody().RspMsg_body.get().GetCollectionListMsgRsp_body.get()).collection_list
                .get()) {
            FavoriteData data = new FavoriteData(c.cid.get(), c.type.get(), mapCollectionStatus(c.status.get()), c.author.type.get(),
                    c.author.num_id.get(), c.author.str_id.get(), c.author.group_id.get(), c.author.group_name.get(), c.bid.get(),
                    c.src_app_id.get(), c.src_app_ver.get(), c.category.get(), c.create_time.get(), c.collect_time.get(),
                    c.modify_time.get(), c.sequence.get(), c.biz_key.get(), c.qzone_ugc_key.get(), Util.toUnsignedLong(c.original_app_id.get()),
                    Util.toUnsignedLong(c.custom_group_id.get()), 0L);
            // share_url is copied only when present, so an absent field leaves the FavoriteData
            // value as constructed.
            if (c.share_url.has()) {
                data.mShare_url = c.share_url.get();
            }

            // The biz data list is attached only when non-empty, with each entry serialized to its
            // own byte array.
            int size = c.biz_data_list.size();
            if (size > 0) {
                ArrayList<byte[]> biz_data_list = new ArrayList<byte[]>(size);
                for (int i = 0; i < size; ++i) {
                    biz_data_list.add((c.biz_data_list.get().get(i)).toByteArray());
                }
                data.setBizDataList(biz_data_list);
            }

            data.setCollectionSummary(c.summary.get());
            // mType is set to the favorite-side code; wire type 3, for example, becomes 2.
            data.mType = mapVelneliaTypeToFavorite(c.type.get());

            collections.add(data);
        }
        return collections;
    }

    /**
     * Returns an empty string when Wi-Fi is disabled; otherwise formats the current connection's
     * address.
     */
    public static String getLocalIpAddress() {
        WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            return "";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return formatIpAddress(ipAddress);
    }

    /**
     * Bytes are printed least significant first, so 0x0100A8C0 gives 192.168.0.1. The mask on the
     * last byte strips the sign extension of the arithmetic shift, so a high byte of 0xC0 still
     * prints as 192.
     */
    public static String formatIpAddress(int ipAddress) {
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "."
                + (ipAddress >> 24 & 0xFF);
    }

    /**
     * Fills the shared common-info subset of a record; biz_key and qzone_ugc_key are set only when
     * non-empty, so empty keys stay unset on the wire. Long fields are narrowed with int casts,
     * which drop their high 32 bits.
     */
    public static CollectCommonInfo buildCollectCommonInfo(FavoriteData data) {
        CollectCommonInfo commonInfo = new CollectCommonInfo();

        Author author = new Author();
        author.group_id.set(data.mAuthorGroupId);
        author.group_name.set(data.mAuthorGroupName);
        author.num_id.set(data.mAuthorNumId);
        author.str_id.set(data.mAuthorStrId);
        author.type.set((int) data.mAuthorType);
        commonInfo.author.set(author);

        commonInfo.bid.set((int) data.mBid);
        commonInfo.original_app_id.set((int) data.mShareAppId);
        if (!TextUtils.isEmpty(data.mBizKey)) {
            commonInfo.biz_key.set(data.mBizKey);
        }
        if (!TextUtils.isEmpty(data.mUgcKey)) {
            commonInfo.qzone_ugc_key.set(data.mUgcKey);
        }
        commonInfo.category.set((int) data.mCategory);
        commonInfo.create_time.set(data.mCreateTime);
        commonInfo.sequence.set(data.mSequence);
        commonInfo.custom_group_id.set((int) data.mCustomGroupId);

        return commonInfo;
    }

    /**
     * Builds a full wire record, mapping type and status to wire codes; includeSummary decides
     * whether the summary message is copied as well.
     */
    public static Collection buildCollection(FavoriteData data, boolean includeSummary) {
        Collection c = new Collection();
        c.cid.set(data.mUuid);
        c.type.set(mapFavoriteTypeToVelnelia(data.mType));
        c.status.set(mapFavoriteStatusToCollection(data.mStatus));

        Author author = new Author();
        author.group_id.set(data.mAuthorGroupId);
        author.group_name.set(data.mAuthorGroupName);
        author.num_id.set(data.mAuthorNumId);
        author.str_id.set(data.mAuthorStrId);
        author.type.set((int) data.mAuthorType);
        c.author.set(author);

        c.bid.set((int) data.mBid);

        c.original_app_id.set((int) data.mShareAppId);
        c.src_app_id.set((int) data.mSrcAppId);
        c.src_app_ver.set(data.mSrcAppVer);
        c.category.set((int) data.mCategory);
        c.create_time.set(data.mCreateTime);
        c.collect_time.set(data.mCollectTime);
        c.modify_time.set(data.mModifyTime);
        c.sequence.set(data.mSequence);

        c.biz_key.set(data.mBizKey);
        ArrayList<byte[]> bizDataList = data.getBizDataList();
        if (bizDataList != null) {
            for (int i = 0; i < bizDataList.size(); ++i) {
                c.biz_data_list.add(ByteStringMicro.copyFrom(bizDataList.get(i)));
            }
        }

        // The summary is copied by serializing it and merging the bytes into c.summary; a failure
        // is only printed, and the record is still returned.
        if (includeSummary && data.getCollectionSummary() != null) {
            try {
                c.summary.mergeFrom(data.getCollectionSummary().toByteArray());
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }
            catch (Exception e){
            	e.printStackTrace();
            }
        }

        c.qzone_ugc_key.set(data.mUgcKey);

        c.custom_group_id.set((int) data.mCustomGroupId);

        return c;
    }

    public static String getPicUrlPrefix() {
        return "http://pic.pieceup.qq.com/";
    }

    public static String getUrl() {
        return "http://collector.velnelia.com/" + "collector.fcg";
    }

    /**
     * Wire status 1, 2 and 3 become 0, 1 and 2, and any other value becomes 3; for those three
     * values this is the inverse of mapFavoriteStatusToCollection.
     */
    private static int mapCollectionStatus(int status) {
        switch (status) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 1:
                return 0;
        }
        return 3;
    }

    /**
     * Favorite status 0, 1 and 2 become wire 1, 2 and 3; any other value becomes 0.
     */
    private static int mapFavoriteStatusToCollection(int status) {
        switch (status) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 0:
                return 1;
        }
        return 0;
    }

    /**
     * Favorite codes 2, 3 and 6 go to wire 3, 6 and 2, while the rest of 1 to 9 keep their value;
     * codes outside 1 to 9 become 999.
     */
    public static int mapFavoriteTypeToVelnelia(int type) {
        switch (type) {
        case 1:
            return 1;
        case 6:
            return 2;
        case 2:
            return 3;
        case 4:
            return 4;
        case 5:
            return 5;
        case 3:
            return 6;
        case 7:
            return 7;
        case 8:
            return 8;
        case 9:
            return 9;
        }
        return 999;
    }

    /**
     * The inverse of mapFavoriteTypeToVelnelia for 1 to 9, so wire 2 returns to 6 and wire 6 to 3;
     * unknown wire codes become 0.
     */
    public static int mapVelneliaTypeToFavorite(int type) {
        switch (type) {
        case 1:
            return 1;
        case 3:
            return 2;
        case 4:
            return 4;
        case 5:
            return 5;
        case 2:
            return 6;
        case 6:
            return 3;
        case 7:
            return 7;
        case 8:
            return 8;
        case 9:
            return 9;
        }
        return 0;
    }

    /**
     * Translates codes from Util.getNetworkType: 1 to 3, 2 to 1, 3 to 2, 4 to 5 and 5 to 4; any
     * other input gives 0.
     */
    public static int mapNetType(int qqtype) {
        switch (qqtype) {
        case 1:
            return 3;
        case 2:
            return 1;
        case 3:
            return 2;
        case 4:
            return 5;
        case 5:
            return 4;
        }
        return 0;
    }
}
