package com.syteria.gift.business.model;

import NS_MOBILE_TEMPLATE_GIFT.s_gift_card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼物卡
 *
 */
public class GiftCard implements Parcelable {

    /**
     * Every string field starts as "" in the constructor rather than null, and getValue copies
     * them as they are.
     */
    public String picBaseurl;          /* 图片路径 QZ */

    public String picBackground;       /* 背景图片 */

    public String pic65;               /* 图标 65X65 */

    public String pic100;              /* 图标 100X100 */

    public String picBig;              /* 图标 大图 */

    public boolean btnReply;           /* 画布上的按钮 "回复/留言" */

    public String btnPicReply;         /* "回复/留言" 按钮图标   #常规方式 "留言" 按钮在下   #聊起来方式 "回复" 按钮在下*/

    public String btnPic1;             /* 按钮图标 1    */

    public String btnLink1;            /* 按钮链接 1    */

    public String btnPic2;             /* 按钮图标 2    */

    public String btnLink2;            /* 按钮链接 2    */

    public String wordName;            /* 赠送礼物的人 (不是人的名字)   #常规方式 "送出方" 在下   #聊起来方式 "被赠送人" 在下*/

    public String wordDesc;            /* 礼物名称 <名人名言>             #常规方式 "留言" 在上   #聊起来方式 "回复" 在上*/

    public String wordMsg;             /* 礼物描述 <礼物描述>             #常规方式 "留言" 在下   #聊起来方式 "回复" 在下*/

    public String cardUrl;             /* 礼物卡H5页URL */

    /**
     * Defaults: every string is empty and btnReply is true, so a card built without setting
     * anything still shows the reply button.
     */
    public GiftCard()
    {
        picBaseurl = "";
        picBackground = "";
        pic65 = "";
        pic100 = "";
        picBig = "";
        btnReply = true;
        btnPicReply = "";
        btnPic1 = "";
        btnLink1 = "";
        btnPic2 = "";
        btnLink2 = "";
        wordName = "";
        wordDesc = "";
        wordMsg = "";
        cardUrl = "";
    }

    /**
     * Builds a new s_gift_card on each call, one field at a time. A new field here must also be
     * added to this mapping, or it is never sent.
     */
    public s_gift_card getValue()
    {
        s_gift_card ret = new s_gift_card();

        ret.pic_baseurl = picBaseurl;

        ret.pic_background = picBackground;

        ret.pic_65 = pic65;

        ret.pic_100 = pic100;

        ret.pic_big = picBig;

        ret.btn_reply = btnReply;

        ret.btn_pic_reply = btnPicReply;

        ret.btn_pic_1 = btnPic1;

        ret.btn_link_1 = btnLink1;

        ret.btn_pic_2 = btnPic2;

        ret.btn_link_2 = btnLink2;

        ret.word_name = wordName;

        ret.word_desc = wordDesc;

        ret.word_msg = wordMsg;

        ret.card_url = cardUrl;

        return ret;
    }
    /**
     * No file descriptors are involved, so this returns 0.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {

    }
}
