/*
 * Carries a ClickedComment whose comment and reply indices are fixed at construction. The click
 * handler reads it back through getData() to tell which line was tapped.
 */
package com.syteria.module.feedcomponent.ui;

import com.syteria.proxy.feedcomponent.model.ClickedComment;

/**
 * One comment (area 1) or reply (area 2) line under a card: "name: words" or "name 回复 name: words";
 * a tap on it answers that comment or reply, through the comment it is for.
 */
public class CommentArea extends FeedTextArea {
    /**
     * There is one object per area, so every click on this line hands over the same instance.
     */
    final ClickedComment mClickedComment = new ClickedComment();

    public CommentArea(int type, int commentIndex, int replyIndex) {
        super(type);
        mClickedComment.cmtIndex = commentIndex;
        mClickedComment.replyIndex = replyIndex;
    }

    @Override
    public Object getData() {
        return mClickedComment;
    }
}
