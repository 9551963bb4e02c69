// Stand-in for the host's observer type (mqq.observer.BusinessObserver): answers to a command come back here.
package mqq.observer;

import android.os.Bundle;

public interface BusinessObserver {
    void onReceive(int type, boolean isSuccess, Bundle bundle);
}
