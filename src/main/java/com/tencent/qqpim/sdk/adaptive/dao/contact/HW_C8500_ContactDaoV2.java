/*
 * Makes the inherited account test accept only a null account name, so any named account, even an
 * empty string, is rejected.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

/*
 ①这个手机，只要账号不为null，不被导出，其余都导.
 */
public class HW_C8500_ContactDaoV2 extends SIM_Acount_Name_ContactDaoV2 {

public HW_C8500_ContactDaoV2(Context ct) {
		super(ct);
	}

    @Override
    public boolean shouldExportAccount(String accountName) {
        return accountName==null;
    }

}
