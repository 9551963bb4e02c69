/*
 * One picture of a feed: its urls at several sizes, its album place, counts, locations, tags,
 * upload time, and any video or music. FeedPictureInfo reads currentUrl, bigUrl, the video marks,
 * isGif, photoTag and the pivot rates from it to build what a view shows.
 */
package com.syteria.proxy.feedcomponent.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import NS_MOBILE_FEEDS.stPhotoTag;
import java.util.ArrayList;
import java.util.Map;

public class PictureItem implements SmartParcelable {
    /**
     * getCurrentUrl returns this private field, which is separate from the public currentUrl
     * below, so the two can hold different urls.
     */
    @NeedParcel
    private PictureUrl mCurrentUrl;
    /**
     * isGif has a getter but no setter in this class; changtuFlag has a setter but no getter.
     */
    @NeedParcel
    private boolean isGif;
    @NeedParcel
    private boolean changtuFlag;

    @NeedParcel
    public String albumId;

    @NeedParcel
    public int albumPriv;

    @NeedParcel
    public PictureUrl bigUrl;

    @NeedParcel
    public Map<Integer,String> busi_param;

    @NeedParcel
    public String clientFakeKey;

    @NeedParcel
    public int commentCount;

    @NeedParcel
    public PictureUrl currentUrl;

    @NeedParcel
    public int flag;

    @NeedParcel
    public boolean isAutoPlayGif;

    @NeedParcel
    public boolean isIndependentUgc;

    @NeedParcel
    public boolean isLike;

    @NeedParcel
    public boolean isSelected;

    @NeedParcel
    public int likeCount;

    @NeedParcel
    public String lloc;

    @NeedParcel
    public String localFileUrl;

    @NeedParcel
    public int opsynflag;

    @NeedParcel
    public PictureUrl originUrl;

    @NeedParcel
    public int photoOpmask;

    public ArrayList<stPhotoTag> photoTag;

    @NeedParcel
    public int piccategory;

    @NeedParcel
    public float pivotXRate;

    @NeedParcel
    public float pivotYRate;

    @NeedParcel
    public String sloc;

    @NeedParcel
    public int type;

    @NeedParcel
    public int uploadTime;

    @NeedParcel
    public VideoInfo videodata;

    /**
     * FeedPictureInfo treats the item as a video when this is non-zero or when videodata is set.
     */
    @NeedParcel
    public int videoflag;

    public PictureUrl getCurrentUrl() {
        return mCurrentUrl;
    }

    /**
     * A null list and an empty list both give false; a single tag gives true.
     */
    public boolean hasQuan() {
        return photoTag != null && !photoTag.isEmpty();
    }

    public boolean isGif() {
        return isGif;
    }

    public void setChangtuFlag(boolean changtuFlag) {
        this.changtuFlag = changtuFlag;
    }

    @NeedParcel
    public String luckyMoneyDesc;

    @NeedParcel
    public MusicInfo musicInfo;
}
