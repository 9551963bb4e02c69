// Stand-in for the wallet's activity tick to the host (cooperation.qwallet.plugin.ipc.TickReq):
// tells the host the wallet is in use (type 5) or a public account was followed (type 3); the
// host stand-in only logs it.
package cooperation.qwallet.plugin.ipc;

import android.content.Context;

import com.tencent.qphone.base.util.QLog;

public class TickReq {
    public int tickType;
    public String pubAccUin;

    public void send(Context context) {
        if (QLog.isColorLevel()) {
            QLog.i("TickReq", 2, "tick " + tickType + " " + pubAccUin);
        }
    }
}
