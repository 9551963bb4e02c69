/*
 * Drops the name of the default "My Contacts" group by mapping it to null; every other title
 * passes through unchanged.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class HTC_G14_ROM_GroupDaoV2 extends ContactGroupDao {
	
	public HTC_G14_ROM_GroupDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public String translateTitle(String title) {
		if("My Contacts".equals(title))
			title = null;		
		return title;
	}

}
