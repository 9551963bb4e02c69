/*
 * Sets the account values on the given operation builder so the contact it writes belongs to the
 * LG PC Suite account.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

public class LG_P355_ContactDaoV2 extends SYSContactDaoV2 {

    public LG_P355_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    public ContentProviderOperation.Builder applyAccountValues(
            ContentProviderOperation.Builder builder) {
        // Name and type are set as a pair, and the same builder is returned for further chaining.
        return builder.withValue("account_name", "LG PC Suite")
        		.withValue("account_type", "com.mobileleader.sync");

    }

}
