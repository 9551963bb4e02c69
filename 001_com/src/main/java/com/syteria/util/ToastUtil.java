package com.syteria.util;

public class ToastUtil {
    public static void showToast(int arg0) {
    }

    public static void showToast(String arg0, int arg1) {
    }

    public static void showToastDirectly(String arg0, int arg1) {
    }
}
