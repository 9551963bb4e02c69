/*
 * Copies a library file from the app's txlib directory into its files directory, wraps the copy in
 * a DexClassLoader, and offers reflection helpers that create objects and call methods on classes
 * reached through that loader. getLoader builds one shared loader lazily from the application
 * context. createLoader calls copyLibrary first, then builds the loader over the returned path,
 * with the private "temp" directory for optimized output and the app's own class loader as parent.
 * Every helper catches all exceptions, logs them only when QLog color-level logging is on, and
 * returns null, so callers must treat null as failure.
 */
package com.dorvito.com.tencent.av.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.util.QLog;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * 把 txlib 目录下的库复制到应用 files 目录，再用 DexClassLoader 加载，并提供反射调用的辅助方法
 */
public class ClassLoaderUtil {

    private static final String TAG = "ClassLoaderUtil";

    /**
     * Volatile so that the double-checked locking in getLoader hands other threads a fully built
     * loader, not a half-published reference.
     */
    private static volatile DexClassLoader cachedLoader;

    public static DexClassLoader getLoader() {
        // The second null check inside the lock stops two threads that both saw null from each
        // building a loader. If createLoader returns null the field stays null, and the next call
        // tries again.
        if (cachedLoader == null) {
            synchronized (ClassLoaderUtil.class) {
                if (cachedLoader == null) {
                    cachedLoader = createLoader(BaseApplicationImpl.getContext(), "libqav_utils.so");
                }
            }
        }
        return cachedLoader;
    }

    public static DexClassLoader createLoader(Context context, String classesJarAssertName) {
        if ((context == null))
            return null;
        DexClassLoader loader = null;
        // copyLibrary returns the destination path even when the copy failed, so a non-empty path
        // here does not prove the file was copied.
        String filePath = copyLibrary(context, classesJarAssertName);
        // getDir creates the directory if needed, and mode 0 keeps it private to the app. It
        // receives the loader's optimized dex output.
        File temp = context.getDir("temp", 0);
        if (!TextUtils.isEmpty(filePath))
            try {
                loader = new DexClassLoader(filePath, temp.getAbsolutePath(), null,
                        context.getClassLoader());
            } catch (Exception e) {
                if (QLog.isColorLevel())
                    QLog.d(TAG, 2, "", e);
            }
        return loader;
    }

    public static Object newInstance2(DexClassLoader loader, String clsName) {
        try {
            if ((loader == null) || (TextUtils.isEmpty(clsName))) {
                return null;
            }
            // loadClass throws if the class is absent, and newInstance needs an accessible
            // no-argument constructor. Either failure ends in the catch and gives null.
            Class clazz = loader.loadClass(clsName);
            return clazz.newInstance();
        } catch (Exception e) {
            if (QLog.isColorLevel())
                QLog.d(TAG, 2, "", e);
        }
        return null;
    }

    public static Object invokeOnObject(DexClassLoader loader, Object object,
                                        String funcName, Class[] clsArray, Object[] argv) {
        try {
            if ((loader == null) || (TextUtils.isEmpty(funcName))
                    || (object == null))
                return null;
            // getMethod finds only public methods, inherited ones included, matched exactly
            // against the types in clsArray. The lookup uses the object's own class, and loader is
            // only checked for null.
            Method method = object.getClass().getMethod(funcName, clsArray);
            method.setAccessible(true);
            // An exception thrown by the called method arrives wrapped in
            // InvocationTargetException and is swallowed like any other. A null result can
            // therefore mean failure, a void method, or a real null return.
            return method.invoke(object, argv);
        } catch (Exception e) {
            if (QLog.isColorLevel())
                QLog.d(TAG, 2, "", e);
        }
        return null;
    }

    public static Object invokeOnNewInstance(DexClassLoader loader,
                                             String clsName, String funcName, Class[] clsArray, Object[] argv) {
        try {
            if ((loader == null) || (TextUtils.isEmpty(funcName))
                    || (TextUtils.isEmpty(clsName)))
                return null;
            // A fresh instance is created on every call, so no object state carries over between
            // calls.
            Class clsObj = loader.loadClass(clsName);
            Object object = clsObj.newInstance();
            Method method = clsObj.getMethod(funcName, clsArray);
            method.setAccessible(true);
            return method.invoke(object, argv);
        } catch (Exception e) {
            if (QLog.isColorLevel())
                QLog.d(TAG, 2, "", e);
        }
        return null;
    }

    /**
     * 把 txlib 目录下的文件复制到 files 目录；目标路径算出后即使复制失败也会返回该路径
     */
    public static String copyLibrary(Context context, String name) {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        File file = null;
        String dest = null;
        try {
            // The source sits beside the files directory, under its parent: for a files directory
            // D/files the source is D/txlib/<name> and the destination is D/files/<name>.
            String apkFileSrc = context.getFilesDir().getParent() + "/txlib/"
                    + name;

            dest = context.getFilesDir().getAbsolutePath() + File.separator
                    + name;
            file = new File(dest);
            // The old copy is deleted before the source is opened. If the source is then missing,
            // the destination is left absent, yet its path is still returned.
            if (file.exists()) {
                file.delete();
            }
            file = new File(apkFileSrc);
            bis = new BufferedInputStream(new FileInputStream(file));
            file = new File(dest);
            file.createNewFile();
            bos = new BufferedOutputStream(new FileOutputStream(file));

            // len starts as the buffer size and is then reused as the byte count of each read. The
            // loop copies up to 1024 bytes at a time until read returns -1.
            int len = 1024;
            byte[] buffer = new byte[len];
            while ((len = bis.read(buffer, 0, buffer.length)) != -1) {
                bos.write(buffer, 0, len);
            }
        } catch (Exception e) {
            if (QLog.isColorLevel())
                QLog.d(TAG, 2, "", e);
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close. Closing bos flushes any buffered bytes to the file.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    if (QLog.isColorLevel())
                        QLog.d(TAG, 2, "", e);
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    if (QLog.isColorLevel())
                        QLog.d(TAG, 2, "", e);
                }
            }
        }
        // dest is null only when the failure came before it was assigned, for example when context
        // is null.
        return dest;
    }
}
