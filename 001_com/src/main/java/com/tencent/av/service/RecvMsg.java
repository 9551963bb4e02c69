package com.tencent.av.service;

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
    private CharSequence spannableMsg;
    /** 3 is a link message: a click opens its link. */
    public int contentType;
    public long msgSeq;
    public long msgTime;
    public boolean isWelcomeMsg;
    public boolean isEntryMsg;
    public boolean isGiftMsg;
    /** Loads the images of the styled text into the view that shows it. */
    public Object imageSpanCallback;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
        isGiftMsg = msgType == 1;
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

    public String getLinkContent() {
        return linkContent;
    }

    public void setLinkContent(String linkContent) {
        this.linkContent = linkContent;
        contentType = linkContent == null ? 0 : 3;
    }

    public CharSequence getSpannableMsg() {
        return spannableMsg;
    }

    public void setSpannableMsg(CharSequence spannableMsg) {
        this.spannableMsg = spannableMsg;
    }
}
