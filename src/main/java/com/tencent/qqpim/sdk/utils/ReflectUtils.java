/*
 * Loads a class by fully qualified name and calls one of its public static methods reflectively,
 * returning that method's result.
 */
package com.tencent.qqpim.sdk.utils;

import java.lang.reflect.InvocationTargetException;

/**
 * 反射调用静态方法
 */
public class ReflectUtils {

    public static Object invokeStaticMethod(String className, String methodName, Object[] args, Class<?>[] argTypes)
            throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Class<?> cls = Class.forName(className);
        // The null receiver suits static methods only, and argTypes must match the declared
        // parameter types exactly.
        return cls.getMethod(methodName, argTypes).invoke(null, args);
    }
}
