package com.syteria.proxy.feedcomponent.model;

import java.util.ArrayList;
import java.util.List;

public class Comment {
    public User user;

    public String comment;

    public long time;

    public ArrayList<PictureItem> commentPictureItems;

    public int commentType;

    public String commentid;

    public boolean isFake;

    public ArrayList<PictureItem> pictureItems;

    public List<Reply> replies;

    public int replyNum;

    public String uniKey;
}
