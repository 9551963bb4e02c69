/*
 * Reuses the undeleted-groups query, maps five titles to Chinese names, including frequent
 * contacts and a fixed favorites title, and assigns new groups a fixed account.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

public class HTC_G21_GroupDaoV2 extends Base_GrouptDaoV2 {
	
	public HTC_G21_GroupDaoV2(Context context) {
		super(context);
	}
	
	/**
	 * Only exact matches count; for example "friends" in lower case matches nothing and is
	 * returned as is.
	 */
	@Override
	public String translateTitle(String title) {
		if("Friends".equals(title))
			title = "好友";
		else if("Family".equals(title))
			title = "家人";
		else if("Coworkers".equals(title))
			title = "同事";
		else if("Frequent Contacts".equals(title))
			title = "经常联系";
		else if("Favorite_8656150684447252476_6727701920173350445".equals(title))
			title = "收藏夹";
		return title;
	}
	
	@Override
	public void fillValues(ContentValues values) {
		values.put(ContactsContract.Groups.ACCOUNT_NAME, "pcsc");
		values.put(ContactsContract.Groups.ACCOUNT_TYPE, "com.htc.android.pcsc");
	}
}
