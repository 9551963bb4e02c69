/*
 * Maps the three prefixed system titles, the unprefixed frequent contacts title and a fixed
 * favorites title to Chinese names; any other title is returned unchanged.
 */
package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.ContactGroupDao;

public class HTC_Z710T_GroupDaoV2 extends ContactGroupDao {
	
	public HTC_Z710T_GroupDaoV2(Context context) {
		super(context);
	}
	
	/**
	 * The frequent contacts title is matched without the "System Group: " prefix.
	 */
	@Override
	public String translateTitle(String title) {
		
		if("System Group: Friends".equals(title))
			title = "好友";
		else if("System Group: Family".equals(title))
			title = "家人";
		else if("System Group: Coworkers".equals(title))
			title = "同事";
		else if("Frequent Contacts".equals(title))
			title = "经常联系";
		else if("Favorite_8656150684447252476_6727701920173350445".equals(title))
			title = "收藏夹";
		
		return title;
	}

}
