/*
 * Reads a static field by class and field name through reflection. readStaticField first resolves
 * the class, trying Class.forName and then the static classLoader. It stores that class in the
 * shared loadedClass field and only then looks up the field on it, so getField depends on
 * loadTargetClass having just run.
 */
package com.tencent.pb.paintpad.util;

import java.lang.reflect.Field;

public final class ReflectUtils {
	public static ClassLoader classLoader;
	public static Class<?> loadedClass;

	private static boolean loadTargetClass(String className) {
		Class<?> clazz = null;
		try {
			clazz = findClass(className);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		// loadedClass is left null when the lookup fails, because any throwable from findClass is
		// caught above.
		loadedClass = clazz;
		return clazz != null;
	}

	private static final Field getField(String fieldName) {
		Field field = null;
		try {
			// Called only once loadTargetClass has found the class; only security and missing
			// field errors are caught.
			field = loadedClass.getDeclaredField(fieldName);
			// Allows private fields to be read.
			field.setAccessible(true);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return field;
	}

	public static Object readStaticField(String className, String fieldName) {
		Object result = null;

		Field field = loadTargetClass(className) ? getField(fieldName) : null;
		if (field != null) {
			try {
				// The null receiver works because only static fields are read; a null result can't
				// be told apart from a failed lookup.
				result = field.get(null);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	private static Class<?> findClass(String className) throws Exception {
		Class<?> clazz = null;

		try {
			clazz = Class.forName(className);
		} catch (Throwable t) {
			// fall back to the configured class loader below
		}

		if (clazz == null) {
			clazz = classLoader.loadClass(className);
		}
		return clazz;
	}
}
