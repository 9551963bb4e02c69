package com.tencent.qqpim.sdk.adaptive.base;

public class MOTO_Base_UtilsDao {
}
