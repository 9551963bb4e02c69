/*
 * Integer codes for an event's privacy level, from normal at 0 up to confidential at 3.
 */
package com.tencent.qqmail.calendar.model;

/**
 * 日历事件保密级别类型
 */
public final class Sensitivity {

    public static final int normal = 0;
    public static final int personal = 1;
    public static final int privateLevel = 2;
    public static final int confidential = 3;
}
