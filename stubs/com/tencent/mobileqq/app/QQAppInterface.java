// Stand-in for the host's main runtime (com.tencent.mobileqq.app.QQAppInterface).
package com.tencent.mobileqq.app;

import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;

import mqq.observer.AccountObserver;

public class QQAppInterface extends AppInterface {
    public QQAppInterface(BaseApplicationImpl application, String processName) {
    }

    /** Signs in with the account that the sign-in stand-in answered for a WeChat code. */
    public void loginByWx(String uin, AccountObserver observer) {
        switchAccount(uin, observer);
    }
}
