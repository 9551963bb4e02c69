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

    public void setComment(Comment arg0) {
        this.comment = arg0;
    }

    public void setPosition(int arg0) {
        this.position = arg0;
    }

    public void setReply(Reply arg0) {
        this.reply = arg0;
    }
}
