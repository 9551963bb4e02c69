package com.syteria.proxy.feedcomponent.model;

public class CellLocalInfo {
    private boolean isHalfReal;
    private boolean isReal;

    public boolean canComment;

    public boolean canForward;

    public boolean canLike;

    public boolean canQuote;

    public boolean canReferReply;

    public boolean canReply;

    public boolean canShare;

    public int fakeType;

    public boolean isHalfReal() {
        return isHalfReal;
    }

    public boolean isReal() {
        return isReal;
    }
}
