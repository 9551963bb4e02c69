/*
 * Parcelable comment on a feed: author, text, time, two picture lists, kind, id, flags for fake,
 * private and liked, its replies with a reply count, and keys for itself and its likes.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;
import java.util.List;

public class Comment implements SmartParcelable {
    @NeedParcel
    public User user;

    @NeedParcel
    public String comment;

    @NeedParcel
    public long time;

    @NeedParcel
    public ArrayList<PictureItem> commentPictureItems;

    @NeedParcel
    public int commentType;

    @NeedParcel
    public String commentid;

    @NeedParcel
    public boolean isFake;

    @NeedParcel
    public ArrayList<PictureItem> pictureItems;

    @NeedParcel
    public List<Reply> replies;

    /**
     * Stored apart from replies; nothing here keeps it equal to replies.size().
     */
    @NeedParcel
    public int replyNum;

    @NeedParcel
    public String uniKey;

    @NeedParcel
    public boolean isPrivate;

    @NeedParcel
    public String commentLikekey;

    @NeedParcel
    public boolean isliked;
}
