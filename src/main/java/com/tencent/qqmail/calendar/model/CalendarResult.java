/*
 * Plain holder. The nested Response and ResponseData mirror a reply shaped as response.data.svrId,
 * so reaching the server id takes two null checks, one for response and one for data.
 */
package com.tencent.qqmail.calendar.model;

/**
 * The end of a calendar call: code 0 success, 2 sign-in refused, 3 sync token to reset,
 * 4 timeout, 5 other failure, 6 bad answer; msg tells more. A meeting answer's response holds the
 * event's new server id.
 */
public class CalendarResult {
    public int accountId;
    public int code;
    public String msg;
    public CalDavResult calDavResult;
    public ActiveSyncResult activeSyncResult;
    public Response response;

    public static class Response {
        public ResponseData data;
    }

    public static class ResponseData {
        public String svrId;
    }
}
