// Stand-in for the host's auth-code writer (com.tencent.mobileqq.app.upgrade.AuthCodeWriter):
// holds the code that the download page hands to the installed code program.
package com.tencent.mobileqq.app.upgrade;

public class AuthCodeWriter {
    public final String code;
    public final String apkPath;

    public AuthCodeWriter(String code, String apkPath) {
        this.code = code;
        this.apkPath = apkPath;
    }
}
