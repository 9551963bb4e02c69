// Stand-in for the host's account runtime (mqq.app.AppRuntime): the signed-in account, its
// observers, the screens told when the account changes, its managers, the plug-ins' runtimes
// and the servlets that carry requests to the message channel.
package mqq.app;

import android.os.Bundle;

import com.tencent.mobileqq.pluginsdk.PluginRuntime;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ServerRegistry;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mqq.manager.Manager;
import mqq.observer.AccountObserver;
import mqq.observer.BusinessObserver;

/**
 * Sign-in here only records the uin: switchAccount sets it on this runtime and on each plug-in
 * runtime already made, runs onSignedIn, then tells the caller's observer, every other registered
 * AccountObserver and every open BaseActivity, looping over copies so a callback may register or
 * unregister. Plug-in runtimes made later copy the account before init. Managers and servlets are
 * built through newInstance, which prefers a one-argument constructor accepting the runtime. A
 * servlet packet with no command is never sent. logout and exit only clear the account, and exit
 * also drops the observers.
 */
public class AppRuntime {
    /**
     * The host's manager table: manager id -> class name. A part adds the ids its code asks
     * getManager for; the class is built with a constructor taking this runtime, or none.
     */
    protected static final Map<Integer, String> MANAGER_CLASSES = new HashMap<>();

    static {
        MANAGER_CLASSES.put(2, "mqq.manager.TicketManager");
    }

    /** Set while the app's screens are paused / stopped in the background. */
    public boolean isBackground_Pause;
    public boolean isBackground_Stop;
    private MobileQQ application;
    private String account;
    protected final List<BusinessObserver> observers = new ArrayList<>();
    static final List<BaseActivity> activities = new ArrayList<>();
    private final Map<Integer, Manager> managers = new HashMap<>();
    private final Map<String, AppRuntime> subRuntimes = new HashMap<>();

    void init(MobileQQ application) {
        this.application = application;
        onCreate(null);
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    public void onRunningBackground() {
    }

    public void onRunningForeground() {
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
        for (AppRuntime sub : subRuntimes.values()) sub.account = uin;
        onSignedIn(uin);
        if (observer != null) observer.onLoginSuccess(uin, null);
        for (BusinessObserver o : new ArrayList<>(observers)) {
            if (o instanceof AccountObserver && o != observer) ((AccountObserver) o).onLoginSuccess(uin, null);
        }
        for (BaseActivity a : new ArrayList<>(activities)) a.onAccountChanged();
    }

    /** What the host sets up for the account just signed in, before anyone is told of it. */
    protected void onSignedIn(String uin) {
    }

    public void logout(boolean clear) {
        account = null;
    }

    public void exit(boolean restart) {
        account = null;
        observers.clear();
    }

    public synchronized Manager getManager(int id) {
        Manager manager = managers.get(id);
        if (manager == null && MANAGER_CLASSES.containsKey(id)) {
            manager = (Manager) newInstance(MANAGER_CLASSES.get(id), this);
            managers.put(id, manager);
        }
        return manager;
    }

    /**
     * The runtime of a plug-in, created with the plug-in's table entry (PluginRuntime) the first
     * time one of its entries asks for it, and bound to this runtime's application and account.
     */
    public synchronized AppRuntime getAppRuntime(String pluginId) {
        AppRuntime sub = subRuntimes.get(pluginId);
        if (sub == null) {
            sub = PluginRuntime.createRuntime(pluginId, application);
            if (sub == null) return null;
            subRuntimes.put(pluginId, sub);
            sub.account = account;
            sub.init(application);
        }
        return sub;
    }

    /**
     * Runs the intent's servlet: onSend fills a packet; a packet with a command goes to the
     * server replacement that owns it, and the answer comes back to the servlet's onReceive.
     */
    public void startServlet(NewIntent intent) {
        MSFServlet servlet = (MSFServlet) newInstance(intent.getServletClass().getName(), null);
        servlet.init(this);
        Packet packet = new Packet(getCurrentAccountUin());
        servlet.onSend(intent, packet);
        if (packet.getToServiceMsg().getServiceCmd() != null) {
            FromServiceMsg response = ServerRegistry.send(packet.getToServiceMsg());
            servlet.onReceive(intent, response);
        }
    }

    /** Builds className with a one-argument constructor that accepts arg, else with none. */
    public static Object newInstance(String className, Object arg) {
        try {
            Class<?> c = Class.forName(className);
            if (arg != null) {
                for (Constructor<?> k : c.getDeclaredConstructors()) {
                    Class<?>[] types = k.getParameterTypes();
                    if (types.length == 1 && types[0].isInstance(arg)) {
                        k.setAccessible(true);
                        return k.newInstance(arg);
                    }
                }
            }
            Constructor<?> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            return k.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }
}
