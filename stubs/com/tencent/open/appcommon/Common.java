// Stand-in for the open SDK's app-center paths (com.tencent.open.appcommon.Common): where the app-center's pages are kept; no app center is served here, so both the local copy (eXV) and the page base (eYd) are the app's own folder.
package com.tencent.open.appcommon;

import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;

public class Common {
    // The folder holding the local copy of the app-center pages.
    public static String eXV() {
        return new File(BaseApplication.getContext().getFilesDir(), "qapp_center").getPath();
    }

    // The base the pages are read from.
    public static String eYd() {
        return "file://" + eXV();
    }
}
