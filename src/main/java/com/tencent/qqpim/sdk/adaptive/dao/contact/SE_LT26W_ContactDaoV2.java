/*
 * Adapts the generic contact DAO to one model: new raw contacts get a fixed account name and type,
 * and checkSystemGroup sets the inherited hasSystemGroup flag when a group title is one of three
 * fixed names.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

/**
 * <br/>
 * 索尼LT26W手机-电话
 */
public class SE_LT26W_ContactDaoV2 extends SYSContactDaoV2 {
	public SE_LT26W_ContactDaoV2(Context context) {
		super(context);
	}

	@Override
	public ContentProviderOperation.Builder applyAccountValues(ContentProviderOperation.Builder builder) {
		// Inserts go to the "Phone contacts" account of type "com.sonyericsson.localcontacts".
		return  builder.withValue(RawContacts.ACCOUNT_NAME, "Phone contacts").withValue(RawContacts.ACCOUNT_TYPE, "com.sonyericsson.localcontacts");
	}

	@Override
	public void checkSystemGroup(String groupTitle) {
		// Exact match only, so null or any other title leaves the flag as it was; this method sets
		// it to true but never clears it.
		if ("家人".equals(groupTitle) || "同事".equals(groupTitle) || "好友".equals(groupTitle)) {
			hasSystemGroup = true;
		}
	}
}
