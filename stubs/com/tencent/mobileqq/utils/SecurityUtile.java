// Stand-in for the host's stored-string codec (com.tencent.mobileqq.utils.SecurityUtile): the host's tables hold their names and values as written here, so both ways hand the text back unchanged.
package com.tencent.mobileqq.utils;

public class SecurityUtile {
    public static String encode(String text) {
        return text;
    }

    public static String encode(String text, boolean forDatabase) {
        return text;
    }

    public static String decode(String text) {
        return text;
    }
}
