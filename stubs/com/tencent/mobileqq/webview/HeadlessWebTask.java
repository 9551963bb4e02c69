// Stand-in for the host's task for a page without a screen (com.tencent.mobileqq.webview.HeadlessWebTask):
// the script that hands the task to the page.
package com.tencent.mobileqq.webview;

public abstract class HeadlessWebTask {
    public abstract String getJsCommand();
}
