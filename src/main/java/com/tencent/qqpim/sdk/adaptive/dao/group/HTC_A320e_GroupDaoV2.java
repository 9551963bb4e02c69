/*
 * Renames three built-in English group titles to Chinese on read, and stamps new groups with a
 * fixed account name and type whose SHOULD_SYNC is 1.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class HTC_A320e_GroupDaoV2 extends ContactGroupDao {
	
	public HTC_A320e_GroupDaoV2(Context context) {
		super(context);
	}
		
	/**
	 * Matching is exact and case-sensitive; unmatched titles come back unchanged, and so does
	 * null, because equals is called on the literal.
	 */
	@Override
	public String translateTitle(String title) {
		if("Friends".equals(title))
			title = "好友";
		else if("Family".equals(title))
			title = "家人";
		else if("Coworkers".equals(title))
			title = "同事";
		return title;
	}
	
	@Override
	public void fillValues(ContentValues values) {
		values.put(ContactsContract.Groups.ACCOUNT_NAME, "pcsc");
		values.put(ContactsContract.Groups.ACCOUNT_TYPE, "com.htc.android.pcsc");
		values.put(ContactsContract.Groups.SHOULD_SYNC, 1);
	}
	
}
