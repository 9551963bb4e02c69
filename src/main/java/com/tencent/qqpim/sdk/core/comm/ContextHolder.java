/*
 * Holds one shared Context in a public static field that callers set and read directly.
 */
package com.tencent.qqpim.sdk.core.comm;

import android.content.Context;

/**
 * 下载模块使用的上下文
 */
public class ContextHolder {
    public static Context context;
}
