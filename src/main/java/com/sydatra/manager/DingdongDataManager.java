/*
 * Holds one EntityManager for the signed-in account, made lazily on first request. onStop closes
 * it and clears the reference, so a later getEntityManager opens a fresh one.
 */
package com.sydatra.manager;

import android.os.Bundle;

import com.sydatra.app.DingdongAppInterface;
import com.tencent.mobileqq.persistence.EntityManager;

/** The signed-in account's feed database (dingdong_<uin>.db), opened on start, closed on stop. */
public class DingdongDataManager extends DingdongBaseManager {
    private EntityManager entityManager;

    public DingdongDataManager(DingdongAppInterface appInterface) {
        super(appInterface);
    }

    /**
     * Synchronized with onStop, so one caller cannot get a manager while another is closing it.
     */
    public synchronized EntityManager getEntityManager() {
        if (entityManager == null) {
            // The factory is chosen by the current account uin at the time of first use, not at
            // construction.
            entityManager = appInterface.getEntityManagerFactory(appInterface.getCurrentAccountUin()).createEntityManager();
        }
        return entityManager;
    }

    @Override
    public void onStart(Bundle extraData) {
        started = true;
    }

    @Override
    public synchronized void onStop() {
        if (entityManager != null) {
            // Clearing the field after close makes the next request reopen it instead of returning
            // a closed manager.
            entityManager.close();
            entityManager = null;
        }
        started = false;
    }
}
