// Stand-in for the host's wallet IPC answer (cooperation.qwallet.plugin.ipc.BaseResp): an answer
// travels as a Bundle; getResp reads it back as the answer type it names.
package cooperation.qwallet.plugin.ipc;

import android.os.Bundle;

public class BaseResp {
    static final String KEY_TYPE = "qwallet_resp_type";

    public void toBundle(Bundle bundle) {
        bundle.putString(KEY_TYPE, getClass().getName());
    }

    public void fromBundle(Bundle bundle) {
    }

    /** The answer in bundle, or null when it holds none. */
    public static BaseResp getResp(Bundle bundle) {
        if (bundle == null || bundle.getString(KEY_TYPE) == null) {
            return null;
        }
        BaseResp resp;
        if (CorpResp.class.getName().equals(bundle.getString(KEY_TYPE))) {
            resp = new CorpResp();
        } else {
            return null;
        }
        resp.fromBundle(bundle);
        return resp;
    }
}
