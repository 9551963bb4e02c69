// Stand-in for the host's chat picture drawables (com.tencent.mobileqq.transfile.URLDrawableHelper):
// a chat picture's drawable by size type (1 thumbnail, 65537 large), kept in the download cache
// under the picture's digest.
package com.tencent.mobileqq.transfile;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.data.MessageForPic;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;

public class URLDrawableHelper {
    public static URLDrawable getDrawable(MessageForPic pic, int sizeType) {
        File dir = new File(BaseApplication.getContext().getCacheDir(), "chatpic");
        String url = "file://" + new File(dir, pic.md5 + "_" + sizeType).getAbsolutePath();
        return URLDrawable.getDrawable(url, null);
    }
}
