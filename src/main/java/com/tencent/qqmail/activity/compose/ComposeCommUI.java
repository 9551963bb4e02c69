/*
 * Holds the send-type enum naming the two kinds of mail the compose code sends: notes and
 * feedback.
 */
package com.tencent.qqmail.activity.compose;

/**
 * What the compose screens share: the kind of mail being sent.
 */
public class ComposeCommUI {
    public enum QMSendType {
        t_SEND_NOTE_MAIL,
        t_SEND_FEEDBACK_MAIL
    }
}
