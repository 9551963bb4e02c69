package com.tencent.qqpim.sdk.accesslayer.def;

/**
 * Numeric locale identifiers, written in hexadecimal, with 0 meaning unknown.
 */
public class LocaleId {
    public static final int LOCALE_UNKNOWN = 0;
    public static final int LOCALE_ZH_TW = 0x404;
    public static final int LOCALE_EN_US = 0x409;
}
