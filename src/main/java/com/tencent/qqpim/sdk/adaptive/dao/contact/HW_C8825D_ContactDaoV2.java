/*
 * Adapts HW_Base_ContactDaoV2 for one model in three ways. New raw contacts get a fixed account
 * name and type, group remapping goes through remapGroupIdCompat, and getAllContactsGroupId
 * resolves its id from a fixed group name through ContactGroupHelper.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;

import java.util.ArrayList;

public class HW_C8825D_ContactDaoV2 extends HW_Base_ContactDaoV2 {

	public HW_C8825D_ContactDaoV2(Context context) {
		super(context);
	}

	@Override
	public ContentProviderOperation.Builder applyAccountValues(ContentProviderOperation.Builder builderInsertRawContacts) {
		 // Writing account name "Phone" lets contacts inserted here be found again by the
		 // inherited queries, which select ACCOUNT_NAME = "Phone".
		 String account_name = "Phone";
         String account_type = "com.android.huawei.phone";
		// insert raw contacts
		return builderInsertRawContacts.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, account_name)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, account_type);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void remapGroupId(ArrayList oldGIdsToNew, int srcGroupId, int dstGroupid) {
		remapGroupIdCompat(oldGIdsToNew, srcGroupId, dstGroupid);
	}

    @Override
    public int getAllContactsGroupId() {
        return ContactGroupHelper.findGroupId("所有联系人");
    }

}
