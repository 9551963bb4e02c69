// Stand-in for the host's third-party pay gate (cooperation.thirdpay.ThirdPayGate): it asked the
// host for the bank cards bound to the wallet and passed the pay result back to the app that
// started the payment.
package cooperation.thirdpay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.pluginsdk.PluginInterface;
import com.tencent.mobileqq.pluginsdk.ipc.RemoteResultCallback;

public class ThirdPayGate {
    private static final ThirdPayGate INSTANCE = new ThirdPayGate();

    /** The last notify data handed on; a test may read it. */
    public static volatile String lastNotify;

    public static ThirdPayGate getInstance() {
        return INSTANCE;
    }

    /** No host holds bound cards here: the answer (on the main thread) has no "cards". */
    public void getPayMethods(PluginInterface plugin, final RemoteResultCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new Bundle());
            }
        });
    }

    /** Hands the pay result's notify data on to the starting app: kept, nothing is sent. */
    public void notifyOut(String notifyData) {
        lastNotify = notifyData;
    }
}
