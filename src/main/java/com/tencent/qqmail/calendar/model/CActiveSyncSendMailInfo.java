/*
 * Plain holder for one outgoing mail. toList starts null, so a caller must create it before adding
 * recipients.
 */
package com.tencent.qqmail.calendar.model;

import java.util.LinkedList;

/**
 * A mail ActiveSync sends (a meeting answer to its organizer).
 */
public class CActiveSyncSendMailInfo {
    public String from;
    public LinkedList<String> toList;
    public String subject;
    public String body;
}
