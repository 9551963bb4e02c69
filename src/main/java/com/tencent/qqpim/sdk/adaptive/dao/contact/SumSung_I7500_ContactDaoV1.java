/*
 * Turns off two hooks of the inherited contact access for one device model. Both overrides have
 * empty bodies, so calls to handleEntityList and handleEntityUri do nothing.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;
import android.net.Uri;

import com.tencent.qqpim.sdk.object.ContactRecord;
import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV1;

import java.util.ArrayList;

/**
 * adaptive for sumsung I7500
 */
public class SumSung_I7500_ContactDaoV1 extends SYSContactDaoV1 {
	public SumSung_I7500_ContactDaoV1(Context mContext) {
		super(mContext);
	}

	@Override
	public void handleEntityList(ArrayList list, String param) {
		//do nothing
	}

	@Override
	public void handleEntityUri(Uri uri, ContactRecord contactRecord) {
		//do nothing
	}
}
