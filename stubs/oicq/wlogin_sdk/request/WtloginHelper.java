// Stand-in for the sign-in SDK (oicq.wlogin_sdk.request.WtloginHelper). No account service is
// reached: a messaging-app code signs in the account number that the code stands for, and a quick
// sign-in result carries its account in the "uin" extra.
package oicq.wlogin_sdk.request;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;

import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * quickLoginByWeChat returns 0 at once and answers later on the main thread, to the listener set
 * when it was called. An empty code gives error -1, and a given code always yields the same uin.
 */
public class WtloginHelper {
    public static class QuickLoginParam {
        public long sigMap;
        public WUserSigInfo userSigInfo;
        public long appid;
        public String userAccount;
    }

    private static int productType;
    private final Context context;
    private WtloginListener listener;
    private int transportFlag;

    public WtloginHelper(Context context) {
        this.context = context;
    }

    public static void setProductType(int type) {
        productType = type;
    }

    public void SetListener(WtloginListener listener) {
        this.listener = listener;
    }

    public void SetMsfTransportFlag(int flag) {
        transportFlag = flag;
    }

    public int quickLoginByWeChat(byte[] appId, byte[] code, QuickLoginParam param, int flag) {
        final WtloginListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l == null) return;
            if (code == null || code.length == 0) {
                l.onLoginByWeChat(0, null, param, 0, -1, new ErrMsg("empty code"));
                return;
            }
            long uin = 10000L + (new String(code, StandardCharsets.UTF_8).hashCode() & 0x7fffffffL);
            if (param.userSigInfo != null) param.userSigInfo.uin = String.valueOf(uin);
            l.onLoginByWeChat(uin, code, param, 0, 0, new ErrMsg(""));
        });
        return 0;
    }

    public WUserSigInfo ResolveQloginIntentReserved(Intent data) {
        String uin = data == null ? null : data.getStringExtra("uin");
        if (uin == null) return null;
        WUserSigInfo info = new WUserSigInfo();
        info.uin = uin;
        return info;
    }
}
