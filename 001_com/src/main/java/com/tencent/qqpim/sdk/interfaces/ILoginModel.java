package com.tencent.qqpim.sdk.interfaces;

public interface ILoginModel {
}
