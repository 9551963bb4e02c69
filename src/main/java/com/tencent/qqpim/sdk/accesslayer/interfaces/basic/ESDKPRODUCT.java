/*
 * A fixed set of product identifiers, with ordinals in declaration order.
 */
package com.tencent.qqpim.sdk.accesslayer.interfaces.basic;

/**
 * 使用同步 SDK 的产品
 */
public enum ESDKPRODUCT {
    MOLE, LEWA, QROM, TMS, VELNELIA, WEIXIN_PHONEBOOK
}
