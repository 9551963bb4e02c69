package com.syteria.proxy.feedcomponent.model;

import java.util.ArrayList;

public class CellCommentInfo {
    /** How much of the feed's comment list shows. */
    public enum CommentState {
        UNFOLD, FOLDED, LOADING
    }

    public int commentNum;

    public ArrayList<Comment> commments;

    public int moreCommentHasLoaded;

    public CommentState commentState;
}
