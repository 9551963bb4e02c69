/*
 * Cursor-style view of one entity's records. moveToFirst and moveToNext report whether a record is
 * current, and getCurrentRecord then reads that record. ENUM_FILTER values are passed to
 * countMatching to choose how its check value is computed.
 */
package com.tencent.qqpim.sdk.interfaces;

import com.tencent.qqpim.sdk.object.ContactRecord;

/**
 * 一条数据（如一个联系人），由若干记录组成，按游标方式逐条读取
 */
public interface IEntity {

    enum ENUM_FILTER {
        FILTER_CONTACT_NO_GROUP, FILTER_CONTACT_ALL_WITH_PHOTO_MD5_WITHOUT_GROUP,
        FILTER_CONTACT_NO_PHOTO_NO_PHOTOMD5_NO_GROUP
    }

    String getId();

    void setId(String id);

    boolean moveToFirst();

    boolean moveToNext();

    boolean isAfterLast();

    ContactRecord getCurrentRecord();

    ContactRecord getCurrentEntry();

    /**
     * 按过滤条件计算的校验值
     */
    long countMatching(ENUM_FILTER filter);
}
