// Stand-in for the host's runtime with services (com.tencent.common.app.AppInterface): the
// application and the signed-in account's database (one SQLite file per account).
package com.tencent.common.app;

import com.tencent.mobileqq.data.QQEntityManagerFactory;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.qphone.base.util.BaseApplication;

import mqq.app.AppRuntime;

public class AppInterface extends AppRuntime {
    private EntityManagerFactory entityManagerFactory;
    /** The host's application, as the runtime was made with it. */
    protected BaseApplicationImpl app;

    public AppInterface() {
    }

    public AppInterface(BaseApplicationImpl application, String processName) {
        this.app = application;
    }

    /** Counts the traffic a plug-in reports for the account: bytes by direction. */
    public void sendAppDataIncerment(String uin, boolean wifi, int netType, int direction, int flowType, long bytes) {
        String key = uin + (direction == 0 ? ".down" : ".up");
        synchronized (TRAFFIC) {
            Long old = TRAFFIC.get(key);
            TRAFFIC.put(key, (old == null ? 0L : old) + bytes);
        }
    }

    private static final java.util.Map<String, Long> TRAFFIC = new java.util.HashMap<>();

    public BaseApplication getApp() {
        return getApplication();
    }

    /** The plug-in's application id; a plug-in runtime names its own. */
    public int getAppid() {
        return 0;
    }

    /** The database factory of the given account; here that of the current account. */
    public EntityManagerFactory getEntityManagerFactory(String uin) {
        return getEntityManagerFactory();
    }

    /** The current account's database factory; a new account gets its own. */
    public synchronized EntityManagerFactory getEntityManagerFactory() {
        String account = getCurrentAccountUin();
        if (entityManagerFactory == null || !account.equals(entityManagerFactory.name)) {
            if (entityManagerFactory != null) entityManagerFactory.close();
            entityManagerFactory = new QQEntityManagerFactory(account);
        }
        return entityManagerFactory;
    }
}
