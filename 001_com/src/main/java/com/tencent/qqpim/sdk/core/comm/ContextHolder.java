package com.tencent.qqpim.sdk.core.comm;

public class ContextHolder {
}
