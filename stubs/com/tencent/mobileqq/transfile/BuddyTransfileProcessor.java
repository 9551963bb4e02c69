// Stand-in for the host's transfer file names (com.tencent.mobileqq.transfile.BuddyTransfileProcessor):
// a new file for an account's outgoing voice (type 2) or other transfer.
package com.tencent.mobileqq.transfile;

import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;

public class BuddyTransfileProcessor {
    public static String getTransferFilePath(String uin, String name, int type, byte[] md5) {
        File dir = new File(BaseApplication.getContext().getFilesDir(), (type == 2 ? "ptt/" : "transfer/") + uin);
        dir.mkdirs();
        String file = name != null ? name : "stream" + System.currentTimeMillis() + (type == 2 ? ".amr" : "");
        return new File(dir, file).getAbsolutePath();
    }
}
