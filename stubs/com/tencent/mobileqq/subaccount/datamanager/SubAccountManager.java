// Stand-in for the host's sub-account manager (com.tencent.mobileqq.subaccount.datamanager.SubAccountManager): manager 60; no sub-account is bound here.
package com.tencent.mobileqq.subaccount.datamanager;

import mqq.manager.Manager;

public class SubAccountManager implements Manager {
    @Override
    public void onDestroy() {
    }
}
