// Stand-in for the pay SDK's device certificate store (com.tencent.tenpay.cert.CertUtil): keeps the
// certificates the pay server issued, but can make no key, request or signature, so every signed
// pay step is refused by the server.
package com.tencent.tenpay.cert;

import android.content.Context;
import android.content.SharedPreferences;

public class CertUtil {
    private static CertUtil instance;
    private final SharedPreferences prefs;

    private CertUtil(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("tenpay_cert", Context.MODE_PRIVATE);
    }

    public static synchronized CertUtil getInstance(Context context) {
        if (instance == null) {
            instance = new CertUtil(context);
        }
        return instance;
    }

    public void init(Context context) {
    }

    public boolean hasCert(String cid) {
        return prefs.contains("cert_" + cid);
    }

    public boolean saveCert(String cid, String cert) {
        return prefs.edit().putString("cert_" + cid, cert).commit();
    }

    /** No key pair can be made here: no signing request. */
    public String createCsr(String uin) {
        return null;
    }

    /** No private key is held here: no signature. */
    public String sign(String cid, String data) {
        return null;
    }

    /** No one-time codes can be derived without the key. */
    public int getRandomCount(String cid) {
        return 0;
    }

    public String nextRandom(String cid) {
        return null;
    }

    public void clearRandom(String cid) {
    }
}
