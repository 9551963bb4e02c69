/*
 * Tags each write built through applyAccountValues with a fixed account name and account type;
 * everything else comes from SYSContactDaoV2.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

public class LG_C550_ContactDaoV2 extends SYSContactDaoV2 {

    public LG_C550_ContactDaoV2(Context context) {
        super(context);
    }

    @Override
    public ContentProviderOperation.Builder applyAccountValues(
            ContentProviderOperation.Builder builder) {
        // Both values are literals, so every contact written through this builder lands in that
        // one account.
        return builder.withValue("account_name", "LG PC Suite").
       		withValue("account_type", "com.mobileleader.sync"); 

    }
}
