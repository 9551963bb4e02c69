// Stand-in for the host's privacy token helper (com.tencent.mobileqq.filemanager.util.PrivacyInfoUtil):
// gives an account a token that doesn't show its number (hex of a digest of the current account and
// the account), the same for the same pair.
package com.tencent.mobileqq.filemanager.util;

import com.tencent.qphone.base.util.MD5;

public class PrivacyInfoUtil {
    private String currentUin;

    public void setCurrentUin(String uin) {
        currentUin = uin;
    }

    public String getPrivacyUin(long uin) {
        return MD5.toMD5(currentUin + ":" + uin);
    }
}
