package com.tencent.qqpim.sdk.adaptive.dao;

public class AdaptiveDaoHolder {
}
