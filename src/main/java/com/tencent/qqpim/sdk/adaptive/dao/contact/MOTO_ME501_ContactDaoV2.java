/*
 * Uses the Moto base DAO, changing only group membership, which becomes a call to
 * ContactGroupHelper.createGroup.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

public class MOTO_ME501_ContactDaoV2 extends MOTO_ME_base_ContactDaoV2 {

	private static final String TAG = "MOTO_ME501_ContactDaoV2";
	
	

	public MOTO_ME501_ContactDaoV2(Context context) {
		super(context);
	}

	@Override
	public void addGroupMembership() {
		ContactGroupHelper.createGroup();
	}
	
}
