/*
 * Holds one mail rule's fields. Its id is normally set from computeKey, so rules with equal alias,
 * account, sender and tag get equal ids.
 */
package com.tencent.qqmail.model.mail.rule;

import com.tencent.qqmail.utilities.HashUtil;

public final class RuleItem {

    private int id;
    private int accountId;
    private int priority;
    private int state;
    private String sender;
    private int action;
    /**
     * Kept as text; RuleManager compares it with the decimal string of an int folder id.
     */
    private String folderId;
    private String tag;
    private String alias;

    public final int computeKey() {
        String ranKey = this.alias + "_" + this.accountId + "_" + this.sender + this.tag;
        return HashUtil.hash(ranKey);
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getId() {
        return this.id;
    }

    public final void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public final int getAccountId() {
        return this.accountId;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final int getState() {
        return this.state;
    }

    public final void setSender(String sender) {
        this.sender = sender;
    }

    public final String getSender() {
        return this.sender;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setAction(int action) {
        this.action = action;
    }

    public final int getAction() {
        return this.action;
    }

    public final void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public final String getFolderId() {
        return this.folderId;
    }

    public final void setAlias(String alias) {
        this.alias = alias;
    }

    public final String getAlias() {
        return this.alias;
    }
}
