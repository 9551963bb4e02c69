/*
 * Integer codes for an attendee's answer to an event, from none at 0 through unknown at 5.
 */
package com.tencent.qqmail.calendar.model;

/**
 * 日历事件响应类型
 */
public final class ResponseType {
    public static final int none = 0;
    public static final int accepted = 1;
    public static final int declined = 2;
    public static final int tentative = 3;
    public static final int proposed = 4;
    public static final int unknown = 5;
}
