/*
 * Both fields start as empty strings, not null.
 */
package com.tencent.av.gaudio;

/**
 * A member who joins a room by phone: the country code and the number.
 */
public class AVPhoneUserInfo {
    public String nation = "";
    public String mobile = "";
}
