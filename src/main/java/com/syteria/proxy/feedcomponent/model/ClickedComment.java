/*
 * Mutable record of a tap inside a comment area. The comment, the reply and the card position go
 * through setters, while the tap point and the comment and reply indexes are public fields.
 * Nothing here keeps those indexes in step with the stored comment and reply.
 */
package com.syteria.proxy.feedcomponent.model;

public class ClickedComment {
    private Reply reply;

    private Comment comment;
    private int position;

    public ClickedPoint clickedPoint;

    public int cmtIndex;

    public int replyIndex;

    public Comment getComment() {
        return comment;
    }

    public Reply getReply() {
        return reply;
    }

    public int getPosition() {
        return position;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setReply(Reply reply) {
        this.reply = reply;
    }
}
