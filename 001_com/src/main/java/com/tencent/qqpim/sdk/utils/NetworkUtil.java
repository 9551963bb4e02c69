package com.tencent.qqpim.sdk.utils;

public class NetworkUtil {
}
