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

    /** The group's members saved in the database, in the order they were saved. */
    public java.util.List<TroopMemberInfo> getTroopMembers(String troopUin) {
        EntityManager em = app.getEntityManagerFactory().createEntityManager();
        try {
            return em.query(TroopMemberInfo.class, false, "troopuin=?", new String[]{troopUin}, null, null, null, null);
        } finally {
            em.close();
        }
    }

    /** A group's saved record, or null when the database has none. */
    public com.tencent.mobileqq.data.TroopInfo findTroopInfo(String troopUin) {
        EntityManager em = app.getEntityManagerFactory().createEntityManager();
        try {
            return (com.tencent.mobileqq.data.TroopInfo) em.find(com.tencent.mobileqq.data.TroopInfo.class, troopUin);
        } finally {
            em.close();
        }
    }

    /** A group's saved record, or an empty one of that uin when the database has none. */
    public com.tencent.mobileqq.data.TroopInfo getTroopInfo(String troopUin) {
        com.tencent.mobileqq.data.TroopInfo info = findTroopInfo(troopUin);
        if (info == null) {
            info = new com.tencent.mobileqq.data.TroopInfo();
            info.troopuin = troopUin;
        }
        return info;
    }

    public void onDestroy() {
    }
}
