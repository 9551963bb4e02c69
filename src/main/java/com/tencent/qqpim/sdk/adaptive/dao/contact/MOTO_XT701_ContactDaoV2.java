/*
 * Keeps the system contact DAO for this device, but fills ids through fillIdRange, passing the
 * operations, inserts and result array unchanged.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

import java.util.List;

public class MOTO_XT701_ContactDaoV2 extends SYSContactDaoV2 {

	public MOTO_XT701_ContactDaoV2(Context context) {
		super(context);
	}
	@Override
	public boolean fillIds(List operations, List inserts, int[] result) {
		return fillIdRange(operations, inserts, result);
	}

}
