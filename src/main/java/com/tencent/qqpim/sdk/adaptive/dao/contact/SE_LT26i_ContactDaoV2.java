/*
 * Sends inserted raw contacts to the "Phone contacts" account and raises an inherited flag
 * whenever a group has one of three fixed titles.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

public class SE_LT26i_ContactDaoV2 extends SYSContactDaoV2 {
	public SE_LT26i_ContactDaoV2(Context context) {
		super(context);
	}

	@Override
	public ContentProviderOperation.Builder applyAccountValues(ContentProviderOperation.Builder builder) {
		return  builder.withValue(RawContacts.ACCOUNT_NAME, "Phone contacts").withValue(RawContacts.ACCOUNT_TYPE, "com.sonyericsson.localcontacts");
	}

	// 分组名称为家人、同事或好友时做标记
	@Override
	public void checkSystemGroup(String groupTitle) {
		if ("家人".equals(groupTitle) || "同事".equals(groupTitle) || "好友".equals(groupTitle)) {
			// hasSystemGroup is only ever set here, never cleared, so once any title matches it
			// stays true.
			hasSystemGroup = true;
		}
	}
}
