/*
 * Holds one long constant used as a gift type code.
 */
package com.syteria.gift.utils;

public class QzoneGiftConstant {

    /**赠送会员卡类型
     *
     */
    public static final long GIFT_TYPE_ZENGSONG_VIP = 103321;
}
