// Stand-in for the host's profile voice files (com.tencent.mobileqq.util.ProfileCardUtil): where an
// account's voice of a key is kept, and dropping a recorded voice.
package com.tencent.mobileqq.util;

import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;

public class ProfileCardUtil {
    public static String getVoiceFilePath(String uin, String key) {
        File dir = new File(BaseApplication.getContext().getFilesDir(), "voice/" + uin);
        return new File(dir, key + ".amr").getAbsolutePath();
    }

    public static void deleteVoiceFile(String path) {
        if (path != null) new File(path).delete();
    }
}
