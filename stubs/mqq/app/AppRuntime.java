// Stand-in for the host's account runtime (mqq.app.AppRuntime): the signed-in account, its
// observers, and the screens told when the account changes.
package mqq.app;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import mqq.observer.AccountObserver;
import mqq.observer.BusinessObserver;

public class AppRuntime {
    private MobileQQ application;
    private String account;
    protected final List<BusinessObserver> observers = new ArrayList<>();
    static final List<BaseActivity> activities = new ArrayList<>();

    void init(MobileQQ application) {
        this.application = application;
        onCreate(null);
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    public MobileQQ getApplication() {
        return application;
    }

    public String getAccount() {
        return account;
    }

    public String getCurrentAccountUin() {
        return account == null ? "0" : account;
    }

    public long getLongAccountUin() {
        return account == null ? 0 : Long.parseLong(account);
    }

    public boolean isLogin() {
        return account != null;
    }

    public void registObserver(BusinessObserver observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    public void unRegistObserver(BusinessObserver observer) {
        observers.remove(observer);
    }

    /** Signs in with the sign-in stand-in's signature: no account service is reached. */
    public void login(String uin, byte[] password, Bundle extras, AccountObserver observer) {
        switchAccount(uin, observer);
    }

    protected void switchAccount(String uin, AccountObserver observer) {
        account = uin;
        if (observer != null) observer.onLoginSuccess(uin, null);
        for (BusinessObserver o : new ArrayList<>(observers)) {
            if (o instanceof AccountObserver && o != observer) ((AccountObserver) o).onLoginSuccess(uin, null);
        }
        for (BaseActivity a : new ArrayList<>(activities)) a.onAccountChanged();
    }

    public void logout(boolean clear) {
        account = null;
    }

    public void exit(boolean restart) {
        account = null;
        observers.clear();
    }
}
