package com.tencent.qqpim.sdk.accesslayer.interfaces.basic;

public interface IDao {
}
