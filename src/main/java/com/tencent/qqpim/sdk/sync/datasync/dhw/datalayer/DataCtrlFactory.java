/*
 * Maps a numeric data type to its data layer and passes the account to its constructor; any type
 * other than 1, 2 or 3 returns null, so callers must check the result.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer;

import com.tencent.qqpim.sdk.sync.datasync.dhw.datalayer.interfaces.IDhwDataCtrl;

/**
 * 按数据类型创建数据层：1 联系人、2 分组、3 头像；帐号决定映射表
 */
public class DataCtrlFactory {

    public static IDhwDataCtrl createDataCtrl(int dataType, String account) {
        switch (dataType) {
            case 1:
                return new ContactDataCtrl(account);
            case 2:
                return new GroupDataCtrl(account);
            case 3:
                return new PhotoDataCtrl(account);
            default:
                return null;
        }
    }
}
