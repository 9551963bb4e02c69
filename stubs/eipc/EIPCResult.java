// Stand-in for the host's IPC result (eipc.EIPCResult): a code and the answer's data.
package eipc;

import android.os.Bundle;

public class EIPCResult {
    public int code;
    public Bundle data;

    public static EIPCResult createResult(int code, Bundle data) {
        EIPCResult result = new EIPCResult();
        result.code = code;
        result.data = data;
        return result;
    }

    public static EIPCResult createResult(Bundle data) {
        return createResult(0, data);
    }
}
