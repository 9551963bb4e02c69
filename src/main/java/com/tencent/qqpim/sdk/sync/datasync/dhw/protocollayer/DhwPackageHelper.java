/*
 * Builds the parts of an outgoing request. buildRequestPackage copies account, client, version,
 * IMEI and GUID data from a ProtocolSettingObj into a PackageHead. getCommandPackage2 serialises a
 * SyncPacket, encrypts it with the given key and wraps it in a DhwPackage whose type depends on
 * the sequence number. convertAccountType folds any int account type onto 1, 2 or 3.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer;

import QQMPS.AccountInfo;
import QQMPS.SyncPacket;
import QQMPS.PackageHead;

import com.tencent.qqpim.sdk.libs.CryptoUtil;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.DhwPackage;
import com.tencent.qqpim.sdk.sync.datasync.dhw.protocollayer.object.ProtocolSettingObj;
import com.tencent.qqpim.sdk.utils.log.Plog;

/**
 * 协议的辅助类，协调命令的协议实现
 */
public class DhwPackageHelper {

    /**
     * A null psObj yields an empty PackageHead rather than null.
     */
    public static PackageHead buildRequestPackage(ProtocolSettingObj psObj) {
        PackageHead reqPackage = new PackageHead();
        if (psObj == null)
            return reqPackage;

        // 填充RequestPackage里面的字段
        AccountInfo AI = new AccountInfo();
        AI.account = psObj.getAccount();

        // 1 QQ 2 MB 3 Email 4 FB
        AI.accountType = 1;
        // The type defaults to 1, so QQ and any unrecognised account type both send 1; only EMAIL,
        // MB and FB override it.
        if (psObj.getAccountType() == ProtocolSettingObj.Account_Type.QQ.toInt()) {
        } else if (psObj.getAccountType() == ProtocolSettingObj.Account_Type.EMAIL.toInt()) {
            AI.accountType = 3;
        } else if (psObj.getAccountType() == ProtocolSettingObj.Account_Type.MB.toInt())
            AI.accountType = 2;
        else if (psObj.getAccountType() == ProtocolSettingObj.Account_Type.FB.toInt())
            AI.accountType = 4;
        reqPackage.accountInfo = AI;
        reqPackage.clientInfo = psObj.getClientInfo();

        reqPackage.productVersion = psObj.getProductVersion();

        reqPackage.imei = psObj.getImei();

        reqPackage.guid = psObj.getGuid();

        return reqPackage;

    }

    public static DhwPackage getCommandPackage2(SyncPacket p, byte[] skey) {
        if (p == null) {
            Plog.i("DhwPackageHelper", "getCommandPackage() p = null");
            return null;
        }
        // The packet is serialised before encryption. If CryptoUtil.encrypt returns null, the
        // whole call returns null and no package is built.
        byte[] bytes = p.toByteArray();

        // 加密
        bytes = CryptoUtil.encrypt(bytes, skey);
        if (bytes == null) {
            Plog.i("DhwPackageHelper", "getCommandPackage() bytes = null");
            return null;
        }

        DhwPackage.DhwPackageType pt = DhwPackage.DhwPackageType.TYPE_PACKAGE_DATA;

        // Sequence number 0 marks a command package; any other number, such as 5, yields
        // TYPE_PACKAGE_DATA.
        if (p.head.seqNo == 0)
            pt = DhwPackage.DhwPackageType.TYPE_PACKAGE_COMMAND;

        return new DhwPackage(p.head.seqNo,bytes, pt);

    }

    public static int convertAccountType(int i) {
        // Only 1 and 3 pass through unchanged; every other input, including 2, 4 or 0, returns 2.
        int ret = 2;
        if (3 == i) {
            ret = 3;
        } else if (1 == i) {
            ret = 1;
        }
        return ret;
    }
}
