package com.tencent.qqpim.sdk.interfaces;

import java.util.HashMap;

/**
 * 按电话号码查联系人姓名
 */
public interface IPhoneLookup {

    /**
     * 把能查到的号码和姓名放入 result
     */
    void fillPeopleNames(String[] phoneNumbers, HashMap result);
}
