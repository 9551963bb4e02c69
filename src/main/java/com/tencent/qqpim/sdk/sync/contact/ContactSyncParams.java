package com.tencent.qqpim.sdk.sync.contact;

/**
 * 原始联系人自身的设置（星标、铃声），写联系人时随原始联系人一行写入：新建时为默认值，
 * 更新时为手机上原有的值，同步不带这些设置，所以更新后保持不变
 */
public class ContactSyncParams {
    /** 星标：1 为加星 */
    public int starred;
    /** 自定义铃声的Uri，无则为null */
    public String customRingtone;
}
