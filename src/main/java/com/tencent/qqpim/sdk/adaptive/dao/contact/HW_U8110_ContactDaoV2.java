/*
 * For one handset model, writes event data as a row of a custom MIME type with its value stripped
 * of hyphens. It also ends group handling by calling onLoadFinished, without the superclass group
 * processing.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.object.ContactRecord;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

public class HW_U8110_ContactDaoV2 extends SYSContactDaoV2{
    public HW_U8110_ContactDaoV2(Context ct){
        super(ct);
    }

    /**
     * Takes the record's value at index 2, which must be non-null because split is called on it.
     * Joining the pieces left by splitting on "-" removes every hyphen, so "1990-05-12" becomes
     * "19900512".
     */
    @Override
    public ContentProviderOperation.Builder applyEventValues(
            ContactRecord trueOne, ContentProviderOperation.Builder builderInsertRawContacts) {
        // 去掉分隔符"-"后写入
        String disStr = trueOne.getValue(2);
        String[] disSplit = disStr.split("-");
        StringBuilder sb = new StringBuilder();
        for (String str : disSplit) {
            sb.append(str);
        }
        String dis = sb.toString();
        // insert raw contacts
        return builderInsertRawContacts.withValue(ContactsContract.Data.MIMETYPE,
                "vnd.android.huawei.cursor.item/google_extension").withValue(
                ContactsContract.Data.DATA2, 3).withValue(
                ContactsContract.Data.DATA1, dis);
    }

    /**
     * Group handling is only the step after the ids are read for this model.
     */
    @Override
    public void handleGroups() {
        // Only onLoadFinished runs here; super.handleGroups() is not called.
        onLoadFinished();
    }
}
