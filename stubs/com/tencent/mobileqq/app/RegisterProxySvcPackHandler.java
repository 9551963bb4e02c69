// Stand-in for the host's register-proxy handler (com.tencent.mobileqq.app.RegisterProxySvcPackHandler):
// the account's PC on-line status (0: off line), as the host's last register answer told it.
package com.tencent.mobileqq.app;

public class RegisterProxySvcPackHandler {
    private int onlineStatus;

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }
}
