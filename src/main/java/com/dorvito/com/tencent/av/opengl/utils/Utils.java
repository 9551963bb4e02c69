/*
 * Static helpers for rendering and device checks. The static block runs once, at class load, and
 * records two kinds of fact: whether the running Android SDK level reaches each of several
 * thresholds, and whether certain framework fields and methods exist, using the private reflection
 * probes further down. The other members stand alone: reading and logging the GL error flag,
 * reading the device's OpenGL ES major version, power-of-two rounding, clamping, null-tolerant
 * equality, an alpha test for ARGB colors and a screen-width category. The flags are public static
 * finals, so callers read them directly and they cannot change after load.
 */
package com.dorvito.com.tencent.av.opengl.utils;

import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;

import com.dorvito.com.tencent.av.smallscreen.SmallScreenUtils;
import com.tencent.qphone.base.util.QLog;

/**
 * 通用工具集合
 */
public class Utils {
    private static final String TAG = "Utils";
    public static final boolean debugFlagDisabled = false;

    /**
     * Each flag below is assigned exactly once in the static block, either by comparing
     * Build.VERSION.SDK_INT with a VERSION_CODES value or by a reflection probe. Flags compared
     * against the same threshold always hold the same value.
     */
    public static final boolean sdkAtLeastJellyBeanA;
    public static final boolean sdkAtLeastJellyBeanB;
    public static final boolean sdkAtLeastIceCreamSandwich;
    public static final boolean hasSystemUiLayoutStableFlag;
    public static final boolean hasSystemUiHideNavigationFlag;
    public static final boolean hasMediaColumnWidth;
    public static final boolean sdkAtLeastJellyBeanC;
    public static final boolean sdkAtLeastHoneycombA;
    public static final boolean sdkAtLeastJellyBeanD;
    public static final boolean hasSurfaceTextureSetDefaultBufferSize;
    public static final boolean hasSurfaceTextureRelease;
    public static final boolean sdkAtLeastHoneycombB;
    public static final boolean sdkAtLeastHoneycombMr1;
    public static final boolean sdkAtLeastJellyBeanE;
    public static final boolean sdkAtLeastHoneycombC;
    public static final boolean sdkAtLeastHoneycombD;
    public static final boolean hasSetSystemUiVisibility;
    public static final boolean hasCameraFaceDetection;
    public static final boolean hasGetCameraDisabled;
    public static final boolean sdkAtLeastJellyBeanF;
    public static final boolean sdkAtLeastHoneycombE;
    public static final boolean sdkAtLeastIceCreamSandwichB;
    public static final boolean sdkAtLeastIceCreamSandwichC;
    public static final boolean sdkAtLeastIceCreamSandwichD;
    public static final boolean sdkAtLeastHoneycombF;
    public static final boolean sdkAtLeastJellyBeanMr1A;
    public static final boolean sdkAtLeastHoneycombG;
    public static final boolean sdkAtLeastHoneycombH;
    public static final boolean sdkAtLeastHoneycombI;
    public static final boolean sdkAtLeastJellyBeanG;
    public static final boolean sdkAtLeastHoneycombJ;
    public static final boolean sdkAtLeastHoneycombK;
    public static final boolean sdkAtLeastJellyBeanMr1B;
    public static final boolean sdkAtLeastHoneycombL;
    public static final boolean sdkAtLeastIceCreamSandwichE;
    public static final boolean sdkAtLeastHoneycombMr1B;
    public static final boolean sdkAtLeastJellyBeanH;
    public static final boolean sdkAtLeastJellyBeanI;
    public static final boolean sdkAtLeastHoneycombM;
    public static final boolean sdkAtLeastHoneycombN;
    public static final boolean hasLayoutParamsRotationAnimation;
    public static final boolean sdkAtLeastJellyBeanMr2A;
    public static final boolean sdkAtLeastJellyBeanJ;
    public static final boolean sdkAtLeastJellyBeanMr2B;
    public static final boolean sdkAtLeastJellyBeanMr1C;

    static {
        sdkAtLeastJellyBeanA = Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN;
        sdkAtLeastJellyBeanB = Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN;
        sdkAtLeastIceCreamSandwich = Build.VERSION.SDK_INT >= VERSION_CODES.ICE_CREAM_SANDWICH;
        // The reflection probes look only at members declared by that exact class, through
        // getDeclaredField and getDeclaredMethod, so a member inherited from a superclass reads as
        // absent.
        hasSystemUiLayoutStableFlag = hasDeclaredField(View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE");
        hasSystemUiHideNavigationFlag = hasDeclaredField(View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION");
        hasMediaColumnWidth = hasDeclaredField(MediaStore.MediaColumns.class, "WIDTH");
        sdkAtLeastJellyBeanC = Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN;
        sdkAtLeastHoneycombA = Build.VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB;
        sdkAtLeastJellyBeanD = Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN;
        // The class is looked up by name, so the check yields false instead of failing where
        // SurfaceTexture cannot be loaded. Integer.TYPE is the primitive int, matching a
        // setDefaultBufferSize(int, int) signature.
        hasSurfaceTextureSetDefaultBufferSize = hasDeclaredMethodInClass("android.graphics.SurfaceTexture",
                "setDefaultBufferSize", Integer.TYPE, Integer.TYPE);
        hasSurfaceTextureRelease = hasDeclaredMethodInClass("android.graphics.SurfaceTexture", "release");
        sdkAtLeastHoneycombB = Build.VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB;
        sdkAtLeastHoneycombMr1 = Build.VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB_MR1;
        sdkAtLeastJellyBeanE = Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN;
        sdkAtLeastHoneycombC = Build.VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB;
        sdkAtLeastHoneycombD = Build.VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB;
        hasSetSystemUiVisibility = hasDeclaredMethod(View.class, "setSystemUiVisibility", Integer.TYPE);
        // Face detection counts as present only if all four members exist. Class.forName throws
        // the checked ClassNotFoundException when the listener type is missing, and the catch
        // turns that, or any other error, into false.
        boolean bool;
        try {
            if ((hasDeclaredMethod(Camera.class, "setFaceDetectionListener", Class.forName("android.hardware.Camera$FaceDetectionListener"))) && (hasDeclaredMethod(Camera.class, "startFaceDetection")) && (hasDeclaredMethod(Camera.class, "stopFaceDetection")) && (hasDeclaredMethod(android.hardware.Camera.Parameters.class, "getMaxNumDetectedFaces"))) {
                bool = true;
            } else {
                bool = false;
            }
        } catch (Throwable e) {
            bool = false;
        }
        hasCameraFaceDetection = bool;
        hasGetCameraDisabled = hasDeclaredMethod(DevicePolicyManager.class, "getCameraDisabled", ComponentName.class);
        sdkAtLeastJellyBeanF = Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN;
        sdkAtLeastHoneycombE = Build.VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB;
        sdkAtLeastIceCreamSandwichB = Build.VERSION.SDK_INT >= VERSION_CODES.ICE_CREAM_SANDWICH;
        sdkAtLeastIceCreamSandwichC = Build.VERSION.SDK_INT >= VERSION_CODES.ICE_CREAM_SANDWICH;
        sdkAtLeastIceCreamSandwichD = Build.VERSION.SDK_INT >= VERSION_CODES.ICE_CREAM_SANDWICH;
        sdkAtLeastHoneycombF = Build.VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB;
        sdkAtLeastJellyBeanMr1A = Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1;
        sdkAtLeastHoneycombG = Build.VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB;
        sdkAtLeastHoneycombH = Build.VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB;
        sdkAtLeastHoneycombI = Build.VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB;
        sdkAtLeastJellyBeanG = Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN;
        sdkAtLeastHoneycombJ = Build.VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB;
        sdkAtLeastHoneycombK = Build.VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB;
        sdkAtLeastJellyBeanMr1B = Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1;
        sdkAtLeastHoneycombL = Build.VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB;
        sdkAtLeastIceCreamSandwichE = Build.VERSION.SDK_INT >= VERSION_CODES.ICE_CREAM_SANDWICH;
        sdkAtLeastHoneycombMr1B = Build.VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB_MR1;
        sdkAtLeastJellyBeanH = Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN;
        sdkAtLeastJellyBeanI = Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN;
        sdkAtLeastHoneycombM = Build.VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB;
        sdkAtLeastHoneycombN = Build.VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB;
        hasLayoutParamsRotationAnimation = hasDeclaredField(WindowManager.LayoutParams.class, "rotationAnimation");
        sdkAtLeastJellyBeanMr2A = Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR2;
        sdkAtLeastJellyBeanJ = Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN;
        sdkAtLeastJellyBeanMr2B = Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR2;
        sdkAtLeastJellyBeanMr1C = Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * Reads the next GL error code, which also clears that flag, so one call reports at most one
     * pending error. On an error it logs the code when QLog's color level is on, then calls
     * SmallScreenUtils.Nk(). It returns the code, or GL_NO_ERROR when there is none.
     */
    public static int checkGlError() {
        int iErrCode = GLES20.glGetError();

        if (iErrCode != GLES20.GL_NO_ERROR) {
            if (QLog.isColorLevel()) {
                QLog.d(Utils.TAG, 2, "WL_DEBUG checkError error = " + iErrCode);
            }

            SmallScreenUtils.Nk();
        }
        return iErrCode;
    }

    /**
     * 判断openGl版本
     */
    public static int getGlEsVersion(Context context) {
        // Starts at 1 and returns that unchanged below API 9 or when no configuration info is
        // available.
        int version = 1;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return version;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ConfigurationInfo info = am.getDeviceConfigurationInfo();
            if (info == null) {
                return version;
            }
            // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x00020000 means ES
            // 2.0. For example, 0x00030000 (ES 3.0) also maps to 2, while 0x00010001 maps to 1.
            version = info.reqGlEsVersion >= 0x00020000 ? 2 : 1;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Reads an int field by reflection. For a static field the object passed to getInt is ignored,
     * so defaultClass has no effect there. Any failure, such as a missing or inaccessible field or
     * a type that cannot widen to int, returns defaultVal.
     */
    public static int getStaticIntFieldOrDefault(Class<?> clazz, String fieldName, Class<?> defaultClass, int defaultVal) {
        try {
            return clazz.getDeclaredField(fieldName).getInt(defaultClass);
        } catch (Exception e) {
            return defaultVal;
        }
    }

    /**
     * 判断target下有没名称为fieldName的属性
     */
    private static boolean hasDeclaredField(Class<?> target, String fieldName) {
        try {
            target.getDeclaredField(fieldName);
            return true;
        } catch (NoSuchFieldException e) {
            // no such field
        }
        // Only NoSuchFieldException is caught. Other reflection errors, such as SecurityException,
        // propagate to the caller, which here is the static initializer.
        return false;
    }

    /**
     * 判断target下有没有这样名称methodName参数为paramTypes的方法
     */
    private static boolean hasDeclaredMethod(Class<?> target, String methodName, Class<?>... paramTypes) {
        try {
            // paramTypes must match the declared signature exactly, e.g. Integer.TYPE rather than
            // Integer.class; an empty paramTypes matches only the no-argument overload.
            target.getDeclaredMethod(methodName, paramTypes);
            return true;
        } catch (NoSuchMethodException e) {
            // no such method
        }
        return false;
    }

    /**
     * 判断className类下有没有这样名称methodName参数为paramTypes的方法
     */
    private static boolean hasDeclaredMethodInClass(String className, String methodName, Class<?>... paramTypes) {
        try {
            // Catching Throwable covers ClassNotFoundException and linkage errors as well as
            // NoSuchMethodException, so any failure to find either the class or the method gives
            // false.
            Class<?> target = Class.forName(className);
            target.getDeclaredMethod(methodName, paramTypes);
            return true;
        } catch (Throwable tr) {
            // no such class or method
        }
        return false;
    }

    // Returns true if two input Object are both null or equal
    // to each other.
    public static boolean equals(Object a, Object b) {
        // a == b covers both-null and same-instance. If only b is null, a.equals(null) decides,
        // which a conforming equals answers with false.
        return (a == b) || (a == null ? false : a.equals(b));
    }

    public static int nextPowerOfTwo(int n) {
        // Rounds up to a power of two. The upper bound is 1 << 30 because that is the largest
        // positive power of two an int holds; 1 << 31 is negative.
        if (n <= 0 || n > (1 << 30)) throw new IllegalArgumentException("n is invalid: " + n);
        // Subtracting one first keeps exact powers unchanged: 8 becomes 7 (0b111), the shifts
        // leave it at 0b111, and adding one gives 8 again.
        n -= 1;
        // The OR-shifts copy the highest set bit into every lower position, covering 31 bits in
        // total. For n = 5, 4 (0b100) becomes 0b111, so the result is 8.
        n |= n >> 16;
        n |= n >> 8;
        n |= n >> 4;
        n |= n >> 2;
        n |= n >> 1;
        return n + 1;
    }

    /**
     * Rounds down through the highest set bit, e.g. 10 (0b1010) gives 8 and 16 gives 16. Zero and
     * negative inputs are rejected.
     */
    public static int floorPowerOfTwo(int x) {
        if (x <= 0) {
            throw new IllegalArgumentException();
        } else {
            return Integer.highestOneBit(x);
        }
    }

    /**
     * Bounds x to [min, max]. max is tested first, so if min > max, a value above max returns max.
     * A NaN fails both comparisons and is returned as it is.
     */
    public static float clamp(float x, float min, float max) {
        if (x > max) return max;
        if (x < min) return min;
        return x;
    }

    public static int clamp(int x, int min, int max) {
        if (x > max) return max;
        if (x < min) return min;
        return x;
    }

    public static long clampLong(long x, long min, long max) {
        if (x > max) return max;
        if (x < min) return min;
        return x;
    }

    /**
     * API level numbers that the static block compares with Build.VERSION.SDK_INT.
     */
    public interface VERSION_CODES {
        // Same values as Build.VERSION_CODES
        public static final int JELLY_BEAN = 16;
        public static final int ICE_CREAM_SANDWICH = 14;
        public static final int HONEYCOMB_MR2 = 13;
        public static final int HONEYCOMB_MR1 = 12;
        public static final int HONEYCOMB = 11;
        public static final int GINGERBREAD_MR1 = 10;
        public static final int GINGERBREAD = 9;
        public static final int JELLY_BEAN_MR1 = 17;
        public static final int JELLY_BEAN_MR2 = 18;
    }

    public static boolean isOpaqueColor(int color) {
        // Colors are packed ARGB with alpha in the top byte, and the unsigned shift yields 0 to
        // 255. So 0xFF000000 gives 0xFF (opaque), while 0x80FF0000 gives 0x80. A signed >> would
        // turn an alpha of 0xFF into -1, which would never match.
        return (color >>> 24) == 0xFF;
    }

    /** The camera device's state: 0 free (the camera is a device stand-in here, always free). */
    public static int getDeviceCameraState(Context context) {
        return 0;
    }

    /** 1 a small screen (below 480 px wide), 0 otherwise. */
    public static int getScreenType(Context context) {
        // widthPixels follows the current orientation, so one device can return 1 in portrait and
        // 0 in landscape. For example, 320 gives 1 and 480 gives 0.
        return context.getResources().getDisplayMetrics().widthPixels < 480 ? 1 : 0;
    }
}
