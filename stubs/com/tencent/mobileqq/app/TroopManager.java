// Stand-in for the host's group list (com.tencent.mobileqq.app.TroopManager, manager 52): the groups and members saved in the account's database.
package com.tencent.mobileqq.app;

import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.persistence.EntityManager;

import mqq.manager.Manager;

public class TroopManager implements Manager {
    private final QQAppInterface app;

    public TroopManager(QQAppInterface app) {
        this.app = app;
    }

    /** A member of a group, or null when the database has none. */
    public TroopMemberInfo gn(String troopUin, String memberUin) {
        EntityManager em = app.getEntityManagerFactory().createEntityManager();
        try {
            return (TroopMemberInfo) em.find(TroopMemberInfo.class, troopUin, memberUin);
        } finally {
            em.close();
        }
    }

    public void onDestroy() {
    }
}
