// Stand-in for the host's sign-in observer (mqq.observer.AccountObserver).
package mqq.observer;

import android.os.Bundle;

public class AccountObserver implements BusinessObserver {
    @Override
    public void onReceive(int type, boolean isSuccess, Bundle bundle) {
    }

    public void onLoginSuccess(String uin, String alias) {
    }

    public void onLoginFailed(String uin, String msg, String detail, int ret, byte[] data) {
    }

    public void onLoginTimeout(String uin) {
    }

    public void onUserCancel(String uin) {
    }
}
