package com.tencent.qqpim.sdk.net.wup;

public class WupRequestBase {
}
