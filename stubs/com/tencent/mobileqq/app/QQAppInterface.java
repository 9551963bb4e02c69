// Stand-in for the host's main runtime (com.tencent.mobileqq.app.QQAppInterface): the account,
// its protocol handlers (getBusinessHandler) and the observers they notify.
package com.tencent.mobileqq.app;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mqq.observer.AccountObserver;

public class QQAppInterface extends AppInterface {
    /**
     * The host's handler table: handler id -> class name. A part adds the ids its code asks
     * getBusinessHandler for; the class is built with a constructor taking this runtime.
     */
    protected static final Map<Integer, String> BUSINESS_HANDLER_CLASSES = new HashMap<>();

    static {
        MANAGER_CLASSES.put(109, "com.tencent.mobileqq.troop.utils.TroopAppMgr");
    }

    private final Map<Integer, BusinessHandler> handlers = new HashMap<>();
    private com.tencent.mobileqq.transfile.TransFileController transFileController;
    private final com.tencent.mobileqq.app.proxy.ProxyManager proxyManager = new com.tencent.mobileqq.app.proxy.ProxyManager();
    private long accountTime;
    private final List<BusinessObserver> uiObservers = new ArrayList<>();

    public QQAppInterface(BaseApplicationImpl application, String processName) {
        super(application, processName);
    }

    /** Signs in with the account that the sign-in stand-in answered for a WeChat code. */
    public void loginByWx(String uin, AccountObserver observer) {
        switchAccount(uin, observer);
    }

    /** Path of the stored head image of uin (files/head/<uin>.png), or null when none is stored. */
    public static String NP(String uin) {
        java.io.File file = new java.io.File(BaseApplicationImpl.getApplication().getFilesDir(), "head/" + uin + ".png");
        return file.exists() ? file.getAbsolutePath() : null;
    }

    /** The account's own settings. */
    public android.content.SharedPreferences getPreferences() {
        return getApp().getSharedPreferences(getCurrentAccountUin(), 0);
    }

    public synchronized com.tencent.mobileqq.transfile.TransFileController getTransFileController() {
        if (transFileController == null) transFileController = new com.tencent.mobileqq.transfile.TransFileController();
        return transFileController;
    }

    public com.tencent.mobileqq.app.proxy.ProxyManager getProxyManager() {
        return proxyManager;
    }

    /** Drops the handlers a screen class keeps on the runtime (the stand-in keeps none by screen). */
    public void removeHandler(Class<?> screenClass) {
    }

    /** The time the account was last active, 0 for now. */
    public void updateAccountTime(long time) {
        accountTime = time == 0 ? System.currentTimeMillis() : time;
    }

    public String getCurrentUin() {
        return getCurrentAccountUin();
    }

    public synchronized BusinessHandler getBusinessHandler(int id) {
        BusinessHandler handler = handlers.get(id);
        if (handler == null && BUSINESS_HANDLER_CLASSES.containsKey(id)) {
            handler = (BusinessHandler) newInstance(BUSINESS_HANDLER_CLASSES.get(id), this);
            handlers.put(id, handler);
        }
        return handler;
    }

    public synchronized void addObserver(BusinessObserver observer) {
        if (!uiObservers.contains(observer)) uiObservers.add(observer);
    }

    public synchronized void removeObserver(BusinessObserver observer) {
        uiObservers.remove(observer);
    }

    synchronized List<BusinessObserver> getObservers() {
        return new ArrayList<>(uiObservers);
    }
}
