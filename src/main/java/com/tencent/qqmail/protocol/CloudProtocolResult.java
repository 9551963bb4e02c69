/*
 * Plain answer data filled by CloudProtocolService; a field missing from the JSON stays 0 or null.
 */
package com.tencent.qqmail.protocol;

/**
 * The account server's answer: 0 or an error code, a session key when one was asked for, and the
 * number of tips (new mails) after the sequence sent.
 */
public class CloudProtocolResult {
    public int error_code_;
    public String session_key_;
    public int pending_tips_;
}
