package com.syteria.proxy.feedcomponent.model;

public class CellLocalInfo {
    private boolean isHalfReal;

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

    /** A feed the server has (not one made on this device while posting). */
    public boolean isReal() {
        return fakeType == 0 && !isHalfReal;
    }
}
