// Stand-in for the host's register-proxy handler (com.tencent.mobileqq.app.RegisterProxySvcPackHandler):
// the account's PC on-line status (0: off line), as the host's last register answer told it;
// inited once that answer came.
package com.tencent.mobileqq.app;

public class RegisterProxySvcPackHandler {
    private int onlineStatus;
    private boolean inited;

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
        this.inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    /** The host's register answer, as the host hands it on: the PC's status is kept. */
    public void onReceiveRegisterProxySvcPack(int pcOnlineStatus, int supportDataLine, int supportPrintable,
            int supportViewPcFile, long pcVersion) {
        setOnlineStatus(pcOnlineStatus);
    }
}
