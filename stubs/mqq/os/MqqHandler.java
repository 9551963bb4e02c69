// Stand-in for the host's handler (mqq.os.MqqHandler): an android.os.Handler.
package mqq.os;

import android.os.Handler;
import android.os.Looper;

public class MqqHandler extends Handler {
    public MqqHandler() {
        super(Looper.getMainLooper());
    }

    public MqqHandler(Looper looper) {
        super(looper);
    }

    public MqqHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
