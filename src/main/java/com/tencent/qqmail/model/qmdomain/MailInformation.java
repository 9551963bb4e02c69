/*
 * Serializable header bean. subject starts as "", while both ids and the date stay null until set.
 * The attachment list is final and returned as the live list, so callers add to and remove from it
 * in place. Its elements are typed Object, and serialising the header only works if every element
 * is Serializable.
 */
package com.tencent.qqmail.model.qmdomain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * A mail's header: its ids (the server's remote id and the message id), subject, date and the
 * attachments it carries.
 */
public class MailInformation implements Serializable {
    private String remoteId;
    private String messageId;
    private String subject = "";
    private Date date;
    private final ArrayList<Object> attachList = new ArrayList<>();

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Returns the stored Date itself, so changing it through the returned reference changes this
     * header.
     */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public ArrayList<Object> getAttachList() {
        return attachList;
    }
}
