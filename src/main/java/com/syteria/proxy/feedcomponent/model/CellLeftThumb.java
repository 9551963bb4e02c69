/*
 * Holds a thumbnail block: a title and summary with their keys, a picture kept both as a
 * FeedPictureInfo and as a PictureItem, a media type, a QQ music id, post data and a user. It has
 * three action settings: actionType with actionUrl, picActionType with picActionUrl, and
 * userActionType, which has no URL of its own. Every field is private and exposed only by a plain
 * getter, with no setters.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

public class CellLeftThumb implements SmartParcelable {
    /**
     * pictureInfo and pictureItem are separate fields of different types, and nothing here keeps
     * them in step.
     */
    @NeedParcel
    private FeedPictureInfo pictureInfo;

    @NeedParcel
    private int actionType;
    @NeedParcel
    private String actionUrl;
    @NeedParcel
    private int mediaType;
    @NeedParcel
    private int picActionType;
    @NeedParcel
    private String picActionUrl;
    @NeedParcel
    private PictureItem pictureItem;
    @NeedParcel
    private String postDatas;
    @NeedParcel
    private long qQMusicId;
    @NeedParcel
    private String summary;
    @NeedParcel
    private String summaryKey;
    @NeedParcel
    private String title;
    @NeedParcel
    private String titleKey;

    public int getActionType() {
        return actionType;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getPicActionType() {
        return picActionType;
    }

    public String getPicActionUrl() {
        return picActionUrl;
    }

    public PictureItem getPictureItem() {
        return pictureItem;
    }

    public String getPostDatas() {
        return postDatas;
    }

    /**
     * The field is qQMusicId, but the getter capitalises it as getQQMusicId.
     */
    public long getQQMusicId() {
        return qQMusicId;
    }

    public String getSummary() {
        return summary;
    }

    public String getSummaryKey() {
        return summaryKey;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public FeedPictureInfo getPictureInfo() {
        return pictureInfo;
    }

    @NeedParcel
    private int userActionType;

    @NeedParcel
    private User user;

    /**
     * Note the lowercase u in getuserActionType; callers must use this exact name.
     */
    public int getuserActionType() {
        return userActionType;
    }

    public User getUser() {
        return user;
    }
}
