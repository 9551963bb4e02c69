/*
 * Carries one meeting answer's three values as public fields, with no checks, defaults or
 * behaviour of its own.
 */
package com.tencent.qqmail.calendar.model;

/**
 * A meeting answer over ActiveSync: the collection, the event and the answer.
 */
public class ActiveSyncMeetingResponseInfo {
    public String collectionId;
    public String serverId;
    public int userResponse;
}
