// Stand-in for the host's command to a page without a screen (com.tencent.mobileqq.webview.HeadlessWebCommandTask):
// the command is the script itself.
package com.tencent.mobileqq.webview;

public class HeadlessWebCommandTask extends HeadlessWebTask {
    private final String command;

    public HeadlessWebCommandTask(String command) {
        this.command = command;
    }

    @Override
    public String getJsCommand() {
        return command;
    }
}
