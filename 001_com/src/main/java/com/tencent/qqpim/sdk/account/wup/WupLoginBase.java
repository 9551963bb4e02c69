package com.tencent.qqpim.sdk.account.wup;

public class WupLoginBase {
}
