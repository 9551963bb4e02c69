// Stand-in for the pay SDK's native pay-password encryption (tencent.com.cftutils.PassWdEncUtil):
// the native cftutils library can't load here, so nothing is encrypted and getEncrypted stays null.
package tencent.com.cftutils;

import android.content.Context;

public class PassWdEncUtil {
    public PassWdEncUtil(Context context) {
    }

    public void encrypt(String password, String time) {
    }

    public String getEncrypted() {
        return null;
    }
}
