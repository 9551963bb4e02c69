/*
 * Overrides the raw-contact update for one handset model so each updated row is also stamped with
 * a fixed account name and type. The operation targets the row whose _ID equals the entity id, and
 * it writes starred and the custom ringtone from the sync parameters.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.interfaces.IEntity;
import com.tencent.qqpim.sdk.sync.contact.ContactSyncParams;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class HTC_myTouch_ContactDaoV2 extends SYSContactDaoV2 {

	public HTC_myTouch_ContactDaoV2(Context context) {
		super(context);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public ContentProviderOperation buildUpdateOperation(IEntity ie,
			ArrayList newTypeExLi, ContactSyncParams syncParams) {
		// Only a starred value of exactly 1 maps to "1"; 0, 2 or -1 all map to "0".
		String star = (syncParams.starred == 1) ? "1" : "0";
		// update existing contact
		return ContentProviderOperation.newUpdate(ContactsContract.RawContacts.CONTENT_URI).withSelection(
				ContactsContract.RawContacts._ID + "=" + ie.getId(), null)
				.withValue(ContactsContract.RawContacts.STARRED, star)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, "pcsc")
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, "com.htc.android.pcsc")
				.withValue(ContactsContract.RawContacts.CUSTOM_RINGTONE, syncParams.customRingtone).build();
	}
}
