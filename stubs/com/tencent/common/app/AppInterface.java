// Stand-in for the host's runtime with services (com.tencent.common.app.AppInterface): the
// application and the signed-in account's database (one SQLite file per account).
package com.tencent.common.app;

import com.tencent.mobileqq.data.QQEntityManagerFactory;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.qphone.base.util.BaseApplication;

import mqq.app.AppRuntime;

public class AppInterface extends AppRuntime {
    private EntityManagerFactory entityManagerFactory;

    public AppInterface() {
    }

    public AppInterface(BaseApplicationImpl application, String processName) {
    }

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
