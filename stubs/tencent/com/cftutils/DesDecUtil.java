// Stand-in for the pay SDK's native key decryption (tencent.com.cftutils.DesDecUtil): the native
// cftutils library can't load here, so no key is ever decrypted and getResult stays null.
package tencent.com.cftutils;

import android.content.Context;

public class DesDecUtil {
    public DesDecUtil(Context context) {
    }

    public void decrypt(String key, String data) {
    }

    public String getResult() {
        return null;
    }
}
