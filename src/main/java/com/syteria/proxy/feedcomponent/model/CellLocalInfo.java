/*
 * Holds per-feed switches for commenting, forwarding, liking, quoting, replying, sharing and
 * deleting, plus fakeType and a private isHalfReal flag. Those last two decide whether the feed
 * counts as real or fake.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellLocalInfo implements SmartParcelable {
    @NeedParcel
    private boolean isHalfReal;

    @NeedParcel
    public boolean canComment;

    @NeedParcel
    public boolean canForward;

    @NeedParcel
    public boolean canLike;

    @NeedParcel
    public boolean canQuote;

    @NeedParcel
    public boolean canReferReply;

    @NeedParcel
    public boolean canReply;

    @NeedParcel
    public boolean canShare;

    @NeedParcel
    public int fakeType;

    public boolean isHalfReal() {
        return isHalfReal;
    }

    /** A feed the server has (not one made on this device while posting). */
    public boolean isReal() {
        // Needs both conditions. A half-real feed with fakeType 0 is neither real nor fake, while
        // fakeType 2 gives isFake true and isReal false.
        return fakeType == 0 && !isHalfReal;
    }

    @NeedParcel
    public boolean canDelComment;

    @NeedParcel
    public boolean canDelReply;

    /** A feed made on this device while it is being posted. */
    public boolean isFake() {
        return fakeType != 0;
    }
}
