/*
 * Stamps every contact write built through applyAccountValues with one fixed account name and
 * account type, and inherits all other behaviour.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;

public class KUPAI_W721_ContactDaoV2 extends KUPAI_Base_ContactDaoV2 {

	public KUPAI_W721_ContactDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public ContentProviderOperation.Builder applyAccountValues(final ContentProviderOperation.Builder builder) {
		// Sets both keys on the caller's builder and returns that builder, so further withValue
		// calls can chain.
		return builder.withValue("account_name", "local-contacts")
			.withValue("account_type", "com.coolpad.contacts");
	}
}
