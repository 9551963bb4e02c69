/*
 * Builds on the undeleted-groups query, translating the three prefixed system titles to Chinese
 * and writing new groups under a fixed account name and type without setting SHOULD_SYNC.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

public class HTC_G6_GroupDaoV2 extends Base_GrouptDaoV2{
	
	public HTC_G6_GroupDaoV2(Context context) {
		super(context);
	}
	
	/**
	 * Unmatched titles, null included, return unchanged.
	 */
	@Override
	public String translateTitle(String title) {
		if("System Group: Friends".equals(title))
			title = "好友";
		else if("System Group: Family".equals(title))
			title = "家人";
		else if("System Group: Coworkers".equals(title))
			title = "同事";
		return title;
	}
	
	@Override
	public void fillValues(ContentValues values) {
		values.put(ContactsContract.Groups.ACCOUNT_NAME, "pcsc");
		values.put(ContactsContract.Groups.ACCOUNT_TYPE, "com.htc.android.pcsc");
	}

}
