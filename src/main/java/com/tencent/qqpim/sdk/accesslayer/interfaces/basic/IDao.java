/*
 * Access to local data records, with ENUM_IDaoReturnValue separating success, failure and missing
 * permission.
 */
package com.tencent.qqpim.sdk.accesslayer.interfaces.basic;

import java.util.List;

/**
 * 本地数据的存取
 */
public interface IDao {

    enum ENUM_IDaoReturnValue {
        ACTION_SUCCEED, ACTION_FAILED, ACTION_NO_PERMISSION
    }

    /**
     * 全部数据的本地id；selection 为附加的查询条件，可为null
     */
    List<String> getAllIds(String selection, boolean includeDeleted);
}
