package com.tencent.qqpim.sdk.accesslayer.interfaces.basic;

public enum ESDKPRODUCT {
}
