// Stand-in for the pay SDK's native BCD encoder (tencent.com.cftutils.BCDEncUtil): the native
// cftutils library can't load here, so nothing is encoded.
package tencent.com.cftutils;

import android.content.Context;

public class BCDEncUtil {
    public BCDEncUtil(Context context) {
    }

    public String encode(String text) {
        return null;
    }
}
