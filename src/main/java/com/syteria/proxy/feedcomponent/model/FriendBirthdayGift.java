/*
 * Public mutable fields with no logic; hasSent and istiming start false, magic at 0, and the
 * strings, including sendtime kept as text, at null.
 */
package com.syteria.proxy.feedcomponent.model;

/**
 * A gift offered on a friend's birthday card: which gift, whether it is sent at a set time, and
 * whether it has been sent; {@code magic} tells the card which gift a result is for.
 */
public class FriendBirthdayGift {
    public int magic;

    public String giftid;

    public String gifttype;

    public String giftbackid;

    public boolean istiming;

    public String sendtime;

    public String actionurl;

    public boolean hasSent;
}
