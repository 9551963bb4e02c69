package com.tencent.qqpim.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.ContactDao;

/**
 * Extends ContactDao (the old API's groups) rather than ContactGroupDao and overrides fillValues.
 */
public class LG_GT540_GroupDaoV2 extends ContactDao {

	public LG_GT540_GroupDaoV2(Context context) {
		super(context);
	}
	
	@Override
	public void fillValues(ContentValues values){
        // Writes the literal column "_sync_account" with the lowercase value "phone".
        values.put("_sync_account", "phone");
	}

}
