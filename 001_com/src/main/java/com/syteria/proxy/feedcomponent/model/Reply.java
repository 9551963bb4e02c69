package com.syteria.proxy.feedcomponent.model;

public class Reply {
    public boolean isFake;

    public String replyId;

    public String uinKey;
    /** Who replied, to whom, what and when (seconds). */
    public User user;
    public User targetUser;
    public String content;
    public long date;
}
