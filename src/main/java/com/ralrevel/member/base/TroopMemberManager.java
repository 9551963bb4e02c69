/*
 * Gives the member-card screens the account's stored groups and members and a session cache of
 * homework-group cards. Group and member rows are read and written through a fresh EntityManager
 * that is closed in finally. Reading a group also records its rank flags, which getTroopRankFlags
 * hands back later. The homework cards live only in a map keyed by group and member uin, so they
 * last as long as this object.
 */
package com.ralrevel.member.base;

import com.tencent.mobileqq.data.HWTroopMemberCard;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.ralrevel.TroopAppInterface;
import com.ralrevel.member.utils.DBUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The groups and members of the account as the card screens read them: rows in the account's
 * database, and the homework-group cards kept in memory for the session.
 */
public class TroopMemberManager {
    private final TroopAppInterface app;
    /**
     * Keyed "troopUin_memberUin", for example "123_456"; entries are never removed.
     */
    private final Map<String, HWTroopMemberCard> hwCards = new HashMap<>();
    /**
     * Set only by getTroopInfo when a group is found, so it holds 0 until a group has been read
     * and keeps the old value when a lookup finds nothing.
     */
    private int troopRankFlags;

    public TroopMemberManager(TroopAppInterface app) {
        this.app = app;
    }

    /** The stored group, or null when the account has no such group. */
    public TroopInfo getTroopInfo(String troopUin) {
        if (troopUin == null) return null;
        EntityManager em = app.getEntityManagerFactory().createEntityManager();
        try {
            TroopInfo info = (TroopInfo) em.find(TroopInfo.class, troopUin);
            // The user and system rank flags are combined with a bitwise OR into one value.
            if (info != null) troopRankFlags = info.cGroupRankUserFlag | info.cGroupRankSysFlag;
            return info;
        } finally {
            em.close();
        }
    }

    public TroopInfo loadTroopInfo(String troopUin) {
        return getTroopInfo(troopUin);
    }

    public boolean saveTroopInfo(TroopInfo info) {
        return app.saveTroopInfo(info);
    }

    /** The rank flags of the group read last. */
    public int getTroopRankFlags() {
        return troopRankFlags;
    }

    public TroopMemberInfo getTroopMemberInfo(String troopUin, String memberUin) {
        return DBUtils.getTroopMemberInfo(app, troopUin, memberUin);
    }

    public void saveTroopMemberInfo(TroopMemberInfo info) {
        EntityManager em = app.getEntityManagerFactory().createEntityManager();
        try {
            // A row with status 1000 is written with persistOrReplace and any other status with
            // update, which is how saveMsgTip can hand over both new and loaded rows.
            if (info.getStatus() == 1000) em.persistOrReplace(info);
            else em.update(info);
        } finally {
            em.close();
        }
    }

    public HWTroopMemberCard getHwMemberCard(String troopUin, String memberUin) {
        return hwCards.get(troopUin + "_" + memberUin);
    }

    public void saveHwMemberCard(String troopUin, String memberUin, HWTroopMemberCard card) {
        hwCards.put(troopUin + "_" + memberUin, card);
    }
}
