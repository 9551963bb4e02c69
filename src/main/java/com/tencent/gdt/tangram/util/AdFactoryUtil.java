/*
 * Creates objects by class name through reflection, trying a list of candidate names in order and
 * returning the first that works. Every failure is printed and turned into null, so callers must
 * check for null rather than catch exceptions.
 */
package com.tencent.gdt.tangram.util;

import java.lang.reflect.Constructor;

/**
 * 通过类名反射创建实例的工具类
 */
public class AdFactoryUtil {

    /**
     * The first name whose class loads and can be instantiated wins; for example, ["a.Missing",
     * "b.Impl"] returns a b.Impl. An empty array gives null.
     */
    public static Object createFirstInstance(String classes[]) {
        for(String className:classes) {
            Object obj = createInstance(className);
            if(null != obj) {
                return obj;
            }
        }
        return null;
    }

    public static Object createInstance(String className) {
        try {
            Class cls = Class.forName(className);
            if(null != cls) {
                // Needs an accessible no-argument constructor; any failure is caught below and
                // yields null.
                return cls.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object newInstance(Constructor<?> constructor, Object... obj) {
        if(null == constructor) {
            return null;
        }
        try {
            return constructor.newInstance(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same first-match order, looking for a public constructor with exactly the given
     * parameter types.
     */
    public static Constructor<?> findFirstConstructor(String[] classNames, Class<?>... clazz) {
        for(String className:classNames) {
            Constructor<?> cons = findConstructor(className, clazz);
            if(null != cons) {
                return cons;
            }
        }
        return null;
    }

    public static Constructor<?> findConstructor(String className, Class<?>... clazz) {
        try {
            Class<?> cls = Class.forName(className);
            if(null != cls) {
                // getConstructor finds only public constructors; a mismatch throws
                // NoSuchMethodException, which is printed and turned into null.
                Constructor<?> cons = cls.getConstructor(clazz);
                return cons;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
