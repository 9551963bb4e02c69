/*
 * Holds a feed's comment count and comment list, an int for extra loaded comments, and a local
 * CommentState.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class CellCommentInfo implements SmartParcelable {
    /** How much of the feed's comment list shows. */
    public enum CommentState {
        UNFOLD, FOLDED, LOADING
    }

    @NeedParcel
    public int commentNum;

    @NeedParcel
    public ArrayList<Comment> commments;

    @NeedParcel
    public int moreCommentHasLoaded;

    public CommentState commentState;
}
