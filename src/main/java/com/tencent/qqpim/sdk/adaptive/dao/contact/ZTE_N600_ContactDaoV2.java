/*
 * Same contact access as ZTE_Base_ContactDaoV2, except that handleGroups only calls
 * contactGroupHelper.checkGroups().
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

/**
 * adaptive for ZTE N600
 */
public class ZTE_N600_ContactDaoV2 extends ZTE_Base_ContactDaoV2 {
	
	public ZTE_N600_ContactDaoV2(Context mContext) {
		super(mContext);
	}
	
	@Override
	public void handleGroups(){
		contactGroupHelper.checkGroups();
	}
}
