/*
 * Uses the Moto base DAO but replaces group membership with ContactGroupHelper.createGroup and
 * looks up the default group by the title 简明地址簿.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

public class MOTO_MB525_ContactDaoV2 extends MOTO_ME_base_ContactDaoV2 {

	private static final String TAG = "MOTO_MB525_ContactDaoV2";
	
	

	public MOTO_MB525_ContactDaoV2(Context context) {
		super(context);
		
	}
	

	@Override
	public void addGroupMembership() {
		ContactGroupHelper.createGroup();
		
	}
	
	@Override
	public int getDefaultGroupId() {
		return ContactGroupHelper.findGroupId("简明地址簿");
	}
}
