// Stand-in for the messaging app's SDK (com.tencent.mm.opensdk.openapi.WXAPIFactory). That app
// is not rebuilt: the stand-in app counts as installed, and an auth request is answered at once, on
// the main thread, to the handler given here, with a fresh one-time code.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {
    /**
     * The public factory takes no handler; answers reach the app through handleIntent.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature, IWXAPIEventHandler handler) {
        return new IWXAPI() {
            private boolean registered;

            public boolean registerApp(String id) {
                registered = id != null;
                return registered;
            }

            // Always true, unlike the SDK, which checks the device.
            public boolean isWXAppInstalled() {
                return true;
            }

            public boolean sendReq(BaseReq req) {
                if (!registered || !(req instanceof SendAuth.Req)) return false;
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = 0;
                resp.code = UUID.randomUUID().toString();
                resp.state = ((SendAuth.Req) req).state;
                resp.transaction = req.transaction;
                new Handler(Looper.getMainLooper()).post(() -> handler.onResp(resp));
                return true;
            }
        };
    }
}
