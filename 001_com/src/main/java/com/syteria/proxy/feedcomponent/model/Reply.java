package com.syteria.proxy.feedcomponent.model;

public class Reply {
    public boolean isFake;

    public String replyId;

    public String uinKey;
}
