// Stand-in for the host's app-center downloads (com.tencent.open.downloadnew.DownloadApi):
// holds the code writer that a finished download hands its code to.
package com.tencent.open.downloadnew;

import com.tencent.mobileqq.app.upgrade.AuthCodeWriter;

public class DownloadApi {
    private static AuthCodeWriter codeWriter;

    public static void setCodeWriter(AuthCodeWriter writer) {
        codeWriter = writer;
    }

    public static AuthCodeWriter getCodeWriter() {
        return codeWriter;
    }
}
