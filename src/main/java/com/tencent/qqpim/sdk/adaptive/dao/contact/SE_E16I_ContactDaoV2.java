/*
 * Reuses SE_base_ContactDaoV2 for this model, but defines appendEntities with an empty body, so
 * calling it leaves the list unchanged.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.qqpim.sdk.object.ContactRecord;

import java.util.ArrayList;

public class SE_E16I_ContactDaoV2 extends SE_base_ContactDaoV2 {

    public SE_E16I_ContactDaoV2(Context context) {
        super(context);
    }

    // 该机型不做处理
    public void appendEntities(ArrayList arrayList, ContactRecord cr, int id1, int id2) {}
}
