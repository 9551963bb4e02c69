/*
 * Overrides only the title mapping: the friends, family and coworkers titles with the "System
 * Group: " prefix come back in Chinese, and all others come back unchanged.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class HTC_G4_GroupDaoV2 extends ContactGroupDao {
	
	public HTC_G4_GroupDaoV2(Context context) {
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

}
