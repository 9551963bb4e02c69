package com.tencent.qqpim.sdk.apps.account;

public class LoginMgrImpl {
}
