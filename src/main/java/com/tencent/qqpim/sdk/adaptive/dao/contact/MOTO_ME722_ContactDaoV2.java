/*
 * Uses the Moto base DAO but looks up its default group by the title 简明地址簿 instead of
 * AllBlurContacts.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

public class MOTO_ME722_ContactDaoV2 extends MOTO_ME_base_ContactDaoV2 {

	private static final String TAG = "MOTO_ME722_ContactDaoV2";
	
	

	public MOTO_ME722_ContactDaoV2(Context context) {
		super(context);
	}

	@Override
	public int getDefaultGroupId() {
		return ContactGroupHelper.findGroupId("简明地址簿");
		
	} 

}
