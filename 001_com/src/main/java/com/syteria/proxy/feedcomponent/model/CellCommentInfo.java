package com.syteria.proxy.feedcomponent.model;

import java.util.ArrayList;

public class CellCommentInfo {
    /** How much of the feed's comment list shows. */
    public static class CommentState {
        public static final int UNFOLD = 0;
        public static final int FOLDED = 1;
        public static final int LOADING = 2;
    }

    public int commentNum;

    public ArrayList<Comment> commments;

    public int moreCommentHasLoaded;

    public int commentState;
}
