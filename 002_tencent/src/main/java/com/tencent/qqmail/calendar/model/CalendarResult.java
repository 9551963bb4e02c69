package com.tencent.qqmail.calendar.model;

/**
 * The end of a calendar call: code 0 success, 2 sign-in refused, 3 sync token to reset,
 * 4 timeout, 5 other failure, 6 bad answer; msg tells more.
 */
public class CalendarResult {
    public int accountId;
    public int code;
    public String msg;
    public CalDavResult calDavResult;
}
