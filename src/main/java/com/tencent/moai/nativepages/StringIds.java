/*
 * Holds one string resource id as a compile-time int constant.
 */
package com.tencent.moai.nativepages;

public final class StringIds {
    public static final int download_fail = 2131297084;

    public StringIds() {
    }

}
