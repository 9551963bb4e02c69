/*
 * Drops contacts that carry nothing to sync, walking each entity's records through the entity's
 * own cursor.
 */
package com.tencent.qqpim.sdk.utils;

import com.tencent.qqpim.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.object.ContactRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步前过滤不合法的联系人
 */
public class ContactFilterUtil {

    /**
     * 去掉没有姓名、电话和邮箱中任何一项有值的联系人，其余按原顺序返回
     */
    public static List filterIllegalContacts(List contacts) {
        List legal = new ArrayList();
        for (Object o : contacts) {
            IEntity entity = (IEntity) o;
            // Null entries are dropped as well.
            if (entity != null && hasValue(entity)) {
                legal.add(entity);
            }
        }
        return legal;
    }

    private static boolean hasValue(IEntity entity) {
        // A contact with no records has nothing to sync; the walk moves the entity's cursor, which
        // stays where the walk stopped.
        if (!entity.moveToFirst()) {
            return false;
        }
        for (; !entity.isAfterLast(); entity.moveToNext()) {
            ContactRecord record = entity.getCurrentRecord();
            String tag = record.getValue(0);
            // Index 0 is the tag and index 2 the value, as ContactEntity.addRecord stores them; a
            // value of only spaces does not count.
            if (("N".equals(tag) || "TEL".equals(tag) || "EMAIL".equals(tag)) && record.getValue(2).trim().length() > 0) {
                return true;
            }
        }
        return false;
    }
}
