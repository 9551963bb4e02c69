/*
 * A mutable chat message record: private fields behind getters and setters, plus public flags and
 * sequence and time fields. The plain text and the styled CharSequence are separate fields.
 */
package com.tencent.av.service;

import com.dorvito.com.tencent.av.utils.SpannableStringHelper;

/**
 * One message in the room's chat: a member's text, a gift, or a welcome line the room makes
 * itself (then with a styled text).
 */
public class RecvMsg {
    /** 0 text, 1 gift. */
    private int msgType;
    private String senderUin;
    private String senderNick;
    private String msg;
    private String linkContent;
    /**
     * Set independently of msg; changing one never changes the other.
     */
    private CharSequence spannableMsg;
    /** 3 is a gift's text (it starts with " [礼物]"). */
    public int contentType;
    public long msgSeq;
    public long msgTime;
    public boolean isWelcomeMsg;
    public boolean isEntryMsg;
    public boolean isGiftMsg;
    /** Loads the images of the styled text into the view that shows it. */
    public SpannableStringHelper.AsyncImageSpanCallbackProcessor imageSpanCallback;

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getSenderUin() {
        return senderUin;
    }

    public void setSenderUin(String senderUin) {
        this.senderUin = senderUin;
    }

    public String getSenderNick() {
        return senderNick;
    }

    public void setSenderNick(String senderNick) {
        this.senderNick = senderNick;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
    }

    public CharSequence getSpannableMsg() {
        return spannableMsg;
    }

    public void setSpannableMsg(CharSequence spannableMsg) {
        this.spannableMsg = spannableMsg;
    }
}
