package com.tencent.qqpim.sdk.adaptive.base;

public class BaseUtilsDao {
}
