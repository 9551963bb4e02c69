package com.tencent.qqpim.sdk.utils;

import com.tencent.qqpim.sdk.utils.log.Plog;

/**
 * 按类名反射创建对象，失败返回null
 */
public class ReflectionInvoker {
    private static final String TAG = "ReflectionInvoker";

    public static Object newInstance(String className, Object[] args, Class<?>[] argTypes) {
        if (className == null) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(className);
            if (argTypes == null || argTypes.length == 0) {
                return cls.getDeclaredConstructor().newInstance();
            }
            return cls.getConstructor(argTypes).newInstance(args);
        } catch (Throwable t) {
            Plog.e(TAG, "newInstance() " + className + " " + t.toString());
            return null;
        }
    }

    public static Object createInstance(String className, Object[] args, Class<?>[] argTypes) {
        return newInstance(className, args, argTypes);
    }
}
