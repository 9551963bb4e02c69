/*
 * Looks up troop member records by a two-part key of troop uin and member uin. Both methods follow
 * the same steps: return null if either key part is null, open an entity manager from the app's
 * factory, find the entity by a key array, close the manager in finally, and return null if the
 * lookup throws.
 */
package com.ralrevel.member.utils;

import com.tencent.mobileqq.data.TroopMemberCardInfo;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.ralrevel.TroopAppInterface;

public class DBUtils {
    
    /**
     * 从数据库中查找对应的群成员资料的封装对象
     */
    public static TroopMemberInfo getTroopMemberInfo(TroopAppInterface app, String troopuin, String memberuin) {
        if (troopuin == null || memberuin == null) {
            return null;
        }
        // A new manager is created for each call and closed in the finally block, so nothing stays
        // open between lookups, whether the find succeeds or throws.
        EntityManager entitymanager = app.getEntityManagerFactory().createEntityManager();
        TroopMemberInfo troopmemberinfo;
        try {
            // The key array must list the troop uin first and the member uin second.
            troopmemberinfo = (TroopMemberInfo) entitymanager.find(TroopMemberInfo.class, new String[] { troopuin,
                    memberuin });
        } catch (Exception e) {
            e.printStackTrace();
            // A thrown lookup is printed and reported as null, the same result as a null key part.
            return null;
        } finally {
            entitymanager.close();
        }
        return troopmemberinfo;
    }

    /**
     * 查找Troop Member Card Info
     */
    public TroopMemberCardInfo getTroopMemberCardInfo(TroopAppInterface app, String troopUin, String uin) {
        // Same lookup pattern as above, applied to the card entity, but this one is an instance
        // method rather than static.
        if (troopUin == null || uin == null) {
            return null;
        }
        EntityManager entitymanager = app.getEntityManagerFactory().createEntityManager();
        TroopMemberCardInfo troopmembercardinfo;
        try {
            troopmembercardinfo = (TroopMemberCardInfo) entitymanager.find(TroopMemberCardInfo.class, new String[] {
                    troopUin, uin });
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            entitymanager.close();
        }
        return troopmembercardinfo;
    }
}
