package com.tencent.qqpim.sdk.login.base;

public class BaseLoginModel {
}
