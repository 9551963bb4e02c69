package com.tencent.qqpim.sdk.libs.net;

public class PackageHead {
}
