/*
 * Builds on MOTO_XT_Base_ContactDaoV2 and changes only the account values written for inserted raw
 * contacts.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

public class MOTO_XT536_ContactDaoV2 extends MOTO_XT_Base_ContactDaoV2 {

	public MOTO_XT536_ContactDaoV2(Context context) {
		super(context);
	}

	// Set account name and account type as null
	@Override
	public ContentProviderOperation.Builder applyAccountValues(
			ContentProviderOperation.Builder builder) {
		// Null in both columns leaves the new raw contact without an account rather than in a
		// named one.
		return builder
				.withValue(RawContacts.ACCOUNT_NAME,null)
				.withValue(RawContacts.ACCOUNT_TYPE,null);
	}
	
}
