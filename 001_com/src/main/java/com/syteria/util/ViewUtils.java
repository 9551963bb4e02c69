package com.syteria.util;

public class ViewUtils {
    private float density;
    private int screenHeight;
    private int screenWidth;

    public static int dip2px(int arg0) {
        return null;
    }

    public static int dpToPx(float arg0) {
        return null;
    }

    public static float getDensity() {
        return density;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getStatusBarHeight(Context arg0) {
        return null;
    }

    public static void setScaleX(View arg0, float arg1) {
        return null;
    }

    public static void setScaleY(View arg0, float arg1) {
        return null;
    }

    public static void setTextColor(TextView arg0, int arg1) {
        return null;
    }

    public static void setViewBackground(View arg0, Drawable arg1) {
        return null;
    }

    public static int spToPx(float arg0) {
        return null;
    }
}
