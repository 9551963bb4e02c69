/*
 * Maps the prefixed system group titles for friends, family and coworkers to Chinese, and writes
 * new groups under a fixed account name and type.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class HTC_Desire_S_GroupDaoV2 extends ContactGroupDao {
	public HTC_Desire_S_GroupDaoV2(Context context) {
		super(context);
	}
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
	/**
	 * Only the account pair is set here, unlike variants that also set SHOULD_SYNC, so that column
	 * is not touched.
	 */
	@Override
	public void fillValues(ContentValues values) {
		values.put(ContactsContract.Groups.ACCOUNT_NAME, "pcsc");
		values.put(ContactsContract.Groups.ACCOUNT_TYPE, "com.htc.android.pcsc");
	}

}
