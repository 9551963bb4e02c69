/*
 * Integer codes for a user's reply to a meeting, from accept at 1 to tentative at 3.
 */
package com.tencent.qqmail.calendar.model;

/**
 * 日历会议回复状态类型
 */
public final class UserResponse {
    public static final int accept = 1;
    public static final int decline = 2;
    public static final int tentative = 3;
}
