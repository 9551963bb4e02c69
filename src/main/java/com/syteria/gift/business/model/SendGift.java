/*
 * Builds the outgoing gift-send request from caller-filled fields. The constructor gives a normal
 * gift type, an empty receiver list, empty strings and a fresh GiftCard; getValue then copies each
 * field into an s_send_gift_item, nesting the card's own converted form.
 */
package com.syteria.gift.business.model;

import NS_MOBILE_TEMPLATE_GIFT.s_send_gift_item;

import java.util.ArrayList;

/**
 * 发送礼物数据模型
 *
 */
public class SendGift {

    public int giftType;              /* 礼物大分类 0--超级亲密Q礼物 1--普通礼物 2--超级QQ礼物 3--超级名人礼物*/

    public ArrayList<Long> receiver;  /* 受赠人（发现页赠送礼物时填多个群号，此时 giftType 为2）*/

    public long giftId;               /* 礼物Id */

    public String content;            /* 内容 0~140 字*/

    public boolean isBack;            /* 是否回赠 0--否 1--是 */

    public boolean isPrivate;         /* 是否私密 0--否 1--是 */

    @Deprecated
    public String url;                /* 自定义礼物上传url */

    public GiftCard giftCard;         /* 礼物卡 */

    public boolean isTiming;          /* 是否定时 0--否 1--是（定时星动提醒） */

    public String sendTime;           /* 定时发送时间，格式：20111111081212 */

    public int arch;                  /* 写入到 物种架构 0未知 1超级Q   2心情 */

    public String sBackId;            /* 回赠id */

    public SendGift()
    {
        // Only giftType gets a non-zero default; giftId, isBack, isPrivate, isTiming and arch stay
        // 0 or false until set.
        giftType = QzoneGiftConstants.GiftType.GIFT_TYPE_NORMAL;
        receiver = new ArrayList<Long>();
        content = "";
        url = "";
        giftCard = new GiftCard();
        sendTime = "";
        sBackId = "";
    }


    public s_send_gift_item getValue()
    {
        s_send_gift_item ret = new s_send_gift_item();

        ret.giftType = giftType;

        // The list itself is handed over, so later changes to receiver also show up in the built
        // item.
        ret.receiver = receiver;

        ret.giftItemId = giftId;

        ret.content = content;

        ret.isBack = isBack;

        ret.isPrivate = isPrivate;

        ret.url = url;

        // Throws NullPointerException if a caller has set giftCard to null.
        ret.giftCard = giftCard.getValue();

        ret.isTiming = isTiming;

        ret.sendTime = sendTime;

        ret.arch = arch;

        ret.s_back_id = sBackId;

        return ret;
    }
}
