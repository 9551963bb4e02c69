package com.tencent.qqpim.sdk.sync.contact;

import android.content.ContentValues;
import android.content.Context;

/**
 * 旧版通讯录接口的DAO。所支持的系统上旧接口的数据与新接口相同，读写由 SYSContactDaoV2 完成；
 * values 是机型适配类插入和更新时附加的列。
 */
public class SYSContactDaoV1 extends SYSContactDaoV2 {
    private static volatile SYSContactDaoV1 instance;

    protected ContentValues values = new ContentValues();

    public SYSContactDaoV1(Context context) {
        super(context);
    }

    public static SYSContactDaoV1 getInstance(Context context) {
        if (instance == null) {
            synchronized (SYSContactDaoV1.class) {
                if (instance == null) {
                    instance = new SYSContactDaoV1(context);
                }
            }
        }
        return instance;
    }
}
