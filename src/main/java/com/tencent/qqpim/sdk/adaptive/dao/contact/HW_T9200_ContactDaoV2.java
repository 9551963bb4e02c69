/*
 * For one handset model, remaps group ids through the inherited remapGroupIdCompat routine. It
 * also resolves the id returned by getAllContactsGroupId by looking up a fixed group name with
 * ContactGroupHelper.findGroupId.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.qqpim.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class HW_T9200_ContactDaoV2 extends SYSContactDaoV2 {
	public HW_T9200_ContactDaoV2(Context ct){
		super(ct);
	}

    @SuppressWarnings("rawtypes")
    @Override
    public void remapGroupId(ArrayList oldGIdsToNew, int srcGroupId, int dstGroupid) {
        remapGroupIdCompat(oldGIdsToNew, srcGroupId, dstGroupid);
    }

    @Override
    public int getAllContactsGroupId() {
        return ContactGroupHelper.findGroupId("所有联系人");
    }

}
